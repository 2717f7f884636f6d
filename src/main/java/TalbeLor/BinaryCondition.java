/*
 * Holds a condition's left operand at children index 0 and an optional right at index 1; getRight
 * returns null without one.
 */
package TalbeLor;

/**
 * A condition between two operands.
 */
public abstract class BinaryCondition extends ConditionExpr {

	protected BinaryCondition(Expression left, Expression right) {
		children.add(left);
		if (right != null)
			children.add(right);
	}

	public Expression getLeft() {
		return children.get(0);
	}

	public Expression getRight() {
		return children.size() > 1 ? children.get(1) : null;
	}
}
