package TalbeLor;

/**
 * Another name for TableSource: a table named with its alias.
 */
public class TableSpec extends TableSource {

	public TableSpec(String name, String alias) {
		super(name, alias);
	}
}
