package TalbeLor;

/**
 * Another name for TableSource; also makes the derived table of a subquery.
 */
public class TableRef extends TableSource {

	public TableRef(String name, String alias) {
		super(name, alias);
	}

	public TableRef(SelectQuery query, String name, String schema) {
		super(name, null);
		this.query = query;
		this.schema = schema;
	}
}
