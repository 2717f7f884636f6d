package cdata.jdbc.googlecalendar;

import TalbeLor.ProviderConnection;
import TalbeLor.ProviderStatement;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The implementation of the JDBC Statement interface for this provider.
 * 
 */
public class GoogleCalendarStatement  extends ProviderStatement implements Statement
{
	public GoogleCalendarStatement(ProviderConnection connection, int minUpdateCount, int maxUpdateCount, int batchSize) throws SQLException
	{
	 // Every instance passes the same fixed holdability to ProviderStatement; the update-count limits and batch
	 // size pass through unchanged.
	 super(connection, ResultSet.CLOSE_CURSORS_AT_COMMIT, minUpdateCount, maxUpdateCount, batchSize);
	}

		
}
