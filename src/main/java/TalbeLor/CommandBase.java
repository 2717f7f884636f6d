/*
 * Sets up SQL commands against a JSON API and turns their filters into JSON request bodies. init
 * fills params, connection and query from the command context and registers the error paths.
 * prepare calls init, checks that the statement exists and has the expected type, then loads the
 * table's schema and info and configures a CalendarQueryBuilder. toJson needs only the filters,
 * but checkReadOnlyColumns relies on table and tableInfo set by prepare, and
 * addCommaSeparatedPaths relies on params set by init.
 */
package TalbeLor;

import java.sql.Types;
import java.util.Hashtable;
import java.util.List;

public class CommandBase
{
	/**
	 * Registered with params by init and also exposed through getErrorPaths, together with
	 * errorCodePaths.
	 */
	public static final String[] errorMessagePaths = new String[]
	{
		"/json/error/message",
		"/json/error_description"
	};
	
	public static final String[] errorCodePaths = new String[]
	{
		"/json/error/code",
		"/json/error"
	};
	
	protected ParameterSet params = null;
	protected DriverConnection connection = null;
	protected SqlStatement query = null;
	protected CommandContext context = null;
	protected TableSchema table = null;
	protected CalendarQueryBuilder queryBuilder;
	protected TableInfo tableInfo = null;
	
	/**
	 * Builds a new table on each call, but both values are the static arrays themselves, under the
	 * keys errormessagepath and errorcodepath.
	 */
	public static Hashtable<String, String[]> getErrorPaths()
	{
		Hashtable<String, String[]> result = new Hashtable<String, String[]>();		
		
		result.put("errormessagepath", errorMessagePaths);
		result.put("errorcodepath", errorCodePaths);		
		
		return result;
	}
	
	protected void init(CommandContext context) throws DriverException
	{
		this.context = context;		
		this.params = context.getParameters();		
		this.connection = (DriverConnection)context.getAttribute("connection");				
		this.query = (SqlStatement)context.getAttribute("query");
		
		DriverUtil.copyProperties(context.getProperties(), params, false);		
		DriverUtil.setErrorPaths(params, errorMessagePaths, errorCodePaths);
		ContextSetup.apply(context, params);
	}	
	
	protected void prepare(CommandContext context, StatementType type) throws DriverException
	{
		init(context);
		
		// Checked only after init, because init is what reads the statement from the context's
		// query attribute.
		if (query == null)
			throw Errors.create("500", "The SQL statement must not be empty.", new Object[0]);		
		
		if (query.getStatementType() != type)
			throw Errors.create("500", "The SQL statement '{0}' is not supported.", new Object[0]);
		
		String tableName = query.getTableReference().getName();		
		
		// The schema comes from the connection and the table info from the context, both looked up
		// by the statement's table name.
		this.table = MetadataHelper.getTable((BaseConnection)connection, tableName);
		this.tableInfo = MetadataHelper.getTableInfo(context, tableName, true);
		this.queryBuilder = new CalendarQueryBuilder();
		this.queryBuilder.setMetadata(this.table);
		this.queryBuilder.setTable(this.tableInfo);		
		// Must follow setMetadata and setTable so that the builder sees both when it parses the
		// statement.
		this.queryBuilder.prepare(query, query.getStatementType());
	}
	
	public String toJson(List<CalendarQueryBuilder.Filter> filters) throws DriverException
	{		
		JsonWriter json = new JsonWriter();		
		
		for (int i = 0; i < filters.size(); i++)
		{
			CalendarQueryBuilder.Filter filter = filters.get(i);			
			// An underscore becomes a path step, so an internal name reminders_useDefault is
			// written at /JSON/reminders/useDefault.
			String columnName = DriverUtil.coalesce(filter.column.getProperty("other:internalcolumnname"), filter.column.getName().toLowerCase());			
			String xPath = columnName.replace("_", "/");
			int type = getValueType(filter.column);	
			String commaValue = filter.column.getProperty("other:commavalue");
			String loweredColumn = filter.column.getName().toLowerCase();
			
			// start and end dates are converted to the API's date or date-time format
			if ((loweredColumn.startsWith("startdate") || loweredColumn.startsWith("enddate")) && !loweredColumn.endsWith("timezone"))
			{
				// Columns such as StartDateTimeZone end with timezone and skip this date branch,
				// so they are written as plain values.
				String dateValue = filter.value;
				String format = (filter.column.getDataType() == Types.DATE) ? "yyyy-MM-dd" : "yyyy-MM-dd'T'HH:mm:sszzz";
				// An empty value, or the text null in any case, writes a JSON null rather than
				// being parsed as a date.
				String convertedValue = DriverUtil.isNullOrEmpty(dateValue) || DriverUtil.equalsIgnoreCase(dateValue, "null") ? null : DateValue.parse(dateValue).format(format);				
				
				json.put("/JSON/" + xPath, convertedValue, type);		
			}
			else
			{
				if (xPath.equals("recurrence"))
				{
					// Recurrence rules arrive joined by pipes and become array items.
					this.addPipeSeparatedValues(json, filter, xPath);
				}
				else if (xPath.equals("reminders/useDefault") && DriverUtil.equalsIgnoreCase(filter.value, "true"))
				{
					// Turning the default reminders on also writes overrides as a raw empty array
					// beside the flag.
					json.put("/JSON/" + xPath, filter.value, type);
					json.put("/JSON/reminders/overrides", "[]", JsonValueType.RAW);
				}
				else
				{
					if (!DriverUtil.isNullOrEmpty(commaValue))
					{
						// Used only for columns whose commavalue property is non-empty.
						this.addCommaSeparatedValues(json, filter, xPath);
					}	
					else
					{
						json.put("/JSON/" + xPath, filter.value, type);
					}
				}				
			}
		}
		
		return json.toString();
	}
	
