package TalbeLor;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads the rows of an operation page by page through a Channel. The request's parameters are
 * sent with every page; a page's token is added to them as rows@next.
 */
abstract class BaseRowReader {

	protected final Channel client;
	protected final OperationContext context;
	protected final String operation = "GET";
	protected final Hashtable requestParameters;
	protected final LinkedList<String> pageTokens = new LinkedList<String>();
	protected long fetchStartTime;
	protected int rowCount;
	/** A missing-item answer, kept apart from errors: the result is then empty. */
	protected Exception notFoundError;

	protected BaseRowReader(Channel channel, ConnectionSettings connection, OperationContext request, Hashtable tokenPostData,
			LogWriter logger, QueryContext queryContext, Object projects, int parserErrorHandling) {
		this.client = channel;
		this.context = request;
		this.requestParameters = request.getParameters().toHashtable();
		if (tokenPostData != null)
			requestParameters.putAll(tokenPostData);
	}

	protected Hashtable copyParameters(Hashtable parameters) {
		return new Hashtable(parameters);
	}

	protected void checkResponse(ConnectionSettings connection, QueryResponse response) throws ProviderException {
		if (response == null || response.getRows() == null)
			throw new ProviderException("", "The API gave no answer.");
	}

	public abstract boolean supportsPageIndex() throws Exception;

	public abstract String getPageToken() throws Exception;

	public abstract void addPageToken(String pageTokenValue);

	public void close() throws Exception {
	}

	protected abstract List<ResultRow> parseRows() throws Exception;
}
