package TalbeLor;

import java.util.Hashtable;
import java.util.List;

/**
 * Iterates through paged results, pulling additional pages on a background thread.
 */
class PagedRowReader extends BaseRowReader {    

    private String pageToken;
    private String lastPageToken = null;
    private QueryContext queryContext;
    private String[] columnNames;
    private boolean firstFetchPending;
    private Thread fetchThread = null;
    private Exception fetchError;
    private int timeoutMillis;
    private ConnectionSettings connection;

    /**
     * The background thread fills the page buffer.
     */
    private PageBuffer pageBuffer;

    /**
     * Creates a new paged row reader.
     *
     * @param connection The connection containing query settings.
     * @param request The request for the first page of results.
     * @throws ProviderException
     */
    public PagedRowReader(Channel channel, ConnectionSettings connection, OperationContext request, Hashtable tokenPostData, LogWriter logger, QueryContext queryContext, Object projects, int parserErrorHandling)
            throws ProviderException {

        super(channel, connection, request, tokenPostData, logger, queryContext, projects, parserErrorHandling);
        this.queryContext = queryContext;
        this.connection = connection;
        // The page buffer holds at most PageBufferMaxPages pages, 15 by default.
        pageBuffer = new PageBuffer(connection.getInt(ConnectionOption.PageBufferMaxPages, 15), connection);
        // Timeout is in seconds; for example, 30 becomes 30000. Zero, negative or unparsable
        // values all become -1.
        timeoutMillis = TextUtils.toInt(connection.getProperty("Timeout"), -1) * 1000;
        timeoutMillis = timeoutMillis <= 0 ? -1 : timeoutMillis;

        // Makes the fetch thread request the first page even though no token is queued yet.
        firstFetchPending = true;

        initPageBuffer();

    }

    /**
     * {@inheritDoc}
     *
     * Paging by index is not supported, so an exception will be thrown.
     */
    @Override
    public boolean supportsPageIndex() throws Exception {
        throw new ProviderException("", Messages.localize("Feature is not supported."));
    }

