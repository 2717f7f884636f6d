/*
 * Creates and looks up statement handles by numeric id. createStatement builds parameter and
 * column descriptions from client metadata and then registers the handle. The id counter wraps, so
 * ids repeat after enough statements.
 */
package TalbeLor;

import java.util.Hashtable;

final class StatementRegistry {

	private int nextId = 0;
	private Hashtable<Long, StatementHandle> statements;
	
	public StatementRegistry()
	{
		statements = new Hashtable<Long, StatementHandle>();
	}

	public StatementHandle createStatement(int statementType, String connectionId, StatementMetadata clientStatementMetadata) throws Exception	{

		// create a JDBC statement and save the client statement metadata		
		StatementHandle statement = new StatementHandle(nextStatementId(), connectionId);
		statement.metadata = clientStatementMetadata;

		// Gives one ColumnInfo per parameter, with only the type name taken from the metadata.
		statement.parameters = new ColumnInfo[clientStatementMetadata.getParameters().length];

		for(int i = 0; i < statement.parameters.length; i++) {

			statement.parameters[i] = new ColumnInfo("", "", "", clientStatementMetadata.getParameters()[i].getTypeName(), "", statementType, 0, 253, 128, 0);
		}

		// Value slots match the parameter count, one per placeholder.
		statement.parameterValues = new Object[statement.parameters.length];
		statement.columns = new ColumnInfo[clientStatementMetadata.getColumns().length];

		for(int i = 0; i < statement.columns.length; i++)	{

			statement.columns[i] =
			new ColumnInfo(
					"", clientStatementMetadata.getColumns()[i].getName(), clientStatementMetadata.getColumns()[i].getName(),
					clientStatementMetadata.getColumns()[i].getTypeName(), clientStatementMetadata.getColumns()[i].getTypeName(),
					statementType, 0, 253, 0, 0);
		}
		// Hashtable.put replaces any handle already stored under this id.
		statements.put(statement.id, statement);
		
		return statement;
	}

	public void removeStatement(long id) {

		// An unknown id is ignored.
		if (statements.containsKey(id))	{
			statements.remove(id);
		}
	}

	public StatementHandle getStatement(long id) {

		return statements.get(id);
	}

	private long nextStatementId() {

		// Ids run 1 to 999999; the call after 999999 returns 0, and the next returns 1.
		if (nextId >= 999999) {
			nextId = 0;
		} else {
			nextId++;
		}
		
		return nextId;
	}
}
