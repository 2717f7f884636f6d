package TalbeLor;

/**
 * One item of ORDER BY: an expression and its direction.
 */
public class OrderByItem {

	private final Expression expression;
	private final SortDirection direction;

	public OrderByItem(Expression expression, SortDirection direction) {
		this.expression = expression;
		this.direction = direction;
	}

	public Expression getExpression() {
		return expression;
	}

	public SortDirection getDirection() {
		return direction;
	}
}
