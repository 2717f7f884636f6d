package TalbeLor;

/**
 * A SQL function that gives one value for one value and its parameters.
 */
public interface ScalarFunction {

	String evaluate(String value, String[] params) throws ProcedureException;
}
