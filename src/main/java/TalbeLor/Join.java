package TalbeLor;

/**
 * A JOIN of the table it hangs on to a target table, on a condition.
 */
public class Join {

	private final TableSource target;
	private final ConditionExpr condition;

	public Join(TableSource target, ConditionExpr condition) {
		this.target = target;
		this.condition = condition;
	}

	public TableSource getTarget() {
		return target;
	}

	public ConditionExpr getCondition() {
		return condition;
	}
}
