package TalbeLor;

import java.util.TreeMap;

/**
 * One row of an API answer: column name to value as text, whatever the case of the name.
 */
public class ResultRow {

	private final TreeMap<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	public String get(String name) {
		return values.get(name);
	}

	public void put(String name, String value) {
		values.put(name, value);
	}
}
