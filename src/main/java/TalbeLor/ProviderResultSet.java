/*
 * Walks the rows of one ResultData with a cursor that starts before the first row and moves only
 * forward through next(). Each getter that returns a value reads through value(), which checks
 * that the set is open, that the cursor is on a row and that the column is in range, and records
 * whether the cell was null. Numeric getters narrow the double that number() gives, and the date
 * and time getters derive from getTimestamp. Label forms resolve the label with findColumn and
 * call the index form. Any call that would move back, jump or change a row throws.
 */
package TalbeLor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.JDBCType;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * A forward-only, read-only result set over the rows and columns of an operation (ResultData). It
 * describes its own columns as its ResultSetMetaData. Values convert to the type asked for:
 * numbers and dates from their text too.
 */
public class ProviderResultSet implements ResultSet, ResultSetMetaData {

	/**
	 * Holds the rows and column names. Each row is an array indexed from 0, one slot per column,
	 * while JDBC columns count from 1.
	 */
	private final ResultData data;
	private final ProviderConnection connection;
	/**
	 * The cursor is 0-based and starts at -1, before the first row. next() raises it on every
	 * call, so it can pass the row count and keep growing.
	 */
	private int row = -1;
	/**
	 * Each value() call sets this, so it describes the cell read last, even when the read was made
	 * for a converting getter such as getInt.
	 */
	private boolean wasNull;
	private boolean closed;

	public ProviderResultSet(ResultData data, ProviderConnection connection) throws SQLException {
		this.data = data;
		this.connection = connection;
	}

	/**
	 * The checks run in this order, so a closed set reports that it is closed even when the cursor
	 * is off a row. Columns are 1-based: with 3 columns, 0 and 4 are refused and column 3 reads
	 * slot 2 of the row array.
	 */
	private Object value(int column) throws SQLException {
		if (closed)
			throw new DriverException("", "The result set is closed.");
		if (row < 0 || row >= data.getRows().size())
			throw new DriverException("", "The result set is not on a row.");
		if (column < 1 || column > data.getColumns().length)
			throw new DriverException("", "The result has no column " + column + ".");
		Object value = data.getRows().get(row)[column - 1];
		wasNull = value == null;
		return value;
	}

	private Double number(int column) throws SQLException {
		Object value = value(column);
		Double number = Utils.toDouble(value);
		if (number == null && value != null)
			throw new DriverException("", "Not a number: '" + value + "'.");
		return number;
	}

	/**
	 * Every cursor move except next() is refused, because the set is TYPE_FORWARD_ONLY.
	 */
	@Override
	public boolean absolute(int column) throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	@Override
	public void afterLast() throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	@Override
	public void beforeFirst() throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	/**
	 * The set reports CONCUR_READ_ONLY, so each row-changing call throws with the same message.
	 */
	@Override
	public void cancelRowUpdates() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	/**
	 * There is nothing to clear, since getWarnings returns null.
	 */
	@Override
	public void clearWarnings() throws SQLException {
	}

	/**
	 * Only sets the flag. After that, value() refuses every read, but next() and the metadata
	 * methods do not look at the flag.
	 */
	@Override
	public void close() throws SQLException {
		closed = true;
	}

	@Override
	public void deleteRow() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	/**
	 * Searches the columns one by one, ignoring case, and returns the 1-based position of the
	 * first match. With columns id, Name and name, the label NAME gives 2. A label that matches no
	 * column throws a DriverException.
	 */
	@Override
	public int findColumn(String label) throws SQLException {
		for (int i = 0; i < data.getColumns().length; i++) {
			if (data.getColumns()[i].equalsIgnoreCase(label))
				return i + 1;
		}
		throw new DriverException("", "The result has no column " + label + ".");
	}

	@Override
	public boolean first() throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	/**
	 * Array, stream, LOB, reference, row id, URL and XML reads are all refused. Only text,
	 * numbers, booleans and dates are converted.
	 */
	@Override
	public Array getArray(String label) throws SQLException {
		throw ProviderConnection.notSupported("getArray");
	}

	@Override
	public Array getArray(int column) throws SQLException {
		throw ProviderConnection.notSupported("getArray");
	}

