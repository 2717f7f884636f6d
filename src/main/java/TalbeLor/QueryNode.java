package TalbeLor;

/**
 * An expression node that can be evaluated against a row, giving a value node.
 */
public interface QueryNode extends ExpressionNode, Node {

	void prepare(EvaluationContext context) throws Exception;

	Node evaluate(Row row) throws Exception;

	Node resolve(Row row) throws Exception;

	NodeInfo getInfo(int nodeMask, int maxChildren);
}
