package TalbeLor;

/**
 * Another name for OperationContext: the context a statement's command runs in.
 */
public class CommandContext extends OperationContext {
}
