package TalbeLor;

import java.util.Hashtable;
import java.util.List;

/**
 * Rewrites the statement of a query context into another query, such as HAVING into the WHERE of
 * an outer query (HavingRewriter).
 */
abstract class QueryRewriter {

	protected final QueryContext context;

	protected QueryRewriter(QueryContext context) {
		this.context = context;
	}

	/** The rewritten query, or null when this rewriter does not apply to the statement. */
	public SelectStatement rewrite(ExpressionRewriter expRew) throws Exception {
		return rewriteQuery(context, expRew);
	}

	protected abstract SelectStatement rewriteQuery(QueryContext context, ExpressionRewriter expRew) throws Exception;

	/** Replaces each node of the tree that the map holds, the root too, by the node it maps to. */
	protected static Expression replaceColumns(Expression node, Hashtable<ColumnExpr, ColumnExpr> map) {
		if (map.containsKey(node))
			return map.get(node);
		for (int i = 0; i < node.children.size(); i++)
			node.children.set(i, replaceColumns(node.children.get(i), map));
		return node;
	}

	/**
	 * Adds the columns a condition reads to columns; with wholeAggregates an aggregate call is
	 * added as a whole instead of the columns it reads. The criteria of the clause are those of
	 * the condition itself and add nothing.
	 */
	protected static void collectColumns(Expression node, List criterias, ExprList columns, QueryContext context,
			boolean wholeAggregates) {
		if (node instanceof ColumnRef || (wholeAggregates && node instanceof FunctionNode && ((FunctionNode) node).isAggregate())) {
			columns.add(node);
			return;
		}
		for (Expression child : node.children)
			collectColumns(child, criterias, columns, context, wholeAggregates);
	}

	/**
	 * Maps each collected column onto a column of the base table, a derived table over the inner
	 * query whose items are innerColumns: the item that is the same expression, or whose output name
	 * a column names, read by its position. A column no item gives is added to the inner items under
	 * a new alias. The outer select list, the pivot aliases and the ORDER BY columns name no further
	 * columns here.
	 */
	protected static Hashtable<ColumnExpr, ColumnExpr> buildColumnMap(QueryContext context, ExprList columns,
			TableRef baseTable, ExprList<ColumnExpr> selColumns, ExprList<ColumnExpr> innerColumns,
			Hashtable<String, String> pivotAliases, ExprList<ColumnExpr> orderbyColumns) throws Exception {
		Hashtable<ColumnExpr, ColumnExpr> map = new Hashtable<ColumnExpr, ColumnExpr>();
		for (int i = 0; i < columns.size(); i++) {
			ColumnExpr column = (ColumnExpr) columns.get(i);
			String target = null;
			for (int j = 0; j < innerColumns.size() && target == null; j++) {
				ColumnExpr item = innerColumns.get(j);
				if (column.matches(item, context)
						|| (column instanceof ColumnRef && Utils.equalsIgnoreCase(column.getName(), item.getOutputName())))
					target = SelectStatement.ITEM + j;
			}
			if (target == null) {
				target = SelectStatement.ITEM + innerColumns.size();
				column.setAlias("having_" + innerColumns.size());
				innerColumns.add(column);
			}
			map.put(column, new ColumnRef(target, null));
		}
		return map;
	}
}
