package TalbeLor;

/**
 * A record that encodes itself into an OutputBuffer and decodes itself from bytes. A whole record
 * ends with its one-byte record code, RCODE.
 */
abstract class RecordCodec {

	protected byte RCODE = 0;

	/** Whether the last parse read the whole record. */
	public boolean parsed = false;

	public abstract void encode(OutputBuffer output) throws CodecException;

	/**
	 * Decodes the record from index on, sets parsed if it is complete, and returns the index
	 * reached.
	 */
	protected abstract int decode(byte[] buffer, int index);

	public int parse(byte[] buffer, int index) {
		parsed = false;
		return decode(buffer, index);
	}

	/**
	 * Reads the record code, which completes the record, if it stands at index.
	 */
	protected int readCode(byte[] buffer, int index) {
		if (index < buffer.length && buffer[index] == RCODE) {
			parsed = true;
			return index + 1;
		}
		return index;
	}
}
