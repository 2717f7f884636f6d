package TalbeLor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads values out of a JSON text by slash paths. A path starts with the root, "/json"; each
 * further segment is a field name, and "name[3]" is element 3 of the array in that field, as in
 * "/json/items[0]/id".
 */
public class JsonPathReader {

	private static final ObjectMapper mapper = new ObjectMapper();
	private String input;
	private JsonNode document;
	private JsonNode selected;

	/**
	 * The reader always builds the document tree, so the flag changes nothing.
	 */
	public void setBuildDom(boolean buildDom) {
	}

	public void setInput(String input) {
		this.input = input;
	}

	/**
	 * Parses the input; an empty input is a document with no values.
	 */
	public void parse() throws ProviderException {
		try {
			document = mapper.readTree(input == null ? "" : input);
		} catch (JsonProcessingException e) {
			throw new ProviderException("", Messages.format("The response is not valid JSON: {0}", new Object[] { e.getOriginalMessage() }), e);
		}
		selected = document;
	}

	/**
	 * Selects the value at path; getValue then reads it.
	 */
	public void select(String path) {
		JsonNode node = document;
		String[] segments = path.split("/");
		// segments[0] is empty and segments[1] is the root
		for (int i = 2; i < segments.length && node != null; i++) {
			String name = segments[i];
			int bracket = name.indexOf('[');
			if (bracket < 0) {
				node = node.get(name);
			} else {
				node = node.get(name.substring(0, bracket));
				if (node != null) {
					node = node.get(Integer.parseInt(name.substring(bracket + 1, name.indexOf(']', bracket))));
				}
			}
		}
		selected = node;
	}

	/**
	 * The selected value as text: a string's own text, a number's or boolean's text, an object's or
	 * array's JSON text; null when the path is missing or the value is JSON null.
	 */
	public String getValue() {
		if (selected == null || selected.isNull() || selected.isMissingNode()) {
			return null;
		}
		return selected.isValueNode() ? selected.asText() : selected.toString();
	}
}
