package TalbeLor;

/**
 * An error while a record is encoded or decoded.
 */
public class CodecException extends DriverException {

	public CodecException(String code, String message) {
		super(code, message);
	}
}
