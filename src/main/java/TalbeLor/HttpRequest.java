package TalbeLor;

import java.io.OutputStream;

/**
 * What one HTTP request sends: URL, headers, body and timeout, and where the response body goes.
 * URLs of Google's APIs are sent to the connection's BaseURL instead, so that another server (such
 * as a stand-in) can answer them.
 */
public class HttpRequest {

	/** The address of Google's APIs, the BaseURL unless the connection sets another. */
	public static final String DEFAULT_BASE_URL = "https://www.googleapis.com";

	private String baseUrl = DEFAULT_BASE_URL;
	private String url;
	private String authorization;
	private String accept;
	private String contentType;
	private String body;
	private int timeout;
	private OutputStream output;

	/** Takes the Accept and Content-Type of settings. */
	public void applySettings(GoogleApiSettings settings) {
		accept = settings.getAccept();
		contentType = settings.getContentType();
	}

	/** The Authorization header, such as "Bearer token"; null sends none. */
	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	/** The Accept header; null sends none. */
	public void setAccept(String accept) {
		this.accept = accept;
	}

	/** The Content-Type header; null sends none. */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The body to send as UTF-8; null sends none. */
	public void setBody(String body) {
		this.body = body;
	}

	/** The connect and read timeout in milliseconds; 0 or less waits without limit. */
	public void setTimeout(int millis) {
		this.timeout = millis;
	}

	/** The stream that receives the response body instead of the caller; null returns it. */
	public void setOutputStream(OutputStream output) {
		this.output = output;
	}

	/** The same as setOutputStream. */
	public void setOutput(OutputStream output) {
		setOutputStream(output);
	}

	void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
	}

	/**
	 * The URL the request goes to: a URL of Google's APIs on the BaseURL, any other as it was set.
	 * For example, https://www.googleapis.com/drive/v3/files/x with BaseURL http://127.0.0.1:8089
	 * goes to http://127.0.0.1:8089/drive/v3/files/x.
	 */
	String getUrl() {
		if (url != null && url.startsWith(DEFAULT_BASE_URL)) {
			String rest = url.substring(DEFAULT_BASE_URL.length());
			if (rest.isEmpty() || rest.startsWith("/") || rest.startsWith("?")) {
				return baseUrl + rest;
			}
		}
		return url;
	}

	String getAuthorization() {
		return authorization;
	}

	String getAccept() {
		return accept;
	}

	String getContentType() {
		return contentType;
	}

	String getBody() {
		return body;
	}

	int getTimeout() {
		return timeout;
	}

	OutputStream getOutput() {
		return output;
	}
}
