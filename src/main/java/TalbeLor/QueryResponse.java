package TalbeLor;

import java.util.List;

/**
 * The rows of one page of an API answer.
 */
public class QueryResponse {

	private final List<ResultRow> rows;

	public QueryResponse(List<ResultRow> rows) {
		this.rows = rows;
	}

	public List<ResultRow> getRows() {
		return rows;
	}
}
