package TalbeLor;

/**
 * An error while the schema catalog is read.
 */
public class CatalogException extends DriverException {

	public CatalogException(String code, String message) {
		super(code, message);
	}
}
