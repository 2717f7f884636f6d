package TalbeLor;

/**
 * Turns a packet's value bytes into text.
 */
class ByteConverter {

	/**
	 * Decodes UTF-8 bytes, as Utils.fromBytes does.
	 */
	public static String decode(byte[] data) {
		return Utils.fromBytes(data);
	}
}
