package TalbeLor;

/**
 * Another name for ColumnExpr.
 */
public interface ColumnExpression extends ValueExpression {
}
