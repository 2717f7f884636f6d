/*
 * Keeps a connection's settings in a case-insensitive map and runs a parsed statement through a
 * command context that carries the connection, the statement and a copy of the settings.
 * Permission checks go through its AccessPolicy, and only a YES lets a request pass. Of the JDBC
 * Connection interface it keeps state only for close and auto-commit. The transaction,
 * typed-statement, large-object and metadata calls throw the exception that notSupported builds.
 * Subclasses supply createStatement and the result set of a procedure.
 */
package TalbeLor;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Executor;

/**
 * The connection: its settings, read by name whatever their case (PageSize is 100 unless set).
 * DriverConnection, BaseConnection, ConnectionManager and ConnectionSettings are other names for
 * it. Its AccessPolicy grants permissions. The provider makes its statements and the result sets
 * of its procedures. It has no
 * transactions: every statement takes effect at once.
 */
public abstract class ProviderConnection implements Connection, BaseConnection {

	/**
	 * CASE_INSENSITIVE_ORDER makes PageSize, pagesize and PAGESIZE one key. TreeMap keeps the
	 * spelling of the key that was put first and replaces only its value.
	 */
	private final TreeMap<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	/**
	 * demandPermission consults it once for each request.
	 */
	private final AccessPolicy policy = new AlwaysAllowPolicy("GoogleCalendar");
	/**
	 * close() sets it, and isClosed and isValid read it.
	 */
	private boolean closed;

	/**
	 * The default goes in before the loop so that a PageSize given by the caller overwrites it.
	 * Given pagesize=50, the map holds the key PageSize with the value 50. stringPropertyNames
	 * also returns names that come from the default list of the Properties.
	 */
	public ProviderConnection(Properties settings) {
		this.settings.put("PageSize", "100");
		for (String name : settings.stringPropertyNames())
			this.settings.put(name, settings.getProperty(name));
	}

	/**
	 * Builds the exception but does not throw it, so callers write throw notSupported(...). For
	 * example, notSupported("commit") carries the message "commit is not supported."
	 */
	static SQLFeatureNotSupportedException notSupported(String feature) {
		return new SQLFeatureNotSupportedException(feature + " is not supported.");
	}

	@Override
	public String getProperty(String name) {
		return settings.get(name);
	}

	/**
	 * Runs the same check as demandPermission. The ProviderException thrown there is a
	 * ProcedureException, which is the type this signature declares.
	 */
	@Override
	public void checkPermission(String permission, String target) throws ProcedureException {
		demandPermission(permission, target);
	}

	@Override
	public void demandPermission(String permission, String target) throws ProviderException {
		// Any decision other than YES denies, a null decision included. For example, the
		// permission diskio on target X fails with "The permission diskio is denied for X."
		if (policy.evaluate(new PolicyRequest(permission, target)) != PolicyDecision.YES)
			throw new ProviderException("", "The permission " + permission + " is denied for " + target + ".");
	}

	/** The settings, as the properties of a command's context. */
	public Properties getProperties() {
		// Makes a new copy on each call, so a command that changes its properties leaves the
		// connection's settings untouched. The copy is a plain Properties, whose lookups are
		// case-sensitive, so it must be read with the stored spelling, such as PageSize.
		Properties properties = new Properties();
		properties.putAll(settings);
		return properties;
	}

	/** Runs a parsed statement; a SELECT gives its rows, the others one row of AffectRows. */
	public ResultData execute(SqlStatement statement) throws Exception {
		// The connection goes in under "connection", the statement under "query" and a copy of the
		// settings as the properties. All three are in place before StatementCommand runs on the
		// context.
		CommandContext context = new CommandContext();
		context.setObject("connection", this);
		context.setObject("query", statement);
		context.setProperties(getProperties());
		return new StatementCommand().execute(context);
	}

	/** The result set of a procedure's outputs. */
	protected abstract ResultSet procedureResult(ResultData data) throws SQLException;

	@Override
	public abstract Statement createStatement() throws SQLException;

