package TalbeLor;

/**
 * The columns a statement reads from the rows of its table.
 */
public class SelectClause {

	private final ColumnList columns = new ColumnList();

	public ColumnList getColumns() {
		return columns;
	}
}
