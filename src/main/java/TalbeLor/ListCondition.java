/*
 * Evaluates IN and NOT IN under SQL null rules; children hold the operand first, then the list
 * values.
 */
package TalbeLor;

import java.util.List;

/**
 * operand IN (values), or operand NOT IN (values).
 */
public class ListCondition extends ConditionExpr {

	private final boolean not;

	public ListCondition(Expression operand, List<Expression> values, boolean not) {
		children.add(operand);
		children.addAll(values);
		this.not = not;
		this.name = operand.getName();
	}

	/** The name of the operand, a column. */
	public String getOperand() {
		return children.get(0).getName();
	}

	@Override
	public Object value(Row row) throws Exception {
		Object value = children.get(0).value(row);
		// A null operand makes the result unknown whatever the list holds.
		if (value == null)
			return null;
		boolean unknown = false;
		for (int i = 1; i < children.size(); i++) {
			Object item = children.get(i).value(row);
			if (item == null)
				unknown = true;
			else if (Utils.compareValues(value, item) == 0)
				return !not;
		}
		// A null item turns a non-match into unknown: 3 IN (1, NULL) is null, while 1 IN (1, NULL)
		// is true.
		return unknown ? null : not;
	}
}
