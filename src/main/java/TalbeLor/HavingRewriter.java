/*
 * Moves a HAVING clause out of a single-table SELECT by wrapping it. The inner query keeps the
 * table, WHERE, GROUP BY and joins, and an outer query selects the inner output columns and
 * applies the former HAVING as its WHERE. Both paths gather the HAVING's columns with
 * collectColumns, map them with buildColumnMap and substitute them through replaceColumns.
 */
package TalbeLor;

import java.util.Hashtable;
import java.util.List;

class HavingRewriter extends QueryRewriter {

	public HavingRewriter(QueryContext context) {
		super(context);
	}

	private static ConditionExpr rewriteHaving(ConditionExpr having, Hashtable<ColumnExpr, ColumnExpr> group) {
		return (ConditionExpr) replaceColumns(having, group);
	}

	/**
	 * Returns null for a null HAVING; otherwise it rebuilds the condition with its columns
	 * replaced by the mapping for the given select, group-by and order-by lists.
	 */
	public static ConditionExpr rewrite(QueryContext context, ConditionExpr having,
			TableRef baseTable, ExprList<ColumnExpr> selColumns,
			ExprList<ColumnExpr> groupbyColumns, Hashtable<String, String> pivotAliases, ExprList<ColumnExpr> orderbyColumns)
			throws Exception {

		if (having == null)
			return null;

		List criterias = context.getCriteria(ClauseType.Having);
		ExprList columns = new ExprList();
		collectColumns(having, criterias, columns, context, true);
		Hashtable group = buildColumnMap(context, columns, baseTable, selColumns,
				groupbyColumns, pivotAliases, orderbyColumns);

		return rewriteHaving(having, group);
	}

	@Override
	protected SelectStatement rewriteQuery(QueryContext context, ExpressionRewriter expRew)
			throws Exception {

		SqlStatement stmt = context.getStatement();
		if (!(stmt instanceof SelectQuery))
			return null;

		SelectQuery statement = (SelectQuery) stmt;
		ExprList from = statement.getTables();
		if (from == null)
			return null;

		// Queries with more than one FROM item or with a derived table are left alone, signalled
		// by returning null.
		if (from.size() > 1 || ((TableRef) from.get(0)).isDerived())
			return null;

		// outerQuery is cloned before innerQuery loses its ordering, limit, offset and HAVING. The
		// outer query keeps all four.
		SelectQuery innerQuery = (SelectQuery) statement.clone();

		SelectQuery outerQuery = (SelectQuery) innerQuery.clone();
		// The outer query reads from the inner one, so filtering, grouping and joins are removed
		// here and run only in the inner query.
		outerQuery.setWhere(null);
		outerQuery.setTable(null);
		outerQuery.setGroupBy(new ExprList<Expression>(), innerQuery.getGroupByMode());
		outerQuery.setJoins(new ExprList<TableRef>());
		innerQuery.setOffset(null);
		innerQuery.setLimit(null);
		innerQuery.setOrderBy(new ExprList<OrderByItem>());
		innerQuery.setHaving(null);

		ExprList<ColumnExpr> queryColumns = innerQuery.getColumns();
		ExprList<ColumnExpr> newSelectColumns = new ExprList<ColumnExpr>();
		for (ColumnExpr col : queryColumns) {
			// Each outer column refers to an inner column by its output name, so an item aliased
			// total becomes a reference to total.
			newSelectColumns.add(new ColumnRef(col.getOutputName(), col.getOutputName()));
		}
		outerQuery.setColumns(newSelectColumns);

		// Still holds the original HAVING, since only the inner copy was cleared.
		ConditionExpr baseWhere = outerQuery.getHaving();

		List criterias = context.getCriteria(ClauseType.Having);
		ExprList columns = new ExprList();
		collectColumns(baseWhere, criterias, columns, context, true);

		TableRef table = (TableRef) from.get(0);
		String schema = table.getSchema();
		String tableName = table.getName();

		TableRef baseTable = new TableRef(innerQuery, tableName, schema);
		outerQuery.setTable(baseTable);

		Hashtable group = buildColumnMap(context, columns, baseTable, newSelectColumns,
				queryColumns, null,
				new ExprList());

		innerQuery.setColumns(queryColumns);
		outerQuery.setWhere(rewriteHaving(baseWhere, group));
		outerQuery.setHaving(null);

		return outerQuery;
	}
}
