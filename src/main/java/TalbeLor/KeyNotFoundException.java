package TalbeLor;

/**
 * The API answered that the requested item does not exist.
 */
public class KeyNotFoundException extends DriverException {

	public KeyNotFoundException(String code, String message) {
		super(code, message);
	}
}
