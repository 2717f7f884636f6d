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
	 * A null HAVING returns null.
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

	/**
	 * Moves HAVING into the WHERE of an outer query built over the original one. Returns null for
	 * anything other than a single, non-derived table.
	 */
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

		if (from.size() > 1 || ((TableRef) from.get(0)).isDerived())
			return null;

		// statement2 is cloned before statement1 loses its ordering, limit, offset and HAVING. The
		// outer query keeps all four.
		SelectQuery statement1 = (SelectQuery) statement.clone();

		SelectQuery statement2 = (SelectQuery) statement1.clone();
		statement2.setWhere((ConditionExpr) null);
		statement2.setTable((TableRef) null);
		statement2.setGroupBy(new ExprList<Expression>(), statement1.getGroupByMode());
		statement2.setJoins(new ExprList<TableRef>());
		statement1.setOffset((Expression) null);
		statement1.setLimit((Expression) null);
		statement1.setOrderBy(new ExprList<OrderByItem>());
		statement1.setHaving((ConditionExpr) null);

		ExprList<ColumnExpr> queryColumns = statement1.getColumns();
		ExprList<ColumnExpr> newSelectColumns = new ExprList<ColumnExpr>();
		// The outer query selects each inner column by output name, so aliases stay visible.
		for (ColumnExpr col : queryColumns) {
			newSelectColumns.add(new ColumnRef(col.getOutputName(), col.getOutputName()));
		}
		statement2.setColumns(newSelectColumns);

		ConditionExpr baseWhere = statement2.getHaving();

		List criterias = context.getCriteria(ClauseType.Having);
		ExprList columns = new ExprList();
		collectColumns(baseWhere, criterias, columns, context, true);

		TableRef tableName = (TableRef) from.get(0);
		String schema = tableName.getSchema();
		String tblName = tableName.getName();

		TableRef baseTable = new TableRef(statement1, tblName, schema);
		statement2.setTable(baseTable);

		Hashtable group = null;

		// Maps the columns referenced in HAVING onto the inner query's output columns. The
		// rewritten condition then refers to the derived table.
		group = buildColumnMap(context, columns, baseTable, newSelectColumns,
				queryColumns, null,
				new ExprList());

		statement1.setColumns(queryColumns);
		statement2.setWhere(rewriteHaving(baseWhere, group));
		statement2.setHaving((ConditionExpr) null);

		return statement2;
	}
}
