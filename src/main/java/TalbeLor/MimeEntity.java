package TalbeLor;

import java.util.Vector;

/**
 * One MIME entity: its header text, its body and the media type its Content-Type names.
 */
class MimeEntity {

	private final String headerText;
	private final byte[] body;
	private final String contentType;

	/**
	 * @param defaultType the media type of an entity without a Content-Type
	 */
	MimeEntity(String headerText, byte[] body, String defaultType) {
		this.headerText = headerText;
		this.body = body;
		Vector headers = new Vector();
		HeaderUtil.parseHeaders(headers, headerText);
		String type = HeaderUtil.getHeaderValue(headers, "Content-Type");
		int semicolon = type.indexOf(';');
		type = (semicolon < 0 ? type : type.substring(0, semicolon)).trim();
		this.contentType = type.isEmpty() ? defaultType : type;
	}

	String getHeaderText() {
		return headerText;
	}

	byte[] getBody() {
		return body;
	}

	/** The media type, such as text/plain, without its parameters. */
	String getContentType() {
		return contentType;
	}
}
