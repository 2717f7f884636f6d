package TalbeLor;

/**
 * Shared static helpers. TextUtils, TextUtil, DriverUtil and StringChecks are other names for it.
 */
public class Utils {

	public static String getSystemProperty(String name, String defaultValue) {
		return System.getProperty(name, defaultValue);
	}
}
