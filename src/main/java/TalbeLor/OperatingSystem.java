/*
 * Maps the os.name system property to "Windows", "Mac", "Unix" or "".
 */
package TalbeLor;

public class OperatingSystem {

	public static String detectOsFamily() {
		String os = TextUtils.getSystemProperty("os.name", null).toLowerCase();
		if (os == null || os.length() == 0) {
			return "";
		}

		if (os.indexOf("win") > -1) return "Windows";		

		if (os.indexOf("mac") > -1) return "Mac";

		// Linux, Solaris and BSD all report the single "Unix" family.
		if (os.indexOf("linux") > -1) return "Unix";
		if (os.indexOf("solaris") > -1) return "Unix";
		if (os.indexOf("bsd") > -1) return "Unix";		

		return "";
	}
}
