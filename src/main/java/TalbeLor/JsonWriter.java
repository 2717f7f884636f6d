package TalbeLor;

import java.math.BigDecimal;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Builds a JSON object from values put at slash paths. A path starts with the root, "/JSON"; each
 * further segment is a field name, and "name[3]" is element 3 of the array in that field. For
 * example, "/JSON/attendees[0]/email" writes {"attendees":[{"email":...}]}. Arrays grow as needed:
 * elements skipped over are null, and become objects when a path goes through them.
 */
public class JsonWriter {

	private static final ObjectMapper mapper = new ObjectMapper();
	private final ObjectNode root = JsonNodeFactory.instance.objectNode();

	/**
	 * Puts value at path, written as the JsonValueType type says; a null value is JSON null.
	 */
	public void put(String path, String value, int type) throws DriverException {
		JsonNode node = toNode(path, value, type);
		String[] segments = path.split("/");
		ObjectNode parent = root;
		// segments[0] is empty and segments[1] is the root
		for (int i = 2; i < segments.length; i++) {
			boolean last = i == segments.length - 1;
			String name = segments[i];
			int bracket = name.indexOf('[');
			if (bracket < 0) {
				if (last) {
					parent.set(name, node);
				} else {
					JsonNode child = parent.get(name);
					parent = child instanceof ObjectNode ? (ObjectNode)child : parent.putObject(name);
				}
				continue;
			}
			int index = Integer.parseInt(name.substring(bracket + 1, name.indexOf(']', bracket)));
			name = name.substring(0, bracket);
			JsonNode child = parent.get(name);
			ArrayNode array = child instanceof ArrayNode ? (ArrayNode)child : parent.putArray(name);
			while (array.size() <= index) {
				array.addNull();
			}
			if (last) {
				array.set(index, node);
			} else {
				JsonNode element = array.get(index);
				if (!(element instanceof ObjectNode)) {
					element = array.objectNode();
					array.set(index, element);
				}
				parent = (ObjectNode)element;
			}
		}
	}

	private static JsonNode toNode(String path, String value, int type) throws DriverException {
		JsonNodeFactory factory = JsonNodeFactory.instance;
		if (value == null) {
			return factory.nullNode();
		}
		try {
			switch (type) {
				case JsonValueType.NUMBER:
					return factory.numberNode(new BigDecimal(value.trim()));
				case JsonValueType.BOOLEAN:
					return factory.booleanNode(Boolean.parseBoolean(value.trim()));
				case JsonValueType.RAW:
					JsonNode node = mapper.readTree(value);
					return node.isMissingNode() ? factory.nullNode() : node;
				default:
					return factory.textNode(value);
			}
		} catch (Exception e) {
			throw new DriverException("", Messages.format("The value '{0}' at {1} is not valid for its JSON type.", new Object[] { value, path }), e);
		}
	}

	/**
	 * The JSON text of the object built so far, without spaces.
	 */
	@Override
	public String toString() {
		return root.toString();
	}
}
