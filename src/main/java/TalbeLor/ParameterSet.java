package TalbeLor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

/**
 * Named values of an operation: its parameters, or the outputs of one of its rows. Names match
 * whatever their case. put() with a name ending in '#' adds a value to a list of values (written
 * comma-separated). select() names the outputs a row returns ("*" for all).
 */
public class ParameterSet {

	private final TreeMap<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final ArrayList<String> names = new ArrayList<String>();
	private String selected;

	public void put(String name, String value) {
		if (name.endsWith("#")) {
			name = name.substring(0, name.length() - 1);
			String old = values.get(name);
			value = old == null ? value : old + "," + value;
		}
		setValue(name, value);
	}

	public void setValue(String name, String value) {
		if (!values.containsKey(name))
			names.add(name);
		values.put(name, value);
	}

	/** The value of that name, or null. */
	public String getValue(String name) {
		return values.get(name);
	}

	/** The names in the order they were first given. */
	public List<String> getNames() {
		return names;
	}

	/** Names the outputs a row returns: "*" for all, else names separated by commas. */
	public void select(String names) {
		selected = names;
	}

	/** Another name for select. */
	public void selectColumns(String names) {
		select(names);
	}

	/** Whether a row returns the output of that name; all do until select() names some. */
	public boolean isSelected(String name) {
		return selected == null || selected.equals("*") || Utils.contains(Utils.split(selected, ","), name, true);
	}

	public Hashtable<String, String> toHashtable() {
		Hashtable<String, String> table = new Hashtable<String, String>();
		for (String name : names) {
			if (values.get(name) != null)
				table.put(name, values.get(name));
		}
		return table;
	}
}
