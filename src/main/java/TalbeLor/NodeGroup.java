package TalbeLor;

import java.util.List;

/**
 * A group of nodes compared node by node, such as the sort keys of one row.
 */
public interface NodeGroup extends Node {

	void addNode(Node node);

	Node getNode(int index);

	int getSequence();

	void setDescending(boolean descending);

	int compareGroup(NodeGroup other, EvaluationContext context);

	boolean containsAny(List<Object> objects);

	ExpressionNode getParent();

	boolean isLiteral();

	boolean isColumn();

	boolean isParameter();

	boolean isFunction();

	void validate(Validator validator);

	void setValue(Object value);

	int getNodeType();

	int getPrecedence();

	String getAlias();

	String getDescription();

	int getOrder();

	void setOrder(int order);

	void setWeight(int weight);

	int getLimit();

	Node getSource();

	boolean isDistinct();

	boolean isNegated();

	void initialize() throws Exception;
}
