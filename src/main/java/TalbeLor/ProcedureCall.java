package TalbeLor;

/**
 * Another name for OperationContext: the call of a stored procedure.
 */
public class ProcedureCall extends OperationContext {
}
