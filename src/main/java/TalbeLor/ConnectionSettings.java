package TalbeLor;

/**
 * The settings of a connection, read by name. ConnectionManager, DriverConnection and
 * BaseConnection are other names for the connection.
 */
public interface ConnectionSettings {

	/** The setting's value, or null when it is not set. */
	String getProperty(String name);

	/** The setting as a whole number, or defaultValue when it is unset or not a number. */
	default int getInt(String name, int defaultValue) {
		return Utils.toInt(getProperty(name), defaultValue);
	}

	/** Fails unless the connection's AccessPolicy grants the permission for the target. */
	void demandPermission(String permission, String target) throws ProviderException;

	/** The setting as true or false, or defaultValue when it is neither. */
	default boolean getBoolean(String name, boolean defaultValue) {
		return Utils.toBoolean(getProperty(name), defaultValue);
	}
}
