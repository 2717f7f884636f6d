package TalbeLor;

import java.util.List;

/**
 * A node of an expression tree. PatternParent is another name for it.
 */
public interface ExpressionNode {

	String getName();

	List<QueryNode> getChildren();

	void replaceChild(QueryNode oldChild, QueryNode newChild);

	boolean matches(ExpressionNode other, EvaluationContext context) throws Exception;

	boolean containsObject(Object o);

	boolean isConstant();

	ExpressionNode[] getLeaves();

	boolean isInSelect();

	boolean isInWhere();

	boolean isInGroupBy();

	boolean isInOrderBy();
}
