/*
 * Connects through JDBC to the URL in the first argument and runs every later argument as SQL on
 * one shared Statement. For each statement it prints either the update count or a header of column
 * labels followed by one pipe-separated line per row.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A JDBC host: connects through DriverManager to the URL given first, runs each SQL argument after
 * it and prints the rows or the update count.
 */
public class Example {

	public static void main(String[] args) throws SQLException {
		// A missing URL argument throws ArrayIndexOutOfBoundsException here. Try-with-resources
		// closes the statement before the connection.
		try (Connection connection = DriverManager.getConnection(args[0]); Statement statement = connection.createStatement()) {
			for (int i = 1; i < args.length; i++) {
				System.out.println("> " + args[i]);
				try {
					// execute returns false when the result is an update count rather than a
					// ResultSet.
					if (!statement.execute(args[i])) {
						System.out.println(statement.getUpdateCount() + " row(s) changed");
						continue;
					}
					ResultSet rows = statement.getResultSet();
					ResultSetMetaData columns = rows.getMetaData();
					StringBuilder line = new StringBuilder();
					for (int c = 1; c <= columns.getColumnCount(); c++)
						line.append(c > 1 ? " | " : "").append(columns.getColumnLabel(c));
					System.out.println(line);
					while (rows.next()) {
						line.setLength(0);
						for (int c = 1; c <= columns.getColumnCount(); c++)
							line.append(c > 1 ? " | " : "").append(rows.getString(c));
						System.out.println(line);
					}
				} catch (SQLException e) {
					// The error is caught per statement, so a failing statement is reported and
					// the loop goes on with the next argument.
					System.out.println("error: " + e.getMessage());
				}
			}
		}
	}
}
