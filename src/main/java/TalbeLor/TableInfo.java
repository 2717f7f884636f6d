package TalbeLor;

import java.util.Hashtable;

/**
 * A table's name and properties, such as other:isEventsTable and the calendarid of an events
 * table.
 */
public class TableInfo {

	private final String name;
	private final Hashtable<String, String> properties;

	public TableInfo(String name, Hashtable<String, String> properties) {
		this.name = name;
		this.properties = properties;
	}

	public String getName() {
		return name;
	}

	/** The property of that name, or null. */
	public String getProperty(String name) {
		return properties.get(name);
	}
}