	@Override
	public InputStream getAsciiStream(String label) throws SQLException {
		throw ProviderConnection.notSupported("getAsciiStream");
	}

	@Override
	public InputStream getAsciiStream(int column) throws SQLException {
		throw ProviderConnection.notSupported("getAsciiStream");
	}

	/**
	 * The forms that take a scale are refused. Only the plain forms convert.
	 */
	@Override
	public BigDecimal getBigDecimal(String label, int value) throws SQLException {
		throw ProviderConnection.notSupported("getBigDecimal");
	}

	@Override
	public BigDecimal getBigDecimal(String label) throws SQLException {
		// The label is resolved first, so an unknown label fails in findColumn before the cursor
		// or the closed flag is checked.
		return getBigDecimal(findColumn(label));
	}

	@Override
	public BigDecimal getBigDecimal(int column, int value) throws SQLException {
		throw ProviderConnection.notSupported("getBigDecimal");
	}

	/**
	 * number() only checks that the cell is numeric and decides null. The BigDecimal is built from
	 * the cell's text, so "0.10" keeps its digits and scale 2 instead of passing through a double.
	 */
	@Override
	public BigDecimal getBigDecimal(int column) throws SQLException {
		Double number = number(column);
		// value() runs a second time here and sets wasNull again to the same answer.
		return number == null ? null : new BigDecimal(value(column).toString());
	}

	@Override
	public InputStream getBinaryStream(String label) throws SQLException {
		throw ProviderConnection.notSupported("getBinaryStream");
	}

	@Override
	public InputStream getBinaryStream(int column) throws SQLException {
		throw ProviderConnection.notSupported("getBinaryStream");
	}

	@Override
	public Blob getBlob(String label) throws SQLException {
		throw ProviderConnection.notSupported("getBlob");
	}

	@Override
	public Blob getBlob(int column) throws SQLException {
		throw ProviderConnection.notSupported("getBlob");
	}

	@Override
	public boolean getBoolean(String label) throws SQLException {
		return getBoolean(findColumn(label));
	}

	/**
	 * A null cell reads as false, with wasNull true. Other cells go by their text through
	 * Utils.toBoolean, which gets false as its second argument.
	 */
	@Override
	public boolean getBoolean(int column) throws SQLException {
		Object value = value(column);
		return value != null && Utils.toBoolean(value.toString(), false);
	}

	@Override
	public byte getByte(String label) throws SQLException {
		return getByte(findColumn(label));
	}

	/**
	 * Narrows getLong: 300 becomes 44 (300 - 256), and a null cell gives 0.
	 */
	@Override
	public byte getByte(int column) throws SQLException {
		return (byte) getLong(column);
	}

	@Override
	public byte[] getBytes(String label) throws SQLException {
		throw ProviderConnection.notSupported("getBytes");
	}

	@Override
	public byte[] getBytes(int column) throws SQLException {
		throw ProviderConnection.notSupported("getBytes");
	}

	@Override
	public Reader getCharacterStream(String label) throws SQLException {
		throw ProviderConnection.notSupported("getCharacterStream");
	}

	@Override
	public Reader getCharacterStream(int column) throws SQLException {
		throw ProviderConnection.notSupported("getCharacterStream");
	}

	@Override
	public Clob getClob(String label) throws SQLException {
		throw ProviderConnection.notSupported("getClob");
	}

	@Override
	public Clob getClob(int column) throws SQLException {
		throw ProviderConnection.notSupported("getClob");
	}

	/**
	 * CONCUR_READ_ONLY agrees with every update method throwing.
	 */
	@Override
	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

	/**
	 * The set has no cursor name, because positioned updates are not supported.
	 */
	@Override
	public String getCursorName() throws SQLException {
		throw ProviderConnection.notSupported("getCursorName");
	}

	/**
	 * The forms that take a Calendar are refused. The plain forms use the instant that
	 * getTimestamp finds.
	 */
	@Override
	public Date getDate(String label, Calendar calendar) throws SQLException {
		throw ProviderConnection.notSupported("getDate");
	}

	@Override
	public Date getDate(String label) throws SQLException {
		return getDate(findColumn(label));
	}

