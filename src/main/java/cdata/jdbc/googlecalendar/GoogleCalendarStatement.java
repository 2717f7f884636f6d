package cdata.jdbc.googlecalendar;

import TalbeLor.ofc;
import TalbeLor.xfc;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * The implementation of the JDBC Statement interface for this provider.
 * 
 */
public class GoogleCalendarStatement  extends xfc implements Statement
{
	public GoogleCalendarStatement(ofc connection, int minUpdateCount, int maxUpdateCount, int batchSize) throws SQLException
	{
	 // Every instance passes the same fixed 2 to xfc; the update-count limits and batch size pass
	 // through unchanged.
	 super(connection, 2, minUpdateCount, maxUpdateCount, batchSize);
	}

		
}
