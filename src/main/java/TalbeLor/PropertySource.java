package TalbeLor;

import java.util.Vector;

/**
 * A source of named string properties.
 */
interface PropertySource {

	/** A source of the same properties that keeps the filter; it still answers every name. */
	PropertySource withFilter(String filter, boolean caseSensitive);

	String getProperty(String name, boolean caseSensitive);

	Vector getPropertyNames(String regex, boolean caseSensitive);

	void setProperty(String name, String value);
}
