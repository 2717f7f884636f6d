package TalbeLor;

/**
 * The kind of a literal value.
 */
public enum ValueKind {
	STRING, NUMBER, BOOLEAN, DATETIME, NULL;

	/** The kind of a value as evaluation produces it. */
	static ValueKind of(Object value) {
		if (value == null)
			return NULL;
		if (value instanceof Number)
			return NUMBER;
		if (value instanceof Boolean)
			return BOOLEAN;
		if (value instanceof java.util.Date)
			return DATETIME;
		return STRING;
	}
}
