package TalbeLor;

/**
 * A column named in a statement, with an optional alias. ColumnReference is another name for it.
 * The name "*" stands for every column.
 */
public class ColumnRef extends ColumnExpr implements ColumnReference {

	public ColumnRef(String name, String alias) {
		this.name = name;
		this.alias = alias;
	}

	@Override
	public Object value(Row row) {
		return row.get(name);
	}
}
