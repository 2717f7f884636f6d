package TalbeLor;

/**
 * Another name for ColumnRef.
 */
public interface ColumnReference extends ColumnExpression {

	String getName();
}
