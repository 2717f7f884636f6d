package TalbeLor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A SELECT. execute() evaluates over the rows of its table what the API cannot: WHERE, GROUP BY
 * with COUNT, SUM, MIN, MAX and AVG, HAVING, ORDER BY, OFFSET and LIMIT. SelectQuery is another
 * name for it.
 */
public class SelectStatement extends SqlStatement {

	/** The key prefix of a select item's value in a projected row; no column name holds it. */
	static final String ITEM = "\0item";

	private ExprList<TableRef> joins = new ExprList<TableRef>();
	private ExprList<Expression> groupBy = new ExprList<Expression>();
	private int groupByMode;
	private ConditionExpr having;
	private ExprList<OrderByItem> orderBy = new ExprList<OrderByItem>();
	private Expression limit;
	private Expression offset;

	public SelectStatement() {
		super(StatementType.SELECT);
	}

	/** The tables of FROM, or null when there are none. */
	public ExprList<TableRef> getTables() {
		if (table == null)
			return null;
		ExprList<TableRef> tables = new ExprList<TableRef>();
		tables.add(table);
		return tables;
	}

	public void setJoins(ExprList<TableRef> joins) {
		this.joins = joins;
	}

	public ExprList<Expression> getGroupBy() {
		return groupBy;
	}

	/** The mode is 0 for a plain GROUP BY, the only kind the parser makes. */
	public void setGroupBy(ExprList<Expression> groupBy, int mode) {
		this.groupBy = groupBy;
		this.groupByMode = mode;
	}

	public int getGroupByMode() {
		return groupByMode;
	}

	public ConditionExpr getHaving() {
		return having;
	}

	public void setHaving(ConditionExpr having) {
		this.having = having;
	}

	public ExprList<OrderByItem> getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(ExprList<OrderByItem> orderBy) {
		this.orderBy = orderBy;
	}

	public void setLimit(Expression limit) {
		this.limit = limit;
	}

	/** The LIMIT, or -1 when there is none. */
	public int getLimit() {
		return limit == null ? -1 : ((Number) ((LiteralValue) limit).value(null)).intValue();
	}

	public void setOffset(Expression offset) {
		this.offset = offset;
	}

	/** The OFFSET, or 0 when there is none. */
	public int getOffset() {
		return offset == null ? 0 : ((Number) ((LiteralValue) offset).value(null)).intValue();
	}

	@Override
	public SelectStatement clone() {
		SelectStatement copy = (SelectStatement) super.clone();
		copy.joins = joins.copy();
		copy.groupBy = groupBy.copy();
		copy.orderBy = orderBy.copy();
		return copy;
	}

	@Override
	protected void addRoots(List<Expression> roots) {
		super.addRoots(roots);
		for (Expression expression : groupBy)
			roots.add(expression);
		if (having != null)
			roots.add(having);
		for (OrderByItem item : orderBy)
			roots.add(item.getExpression());
	}

	/**
	 * Evaluates this query over the rows of its table, whose columns are given in order. With
	 * HAVING, HavingRewriter gives an outer query over this one, which is evaluated over this
	 * one's rows: each of its items, and each column or aggregate of its ORDER BY, reads the value
	 * of the inner item at its position; "*" gives the columns of this query's own items.
	 */
	public ResultData execute(List<String> columns, List<Row> rows, QueryContext context) throws Exception {
		if (joins.size() > 0)
			throw new DriverException("", "JOIN is not supported.");
		ExpressionRewriter rewriter = new ExpressionRewriter();
		rewriter.rewrite(this.columns);
		SelectStatement outer = having == null ? null : new HavingRewriter(context).rewrite(rewriter);
		if (outer == null)
			return run(columns, rows, context);
		ExprList orderColumns = new ExprList();
		for (OrderByItem item : outer.orderBy)
			QueryRewriter.collectColumns(item.getExpression(), null, orderColumns, context, true);
		Hashtable<ColumnExpr, ColumnExpr> map = QueryRewriter.buildColumnMap(context, orderColumns, outer.table,
				outer.columns, outer.table.query.columns, null, new ExprList<ColumnExpr>());
		for (int i = 0; i < outer.orderBy.size(); i++)
			outer.orderBy.set(i, new OrderByItem(QueryRewriter.replaceColumns(outer.orderBy.get(i).getExpression(), map),
					outer.orderBy.get(i).getDirection()));
		ResultData inner = outer.table.query.run(columns, rows, context);
		List<String> keys = outer.table.query.keys(columns, new ArrayList<String>());
		ArrayList<Row> innerRows = new ArrayList<Row>();
		for (Object[] values : inner.getRows()) {
			Row row = new Row();
			for (int i = 0; i < values.length; i++) {
				row.put(inner.getColumns()[i], values[i]);
				row.put(keys.get(i), values[i]);
			}
			innerRows.add(row);
		}
		for (int i = 0; i < outer.columns.size(); i++)
			if (!"*".equals(outer.columns.get(i).getName()))
				outer.columns.set(i, new ColumnRef(ITEM + i, outer.columns.get(i).getOutputName()));
		int added = outer.table.query.columns.size() - outer.columns.size();
		return outer.run(Arrays.asList(inner.getColumns()).subList(0, inner.getColumns().length - added), innerRows, context);
	}

