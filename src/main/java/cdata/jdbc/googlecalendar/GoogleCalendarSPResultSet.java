package cdata.jdbc.googlecalendar;

import TalbeLor.ProviderConnection;
import TalbeLor.ProviderResultSet;
import TalbeLor.ResultData;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The implementation of the JDBC ResultSet interface for this provider for use in Stored Procedures.
 */
public class GoogleCalendarSPResultSet  extends ProviderResultSet implements ResultSet
{
  /**
   * Constructor
   * @Param resultData the result data for this result set
      *
	* @throws java.sql.SQLException if a database access error occurs
   */
  GoogleCalendarSPResultSet(ResultData resultData, ProviderConnection connection) throws SQLException {
    // The constructor is package-private, so only this package creates these; both arguments go to
    // ProviderResultSet unchanged.
    super(resultData, connection);
  }

}