	@Override
	public void close() throws SQLException {
		// Only marks the connection closed. isClosed and isValid report the flag.
		closed = true;
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// The timeout is not used: the answer is only whether close() has been called.
		return !closed;
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		// Fixed at true, since setAutoCommit accepts only true.
		return true;
	}

	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		// Passing true is accepted and changes nothing. Passing false is refused, in line with
		// commit and rollback being refused.
		if (!autoCommit)
			throw notSupported("Transactions");
	}

	@Override
	public void commit() throws SQLException {
		throw notSupported("commit");
	}

	@Override
	public void rollback() throws SQLException {
		throw notSupported("rollback");
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		// TRANSACTION_NONE agrees with commit, rollback and setTransactionIsolation all throwing.
		return TRANSACTION_NONE;
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		// Reports the connection as writable, yet setReadOnly throws for any value.
		return false;
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		// Returns the SQL text unchanged, with no rewriting.
		return sql;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// No warnings are ever recorded, so this is null and clearWarnings has nothing to clear.
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public int getHoldability() throws SQLException {
		// Reports CLOSE_CURSORS_AT_COMMIT, and setHoldability refuses any change to it.
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public String getCatalog() throws SQLException {
		// Catalog and schema are both null, and their setters throw.
		return null;
	}

	@Override
	public String getSchema() throws SQLException {
		return null;
	}

	@Override
	public boolean isWrapperFor(Class<?> type) throws SQLException {
		// True for any class or interface this object is an instance of, such as Connection or
		// BaseConnection.
		return type.isInstance(this);
	}

	@Override
	public <T> T unwrap(Class<T> type) throws SQLException {
		// Returns this object cast to the type. unwrap(String.class) fails with "unwrap to
		// java.lang.String is not supported."
		if (!type.isInstance(this))
			throw notSupported("unwrap to " + type.getName());
		return type.cast(this);
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		throw notSupported("abort");
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw notSupported("createArrayOf");
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw notSupported("createBlob");
	}

	@Override
	public Clob createClob() throws SQLException {
		throw notSupported("createClob");
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw notSupported("createNClob");
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw notSupported("createSQLXML");
	}

	/**
	 * Only the plain createStatement() that subclasses provide makes statements. The forms with a
	 * result-set type or concurrency are refused.
	 */
	@Override
	public Statement createStatement(int type, int concurrency, int holdability) throws SQLException {
		throw notSupported("createStatement with a type");
	}

	@Override
	public Statement createStatement(int type, int concurrency) throws SQLException {
		throw notSupported("createStatement with a type");
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw notSupported("createStruct");
	}

	/**
	 * Both getters throw here, while the setters throw SQLClientInfoException, as their signatures
	 * require.
	 */
	@Override
	public Properties getClientInfo() throws SQLException {
		throw notSupported("getClientInfo");
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		throw notSupported("getClientInfo");
	}

	/**
	 * There is no DatabaseMetaData, so tools that ask the connection for it get the not-supported
	 * exception.
	 */
	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		throw notSupported("getMetaData");
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throw notSupported("getNetworkTimeout");
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw notSupported("getTypeMap");
	}

	@Override
	public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException {
		throw notSupported("prepareCall");
	}

	@Override
	public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException {
		throw notSupported("prepareCall");
	}

	/**
	 * Calls to procedures do not go through prepareCall, and every form of it throws.
	 */
	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		throw notSupported("prepareCall");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw notSupported("prepareStatement");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw notSupported("prepareStatement");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException {
		throw notSupported("prepareStatement");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException {
		throw notSupported("prepareStatement");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw notSupported("prepareStatement");
	}

	/**
	 * Every prepareStatement form throws, so SQL reaches the connection through createStatement or
	 * execute(SqlStatement).
	 */
	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		throw notSupported("prepareStatement");
	}

	/**
	 * Savepoints are refused in every form, like the other transaction calls.
	 */
	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw notSupported("releaseSavepoint");
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw notSupported("rollback");
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		throw notSupported("setCatalog");
	}

	/**
	 * SQLClientInfoException is used because the signature allows only that type. The null
	 * argument means no failed properties are listed.
	 */
	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		throw new SQLClientInfoException("setClientInfo is not supported.", null);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		throw new SQLClientInfoException("setClientInfo is not supported.", null);
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		throw notSupported("setHoldability");
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		throw notSupported("setNetworkTimeout");
	}

	/**
	 * Any value is refused, including false, which matches what isReadOnly reports.
	 */
	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		throw notSupported("setReadOnly");
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw notSupported("setSavepoint");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw notSupported("setSavepoint");
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		throw notSupported("setSchema");
	}

	/**
	 * Any level is refused, even TRANSACTION_NONE, which getTransactionIsolation reports.
	 */
	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		throw notSupported("setTransactionIsolation");
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw notSupported("setTypeMap");
	}
}
