package TalbeLor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One call of an HttpRequest, which HttpExecutor runs. HttpConnection is another name for it.
 */
public class HttpCall {

	private final HttpRequest request;

	public HttpCall(HttpRequest request) {
		this.request = request;
	}

	HttpRequest getRequest() {
		return request;
	}

	/**
	 * Opens the connection and sends the headers and body. HttpURLConnection has no PATCH, so a PATCH
	 * goes as a POST with X-HTTP-Method-Override: PATCH, which Google's APIs accept.
	 */
	HttpURLConnection send(String method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection)new URL(request.getUrl()).openConnection();
		if ("PATCH".equals(method)) {
			connection.setRequestMethod("POST");
			connection.setRequestProperty("X-HTTP-Method-Override", "PATCH");
		} else {
			connection.setRequestMethod(method);
		}
		if (request.getTimeout() > 0) {
			connection.setConnectTimeout(request.getTimeout());
			connection.setReadTimeout(request.getTimeout());
		}
		setHeader(connection, "Authorization", request.getAuthorization());
		setHeader(connection, "Accept", request.getAccept());
		setHeader(connection, "Content-Type", request.getContentType());
		if (request.getBody() != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(Utils.toBytes(request.getBody()));
			}
		}
		return connection;
	}

	private static void setHeader(HttpURLConnection connection, String name, String value) {
		if (value != null) {
			connection.setRequestProperty(name, value);
		}
	}
}
