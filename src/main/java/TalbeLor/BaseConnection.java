package TalbeLor;

/**
 * Another name for the connection (ofc), as the metadata sees it.
 */
public interface BaseConnection extends DriverConnection {
}
