package TalbeLor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a query through the driver itself, on the connection a procedure runs on.
 */
final class QueryExecutor {

	/** The rows of the query, each as its column values by name. */
	static List<ParameterSet> query(String sql, ConnectionManager connection) throws ProcedureException {
		ArrayList<ParameterSet> rows = new ArrayList<ParameterSet>();
		try (Statement statement = ((Connection) connection).createStatement()) {
			ResultSet result = statement.executeQuery(sql);
			while (result.next()) {
				ParameterSet row = new ParameterSet();
				for (int i = 1; i <= result.getMetaData().getColumnCount(); i++)
					row.setValue(result.getMetaData().getColumnName(i), result.getString(i));
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new ProcedureException(e.getSQLState(), e.getMessage(), e);
		}
		return rows;
	}
}
