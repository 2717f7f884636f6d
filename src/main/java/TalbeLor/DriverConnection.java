package TalbeLor;

/**
 * Another name for the connection (ProviderConnection), as commands see it.
 */
public interface DriverConnection extends ConnectionManager {
}
