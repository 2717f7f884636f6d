package TalbeLor;

/**
 * An expression that stands for a value, such as an item of a select list.
 */
public interface ValueExpression {

	Expression getValue();
}