	@Override
	public Date getDate(int column, Calendar calendar) throws SQLException {
		throw ProviderConnection.notSupported("getDate");
	}

	/**
	 * Uses the same millisecond instant as getTimestamp, so the java.sql.Date keeps whatever time
	 * of day that instant has.
	 */
	@Override
	public Date getDate(int column) throws SQLException {
		Timestamp value = getTimestamp(column);
		return value == null ? null : new Date(value.getTime());
	}

	@Override
	public double getDouble(String label) throws SQLException {
		return getDouble(findColumn(label));
	}

	/**
	 * A null cell gives 0. Call wasNull to tell it apart from a stored 0.
	 */
	@Override
	public double getDouble(int column) throws SQLException {
		Double number = number(column);
		return number == null ? 0 : number;
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return FETCH_FORWARD;
	}

	/**
	 * 0 means no hint. setFetchSize ignores its argument, so this stays 0.
	 */
	@Override
	public int getFetchSize() throws SQLException {
		return 0;
	}

	@Override
	public float getFloat(String label) throws SQLException {
		return getFloat(findColumn(label));
	}

	/**
	 * Narrows the double, so 0.1 becomes the nearest float, about 0.100000001.
	 */
	@Override
	public float getFloat(int column) throws SQLException {
		return (float) getDouble(column);
	}

