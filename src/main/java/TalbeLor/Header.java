package TalbeLor;

/**
 * One header field of a MIME entity: its name and its value.
 */
class Header {

	private final String name;
	private String value;

	Header(String name, String value) {
		this.name = name;
		this.value = value;
	}

	String getName() {
		return name;
	}

	String getValue() {
		return value;
	}

	void setValue(String value) {
		this.value = value;
	}
}
