/*
 * Runs a parsed statement, read from the context's "query" attribute, against a table of the
 * Calendar API. EXEC goes to a procedure looked up in a static table. A SELECT without a table is
 * evaluated locally. A SELECT with a table fetches every page through a PagedRowReader and then
 * evaluates what the API could not apply. INSERT, UPDATE and DELETE send one HTTP request through
 * Channel.send. These last two paths read the inherited table, query, queryBuilder, connection and
 * params only after prepare has run.
 */
package TalbeLor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Runs a statement on a table through the Calendar API. A SELECT reads every page through a
 * PagedRowReader and evaluates what the API could not apply; INSERT, UPDATE and DELETE send one
 * request and give one row of AffectRows. EXEC runs a stored procedure of the catalog.
 */
abstract class AbstractCommand extends CommandBase {

	/**
	 * Keys are upper-case, and exec upper-cases the statement's name, so any casing of the
	 * procedure name matches. The table is static and shared by every command.
	 */
	private static final Hashtable<String, Procedure> procedures = new Hashtable<String, Procedure>();

	static {
		procedures.put("DOWNLOADATTACHMENTS", new AttachmentDownloader());
	}

	public ResultData execute(CommandContext context) throws Exception {
		SqlStatement statement = (SqlStatement) context.getAttribute("query");
		if (statement.getStatementType() == StatementType.EXEC)
			return exec(context, statement);
		// A SELECT with no table, such as SELECT 1, is evaluated over a single empty Row without
		// any request to the API.
		if (statement instanceof SelectStatement && statement.getTableReference() == null) {
			QueryContext queryContext = new QueryContext(statement, (ConnectionSettings) context.getAttribute("connection"));
			return ((SelectStatement) statement).execute(new ArrayList<String>(), Collections.singletonList(new Row()), queryContext);
		}
		prepare(context, statement.getStatementType());
		if (statement.getStatementType() == StatementType.SELECT)
			return select((SelectStatement) query);
		String body = null;
		if (statement.getStatementType() != StatementType.DELETE) {
			// Only assigned columns that the table's schema defines reach the read-only check;
			// unknown names are skipped there.
			NodeList<Expression> known = new NodeList<Expression>();
			for (ColumnExpr column : query.getColumns()) {
				if (table.getColumn(column.getName()) != null)
					known.add(column);
			}
			checkReadOnlyColumns(known);
			body = toJson(queryBuilder.buildFilters(query.getColumns()));
		}
		// INSERT maps to POST, UPDATE to PATCH, and DELETE to DELETE.
		String method = statement.getStatementType() == StatementType.INSERT ? "POST"
				: statement.getStatementType() == StatementType.UPDATE ? "PATCH" : "DELETE";
		Channel.send(connection, method, queryBuilder.toQueryString(), body);
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		// The result is one row of AffectRows 1 and does not carry a count from the API.
		rows.add(new Object[] { 1 });
		return new ResultData(new String[] { "AffectRows" }, rows);
	}

