package TalbeLor;

/**
 * What a WHERE comparison names: its column and that column's name in the API, or its value.
 */
public class ConditionInfo {

	public ColumnInfo column;
	public String columnName;
	public String value;

	public ColumnInfo getColumn() {
		return column;
	}

	public String getColumnName() {
		return columnName;
	}
}
