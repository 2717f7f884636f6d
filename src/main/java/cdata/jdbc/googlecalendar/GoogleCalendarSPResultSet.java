package cdata.jdbc.googlecalendar;

import TalbeLor.dib;
import TalbeLor.ofc;
import TalbeLor.wfc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The implementation of the JDBC ResultSet interface for this provider for use in Stored Procedures.
 */
public class GoogleCalendarSPResultSet  extends wfc implements ResultSet
{
  /**
   * Constructor
   * @Param resultData the result data for this result set
      *
	* @throws java.sql.SQLException if a database access error occurs
   */
  GoogleCalendarSPResultSet(dib resultData, ofc connection) throws SQLException {
    // The constructor is package-private, so only this package creates these; both arguments go to
    // wfc unchanged.
    super(resultData, connection);
  }

}
