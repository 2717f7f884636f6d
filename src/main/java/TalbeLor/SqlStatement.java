package TalbeLor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * A parsed statement: its kind, its table, its WHERE condition and its columns (the select list,
 * or the columns and values of an INSERT, UPDATE or EXEC).
 */
public class SqlStatement implements Cloneable {

	protected StatementType type;
	protected TableRef table;
	protected ConditionExpr where;
	protected ExprList<ColumnExpr> columns = new ExprList<ColumnExpr>();
	private SelectClause select = new SelectClause();

	public SqlStatement(StatementType type) {
		this.type = type;
	}

	public StatementType getStatementType() {
		return type;
	}

	/** Another name for getStatementType. */
	public StatementType getType() {
		return type;
	}

	public TableRef getTableReference() {
		return table;
	}

	public void setTable(TableRef table) {
		this.table = table;
	}

	public ConditionExpr getWhere() {
		return where;
	}

	public void setWhere(ConditionExpr where) {
		this.where = where;
	}

	public ExprList<ColumnExpr> getColumns() {
		return columns;
	}

	public void setColumns(ExprList<ColumnExpr> columns) {
		this.columns = columns;
	}

	public SelectClause getSelect() {
		return select;
	}

	@Override
	public SqlStatement clone() {
		try {
			SqlStatement copy = (SqlStatement) super.clone();
			copy.columns = columns.copy();
			copy.select = new SelectClause();
			copy.select.getColumns().addAll(select.getColumns());
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Checks every name the statement uses against the given names (its table's name and columns)
	 * and the aliases of its columns. One DriverException names all that are unknown.
	 */
	public void checkNames(Collection<String> names) throws DriverException {
		ArrayList<String> known = new ArrayList<String>(names);
		for (ColumnExpr column : columns) {
			if (column.hasAlias())
				known.add(column.getAlias());
		}
		ArrayList<Exception> errors = new ArrayList<Exception>();
		accept(new ExceptionCollectingVisitor(new NameResolver(), errors, new ResolveContext(known)));
		LinkedHashSet<String> unknown = new LinkedHashSet<String>();
		for (Exception e : errors)
			unknown.add(e.getMessage());
		if (!unknown.isEmpty())
			throw new DriverException("", "Unknown names: " + String.join(", ", unknown) + ".");
	}

	/** Walks the statement: its select clause, its table, then each column and condition. */
	public void accept(QueryVisitor visitor) throws DriverException {
		visitor.visit(select);
		if (table != null)
			visitor.visit(table);
		ArrayList<Expression> roots = new ArrayList<Expression>();
		addRoots(roots);
		for (Expression root : roots)
			walk(root, visitor);
	}

	protected void addRoots(List<Expression> roots) {
		for (ColumnExpr column : columns)
			roots.add(column);
		if (where != null)
			roots.add(where);
	}

	private static void walk(Expression expression, QueryVisitor visitor) throws DriverException {
		if (expression instanceof ColumnRef && !"*".equals(expression.getName()))
			visitor.visit(expression);
		if (expression instanceof ConditionExpr)
			visitor.visit((Condition) expression);
		for (Expression child : expression.children)
			walk(child, visitor);
	}
}
