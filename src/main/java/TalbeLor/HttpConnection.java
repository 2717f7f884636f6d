package TalbeLor;

/**
 * Another name for HttpCall.
 */
public class HttpConnection extends HttpCall {

	public HttpConnection(HttpRequest request) {
		super(request);
	}
}
