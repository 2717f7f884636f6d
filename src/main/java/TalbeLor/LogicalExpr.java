/*
 * Applies AND, OR or NOT to Boolean operands, where null means unknown; NOT reads only the left
 * operand.
 */
package TalbeLor;

/**
 * AND or OR of two conditions, or NOT of one, in SQL's three-valued logic.
 */
public class LogicalExpr extends BinaryCondition {

	private final LogicalOperator operator;

	public LogicalExpr(Expression left, LogicalOperator operator, Expression right) {
		super(left, right);
		this.operator = operator;
		this.name = operator.name().toUpperCase();
	}

	public LogicalOperator getOperator() {
		return operator;
	}

	@Override
	public Object value(Row row) throws Exception {
		Boolean left = (Boolean) getLeft().value(row);
		if (operator == LogicalOperator.Not)
			return left == null ? null : !left;
		Boolean right = (Boolean) getRight().value(row);
		// FALSE settles an AND and TRUE settles an OR alone, so FALSE AND null is FALSE.
		Boolean decisive = operator == LogicalOperator.And ? Boolean.FALSE : Boolean.TRUE;
		if (decisive.equals(left) || decisive.equals(right))
			return decisive;
		// Otherwise any null makes the result unknown: TRUE AND null is null, TRUE AND TRUE is
		// TRUE.
		return left == null || right == null ? null : !decisive;
	}
}
