package TalbeLor;

/**
 * An error in the transport layer, with a numeric code such as 202 for a value that does not fit.
 */
public class TransportException extends DriverException {

	public TransportException(int code, String message) {
		super(String.valueOf(code), message);
	}

	public TransportException(String message) {
		super("", message);
	}
}
