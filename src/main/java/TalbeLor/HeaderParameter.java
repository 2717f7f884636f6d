package TalbeLor;

import java.util.Vector;

/**
 * One parameter of a header value, such as boundary="b1" in a Content-Type.
 */
class HeaderParameter {

	private final String name;
	private final String value;

	HeaderParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/**
	 * Reads the ';'-separated name=value parameters of text; quoted values lose their quotes,
	 * and a ';' inside quotes belongs to the value.
	 */
	static Vector parse(String text) {
		Vector params = new Vector();
		int start = 0;
		boolean quoted = false;
		for (int i = 0; i <= text.length(); i++) {
			if (i < text.length() && text.charAt(i) == '"')
				quoted = !quoted;
			if (i == text.length() || (text.charAt(i) == ';' && !quoted)) {
				String item = text.substring(start, i);
				int eq = item.indexOf('=');
				if (eq > 0) {
					String value = item.substring(eq + 1).trim();
					if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
						value = value.substring(1, value.length() - 1);
					params.addElement(new HeaderParameter(item.substring(0, eq).trim(), value));
				}
				start = i + 1;
			}
		}
		return params;
	}

	boolean isNamed(String other) {
		return name.equalsIgnoreCase(other);
	}

	String getValue() {
		return value;
	}
}
