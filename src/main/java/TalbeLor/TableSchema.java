package TalbeLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a table, in the order its script gives them, and whether the API can change its
 * rows (its script has a DELETE operation): only then does a key address a row in the API.
 */
public class TableSchema {

	private final String name;
	private final ArrayList<ColumnInfo> columns;
	private final boolean changeable;

	public TableSchema(String name, ArrayList<ColumnInfo> columns, boolean changeable) {
		this.name = name;
		this.columns = columns;
		this.changeable = changeable;
	}

	public boolean isChangeable() {
		return changeable;
	}

	public String getName() {
		return name;
	}

	public List<ColumnInfo> getColumns() {
		return columns;
	}

	/** The column of that name, whatever its case, or null when the table has none. */
	public ColumnInfo getColumn(String name) throws DriverException {
		for (ColumnInfo column : columns) {
			if (Utils.equalsIgnoreCase(column.getName(), name))
				return column;
		}
		return null;
	}
}
