package TalbeLor;

import java.util.List;

/**
 * The rows and columns an operation produces.
 */
public class dib {

	private final String[] columns;
	private final List<Object[]> rows;

	public dib(String[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public String[] getColumns() {
		return columns;
	}

	public List<Object[]> getRows() {
		return rows;
	}
}
