package TalbeLor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Runs HTTP calls (GET, POST, PUT, DELETE, PATCH) and returns the response body, or copies it to the
 * request's output stream. HttpClient is another name for it.
 */
public class HttpExecutor {

	/**
	 * Where an error response's JSON holds the message and the code; the first path with a value is
	 * used. These are CommandBase's errorMessagePaths and errorCodePaths.
	 */
	static String[] errorMessagePaths = CommandBase.errorMessagePaths;
	static String[] errorCodePaths = CommandBase.errorCodePaths;

	/**
	 * The response body, or Globals.EMPTY_BYTES when the request's output stream received it.
	 */
	public byte[] executeForBytes(HttpCall call, String method) throws ProviderException {
		OutputStream output = call.getRequest().getOutput();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		execute(call, method, output != null ? output : buffer);
		return output != null ? Globals.EMPTY_BYTES : buffer.toByteArray();
	}

	/**
	 * The response body read as UTF-8.
	 */
	public String executeForText(HttpCall call, String method) throws ProviderException {
		return Utils.toText(executeForBytes(call, method));
	}

	private void execute(HttpCall call, String method, OutputStream target) throws ProviderException {
		try {
			HttpURLConnection connection = call.send(method);
			int status = connection.getResponseCode();
			if (status >= 400) {
				InputStream error = connection.getErrorStream();
				String body = "";
				if (error != null) {
					try (error) {
						body = Utils.toText(error.readAllBytes());
					}
				}
				throw toError(status, connection.getResponseMessage(), body);
			}
			try (InputStream in = connection.getInputStream()) {
				in.transferTo(target);
			}
		} catch (IOException e) {
			throw new ProviderException("", Utils.getMessage(e), e);
		}
	}

	/**
	 * The error for a response with status 400 or more: message and code from the JSON body, else
	 * the status line and the status code. A 404 has a KeyNotFoundException as its cause.
	 */
	private static ProviderException toError(int status, String reason, String body) {
		String message = null;
		String code = null;
		try {
			JsonPathReader reader = new JsonPathReader();
			reader.setBuildDom(true);
			reader.setInput(body);
			reader.parse();
			message = firstValue(reader, errorMessagePaths);
			code = firstValue(reader, errorCodePaths);
		} catch (ProviderException e) {
			// the body is not JSON: the status line stands for it
		}
		if (message == null) {
			message = reason == null ? String.valueOf(status) : status + " " + reason;
		}
		if (code == null) {
			code = String.valueOf(status);
		}
		Throwable cause = status == 404 ? new KeyNotFoundException(code, message) : null;
		return new ProviderException(code, message, cause);
	}

	private static String firstValue(JsonPathReader reader, String[] paths) {
		for (String path : paths) {
			reader.select(path);
			String value = reader.getValue();
			if (value != null) {
				return value;
			}
		}
		return null;
	}
}
