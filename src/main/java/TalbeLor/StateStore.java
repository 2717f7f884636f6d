package TalbeLor;

import java.util.Hashtable;

/**
 * State an operation keeps across its pages, by name.
 */
public class StateStore {

	private final Hashtable<String, Object> values = new Hashtable<String, Object>();

	public Object get(String name) {
		return values.get(name);
	}

	/** Sets a value; null removes it. */
	public void put(String name, Object value) {
		if (value == null)
			values.remove(name);
		else
			values.put(name, value);
	}
}
