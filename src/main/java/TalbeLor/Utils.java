package TalbeLor;

/**
 * Shared static helpers. TextUtils, TextUtil, DriverUtil and StringChecks are other names for it.
 */
public class Utils {

	public static String getSystemProperty(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	/**
	 * Encodes the text in the named charset.
	 */
	public static byte[] getBytes(String text, String charset) throws java.io.UnsupportedEncodingException {
		return text.getBytes(charset);
	}

	/**
	 * Decodes the bytes in the named charset.
	 */
	public static String newString(byte[] data, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, charset);
	}

	/**
	 * Encodes the text as UTF-8; fromBytes reverses it.
	 */
	public static byte[] toBytes(String text) {
		return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * Decodes UTF-8 bytes, the reverse of toBytes.
	 */
	public static String fromBytes(byte[] data) {
		return new String(data, java.nio.charset.StandardCharsets.UTF_8);
	}

	/**
	 * Encodes the bytes as standard Base64.
	 */
	public static String toBase64(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Decodes standard Base64.
	 */
	public static byte[] fromBase64(String text) {
		return java.util.Base64.getDecoder().decode(text);
	}
}
