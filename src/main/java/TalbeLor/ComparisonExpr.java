package TalbeLor;

/**
 * A comparison of two values. Compared with a date range function such as NEXT_MONTH(), = is true
 * when the value lies in the function's range.
 */
public class ComparisonExpr extends BinaryCondition {

	private final ComparisonOperator operator;

	public ComparisonExpr(Expression left, ComparisonOperator operator, Expression right) {
		super(left, right);
		this.operator = operator;
		this.name = left.getName();
	}

	public ComparisonOperator getOperator() {
		return operator;
	}

	@Override
	public Object value(Row row) throws Exception {
		Object left = getLeft().value(row);
		DateRangeFunction range = getRight() instanceof FunctionNode ? row.context.getFunction(getRight().getName()) : null;
		if (range != null && (operator == ComparisonOperator.EQUAL || operator == ComparisonOperator.NOT_EQUAL))
			return left == null ? null : range.contains(left) == (operator == ComparisonOperator.EQUAL);
		Object right = getRight().value(row);
		if (left == null || right == null)
			return null;
		int order = Utils.compareValues(left, right);
		switch (operator) {
		case EQUAL:
			return order == 0;
		case NOT_EQUAL:
			return order != 0;
		case SMALLER:
			return order < 0;
		case SMALLER_EQUAL:
			return order <= 0;
		case BIGGER:
			return order > 0;
		default:
			return order >= 0;
		}
	}
}
