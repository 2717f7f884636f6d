package TalbeLor;

/**
 * A statement held by a StatementRegistry: its id, its connection's id, its metadata and the
 * columns of its parameters (with a slot for each value) and of its result.
 */
final class StatementHandle {

	final long id;
	final String connectionId;
	StatementMetadata metadata;
	ColumnInfo[] parameters;
	Object[] parameterValues;
	ColumnInfo[] columns;

	StatementHandle(long id, String connectionId) {
		this.id = id;
		this.connectionId = connectionId;
	}
}
