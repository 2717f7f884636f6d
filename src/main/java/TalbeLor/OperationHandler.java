package TalbeLor;

/**
 * Another name for Procedure, whose callers write execute, getName and OperationContext.
 */
public interface OperationHandler extends Procedure {

	void execute(OperationContext args) throws ProviderException;

	String getName();

	@Override
	default void download(ProcedureCall invocation) throws ProcedureException {
		execute(invocation);
	}

	@Override
	default String getDescription() {
		return getName();
	}
}
