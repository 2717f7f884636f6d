package TalbeLor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

/**
 * The context an operation runs in: its parameters, its objects (such as the "connection" and the
 * "query"), the settings of its connection, and the rows of outputs it produces: setOutput fills
 * the current row and commitRow adds it to the rows. CommandContext and ProcedureCall are other
 * names for it.
 */
public class OperationContext {

	private ParameterSet parameters = new ParameterSet();
	private ParameterSet output = new ParameterSet();
	private final ArrayList<ParameterSet> rows = new ArrayList<ParameterSet>();
	private final Hashtable<String, Object> objects = new Hashtable<String, Object>();
	private Properties properties = new Properties();

	public ParameterSet getParameters() {
		return parameters;
	}

	/** The parameter of that name, or null. */
	public String getString(String name) {
		return parameters.getValue(name);
	}

	/** Another name for getString. */
	public String getParameter(String name) {
		return getString(name);
	}

	public ParameterSet newParameters() {
		return new ParameterSet();
	}

	/** The current row of outputs. */
	public ParameterSet getResultSet() {
		return output;
	}

	/** Another name for getResultSet. */
	public ParameterSet getResult() {
		return getResultSet();
	}

	public void setOutput(String name, String value) {
		output.setValue(name, value);
	}

	/** Adds the current row of outputs to the rows and starts a new one. */
	public void commitRow() {
		rows.add(output);
		output = new ParameterSet();
	}

	/** Another name for commitRow. */
	public void finish() {
		commitRow();
	}

	public List<ParameterSet> getRows() {
		return rows;
	}

	/** Runs the handler on this context. */
	public void invoke(OperationHandler handler) throws ProviderException {
		handler.execute(this);
	}

	/**
	 * Runs the handler on a context with these parameters and this context's objects, and hands
	 * each row it produces to the callback.
	 */
	public void invoke(OperationHandler handler, ParameterSet parameters, RowCallback callback) throws ProcedureException {
		OperationContext derived = new OperationContext();
		derived.parameters = parameters;
		derived.objects.putAll(objects);
		derived.properties = properties;
		handler.execute(derived);
		for (ParameterSet row : derived.rows)
			callback.process(row);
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
