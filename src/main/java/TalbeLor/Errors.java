package TalbeLor;

/**
 * Creates the driver's exceptions. ErrorFactory and SqlErrors are other names for it. The result
 * is a ProviderException, which is also a ProcedureException, a DriverException and an
 * SQLException, so it can be thrown from any of their throws clauses.
 */
public class Errors {

	public static ProviderException create(String message) {
		return create("", message);
	}

	public static ProviderException create(String code, String message, Object... args) {
		return new ProviderException(code, Messages.format(message, args));
	}
}
