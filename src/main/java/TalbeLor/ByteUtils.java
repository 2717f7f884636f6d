package TalbeLor;

import java.util.Arrays;

/**
 * Static helpers for byte arrays.
 */
public class ByteUtils {

	/**
	 * Reads an unsigned integer of the given number of bytes (at most 8) at offset, little-endian
	 * or big-endian.
	 */
	public static long readUInt(byte[] data, int offset, int length, boolean littleEndian) {
		long value = 0;
		for (int i = 0; i < length; i++) {
			int b = data[littleEndian ? offset + length - 1 - i : offset + i] & 0xFF;
			value = value << 8 | b;
		}
		return value;
	}

	/**
	 * Returns a copy of length bytes of data, starting at offset.
	 */
	public static byte[] subarray(byte[] data, int offset, int length) {
		return Arrays.copyOfRange(data, offset, offset + length);
	}

	/**
	 * Returns a copy of the whole array.
	 */
	public static byte[] copy(byte[] data) {
		return data.clone();
	}

	/**
	 * Encodes the text as UTF-8, as Utils.toBytes does.
	 */
	public static byte[] toUtf8(String text) {
		return Utils.toBytes(text);
	}

	/**
	 * Encodes the text as UTF-8, as toUtf8 does.
	 */
	public static byte[] toBytes(String text) {
		return toUtf8(text);
	}
}
