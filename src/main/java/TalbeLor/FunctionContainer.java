package TalbeLor;

import java.util.Hashtable;

/**
 * The functions a query may call, registered under their names, and the converter of their dates.
 */
public class FunctionContainer {

	private final Hashtable<String, DateRangeFunction> functions = new Hashtable<String, DateRangeFunction>();
	private final DateConverter dateConverter = new DateConverter();

	public FunctionContainer() {
		register(new RelativeMonthDateFunction(this));
	}

	public void register(DateRangeFunction function) {
		functions.put(function.getName().toUpperCase(), function);
	}

	/** The function registered under that name, whatever its case, or null. */
	public DateRangeFunction getFunction(String name) {
		return name == null ? null : functions.get(name.toUpperCase());
	}

	public DateConverter getDateConverter() {
		return dateConverter;
	}
}
