/*
 * Holds a constant and its ValueKind; evaluation returns the value for any row, and equality and
 * ordering both go through Utils.compareValues.
 */
package TalbeLor;

/**
 * A constant: a literal of the statement, or a value that evaluation produced.
 */
public class LiteralValue extends ColumnExpr implements PatternElement {

	private final ValueKind kind;
	private final Object value;

	public LiteralValue(ValueKind kind, Object value) {
		this.kind = kind;
		this.value = value;
		// The name is the value's text, so a null literal has a null name.
		this.name = getText();
	}

	public ValueKind getKind() {
		return kind;
	}

	public String getText() {
		return value == null ? null : value.toString();
	}

	@Override
	public String asString(String defaultValue) {
		return value == null ? defaultValue : getText();
	}

	@Override
	public boolean isNull() {
		return value == null;
	}

	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public Object value(Row row) {
		return value;
	}

	@Override
	public boolean matches(ExpressionNode other, EvaluationContext context) {
		// Only another LiteralValue whose value compares equal matches; any other node type does
		// not.
		return other instanceof LiteralValue && Utils.compareValues(value, ((LiteralValue) other).value) == 0;
	}

	@Override
	public int compare(Node other, EvaluationContext context) {
		// The cast means other must be a LiteralValue.
		return Utils.compareValues(value, ((LiteralValue) other).value);
	}

}
