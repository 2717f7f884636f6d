package TalbeLor;

/**
 * The kind of a SQL statement.
 */
public enum StatementType {
	UNKNOWN, SELECT, INSERT, UPDATE, DELETE, EXEC
}