	@Override
	public int getHoldability() throws SQLException {
		// Reports the same holdability as the connection, CLOSE_CURSORS_AT_COMMIT.
		return CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public int getInt(String label) throws SQLException {
		return getInt(findColumn(label));
	}

	/**
	 * Narrowed from getLong: 3000000000 becomes -1294967296, which is 3000000000 minus 2^32.
	 */
	@Override
	public int getInt(int column) throws SQLException {
		return (int) getLong(column);
	}

	@Override
	public long getLong(String label) throws SQLException {
		return getLong(findColumn(label));
	}

	/**
	 * longValue() drops the fraction toward zero: 3.9 gives 3 and -3.9 gives -3. Values beyond the
	 * long range clamp to Long.MAX_VALUE or Long.MIN_VALUE, and NaN gives 0. A null cell gives 0.
	 */
	@Override
	public long getLong(int column) throws SQLException {
		Double number = number(column);
		return number == null ? 0 : number.longValue();
	}

	/**
	 * The set is its own ResultSetMetaData, so the metadata reads the same ResultData and is
	 * unaffected by where the cursor is.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return this;
	}

	@Override
	public Reader getNCharacterStream(String label) throws SQLException {
		throw ProviderConnection.notSupported("getNCharacterStream");
	}

	@Override
	public Reader getNCharacterStream(int column) throws SQLException {
		throw ProviderConnection.notSupported("getNCharacterStream");
	}

	@Override
	public NClob getNClob(String label) throws SQLException {
		throw ProviderConnection.notSupported("getNClob");
	}

	@Override
	public NClob getNClob(int column) throws SQLException {
		throw ProviderConnection.notSupported("getNClob");
	}

	/**
	 * The national-character forms are refused. getString returns the same text for any cell.
	 */
	@Override
	public String getNString(String label) throws SQLException {
		throw ProviderConnection.notSupported("getNString");
	}

	@Override
	public String getNString(int column) throws SQLException {
		throw ProviderConnection.notSupported("getNString");
	}

	/**
	 * The forms that take a target class or a type map are refused. Only the plain form, with no
	 * conversion, is available.
	 */
	@Override
	public <T> T getObject(String label, Class<T> type) throws SQLException {
		throw ProviderConnection.notSupported("getObject");
	}

	@Override
	public Object getObject(String label, Map<String, Class<?>> map) throws SQLException {
		throw ProviderConnection.notSupported("getObject");
	}

	@Override
	public Object getObject(String label) throws SQLException {
		return getObject(findColumn(label));
	}

	@Override
	public <T> T getObject(int column, Class<T> type) throws SQLException {
		throw ProviderConnection.notSupported("getObject");
	}

	@Override
	public Object getObject(int column, Map<String, Class<?>> map) throws SQLException {
		throw ProviderConnection.notSupported("getObject");
	}

	/**
	 * Returns the cell object as stored, with no conversion and no check against the class that
	 * getColumnClassName reports.
	 */
	@Override
	public Object getObject(int column) throws SQLException {
		return value(column);
	}

	@Override
	public Ref getRef(String label) throws SQLException {
		throw ProviderConnection.notSupported("getRef");
	}

	@Override
	public Ref getRef(int column) throws SQLException {
		throw ProviderConnection.notSupported("getRef");
	}

	/**
	 * Gives the 1-based row number, or 0 before the first row and once next() has gone past the
	 * last. After two next() calls on three rows it is 2.
	 */
	@Override
	public int getRow() throws SQLException {
		return row >= 0 && row < data.getRows().size() ? row + 1 : 0;
	}

	@Override
	public RowId getRowId(String label) throws SQLException {
		throw ProviderConnection.notSupported("getRowId");
	}

	@Override
	public RowId getRowId(int column) throws SQLException {
		throw ProviderConnection.notSupported("getRowId");
	}

	@Override
	public SQLXML getSQLXML(String label) throws SQLException {
		throw ProviderConnection.notSupported("getSQLXML");
	}

	@Override
	public SQLXML getSQLXML(int column) throws SQLException {
		throw ProviderConnection.notSupported("getSQLXML");
	}

	@Override
	public short getShort(String label) throws SQLException {
		return getShort(findColumn(label));
	}

	@Override
	public short getShort(int column) throws SQLException {
		return (short) getLong(column);
	}

	/**
	 * Null, since the set holds no reference to a Statement.
	 */
	@Override
	public Statement getStatement() throws SQLException {
		return null;
	}

	@Override
	public String getString(String label) throws SQLException {
		return getString(findColumn(label));
	}

	/**
	 * Any cell becomes its toString(), so a Timestamp cell gives Timestamp's own text form and a
	 * number gives Java's text for it.
	 */
	@Override
	public String getString(int column) throws SQLException {
		Object value = value(column);
		return value == null ? null : value.toString();
	}

	@Override
	public Time getTime(String label, Calendar calendar) throws SQLException {
		throw ProviderConnection.notSupported("getTime");
	}

	@Override
	public Time getTime(String label) throws SQLException {
		return getTime(findColumn(label));
	}

	/**
	 * Calendar forms are refused, as they are for getDate and getTimestamp.
	 */
	@Override
	public Time getTime(int column, Calendar calendar) throws SQLException {
		throw ProviderConnection.notSupported("getTime");
	}

	/**
	 * Built from the same instant as getTimestamp. The date part stays inside the millisecond
	 * value.
	 */
	@Override
	public Time getTime(int column) throws SQLException {
		Timestamp value = getTimestamp(column);
		return value == null ? null : new Time(value.getTime());
	}

	@Override
	public Timestamp getTimestamp(String label, Calendar calendar) throws SQLException {
		throw ProviderConnection.notSupported("getTimestamp");
	}

	@Override
	public Timestamp getTimestamp(String label) throws SQLException {
		return getTimestamp(findColumn(label));
	}

	@Override
	public Timestamp getTimestamp(int column, Calendar calendar) throws SQLException {
		throw ProviderConnection.notSupported("getTimestamp");
	}

	/**
	 * Timestamp is checked first because it is also a java.util.Date, and the second branch would
	 * keep only whole milliseconds and drop its extra nanoseconds. Any other cell is read as text
	 * by DateValue.parse.
	 */
	@Override
	public Timestamp getTimestamp(int column) throws SQLException {
		Object value = value(column);
		if (value == null || value instanceof Timestamp)
			return (Timestamp) value;
		return value instanceof java.util.Date ? new Timestamp(((java.util.Date) value).getTime()) : DateValue.parse(value.toString()).toTimestamp();
	}

	@Override
	public int getType() throws SQLException {
		// TYPE_FORWARD_ONLY is why every move except next() is refused.
		return TYPE_FORWARD_ONLY;
	}

	@Override
	public URL getURL(String label) throws SQLException {
		throw ProviderConnection.notSupported("getURL");
	}

	@Override
	public URL getURL(int column) throws SQLException {
		throw ProviderConnection.notSupported("getURL");
	}

	@Override
	public InputStream getUnicodeStream(String label) throws SQLException {
		throw ProviderConnection.notSupported("getUnicodeStream");
	}

	@Override
	public InputStream getUnicodeStream(int column) throws SQLException {
		throw ProviderConnection.notSupported("getUnicodeStream");
	}

	/**
	 * Warnings are never recorded, so this is always null.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	@Override
	public void insertRow() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	/**
	 * True once next() has returned false on a result that has rows. An empty result is never
	 * after the last row.
	 */
	@Override
	public boolean isAfterLast() throws SQLException {
		return row >= data.getRows().size() && !data.getRows().isEmpty();
	}

	/**
	 * True only before the first next() call, and only when there are rows.
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException {
		return row < 0 && !data.getRows().isEmpty();
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	/**
	 * True only while the cursor is on the first of at least one row.
	 */
	@Override
	public boolean isFirst() throws SQLException {
		return row == 0 && !data.getRows().isEmpty();
	}

	@Override
	public boolean isLast() throws SQLException {
		return row == data.getRows().size() - 1;
	}

	@Override
	public boolean isWrapperFor(Class<?> type) throws SQLException {
		return type.isInstance(this);
	}

	@Override
	public boolean last() throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	/**
	 * Pre-increment: the first call moves the cursor from -1 to 0. The cursor rises even when no
	 * row is left, so later calls keep returning false.
	 */
	@Override
	public boolean next() throws SQLException {
		return ++row < data.getRows().size();
	}

	@Override
	public boolean previous() throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	@Override
	public void refreshRow() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public boolean relative(int column) throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public boolean rowInserted() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	/**
	 * Refused for any direction, FETCH_FORWARD included, while getFetchDirection reports forward.
	 */
	@Override
	public void setFetchDirection(int column) throws SQLException {
		throw ProviderConnection.notSupported("Moving back or jumping in a forward-only result set");
	}

	/**
	 * The hint is ignored, and getFetchSize stays 0.
	 */
	@Override
	public void setFetchSize(int column) throws SQLException {
	}

	/**
	 * Returns this object when it is an instance of the type. ResultSetMetaData.class works
	 * because the set is its own metadata.
	 */
	@Override
	public <T> T unwrap(Class<T> type) throws SQLException {
		if (!type.isInstance(this))
			throw ProviderConnection.notSupported("unwrap to " + type.getName());
		return type.cast(this);
	}

	@Override
	public void updateArray(String label, Array value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateArray(int column, Array value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateAsciiStream(String label, InputStream value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateAsciiStream(String label, InputStream value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateAsciiStream(String label, InputStream value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateAsciiStream(int column, InputStream value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateAsciiStream(int column, InputStream value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateAsciiStream(int column, InputStream value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBigDecimal(String label, BigDecimal value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBigDecimal(int column, BigDecimal value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBinaryStream(String label, InputStream value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBinaryStream(String label, InputStream value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBinaryStream(String label, InputStream value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBinaryStream(int column, InputStream value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBinaryStream(int column, InputStream value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBinaryStream(int column, InputStream value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBlob(String label, InputStream value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBlob(String label, InputStream value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBlob(String label, Blob value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBlob(int column, InputStream value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBlob(int column, InputStream value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBlob(int column, Blob value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBoolean(String label, boolean value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBoolean(int column, boolean value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateByte(String label, byte value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateByte(int column, byte value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBytes(String label, byte[] value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateBytes(int column, byte[] value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateCharacterStream(String label, Reader value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateCharacterStream(String label, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateCharacterStream(String label, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateCharacterStream(int column, Reader value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateCharacterStream(int column, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateCharacterStream(int column, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateClob(String label, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateClob(String label, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateClob(String label, Clob value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateClob(int column, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateClob(int column, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateClob(int column, Clob value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateDate(String label, Date value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateDate(int column, Date value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateDouble(String label, double value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateDouble(int column, double value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateFloat(String label, float value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateFloat(int column, float value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateInt(String label, int value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateInt(int column, int value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateLong(String label, long value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateLong(int column, long value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNCharacterStream(String label, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNCharacterStream(String label, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNCharacterStream(int column, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNCharacterStream(int column, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNClob(String label, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNClob(String label, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNClob(String label, NClob value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNClob(int column, Reader value, long length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNClob(int column, Reader value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNClob(int column, NClob value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNString(String label, String value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNString(int column, String value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNull(String label) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateNull(int column) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateObject(String label, Object value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateObject(String label, Object value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateObject(int column, Object value, int length) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateObject(int column, Object value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateRef(String label, Ref value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateRef(int column, Ref value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateRow() throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateRowId(String label, RowId value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateRowId(int column, RowId value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateSQLXML(String label, SQLXML value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateSQLXML(int column, SQLXML value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateShort(String label, short value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateShort(int column, short value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateString(String label, String value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateString(int column, String value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateTime(String label, Time value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateTime(int column, Time value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateTimestamp(String label, Timestamp value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	@Override
	public void updateTimestamp(int column, Timestamp value) throws SQLException {
		throw ProviderConnection.notSupported("Changing a result set");
	}

	/**
	 * Answers only for the last value() call. Before any read it is false.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return wasNull;
	}

	/**
	 * Catalog, schema and table names are always empty strings.
	 */
	@Override
	public String getCatalogName(int column) throws SQLException {
		return "";
	}

	/**
	 * Derived from getColumnType. For example, Types.BIGINT maps to java.lang.Long, and any code
	 * not listed here, VARCHAR among them, maps to java.lang.String.
	 */
	@Override
	public String getColumnClassName(int column) throws SQLException {
		switch (getColumnType(column)) {
		case Types.BIGINT:
			return Long.class.getName();
		case Types.INTEGER:
			return Integer.class.getName();
		case Types.DOUBLE:
			return Double.class.getName();
		case Types.BOOLEAN:
			return Boolean.class.getName();
		case Types.TIMESTAMP:
			return Timestamp.class.getName();
		case Types.DATE:
			return Date.class.getName();
		default:
			return String.class.getName();
		}
	}

	@Override
	public int getColumnCount() throws SQLException {
		return data.getColumns().length;
	}

	/**
	 * A fixed width of 255 characters for every column.
	 */
	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		return 255;
	}

	/**
	 * Label and name are the same column text. There is no range check here: a column outside 1 to
	 * getColumnCount() gives ArrayIndexOutOfBoundsException instead of a DriverException.
	 */
	@Override
	public String getColumnLabel(int column) throws SQLException {
		return data.getColumns()[column - 1];
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return data.getColumns()[column - 1];
	}

	/**
	 * ResultData.getType takes a 0-based index, hence column - 1.
	 */
	@Override
	public int getColumnType(int column) throws SQLException {
		return data.getType(column - 1);
	}

	/**
	 * JDBCType.valueOf turns the java.sql.Types code into its name, so 12 gives VARCHAR. It throws
	 * IllegalArgumentException for a code that JDBCType does not know.
	 */
	@Override
	public String getColumnTypeName(int column) throws SQLException {
		return JDBCType.valueOf(getColumnType(column)).getName();
	}

	/**
	 * Precision and scale are 0 for every column, the JDBC value for not applicable.
	 */
	@Override
	public int getPrecision(int column) throws SQLException {
		return 0;
	}

	@Override
	public int getScale(int column) throws SQLException {
		return 0;
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		return "";
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return "";
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		return true;
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return false;
	}

	/**
	 * columnNullableUnknown, since no column declares whether it can hold null.
	 */
	@Override
	public int isNullable(int column) throws SQLException {
		return columnNullableUnknown;
	}

	/**
	 * Read-only for every column, in line with isWritable and isDefinitelyWritable being false and
	 * every update method throwing.
	 */
	@Override
	public boolean isReadOnly(int column) throws SQLException {
		return true;
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		return true;
	}

	/**
	 * Only BIGINT, INTEGER and DOUBLE count as signed. BOOLEAN, TIMESTAMP, DATE and text columns
	 * do not.
	 */
	@Override
	public boolean isSigned(int column) throws SQLException {
		int type = getColumnType(column);
		return type == Types.BIGINT || type == Types.INTEGER || type == Types.DOUBLE;
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		return false;
	}
}
