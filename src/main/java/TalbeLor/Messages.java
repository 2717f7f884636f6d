package TalbeLor;

/**
 * Message texts. Placeholders are {0}, {1}, ... and are replaced by the matching argument as
 * written by String.valueOf; quotes and numbers are left as they are.
 */
public class Messages {

	/** The driver ships no translations, so a text is its own localized form. */
	public static String localize(String text) {
		return text;
	}

	public static String format(String pattern, Object[] args) {
		if (pattern == null || args == null)
			return pattern;
		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < pattern.length()) {
			int close = pattern.indexOf('}', i);
			if (pattern.charAt(i) == '{' && close > i + 1) {
				try {
					int index = Integer.parseInt(pattern.substring(i + 1, close));
					if (index >= 0 && index < args.length) {
						result.append(String.valueOf(args[index]));
						i = close + 1;
						continue;
					}
				} catch (NumberFormatException e) {
					// not a placeholder: written as it stands
				}
			}
			result.append(pattern.charAt(i++));
		}
		return result.toString();
	}
}