	private ResultData select(SelectStatement select) throws Exception {
		ArrayList<String> names = new ArrayList<String>();
		for (ColumnInfo column : table.getColumns())
			names.add(column.getName());
		ArrayList<String> known = new ArrayList<String>(names);
		known.add(tableInfo.getName());
		// Both column names and the table's own name are accepted, so references qualified by the
		// table pass.
		select.checkNames(known);
		// A negative limit is taken as no LIMIT, and the connection's PageSize is then sent as
		// maxResults.
		if (select.getLimit() < 0)
			queryBuilder.addParam(new TypeDescriptor("maxResults", connection.getProperty("PageSize")));
		Hashtable<String, String> mirrorValues = new Hashtable<String, String>();
		for (ColumnInfo column : table.getColumns()) {
			String value = column.getName().equalsIgnoreCase("CalendarId") ? tableInfo.getProperty("calendarid") : null;
			value = Utils.coalesce(value, QueryHelper.getWhereValue(select.getWhere(), column.getName()));
			// Only columns flagged other:mirrorvalue are kept. Channel then fills such a value
			// into any row whose JSON lacks that field.
			if (value != null && Utils.toBoolean(column.getProperty("other:mirrorvalue"), false))
				mirrorValues.put(column.getName(), value);
		}
		// The API applied the other conditions; what it could not is evaluated here.
		ConditionExpr where = null;
		// Unsupported criteria A, B, C fold into ((A And B) And C). With none, the statement's
		// WHERE is set to null.
		for (Criteria criteria : queryBuilder.getUnsupportedWhere())
			where = where == null ? (ConditionExpr) criteria.getExpression() : new LogicalExpr(where, LogicalOperator.And, criteria.getExpression());
		select.setWhere(where);
		// Channel.fetch reads this "url" as the request path and appends rows@next to it as
		// pageToken.
		params.setValue("url", queryBuilder.toQueryString());
		select.getSelect().getColumns().addAll(names);
		QueryContext queryContext = new QueryContext(select, connection);
		PagedRowReader reader = new PagedRowReader(new Channel(connection, table, mirrorValues), connection, context, null, null, queryContext, null, 0);
		ArrayList<Row> rows = new ArrayList<Row>();
		// The fetch thread fills the page buffer, and takePage returning null ends the loop.
		reader.startFetchThread();
		try {
			for (PageRows page; (page = reader.getPageBuffer().takePage()) != null;) {
				for (String[] values : page.getRows()) {
					Row row = new Row();
					for (int i = 0; i < values.length; i++)
						row.put(names.get(i), table.getColumns().get(i).toValue(values[i]));
					rows.add(row);
				}
			}
		} finally {
			// Closing in finally releases the reader even when a conversion throws.
			reader.close();
		}
		// A fetch error is rethrown after the pages are drained, so a failed fetch does not return
		// its partial rows.
		if (reader.getFetchError() != null)
			throw reader.getFetchError();
		return select.execute(names, rows, queryContext);
	}

	/**
	 * Runs a procedure of the catalog. Its parameters are the defaults its script declares, then
	 * the values the statement gives; each row it produces gives the outputs the script declares.
	 */
	private ResultData exec(CommandContext context, SqlStatement statement) throws Exception {
		String name = statement.getTableReference().getName();
		String script = SchemaCatalog.getDefault().getSchema(name + ".rsb");
		// The script is checked before the registry, so an unregistered name without a script
		// reports that it does not exist.
		if (script == null)
			throw new DriverException("500", "The procedure [" + name + "] does not exist.");
		Procedure procedure = procedures.get(name.toUpperCase());
		if (procedure == null)
			throw new DriverException("500", "The procedure [" + name + "] is not supported.");
		ProcedureCall call = new ProcedureCall();
		call.setObject("connection", context.getAttribute("connection"));
		call.setProperties(context.getProperties());
		for (Hashtable<String, String> input : MetadataHelper.elements(script, "input")) {
			if (input.get("default") != null)
				call.getParameters().setValue(input.get("name"), input.get("default"));
		}
		// Statement values are set after the script's defaults, so a value the statement gives
		// overrides a default of the same name.
		for (ColumnExpr value : statement.getColumns())
			call.getParameters().setValue(value.getName(), value.asString(null));
		procedure.download(call);
		ArrayList<String> outputs = new ArrayList<String>();
		for (Hashtable<String, String> output : MetadataHelper.elements(script, "output"))
			outputs.add(output.get("name"));
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		for (ParameterSet row : call.getRows()) {
			Object[] values = new Object[outputs.size()];
			for (int i = 0; i < values.length; i++)
				values[i] = row.isSelected(outputs.get(i)) ? row.getValue(outputs.get(i)) : null;
			rows.add(values);
		}
		return new ResultData(outputs.toArray(new String[0]), rows);
	}
}
