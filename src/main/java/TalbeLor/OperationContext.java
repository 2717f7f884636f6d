package TalbeLor;

import java.util.Hashtable;
import java.util.Properties;

/**
 * The context an operation runs in: its parameters, its objects (such as the "connection" and the
 * "query"), and the settings of its connection. CommandContext is another name for it.
 */
public class OperationContext {

	private ParameterSet parameters = new ParameterSet();
	private final Hashtable<String, Object> objects = new Hashtable<String, Object>();
	private Properties properties = new Properties();

	public ParameterSet getParameters() {
		return parameters;
	}

	/** The object of that name, or null. */
	public Object getObject(String name) {
		return objects.get(name);
	}

	/** Another name for getObject. */
	public Object getAttribute(String name) {
		return getObject(name);
	}

	/** Sets an object; null removes it. */
	public void setObject(String name, Object value) {
		if (value == null)
			objects.remove(name);
		else
			objects.put(name, value);
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
