package TalbeLor;

/**
 * operand IS NULL, or operand IS NOT NULL.
 */
public class UnaryCondition extends ConditionExpr {

	private final boolean not;

	public UnaryCondition(Expression operand, boolean not) {
		children.add(operand);
		this.not = not;
		this.name = operand.getName();
	}

	/** The name of the operand, a column. */
	public String getOperand() {
		return children.get(0).getName();
	}

	@Override
	public Object value(Row row) throws Exception {
		return (children.get(0).value(row) == null) != not;
	}
}
