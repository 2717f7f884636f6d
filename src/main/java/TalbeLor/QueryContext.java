package TalbeLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The statement a query runs, the settings of its connection and the functions it may call.
 */
public class QueryContext extends FunctionContainer implements EvaluationContext {

	private final SqlStatement statement;
	private final ConnectionSettings settings;

	public QueryContext(SqlStatement statement, ConnectionSettings settings) {
		this.statement = statement;
		this.settings = settings;
	}

	public SqlStatement getStatement() {
		return statement;
	}

	/** The conditions of the statement's WHERE or HAVING clause. */
	public List<Criteria> getCriteria(ClauseType clause) {
		ArrayList<Criteria> criteria = new ArrayList<Criteria>();
		Expression condition = null;
		if (clause == ClauseType.Where)
			condition = statement.getWhere();
		else if (clause == ClauseType.Having && statement instanceof SelectStatement)
			condition = ((SelectStatement) statement).getHaving();
		if (condition != null)
			criteria.add(new Criteria(condition, clause));
		return criteria;
	}

	/** The connection's setting of that name, or null when it is not set. */
	public String getSetting(String name) {
		return settings.getProperty(name);
	}

	@Override
	public boolean ignoresIdentity() {
		return true;
	}
}
