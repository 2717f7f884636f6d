package TalbeLor;

import java.sql.SQLException;

/**
 * The driver's error: a code (kept as the SQL state) and a message, with an optional cause.
 */
public class DriverException extends SQLException {

	public DriverException(String code, String message) {
		this(code, message, null);
	}

	public DriverException(String code, String message, Throwable cause) {
		super(message, code, cause);
	}
}
