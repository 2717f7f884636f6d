package TalbeLor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a parsed statement: a column, a literal, a function call or a condition. Its children
 * are its operands, in order. Evaluated against a Row it gives a value.
 */
public abstract class Expression implements QueryNode {

	protected String name;
	protected String alias;
	protected ClauseType clause;
	protected final ArrayList<Expression> children = new ArrayList<Expression>();

	/** The value of this expression for a row; null is SQL NULL. */
	public abstract Object value(Row row) throws Exception;

	@Override
	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public boolean hasAlias() {
		return !Utils.isNullOrEmpty(alias);
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/** The name of the result column this expression gives: its alias, else its name. */
	public String getOutputName() {
		return hasAlias() ? alias : name;
	}

	/** The value node this expression stands for; itself unless it wraps one. */
	public Expression getValue() {
		return this;
	}

	/** The text of a constant value, or defaultValue when this is not a constant. */
	public String asString(String defaultValue) {
		return defaultValue;
	}

	public boolean isNull() {
		return false;
	}

	/** Marks this expression and its operands as standing in a clause. */
	void setClause(ClauseType clause) {
		this.clause = clause;
		for (Expression child : children)
			child.setClause(clause);
	}

	@Override
	public List<QueryNode> getChildren() {
		return new ArrayList<QueryNode>(children);
	}

	@Override
	public void replaceChild(QueryNode oldChild, QueryNode newChild) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) == oldChild)
				children.set(i, (Expression) newChild);
		}
	}

	@Override
	public boolean matches(ExpressionNode other, EvaluationContext context) throws Exception {
		return other != null && other.getClass() == getClass() && Utils.equalsIgnoreCase(getName(), other.getName())
				&& NodeMatcher.matchChildren(this, other, context);
	}

	@Override
	public boolean containsObject(Object o) {
		if (o == this)
			return true;
		for (Expression child : children) {
			if (child.containsObject(o))
				return true;
		}
		return false;
	}

	@Override
	public boolean isConstant() {
		for (Expression child : children) {
			if (!child.isConstant())
				return false;
		}
		return !children.isEmpty();
	}

	@Override
	public ExpressionNode[] getLeaves() {
		if (children.isEmpty())
			return new ExpressionNode[] { this };
		ArrayList<ExpressionNode> leaves = new ArrayList<ExpressionNode>();
		for (Expression child : children) {
			for (ExpressionNode leaf : child.getLeaves())
				leaves.add(leaf);
		}
		return leaves.toArray(new ExpressionNode[0]);
	}

	@Override
	public boolean isInSelect() {
		return clause == ClauseType.Select;
	}

	@Override
	public boolean isInWhere() {
		return clause == ClauseType.Where;
	}

	@Override
	public boolean isInGroupBy() {
		return clause == ClauseType.GroupBy;
	}

	@Override
	public boolean isInOrderBy() {
		return clause == ClauseType.OrderBy;
	}

	/** Orders expressions by their text; LiteralValue orders by value. */
	@Override
	public int compare(Node other, EvaluationContext context) {
		return Utils.compareValues(getName(), ((Expression) other).getName());
	}

	@Override
	public boolean isHit() {
		return false;
	}

	@Override
	public void prepare(EvaluationContext context) throws Exception {
	}

	@Override
	public Node evaluate(Row row) throws Exception {
		Object value = value(row);
		return new LiteralValue(ValueKind.of(value), value);
	}

	@Override
	public Node resolve(Row row) throws Exception {
		return evaluate(row);
	}

	@Override
	public NodeInfo getInfo(int nodeMask, int maxChildren) {
		return new BasicNodeInfo(nodeMask, "", "", getOutputName(), "", getName(), getAlias(), Types.VARCHAR, 0,
				children.size(), 0, 0, true, true, false, true, false, false, false, null, null, null);
	}
}
