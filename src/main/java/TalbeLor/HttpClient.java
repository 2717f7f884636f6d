/*
 * Runs an HttpConnection with the given method through executeForBytes and returns the response
 * bytes.
 */
package TalbeLor;

/**
 * Another name for HttpExecutor.
 */
public class HttpClient extends HttpExecutor {

	public byte[] execute(HttpConnection connection, String method) throws ProviderException {
		return executeForBytes(connection, method);
	}
}
