package TalbeLor;

/**
 * Another name for the connection (ProviderConnection), as the metadata sees it.
 */
public interface BaseConnection extends DriverConnection {
}
