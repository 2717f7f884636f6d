package TalbeLor;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Creates the HTTP requests of a connection, and keeps how far its last paged query got.
 * RequestFactory is another name for it.
 */
public class ConnectionHelper {

	/**
	 * The progress of a connection's last page fetch: the next page token (null after the last
	 * page), the rows the page held and when the fetch started.
	 */
	public record Progress(String pageToken, int rowsFetched, long fetchStartTime) {
	}

	private static final Map<ConnectionSettings, Progress> progress = Collections.synchronizedMap(new WeakHashMap<>());

	/**
	 * A request on the connection's BaseURL with its Timeout (seconds; unset, unparsable, zero or
	 * less waits without limit).
	 */
	public static HttpRequest createRequest(ConnectionSettings connection) {
		HttpRequest request = new HttpRequest();
		String baseUrl = connection.getProperty("BaseURL");
		if (!Utils.isNullOrEmpty(baseUrl)) {
			request.setBaseUrl(baseUrl.trim());
		}
		int seconds = Utils.toInt(connection.getProperty("Timeout"), 0);
		request.setTimeout(seconds > 0 ? seconds * 1000 : 0);
		return request;
	}

	/**
	 * Records a fetched page, in case the query terminates unexpectedly.
	 */
	public static void recordProgress(ConnectionSettings connection, String token, int rowsFetched, long fetchStartTime) {
		progress.put(connection, new Progress(token, rowsFetched, fetchStartTime));
	}

	/** The connection's last recorded progress, or null. */
	public static Progress getProgress(ConnectionSettings connection) {
		return progress.get(connection);
	}
}
