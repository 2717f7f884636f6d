package TalbeLor;

import java.util.Vector;

/**
 * Reads and writes blocks of header fields ("Name: value" lines; a line that starts with white
 * space continues the field before it). HeaderValues is another name for it.
 */
class HeaderUtil {

	/**
	 * Adds the header fields of text to headers, in order. Blank lines and lines that are not
	 * fields are skipped.
	 */
	static void parseHeaders(Vector headers, String text) {
		if (text == null)
			return;
		Header last = null;
		for (String line : text.split("\r?\n")) {
			if (last != null && (line.startsWith(" ") || line.startsWith("\t"))) {
				last.setValue(last.getValue() + " " + line.trim());
				continue;
			}
			int colon = line.indexOf(':');
			if (colon > 0) {
				last = new Header(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				headers.addElement(last);
			}
		}
	}

	/**
	 * Returns the first field of headers with the given name, in any case, or null.
	 */
	static Header findHeader(Vector headers, String name) {
		for (int i = 0; i < headers.size(); i++) {
			Header header = (Header) headers.elementAt(i);
			if (header.getName().equalsIgnoreCase(name))
				return header;
		}
		return null;
	}

	/**
	 * Returns the value of the first field with the given name, or "" when there is none.
	 */
	static String getHeaderValue(Vector headers, String name) {
		Header header = findHeader(headers, name);
		return header == null ? "" : header.getValue();
	}

	/**
	 * Writes headers as "Name: value" lines, each ended by CRLF.
	 */
	static String formatHeaders(Vector headers) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < headers.size(); i++) {
			Header header = (Header) headers.elementAt(i);
			sb.append(header.getName()).append(": ").append(header.getValue()).append("\r\n");
		}
		return sb.toString();
	}
}
