package TalbeLor;

/**
 * What a client says of a statement: its parameters and its result columns.
 */
final class StatementMetadata {

	private final ColumnInfo[] parameters;
	private final ColumnInfo[] columns;

	StatementMetadata(ColumnInfo[] parameters, ColumnInfo[] columns) {
		this.parameters = parameters;
		this.columns = columns;
	}

	ColumnInfo[] getParameters() {
		return parameters;
	}

	ColumnInfo[] getColumns() {
		return columns;
	}
}
