package TalbeLor;

import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;

/**
 * The rows and columns an operation produces.
 */
public class ResultData {

	private final String[] columns;
	private final List<Object[]> rows;

	public ResultData(String[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	public String[] getColumns() {
		return columns;
	}

	public List<Object[]> getRows() {
		return rows;
	}

	/** The java.sql.Types type of a column (from 0), read from its first value that is not null. */
	public int getType(int column) {
		for (Object[] row : rows) {
			Object value = row[column];
			if (value != null)
				return value instanceof Long ? Types.BIGINT : value instanceof Integer ? Types.INTEGER
						: value instanceof Number ? Types.DOUBLE : value instanceof Boolean ? Types.BOOLEAN
								: value instanceof Timestamp ? Types.TIMESTAMP : value instanceof Date ? Types.DATE : Types.VARCHAR;
		}
		return Types.VARCHAR;
	}
}