	private void addCommaSeparatedValues(JsonWriter json, CalendarQueryBuilder.Filter filter, String xPath) throws DriverException
	{		
		String[] values = DriverUtil.split(filter.value, ",");
		
		if (values != null)
		{
			// Each [index] token takes the piece's position, so email,popup fills overrides[0] and
			// overrides[1]; an empty piece is skipped but still uses up its index, so a,,b gives
			// [0] and [2].
			for (int j = 0; j < values.length; j++)
			{
				// Method names are lowercased only for the ReminderOverrideMethods column.
				String value = DriverUtil.equalsIgnoreCase(filter.column.getName(), "ReminderOverrideMethods") ? values[j].toLowerCase() : values[j];
				
				if (!DriverUtil.isNullOrEmpty(value))				
					json.put("/JSON/" + xPath.replace("[index]", "[" + j + "]"), value, JsonValueType.STRING);				
			}
		}		
	}
	
	private void addPipeSeparatedValues(JsonWriter json, CalendarQueryBuilder.Filter filter, String xPath) throws DriverException
	{
		String[] values = DriverUtil.split(filter.value, "|");
		
		if (values != null)
		{
			// Unlike the comma form, empty pieces are kept: A|B writes recurrence[0]=A and
			// recurrence[1]=B.
			for (int j = 0; j < values.length; j++)							
				json.put("/JSON/" + xPath + "[" + j + "]", values[j], JsonValueType.STRING);
		}
	}
	
	// maps the column's SQL type to the JSON value type written for it
	private int getValueType(ColumnInfo column) throws DriverException
	{
		// An aggregate column is written as raw JSON whatever its SQL type.
		int result = JsonValueType.STRING;
		
		if (DriverUtil.toBoolean(column.getProperty("other:isAggregate"), false))
			return JsonValueType.RAW;
		
		int type = column.getDataType();
		
		// Only BOOLEAN becomes a boolean, and only DECIMAL, DOUBLE, FLOAT and INTEGER become
		// numbers; every other type stays a string.
		if (type == Types.BOOLEAN)
			result = JsonValueType.BOOLEAN;
		else if (type == Types.DECIMAL || type == Types.DOUBLE || type == Types.FLOAT || type == Types.INTEGER)
			result = JsonValueType.NUMBER;
		
		return result;
	}
	
	/**
	 * Collects every read-only column first, so that one error names all of them instead of
	 * failing at the first.
	 */
	protected void checkReadOnlyColumns(NodeList<Expression> columns) throws DriverException
	{
		StringBuilder errorCols = new StringBuilder();
		
		for (int i = 0; i < columns.size(); i++)
		{
			Expression value = columns.get(i);
			ColumnInfo column = this.table.getColumn(value.getName());
			
			// A column counts as read-only if its metadata says so or if its other:readOnly
			// property is true.
			if (column.isReadOnly() || DriverUtil.toBoolean(column.getProperty("other:readOnly"), false))
				errorCols.append(column.getName()).append(", ");
		}
		
		if (errorCols.length() > 0)
		{
			// Drops the trailing comma and space, so Id and Created become Id, Created.
			String columnList = errorCols.substring(0, errorCols.length() - 2);
			
			throw new DriverException("500", DriverUtil.format("These columns are read-only in [{0}] table: {1}. ", 
					new String[] {this.tableInfo.getName(), columnList}));
		}
	}
	
	/**
	 * Only columns with an internal name are recorded. For example, clause /json with
	 * attendees[index]/email stores /json/attendees/email, along with the column name.
	 */
	public void addCommaSeparatedPaths(ColumnInfo column, String clause) throws DriverException
	{
		String columnName = column.getProperty("other:internalcolumnname");
		
		if (!DriverUtil.isNullOrEmpty(columnName))
		{
			this.params.put("commaseparatedxpaths#", clause + "/" + DriverUtil.replace(columnName, "[index]", ""));
			this.params.put("commaseparatednames#", column.getName());
		}
	}	
}
