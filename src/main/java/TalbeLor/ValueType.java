package TalbeLor;

/**
 * The type of a TypedValue.
 */
public enum ValueType {
	DATETIME
}
