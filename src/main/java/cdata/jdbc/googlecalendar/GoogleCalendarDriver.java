/*
 * Registers one instance with DriverManager when the class loads, then answers connect calls for
 * URLs that start with the jdbc:googlecalendar: prefix, ignoring case. The caller's Properties are
 * copied first and the URL's semicolon-separated key=value pairs are laid over them, so a URL
 * setting wins over a property of the same name. The merged settings go to an anonymous
 * ProviderConnection whose statements are GoogleCalendarStatement objects paged by the PageSize
 * setting, and whose procedure results are wrapped as GoogleCalendarSPResultSet.
 */
package cdata.jdbc.googlecalendar;

import TalbeLor.ProviderConnection;
import TalbeLor.ResultData;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver for Google Calendar. It takes URLs such as
 * jdbc:googlecalendar:OAuthAccessToken=...;BaseURL=http://127.0.0.1:8089 and reads the
 * key=value; pairs after the prefix as the connection's settings, beside the given properties.
 */
public class GoogleCalendarDriver implements Driver
{
	static final String PREFIX = "jdbc:googlecalendar:";

	static {
		try {
			DriverManager.registerDriver(new GoogleCalendarDriver());
		} catch (SQLException e) {
			// A failed registration makes loading the class fail instead of leaving a driver that
			// DriverManager cannot find.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException
	{
		// A null result, not an exception, tells DriverManager that this driver does not take the
		// URL, so it can go on to other drivers.
		if (!acceptsURL(url))
			return null;
		Properties settings = new Properties();
		if (info != null)
			settings.putAll(info);
		for (String pair : url.substring(PREFIX.length()).split(";")) {
			int equals = pair.indexOf('=');
			if (equals > 0)
				settings.setProperty(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
		}
		return new ProviderConnection(settings) {
			@Override
			public Statement createStatement() throws SQLException {
				// PageSize falls back to 100 when it is not set.
				return new GoogleCalendarStatement(this, 0, Integer.MAX_VALUE, getInt("PageSize", 100));
			}

			@Override
			protected ResultSet procedureResult(ResultData data) throws SQLException {
				return new GoogleCalendarSPResultSet(data, this);
			}
		};
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException
	{
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
	{
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion()
	{
		return 1;
	}

	@Override
	public int getMinorVersion()
	{
		return 0;
	}

	@Override
	public boolean jdbcCompliant()
	{
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException("getParentLogger is not supported.");
	}
}
