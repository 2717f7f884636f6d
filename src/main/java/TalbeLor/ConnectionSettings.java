package TalbeLor;

/**
 * The settings of a connection, read by name.
 */
public interface ConnectionSettings {

	/** The setting's value, or null when it is not set. */
	String getProperty(String name);
}
