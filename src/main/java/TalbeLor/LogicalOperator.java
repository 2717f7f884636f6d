package TalbeLor;

/**
 * How conditions combine; Not takes one condition.
 */
public enum LogicalOperator {
	And, Or, Not
}
