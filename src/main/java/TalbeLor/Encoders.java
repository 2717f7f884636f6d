package TalbeLor;

import java.util.HexFormat;

/**
 * Encoders of binary values as text.
 */
enum Encoders {

	/** Lower-case hex digits, two for each byte. */
	HEX;

	/** Encodes a byte array; any other value is a ClassCastException. */
	String encode(Object value) {
		return HexFormat.of().formatHex((byte[]) value);
	}
}
