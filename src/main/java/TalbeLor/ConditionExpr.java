package TalbeLor;

/**
 * A condition: its value is TRUE, FALSE or null (unknown). Condition is another name for it.
 */
public abstract class ConditionExpr extends Expression implements Condition {

	/** True only when the condition is TRUE for the row. */
	public boolean test(Row row) throws Exception {
		return Boolean.TRUE.equals(value(row));
	}
}
