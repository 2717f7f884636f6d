package TalbeLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one page, each a value per column.
 */
public class PageRows {

	private final int width;
	private final ArrayList<String[]> rows;

	public PageRows(int width, int capacity) {
		this.width = width;
		this.rows = new ArrayList<String[]>(Math.max(1, capacity / Math.max(1, width)));
	}

	public void newRow() {
		rows.add(new String[width]);
	}

	/** Sets a value of the last row. */
	public void setValue(int column, String value) {
		rows.get(rows.size() - 1)[column] = value;
	}

	public List<String[]> getRows() {
		return rows;
	}
}
