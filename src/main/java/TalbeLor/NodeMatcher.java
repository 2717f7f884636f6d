/*
 * Two expression nodes match when they have the same number of children and each child matches the
 * child at the same position, in the given context; the first mismatch returns false.
 */
package TalbeLor;

import java.util.List;

/**
 * Matches the children of two nodes pair by pair.
 */
final class NodeMatcher {

	static boolean matchChildren(ExpressionNode node, ExpressionNode other, EvaluationContext context) throws Exception {
		List<QueryNode> children = node.getChildren();
		List<QueryNode> others = other.getChildren();
		if (children.size() != others.size())
			return false;
		for (int i = 0; i < children.size(); i++) {
			if (!children.get(i).matches(others.get(i), context))
				return false;
		}
		return true;
	}
}
