package TalbeLor;

/**
 * A table a statement reads or changes: a named table, or a derived table over a subquery, with
 * an optional alias and an optional join to the next table. TableRef and TableSpec are other
 * names for it.
 */
public class TableSource {

	protected String name;
	protected String alias;
	protected String schema;
	SelectStatement query;
	private Join join;

	public TableSource(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	public boolean hasName() {
		return !Utils.isNullOrEmpty(name);
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public String getSchema() {
		return schema;
	}

	public boolean hasSubquery() {
		return query != null;
	}

	/** The select list of the subquery of a derived table. */
	public SelectClause getSubquery() {
		return query == null ? null : query.getSelect();
	}

	public boolean isDerived() {
		return hasSubquery();
	}

	public boolean hasJoin() {
		return join != null;
	}

	public Join getJoin() {
		return join;
	}

	public void setJoin(Join join) {
		this.join = join;
	}
}
