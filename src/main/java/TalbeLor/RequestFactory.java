/*
 * Exposes ConnectionHelper's createRequest through a static create method.
 */
package TalbeLor;

/**
 * Another name for ConnectionHelper.
 */
public class RequestFactory extends ConnectionHelper {

	public static HttpRequest create(ConnectionSettings connection) {
		return createRequest(connection);
	}
}
