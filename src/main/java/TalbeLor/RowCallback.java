package TalbeLor;

/**
 * Takes each row of outputs an invoked operation produces.
 */
public interface RowCallback {

	void process(ParameterSet row) throws ProcedureException;
}
