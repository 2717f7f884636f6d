/*
 * Exposes an in-memory byte array as a read-only JDBC Blob. Reads go through getBytes and the two
 * getBinaryStream methods, and the positioned ones first pass checkRange, which works with JDBC's
 * 1-based positions. Every method that would search or change the contents throws an SQLException
 * instead, and free has nothing to release.
 */
package TalbeLor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

class ByteArrayBlob implements Blob {

	/**
	 * Holds the caller's array itself, so later changes to that array show through this blob.
	 */
	private byte[] data;
	
	/**
	 * Creates a ByteArrayBlob from raw data.
	 */
	public ByteArrayBlob(byte[ ] data) {
		this.data = data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long length() throws SQLException {
		return data.length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public byte[] getBytes(long pos, int len) throws SQLException	{
		
		// Positions are 1-based: with 10 bytes, pos 3 and len 4 copy indices 2 to 5.
		checkRange(pos, len);
		byte[] bytes = new byte[len];
		System.arraycopy(data, (int)pos - 1, bytes, 0, len);
		
		return bytes;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream getBinaryStream() throws SQLException {		
		return new ByteArrayInputStream(data);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long position(byte[] pattern, long start) throws SQLException {
		// Searching is not offered, so both position overloads always fail.
		throw SqlErrors.create("position() is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long position(Blob pattern, long start) throws SQLException {
		throw SqlErrors.create("position() is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setBytes(long pos, byte[] bytes) throws SQLException	{
		// All writers, setBytes, setBinaryStream and truncate, refuse, which keeps the contents
		// fixed.
		throw SqlErrors.create("setBytes() is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException {
		throw SqlErrors.create("setBytes() is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public OutputStream setBinaryStream(long pos) throws SQLException {
		throw SqlErrors.create("setBinaryStream() is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void truncate(long len) throws SQLException {
		throw SqlErrors.create("truncate() is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void free() throws SQLException	{
		// no resources to clean up.
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public InputStream getBinaryStream(long pos, long length) throws SQLException {
		
		// Uses the same check as getBytes, so the stream never reads past the array's end.
		checkRange(pos, length);
		// Narrows pos and length to int, which the array-backed stream needs.
		return new ByteArrayInputStream(data, (int)pos - 1, (int)length);
	}
	
	private void checkRange(long pos, long len)	throws SQLException	{
		
		// With an empty array every pos fails here, since no index is below length 0.
		if (((int)pos - 1 < 0) || ((int)pos - 1 >= data.length)) {			
			throw SqlErrors.create(Messages.format("{0} out of range: The '{1}' must be between {2} and {3}.", new Object[] { "Index", "pos", 1, length() }));
		} else if ((int)pos - 1 + len > data.length) {
			// The span must end within the data: with 10 bytes, pos 8 allows len 3 (7 + 3 = 10),
			// but len 4 fails.
			throw SqlErrors.create(Messages.format("{0} out of range: The '{1}' must be less than {2}.", new Object[] { "Length", "length", data.length }));
		}
	}
}