	private ResultData run(List<String> columns, List<Row> rows, QueryContext context) throws Exception {
		boolean grouped = groupBy.size() > 0;
		for (ColumnExpr column : this.columns)
			grouped |= column instanceof FunctionNode && ((FunctionNode) column).isAggregate();
		LinkedHashMap<List<Object>, List<Row>> groups = new LinkedHashMap<List<Object>, List<Row>>();
		if (grouped && groupBy.size() == 0)
			groups.put(Collections.emptyList(), new ArrayList<Row>());
		ArrayList<Row> output = new ArrayList<Row>();
		for (Row row : rows) {
			row.context = context;
			if (where != null && !where.test(row))
				continue;
			if (!grouped) {
				output.add(project(row));
				continue;
			}
			ArrayList<Object> key = new ArrayList<Object>();
			for (Expression expression : groupBy)
				key.add(expression.value(row));
			groups.computeIfAbsent(key, k -> new ArrayList<Row>()).add(row);
		}
		for (List<Row> group : groups.values()) {
			Row row = new Row();
			if (!group.isEmpty())
				row.putAll(group.get(0));
			row.context = context;
			row.group = group;
			output.add(project(row));
		}
		sort(output, context);
		ArrayList<String> names = new ArrayList<String>();
		List<String> keys = keys(columns, names);
		int from = Math.min(getOffset(), output.size());
		int to = getLimit() < 0 ? output.size() : Math.min(output.size(), from + getLimit());
		ArrayList<Object[]> result = new ArrayList<Object[]>();
		for (Row row : output.subList(from, to)) {
			Object[] values = new Object[names.size()];
			for (int i = 0; i < values.length; i++)
				values[i] = row.get(keys.get(i));
			result.add(values);
		}
		return new ResultData(names.toArray(new String[0]), result);
	}

	/**
	 * Adds the output names of the select list to names, "*" giving the table's columns, and
	 * returns the keys that hold their values in a projected row.
	 */
	private List<String> keys(List<String> columns, List<String> names) {
		ArrayList<String> keys = new ArrayList<String>();
		for (int i = 0; i < this.columns.size(); i++) {
			ColumnExpr column = this.columns.get(i);
			if ("*".equals(column.getName()) && column instanceof ColumnRef) {
				names.addAll(columns);
				keys.addAll(columns);
			} else {
				names.add(column.getOutputName());
				keys.add(ITEM + i);
			}
		}
		return keys;
	}

	/**
	 * The row's values with each item of the select list added under its output name, for ORDER
	 * BY, and under its position, so that items of one output name keep their own values.
	 */
	private Row project(Row row) throws Exception {
		Row result = new Row();
		result.putAll(row);
		result.context = row.context;
		result.group = row.group;
		for (int i = 0; i < columns.size(); i++) {
			ColumnExpr column = columns.get(i);
			if (!"*".equals(column.getName()) || !(column instanceof ColumnRef)) {
				Object value = column.value(row);
				result.put(column.getOutputName(), value);
				result.put(ITEM + i, value);
			}
		}
		return result;
	}

	/**
	 * Orders the rows by their ORDER BY keys. Each row's keys are a group that WeightedGroup makes:
	 * the weight -1 turns a DESC key around, and rows whose keys are equal keep their order.
	 */
	private void sort(List<Row> rows, QueryContext context) throws Exception {
		if (orderBy.size() == 0)
			return;
		int[] weights = new int[orderBy.size()];
		WeightedGroup keys = WeightedGroup.create(false, "ORDER BY", null, weights, null);
		for (int i = 0; i < orderBy.size(); i++) {
			keys.add(orderBy.get(i).getExpression());
			weights[i] = orderBy.get(i).getDirection() == SortDirection.Desc ? -1 : 1;
		}
		keys.prepare(context);
		ArrayList<Object[]> keyed = new ArrayList<Object[]>();
		for (Row row : rows)
			keyed.add(new Object[] { keys.evaluate(row), row });
		keyed.sort((a, b) -> ((NodeGroup) a[0]).compareGroup((NodeGroup) b[0], context));
		rows.clear();
		for (Object[] pair : keyed)
			rows.add((Row) pair[1]);
	}
}
