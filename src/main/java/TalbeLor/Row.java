package TalbeLor;

import java.util.List;
import java.util.TreeMap;

/**
 * One row of values by column name, whatever the case of the name. While a query is evaluated it
 * knows its query context and, after GROUP BY, the rows of its group.
 */
public class Row {

	private final TreeMap<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
	QueryContext context;
	List<Row> group;

	public Object get(String name) {
		return values.get(name);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}

	void putAll(Row row) {
		values.putAll(row.values);
	}
}
