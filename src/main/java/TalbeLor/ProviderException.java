package TalbeLor;

/**
 * An error raised by the provider's operations; what Errors.create returns.
 */
public class ProviderException extends ProcedureException {

	public ProviderException(String code, String message) {
		super(code, message);
	}

	public ProviderException(String code, String message, Throwable cause) {
		super(code, message, cause);
	}
}
