package TalbeLor;

/**
 * A condition of a clause, such as a WHERE condition that the API cannot apply.
 */
public class Criteria {

	private final Expression expression;
	private final ClauseType clause;

	public Criteria(Expression expression, ClauseType clause) {
		this.expression = expression;
		this.clause = clause;
	}

	public Expression getExpression() {
		return expression;
	}

	public ClauseType getClause() {
		return clause;
	}
}