    /**
     * Provides access to the page buffer used to fill this result set.
     *
     * @return The result set's page buffer.
     */
    public PageBuffer getPageBuffer() {
        return pageBuffer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPageToken() throws Exception {
        return lastPageToken;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addPageToken(String pageTokenValue) {
        // Skips empty tokens and an immediate repeat of the current token. Only the current token
        // is compared, so an older token can be queued again.
        if (TextUtils.isNullOrEmpty(pageTokenValue)) {
            return;
        }
        if (!TextUtils.isNullOrEmpty(this.pageToken) && this.pageToken.equals(pageTokenValue)) {
            return;
        }
        pageTokens.add(pageTokenValue);
        this.pageToken = pageTokenValue;
    }

    /**
     * Stops the background fetch thread.
     */
    @Override
    public void close() throws Exception {

        try {
            if (fetchThread != null) {
                // Interrupt only requests a stop; super.close still runs if it throws.
                fetchThread.interrupt();
            }
        } finally {
            super.close();
        }
    }
    
    
    public void startFetchThread() {

        // At most one thread per reader. It is a daemon, so it does not keep the JVM alive.
        if (fetchThread == null) {
            fetchThread = new FetchThread();
            fetchThread.setDaemon(true);
            fetchThread.start();
        }
    }

    /**
     * Returns an error that occurred in the background fetch thread.
     *
     * @return The fetch thread error or {@code null} if there is no error.
     */
    public Exception getFetchError() {
        return fetchError;
    }

    /**
     * Not used by {@code PagedRowReader} since results are streamed with page buffers.
     */
    @Override
    protected List<ResultRow> parseRows() throws Exception {
        throw new ProviderException("", Messages.localize("Feature is not supported."));
    }

    class FetchThread extends Thread {

        @Override
        public void run() {
            try {
                // Runs until the first page is fetched and no queued tokens remain.
                while (firstFetchPending || hasQueuedTokens()) {
                    fetchPage();                    
                }
            } catch (Exception ex) {
                // A missing-key failure is kept separate from fetchError unless ThrowsKeyNotFound
                // is set.
                if (TextUtils.isCausedBy(ex, KeyNotFoundException.class) && !connection.getBoolean("ThrowsKeyNotFound", false)) {
                    notFoundError = ex;
                } else {
                    fetchError = ex;
                }
            } finally {
                // signal termination to stream on next read                
               pageBuffer.finish();
            }
        }
    }

    private boolean hasQueuedTokens() {
        return (pageTokens.size() > 0);
    }

    /**
     * Fetches the next page of results and copies them into the page buffer.
     * @throws Exception if unable to parse.
     */
    private void fetchPage() throws Exception {

        // Without a token the shared requestParameters are used as-is. With a token, a copy is
        // modified so the shared table never changes.
        String token = null;
        Hashtable parameters = requestParameters;
        if (pageTokens.size() > 0) {
            token = pageTokens.removeFirst();
        }
        if (!TextUtils.isNullOrEmpty(token)) {
            parameters = copyParameters(this.requestParameters);
            parameters.put("rows@next", token);
            lastPageToken = token;
        }
        // The start time and rowCount are initialised only before the first fetch.
        if (this.fetchStartTime == 0) {
            this.fetchStartTime = System.currentTimeMillis();
            this.rowCount = 0;     
        }
        QueryResponse response = client.fetch(context, operation, parameters);
        checkResponse(this.connection, response);           
        List resultRows = response.getRows();

        this.rowCount = this.rowCount + resultRows.size();

        if (resultRows.size() > 0) {      
            // process rows
            fillPageBuffer(pageBuffer, resultRows);
            // The next-page token comes from the last row. It is queued only when it differs from
            // the token just used, which stops the same page being requested repeatedly.
            String nextPageToken = ((ResultRow)resultRows.get(resultRows.size() - 1)).get("rows@next");
            if ((!TextUtils.isNullOrEmpty(nextPageToken)) && (TextUtils.isNullOrEmpty(lastPageToken) || ((!lastPageToken.equals(nextPageToken))))) {
                pageTokens.add(nextPageToken);
            }
        } 

        // Tokens from the state store are queued after the row token.
        if (context.getObject("statestore") != null) {
            StateStore stateStore = (StateStore) context.getObject("statestore");
            TokenList link = (TokenList) stateStore.get("tokenlist");
            if (link != null) {
                String[] nextTokens = link.getTokens();    
                for (int i = 0; i < nextTokens.length; i++) {
                    pageTokens.add(nextTokens[i]);
                }
            }
        }

        // pageToken tracks the head of the queue, which addPageToken compares against.
        if (pageTokens.size() > 0) {
            pageToken = pageTokens.get(0);
        } else {
            pageToken = null;
        }

        recordProgress(pageToken, resultRows.size());

        // Marks the start of the next fetch for the following progress record.
        this.fetchStartTime = System.currentTimeMillis();
        firstFetchPending = false;
    }   

    /**
     * Pre-allocates the page buffer from the configured page size.
     */
    private void initPageBuffer() {

        // columnNames, which fillPageBuffer reads, and the width of the buffer's pages are set
        // only here, whatever the PageSize. A missing or non-numeric PageSize skips pre-allocation.
        if (queryContext.getStatement().getType() == StatementType.SELECT) {
            columnNames = getSelectColumns();
        } else {
            columnNames = new String[]{"AffectRows"};
        }                                    
        pageBuffer.preallocate(0, columnNames);
        String pageSize = connection.getProperty("PageSize");
        if (pageSize != null) {
            try {
                int size = new Integer(pageSize);
                // For example, PageSize 100 with 3 columns pre-allocates 300 values.
                pageBuffer.preallocate(size * columnNames.length, columnNames);
            } catch (Exception ex) {
                // ignore invalid size and no pre-allocation is performed
            }
        }
    }

    /**
     * Extracts the column names from the client statement.
     */
    private String[] getSelectColumns() {

        ColumnList columns = queryContext.getStatement().getSelect().getColumns();
        String[] names = new String[columns.size()];

        for (int i = 0; i < columns.size(); i++) {
            names[i] = columns.get(i);
        }

        return names;
    }

    /**
     * Writes rows to a page buffer, one value per column.
     */
    private void fillPageBuffer(PageBuffer pageBuffer, List<ResultRow> rows) throws ProviderException {                

        // Values are written in columnNames order; a column missing from a row is stored as null.
        PageRows page = pageBuffer.newPage();

        for (ResultRow row: rows) {

            page.newRow();            

            for (int i = 0; i < columnNames.length; i++) {
                String value = row.get(columnNames[i]);
                page.setValue(i, value);                              
            }
        }

        pageBuffer.addPage(page);            
    }

    /**
     * Records current progress in case the query terminates unexpectedly.
     */
    private void recordProgress(String token, int rowsFetched) {
        ConnectionHelper.recordProgress(connection, token, rowsFetched, this.fetchStartTime);
    }
}
