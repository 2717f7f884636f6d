package TalbeLor;

/**
 * Replaces a kind of select item by another node, such as "@@name" by SYSTEM_VARIABLE('@@name').
 */
public interface ExpressionConverter {

	ExpressionNode convert(Expression obj) throws Exception;

	boolean canHandle(Expression obj);
}
