package TalbeLor;

/**
 * Another name for the connection (ofc), as commands see it.
 */
public interface DriverConnection extends ConnectionManager {
}
