package TalbeLor;

import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Splits a MIME message, given as its header text and its body, into entities: the parts of a
 * multipart body, or else the body itself.
 */
class MimeParser {

	private final String defaultType;
	private final Object lock;
	private String headerText = "";
	private byte[] body = MessageBase.EMPTY_DATA;
	private final Vector entities = new Vector();

	/**
	 * @param defaultType the media type of an entity without a Content-Type; null for text/plain
	 * @param lock        what parsing synchronizes on
	 */
	MimeParser(String defaultType, Object lock) {
		this.defaultType = defaultType == null ? "text/plain" : defaultType;
		this.lock = lock;
	}

	void setHeaderText(String headerText) {
		this.headerText = headerText == null ? "" : headerText;
	}

	String getHeaderText() {
		return headerText;
	}

	void setBody(byte[] body) {
		this.body = body == null ? MessageBase.EMPTY_DATA : body;
	}

	/** The entities; parseEntity adds to them. */
	Vector getEntities() {
		return entities;
	}

	MimeEntity getEntity(int index) {
		return (MimeEntity) entities.elementAt(index);
	}

	/** The entities of the last parse, in a copy that later parses leave alone. */
	Vector getParts() {
		return new Vector(entities);
	}

	/**
	 * Replaces the entities with the parts of the body, or with the whole message when it isn't
	 * multipart.
	 */
	void parse() {
		synchronized (lock) {
			entities.clear();
			entities.addAll(split(headerText, body));
			if (entities.isEmpty())
				entities.addElement(new MimeEntity(headerText, body, defaultType));
		}
	}

	/**
	 * Reads the internal parts of entity index: a multipart entity adds its parts to the end of the
	 * entities, where a loop over them reaches them in turn.
	 */
	void parseEntity(int index) {
		synchronized (lock) {
			MimeEntity entity = getEntity(index);
			if (entity.getContentType().toLowerCase().startsWith("multipart/"))
				entities.addAll(split(entity.getHeaderText(), entity.getBody()));
		}
	}

	/**
	 * Returns the parts between the boundary lines of a multipart body; none when the headers name
	 * no boundary.
	 */
	private Vector split(String headers, byte[] data) {
		Vector parts = new Vector();
		Vector fields = new Vector();
		HeaderUtil.parseHeaders(fields, headers);
		String type = HeaderUtil.getHeaderValue(fields, "Content-Type");
		String boundary = null;
		Vector params = HeaderParameter.parse(type.substring(type.indexOf(';') + 1));
		for (int i = 0; i < params.size(); i++) {
			HeaderParameter param = (HeaderParameter) params.elementAt(i);
			if (param.isNamed("boundary"))
				boundary = param.getValue();
		}
		if (boundary == null || !type.toLowerCase().startsWith("multipart/"))
			return parts;

		// ISO-8859-1 maps each byte to one char, so the body's bytes come back unchanged.
		String text = new String(data, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int start = -1;
		for (int i = text.indexOf(delimiter); i >= 0; i = text.indexOf(delimiter, i + 1)) {
			if (i > 0 && text.charAt(i - 1) != '\n')
				continue;
			if (start >= 0) {
				// the line break before a delimiter belongs to the delimiter
				int end = i > start && text.charAt(i - 1) == '\n' ? i - 1 : i;
				if (end > start && text.charAt(end - 1) == '\r')
					end--;
				parts.addElement(toEntity(text.substring(start, end)));
			}
			int eol = text.indexOf('\n', i);
			if (text.startsWith("--", i + delimiter.length()) || eol < 0)
				break;
			start = eol + 1;
		}
		return parts;
	}

	/** Splits a part at its first blank line into header text and body. */
	private MimeEntity toEntity(String part) {
		int pos = 0;
		while (pos < part.length()) {
			int eol = part.indexOf('\n', pos);
			String line = part.substring(pos, eol < 0 ? part.length() : eol);
			if (line.isEmpty() || line.equals("\r"))
				return new MimeEntity(part.substring(0, pos),
						part.substring(eol < 0 ? part.length() : eol + 1).getBytes(StandardCharsets.ISO_8859_1),
						defaultType);
			if (eol < 0)
				break;
			pos = eol + 1;
		}
		return new MimeEntity(part, MessageBase.EMPTY_DATA, defaultType);
	}
}
