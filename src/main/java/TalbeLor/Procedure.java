package TalbeLor;

/**
 * A stored procedure: it runs on a call that holds its parameters and takes its outputs.
 * OperationHandler is another name for it.
 */
public interface Procedure {

	void download(ProcedureCall invocation) throws ProcedureException;

	String getDescription();
}
