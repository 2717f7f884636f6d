package TalbeLor;

/**
 * The body of a record: its value behind a big-endian length of lengthSize bytes (two for a
 * body).
 */
class BodyCodec extends RecordCodec {

	public byte[] value = Globals.EMPTY_BYTES;
	private final int lengthSize;

	public BodyCodec() {
		this(2);
	}

	protected BodyCodec(int lengthSize) {
		this.lengthSize = lengthSize;
	}

	@Override
	public void encode(OutputBuffer output) throws CodecException {
		if (value.length >= 1L << 8 * lengthSize) {
			throw new CodecException("", "The value is too long: " + value.length + " bytes.");
		}
		for (int i = lengthSize - 1; i >= 0; i--) {
			output.writeByte((byte) (value.length >> 8 * i));
		}
		output.writeBytes(value);
	}

	/**
	 * Leaves the index where it was when the length or the value is cut off.
	 */
	@Override
	protected int decode(byte[] buffer, int index) {
		if (buffer.length - index < lengthSize) {
			return index;
		}
		int length = (int) ByteUtils.readUInt(buffer, index, lengthSize, false);
		if (buffer.length - index - lengthSize < length) {
			return index;
		}
		value = ByteUtils.subarray(buffer, index + lengthSize, length);
		parsed = true;
		return index + lengthSize + length;
	}
}
