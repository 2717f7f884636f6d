package TalbeLor;

/**
 * An error raised while a stored procedure runs.
 */
public class ProcedureException extends DriverException {

	public ProcedureException(String code, String message) {
		super(code, message);
	}

	public ProcedureException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
