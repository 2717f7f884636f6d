package TalbeLor;

/**
 * Base of the SQL functions.
 */
public abstract class FunctionBase {
}
