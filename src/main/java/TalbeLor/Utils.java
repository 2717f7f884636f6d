package TalbeLor;

import java.nio.charset.StandardCharsets;

/**
 * Shared static helpers. TextUtils, TextUtil, DriverUtil and StringChecks are other names for it.
 */
public class Utils {

	public static String getSystemProperty(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}

	/** True when text is null or "". */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.isEmpty();
	}

	/** Reads data as UTF-8 text. */
	public static String toText(byte[] data) {
		return new String(data, StandardCharsets.UTF_8);
	}
}
