package TalbeLor;

/**
 * Another name for the connection (ProviderConnection), as procedures see it.
 */
public interface ConnectionManager extends ConnectionSettings {

	/** Fails unless the connection's AccessPolicy grants the permission for the target. */
	void checkPermission(String permission, String target) throws ProcedureException;
}
