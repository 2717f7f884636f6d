/*
 * Runs SQL text through a parser and the owning connection, then keeps the outcome in fields:
 * either an open result set or an update count clamped to a range. executeQuery and executeUpdate
 * both delegate to execute and reject the other kind of outcome afterwards. getMoreResults is the
 * single reset point; execute, close and its overload call it to close any open result set and set
 * updateCount back to -1. Every setter except setFetchSize, and features such as batches,
 * generated keys and cancel, throw through ProviderConnection.notSupported.
 */
package TalbeLor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The statement: parses SQL and runs it on its connection. A SELECT or EXEC gives a result set; INSERT,
 * UPDATE and DELETE give an update count, kept between minUpdateCount and maxUpdateCount. The
 * batch size is the statement's fetch size.
 */
public class ProviderStatement implements Statement {

	private final ProviderConnection connection;
	private final int holdability;
	private final int minUpdateCount;
	private final int maxUpdateCount;
	private int fetchSize;
	private ResultSet resultSet;
	/**
	 * -1 means no update count is current; it stays -1 while a result set is held.
	 */
	private int updateCount = -1;
	/**
	 * Set only by close and checked only by execute, so getters still answer after close.
	 */
	private boolean closed;

	public ProviderStatement(ProviderConnection connection, int holdability, int minUpdateCount, int maxUpdateCount, int batchSize) throws SQLException {
		this.connection = connection;
		this.holdability = holdability;
		this.minUpdateCount = minUpdateCount;
		this.maxUpdateCount = maxUpdateCount;
		// The batch size only seeds fetchSize; setFetchSize may replace it, and this class reads
		// it back only in getFetchSize.
		this.fetchSize = batchSize;
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		if (closed)
			throw new DriverException("", "The statement is closed.");
		// Clearing the previous outcome before parsing means a failing parse or execution leaves
		// no stale result set or count behind.
		getMoreResults();
		SqlStatement statement = SqlParser.parse(sql);
		ResultData data;
		try {
			data = connection.execute(statement);
		} catch (SQLException e) {
			// SQLException passes through unchanged so it is not wrapped twice; any other
			// exception becomes a DriverException carrying its message and cause.
			throw e;
		} catch (Exception e) {
			throw new DriverException("", Utils.getMessage(e), e);
		}
		if (statement.getStatementType() == StatementType.SELECT || statement.getStatementType() == StatementType.EXEC) {
			// A SELECT wraps the data directly, while an EXEC lets the connection build the result
			// set from procedure output.
			resultSet = statement.getStatementType() == StatementType.SELECT ? new ProviderResultSet(data, connection) : connection.procedureResult(data);
			return true;
		}
		// Reads the count from the first column of the first row, which must be a Number. With min
		// 0 and max 100, a count of 250 becomes min(100, 250) = 100 and then max(0, 100) = 100. A
		// count of -3 becomes max(0, -3) = 0.
		updateCount = Math.max(minUpdateCount, Math.min(maxUpdateCount, ((Number) data.getRows().get(0)[0]).intValue()));
		return false;
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		// The statement has already run when this check fails, so an update has taken effect
		// before the exception.
		if (!execute(sql))
			throw new DriverException("", "The statement gives no rows.");
		return resultSet;
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		// A query has already run here, and its result set stays open in resultSet until the next
		// execute or close.
		if (execute(sql))
			throw new DriverException("", "The statement gives rows; run it with executeQuery.");
		return updateCount;
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		return resultSet;
	}

	@Override
	public int getUpdateCount() throws SQLException {
		return updateCount;
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		if (resultSet != null)
			resultSet.close();
		resultSet = null;
		updateCount = -1;
		// Only one outcome is ever held, so there is never a further result.
		return false;
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException {
		// The mode in current is ignored, and the open result set is always closed.
		return getMoreResults();
	}

	@Override
	public void close() throws SQLException {
		// Calling close twice is harmless, because the second reset finds no result set.
		getMoreResults();
		closed = true;
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	@Override
	public Connection getConnection() throws SQLException {
		return connection;
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		return holdability;
	}

	@Override
	public int getResultSetType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return ResultSet.FETCH_FORWARD;
	}

	@Override
	public int getFetchSize() throws SQLException {
		return fetchSize;
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		fetchSize = rows;
	}

	@Override
	public int getMaxRows() throws SQLException {
		// Under JDBC, 0 here and in the two getters below means no limit.
		return 0;
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		return 0;
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return 0;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		// No warnings are collected, so clearWarnings has nothing to clear.
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public boolean isPoolable() throws SQLException {
		return false;
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return false;
	}

	@Override
	public boolean isWrapperFor(Class<?> type) throws SQLException {
		// Answers only for this object itself; there is no wrapped delegate, and unwrap likewise
		// casts this object.
		return type.isInstance(this);
	}

	@Override
	public <T> T unwrap(Class<T> type) throws SQLException {
		if (!type.isInstance(this))
			throw ProviderConnection.notSupported("unwrap to " + type.getName());
		return type.cast(this);
	}

	@Override
	public void addBatch(String sql) throws SQLException {
		// Batches are refused, so executeBatch has nothing to run.
		throw ProviderConnection.notSupported("addBatch");
	}

	@Override
	public void clearBatch() throws SQLException {
		throw ProviderConnection.notSupported("clearBatch");
	}

	@Override
	public int[] executeBatch() throws SQLException {
		throw ProviderConnection.notSupported("executeBatch");
	}

	@Override
	public void cancel() throws SQLException {
		throw ProviderConnection.notSupported("cancel");
	}

	@Override
	public void closeOnCompletion() throws SQLException {
		throw ProviderConnection.notSupported("closeOnCompletion");
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		// All the generated-key overloads of execute and executeUpdate, and getGeneratedKeys,
		// throw the same way.
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		throw ProviderConnection.notSupported("Generated keys");
	}

	@Override
	public void setCursorName(String name) throws SQLException {
		throw ProviderConnection.notSupported("setCursorName");
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		throw ProviderConnection.notSupported("setEscapeProcessing");
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		// The direction stays FETCH_FORWARD, matching getFetchDirection.
		throw ProviderConnection.notSupported("setFetchDirection");
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		throw ProviderConnection.notSupported("setMaxFieldSize");
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		throw ProviderConnection.notSupported("setMaxRows");
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException {
		throw ProviderConnection.notSupported("setPoolable");
	}

	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		throw ProviderConnection.notSupported("setQueryTimeout");
	}
}
