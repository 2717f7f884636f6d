package TalbeLor;

/**
 * Growable byte buffer for building a packet. With writeLengthBytes, the first four bytes are
 * reserved for writeLengthPrefix.
 */
public class PacketBuffer {

	/**
	 * Combines two bytes big-endian into 0..65535. Masking with 0xFF stops sign extension; for
	 * example, 0x01 and 0xFF give 511.
	 */
	public static int toUnsignedShort(byte high, byte low) {
		return (high & 0xFF) << 8 | (low & 0xFF);
	}

	protected byte[] buffer = Globals.EMPTY_BYTES; // the actual byte buffer
	protected int count = 0; // the number of bytes in the buffer
	protected int position = 0; // the write offset in 'buffer'
	protected static CryptoProvider securityProvider = null;

	PacketBuffer(boolean writeLengthBytes) {
		if (writeLengthBytes) {
			write(new byte[4]);
		} else {
			buffer = Globals.EMPTY_BYTES;
		}
	}

	static {
		try {
			securityProvider = CryptoFactory.getProvider();
		} catch (Exception ex) {
			// no provider available
		}
	}

	public byte[] getBuffer() {
		return this.buffer;
	}

	public int getPayloadLength() {
		return count - 4;
	}

	public byte[] toByteArray() {

		// When the array is exactly full, the internal array itself is returned, not a copy.
		if (count == buffer.length) {
			return this.buffer;
		}
		return ByteUtils.subarray(buffer, 0, count);
	}

	/**
	 * Writes a 0x10 marker followed by the 24-bit buffer length into the first four bytes.
	 */
	public void writeLengthPrefix() throws TransportException {

		// Uses buffer.length, which equals count because ensureCapacity grows to exactly the bytes
		// written. Only 24 bits are kept; for example, 300 gives 10 00 01 2C. Requires the four
		// reserved bytes.
		byte[] lengthData = new byte[] {(byte) 0x10, (byte) ((buffer.length & 0x00FF0000) >> 16), (byte) ((buffer.length & 0x0000FF00) >> 8), (byte) (buffer.length & 0x000000FF)};
		for (int i = 0; i < lengthData.length; i++) {
			buffer[i] = lengthData[i];
		}
	}

	protected void ensureCapacity(int minimumCapacity) {
		// Grows to exactly the size needed, with no spare room, so every write past the end copies
		// the whole buffer.
		int grow = count + minimumCapacity - buffer.length;

		if (grow > 0) {
			byte[] newbuffer = new byte[count + grow];
			System.arraycopy(buffer, 0, newbuffer, 0, count);
			buffer = newbuffer;
		}
	}

	public void write(byte[] data) {
		this.writeBytes(data, 0, data.length);
	}

	public void writeBytes(byte[] data, int offset, int len) {
		this.ensureCapacity(len);
		System.arraycopy(data, offset, buffer, position, len);
		position += len;
		count += len;
	}

	public void writeString(String value) {
		byte[] data = ByteUtils.toBytes(value);
		this.ensureCapacity(data.length);
		write(data);
	}

	/**
	* Pads a string up to the given length and writes its bytes into the buffer.
	*
	* @param value The string data.
	* @param length The maximum allowed length of the string.
	* @param name The name of the data (parameter or column name).
	* @throws TransportException if the string is longer than the given length.
	*/
	public void writePaddedString(String value, int length, String name) throws TransportException {

		// The limit counts characters, not the encoded bytes that are written.
		if (value.length() > length) {
			throw new TransportException(202, name + " is too long.  Must be no larger than " + length + " characters.");
		}
		while (value.length() < length) {
			value += " ";
		}

		writeString(value);
	}

	public void writePaddedLong(long value, int length, String name) throws TransportException {
		String text = "" + value;
		if (text.length() > length) {
			throw new TransportException(202, name + " value is too large.");
		}
		while (text.length() < length) {
			// Left-pads with zeros; for example, 42 with length 5 writes "00042".
			text = "0" + text;
		}
		writeString(text);
	}

	public void writeByteInt(int value) {
		this.writeByte((byte) value);
	}

	public void writeByte(final byte value) {
		this.ensureCapacity(1);
		this.buffer[position++] = value;
		count++;
	}


}
