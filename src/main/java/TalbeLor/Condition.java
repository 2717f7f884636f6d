package TalbeLor;

/**
 * Another name for ConditionExpr.
 */
public interface Condition {
}
