package TalbeLor;

/**
 * A named value: an item of a select list, or a column and the value an INSERT, UPDATE or EXEC
 * gives it. ColumnExpression is another name for it.
 */
public class ColumnExpr extends Expression implements ColumnExpression {

	protected ColumnExpr() {
	}

	public ColumnExpr(String name, Expression value) {
		this.name = name;
		children.add(value);
	}

	@Override
	public Expression getValue() {
		return children.isEmpty() ? this : children.get(0);
	}

	@Override
	public String asString(String defaultValue) {
		return getValue() == this ? defaultValue : getValue().asString(defaultValue);
	}

	@Override
	public boolean isNull() {
		return getValue() != this && getValue().isNull();
	}

	@Override
	public Object value(Row row) throws Exception {
		return getValue().value(row);
	}
}
