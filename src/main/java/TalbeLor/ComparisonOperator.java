package TalbeLor;

/**
 * A comparison between two values.
 */
public enum ComparisonOperator {
	EQUAL, NOT_EQUAL, SMALLER, SMALLER_EQUAL, BIGGER, BIGGER_EQUAL
}
