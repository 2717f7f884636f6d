/*
 * Translates a parsed SQL statement on calendar tables into REST request parts: name/value
 * parameters, column filters and resource path templates chosen per table and operation. prepare
 * must run first, because it stores the statement and operation that later calls read. For SELECT
 * it pushes WHERE, LIMIT and ORDER BY into parameters, and UPDATE or DELETE require a key
 * condition. buildFilters routes the written column values, and conditions that cannot be pushed
 * gather in unsupportedWhere. The shared hasId flag steers which paths toQueryString uses.
 */
package TalbeLor;

import java.sql.Types;
import java.util.ArrayList;

public class CalendarQueryBuilder
{
	public class Filter
	{
		public String name;
		public String value;
		public ColumnInfo column;

		public Filter(String name, String value, ColumnInfo column)
		{
			this.name = name;
			this.value = value;
			this.column = column;
		}
	}

	/**
	 * Name/value pairs for the path and query string; several methods append to it and
	 * getCalendarId removes from it.
	 */
	private ArrayList<TypeDescriptor> params = new ArrayList<TypeDescriptor>();
	private ArrayList<Filter> filters = new ArrayList<>();
	private TableInfo table;
	private TableSchema metadata;
	private DateValue dateValue;
	/**
	 * Set by a pushed equality on a key column or by a key value in a Calendars INSERT;
	 * getResourcePaths uses it to pick item paths.
	 */
	private boolean hasId = false;
	private StatementType operation = StatementType.UNKNOWN;
	private ArrayList<Criteria> unsupportedWhere = new ArrayList<Criteria>();
	private SqlStatement statement;

	public void addParam(TypeDescriptor param)
	{
		params.add(param);
	}

	public void setTable(TableInfo table)
	{
		this.table = table;
	}

	public void setMetadata(TableSchema metadata)
	{
		this.metadata = metadata;
	}

	/**
	 * getResourcePaths runs before either helper, so a calendarId it removes from params is
	 * already gone from both the path and the query string.
	 */
	public String toQueryString() throws DriverException
	{
		return QueryHelper.buildPath(params, getResourcePaths(), true, true, true) + QueryHelper.buildQuery(params, true);
	}

	public boolean hasIdFilter()
	{
		return hasId;
	}

	/**
	 * INSERT only records the operation and statement here; buildFilters and getCalendarId read
	 * them later.
	 */
	public void prepare(SqlStatement statement, StatementType operation) throws DriverException
	{
		this.operation = operation;
		this.statement = statement;

		if (operation == StatementType.SELECT)
			addSelectParams((SelectStatement) statement);
		if (operation == StatementType.UPDATE)
			requireId(statement);
		if (operation == StatementType.DELETE)
			requireId(statement);
	}

	/**
	 * With no WHERE clause nothing is checked; otherwise its conditions are pushed first, and the
	 * call fails unless one of them set hasId.
	 */
	private void requireId(SqlStatement statement) throws DriverException
	{
		if (statement.getWhere() != null)
		{
			convertWhere(statement.getWhere());
			if (!hasId)
				throw ErrorFactory.create("500", "The Id must be specified.");
		}
	}

	public Filter findFilter(ArrayList<CalendarQueryBuilder.Filter> filters, String name)
	{
		for (int i = 0; i < filters.size(); ++i)
		{
			if (Utils.equalsIgnoreCase(filters.get(i).name, name))
			{
				return filters.get(i);
			}
		}
		return null;
	}

	/**
	 * Routes each written column into params or into the returned filter list, after normalizing
	 * dates and booleans. The list returned is the builder's own field, so repeated calls append
	 * to it.
	 */
	public ArrayList<Filter> buildFilters(ExprList<ColumnExpr> items) throws DriverException
	{
		ColumnInfo column;
		String value = "";
		boolean ins = operation == StatementType.INSERT;

		for (ColumnExpr item : items)
		{
			String name = item.getName();

			try {
				if (item.isNull()) // Field is NULL
				{
					value = null;
				} else {
					value = item.getValue().asString("");
				}

				column = metadata.getColumn(name);
			} catch (Exception e) {
				throw new DriverException("500", Utils.getMessage(e));

			}

			if (column == null)
				continue;
			// On INSERT, null or empty values reach neither params nor filters.
			if (ins && Utils.isNullOrEmpty(value))
				continue;

			// Calendars keys may only be given on INSERT, where hasId then selects the
			// calendarList path instead of /calendars.
			if (Utils.equalsIgnoreCase(table.getName(), "Calendars") && column.isKey())
			{
				if (!ins)
					throw new DriverException("500",
							Utils.format("The column {1} is read-only in the [{0}] table.", new String[] { table.getName(), column.getName() }));
				hasId = true;
			}

			// The ACL calendar id is also insert-only; it is copied into params and still goes on
			// through the checks below.
			if (Utils.equalsIgnoreCase(table.getName(), "AccessControlRules") && Utils.equalsIgnoreCase(column.getName(), "CalendarId"))
			{
				if (!ins)
					throw new DriverException("500",
							Utils.format("The column {1} is read-only in the [{0}] table.", new String[] { table.getName(), column.getName() }));
				params.add(new TypeDescriptor(name, value));
			}

			// date and time column types
			if (column.getDataType() == Types.DATE || column.getDataType() == Types.TIME || column.getDataType() == Types.TIMESTAMP)
			{
				// The literal text null is left untouched; other date, time or timestamp values
				// are reparsed and rewritten in one fixed pattern.
				if (!Utils.isNullOrEmpty(value) && !Utils.equalsIgnoreCase(value, "null"))
				{
					dateValue = DateValue.parse(value, false, true);
					value = dateValue.format("yyyy-MM-dd'T'HH:mm:sszzz");
				}
			}
			// boolean column type
			else if (value != null && column.getDataType() == Types.BOOLEAN)
				value = value.toLowerCase();

			// Move properties to path
			if (ins || operation == StatementType.UPDATE)
			{
				// On INSERT or UPDATE, sendNotification becomes a boolean parameter under the
				// internal column name and is never added as a filter.
				if (name.equalsIgnoreCase("sendNotification"))
				{
					params.add(new TypeDescriptor(column.getProperty("other:internalcolumnname"), Utils.normalize(Utils.toBoolean(value, false) + "")));
					continue;
				}

				// Path-parameter columns go to params under their internal name, or under the SQL
				// name when none is set, and skip the filter list.
				String pathParam = column.getProperty("other:isPathParameter");
				if (Utils.toBoolean(pathParam, false))
				{
					String colName = column.getProperty("other:internalcolumnname");
					if (Utils.isNullOrEmpty(colName))
						colName = name;
					params.add(new TypeDescriptor(colName, value));
					continue;
				}
			}

			filters.add(new Filter(name, value, column));
		}

		addEventsVersion(operation, params);
		return filters;
	}

	private void addEventsVersion(StatementType operation, ArrayList<TypeDescriptor> params) throws DriverException
	{
		if (operation == StatementType.INSERT || operation == StatementType.UPDATE)
		{
			String eventsTable = table.getProperty("other:isEventsTable");
			if (Utils.toBoolean(eventsTable, false))
				params.add(new TypeDescriptor("conferenceDataVersion", "1"));
		}
	}

	private void addSelectParams(SelectStatement select) throws DriverException
	{
		if (select.getWhere() != null)
			convertWhere(select.getWhere());

		// Only a limit of zero or more is sent; LIMIT 25 adds maxResults=25.
		if (select.getLimit() > -1)
			params.add(new TypeDescriptor("maxResults", select.getLimit() + ""));

		addOrderBy(select);
	}

	/**
	 * Only an ascending sort on a column named updated, in any case, is passed on, as
	 * orderBy=updated. Descending items, expressions and unknown columns add nothing, and lookup
	 * errors are swallowed.
	 */
	private void addOrderBy(SelectStatement select)
	{
		ColumnInfo column;
		String columnName, order = "";
		ColumnRef sortField;
		for (OrderByItem sort : select.getOrderBy())
		{
			if (!(sort.getExpression() instanceof ColumnRef))
				continue;
			sortField = (ColumnRef) sort.getExpression();
			column = null;

			try
			{
				column = metadata.getColumn(sortField.getName());
			}
			catch (DriverException e)
			{
			}

			if (column != null)
			{
				columnName = column.getName().toLowerCase();
				if (sort.getDirection() == SortDirection.Asc)
				{
					if (columnName.equals("updated"))
						order = "updated";
				}
			}
		}
		if (!Utils.isNullOrEmpty(order))
			params.add(new TypeDescriptor("orderBy", order));
	}

	/**
	 * Returns true only when the whole subtree was pushed into params. Unpushed parts go to
	 * unsupportedWhere: a non-AND logical node as one unit, otherwise each failing leaf. Example:
	 * with a pushable a = 1, the condition a = 1 AND (b = 2 OR c = 3) pushes a, records the OR
	 * whole, and returns false.
	 */
	public boolean convertWhere(Expression where) throws DriverException
	{
		if (where instanceof LogicalExpr)
		{
			LogicalExpr logical = (LogicalExpr) where;
			LogicalOperator oper = logical.getOperator();
			boolean convert1 = false, convert2 = false;

			// Only AND is split. Any other logical operator is kept whole for local evaluation.
			if (oper == LogicalOperator.And)
			{
				// Both sides always run, even if the left fails, since each records its own params
				// and leftovers.
				convert1 = convertWhere(logical.getLeft());
				convert2 = convertWhere(logical.getRight());
			}
			else
				unsupportedWhere.add(new Criteria(where, ClauseType.Where));

			return convert2 && convert1;
		}
		else
		{
			if (where instanceof ComparisonExpr)
			{
				ComparisonExpr condition = (ComparisonExpr) where;
				ComparisonOperator operator = condition.getOperator();
				ConditionInfo info = new ConditionInfo();
				ConditionInfo value = new ConditionInfo();
				// parseCondition fills the column into info and the literal into value; when
				// info.column is null, all three checks below stay false.
				boolean convert = QueryHelper.parseCondition(condition, info, value, metadata, operator, "other:internalcolumnname");
				boolean okProps = false, okOper = false, okValue = false;

				if (info.column != null)
				{
					okProps = Utils.toBoolean(info.column.getProperty("other:filterable"), true);
					okOper = isSupportedOperator(operator, info.column.isKey());
					okValue = isFilterValueSupported(info.column, value.value);
				}

				// An empty literal or any failed check sends the condition to unsupportedWhere at
				// the end.
				if (!Utils.isNullOrEmpty(value.value) && convert && okProps && okOper && okValue)
				{
					int colType = info.column.getDataType();

					if (info.getColumn().getName().equalsIgnoreCase("singleevents"))
					{
						params.add(new TypeDescriptor("singleEvents", value.value));
						return true;
					}

					// timestamp and date column types
					if (colType == Types.TIMESTAMP || colType == Types.DATE)
					{
						// Only three column/operator pairs are pushed, and their names are matched
						// case-sensitively; any other date condition falls through to
						// unsupportedWhere.
						dateValue = DateValue.parse(value.value, false, true);

						if ((info.getColumnName().equals("start_dateTime"))
								&& (operator == ComparisonOperator.SMALLER || operator == ComparisonOperator.SMALLER_EQUAL))
						{
							// A strict < is moved with shift(-1) before sending, while <= is sent
							// as given; the strict > cases below use shift(+1) in the same way.
							if (operator == ComparisonOperator.SMALLER)
								dateValue.shift(-1);

							params.add(new TypeDescriptor("timeMax", dateValue.format("yyyy-MM-dd'T'HH:mm:sszzz")));
							return true;
						}
						if (info.getColumnName().equals("end_dateTime")
								&& (operator == ComparisonOperator.BIGGER_EQUAL || operator == ComparisonOperator.BIGGER))
						{
							if (operator == ComparisonOperator.BIGGER)
								dateValue.shift(+1);
							params.add(new TypeDescriptor("timeMin", dateValue.format("yyyy-MM-dd'T'HH:mm:sszzz")));
							return true;
						}
						else if (info.getColumnName().equals("Updated")
								&& (operator == ComparisonOperator.BIGGER_EQUAL || operator == ComparisonOperator.BIGGER))
						{
							if (operator == ComparisonOperator.BIGGER)
								dateValue.shift(+1);
							params.add(new TypeDescriptor("updatedMin", dateValue.format("yyyy-MM-dd'T'HH:mm:sszzz")));
							return true;
						}
					}
					else
					{
						// Only the first key match sets hasId. A calendarid key on AllCalendars or
						// AccessControlRules resets it to false, so a later key condition can
						// still set it.
						if (!hasId)
						{
							hasId = info.column.isKey();
							if (hasId)
								if (Utils.equalsIgnoreCase(info.getColumn().getName(), "calendarid"))
									if ((Utils.equalsIgnoreCase(table.getName(), "AllCalendars")
											|| Utils.contains(new String[] { "AccessControlRules" }, table.getName())))
										hasId = false;
						}

						params.add(new TypeDescriptor(info.getColumnName(), value.value));
						return true;
					}
				}
			}
		}
		unsupportedWhere.add(new Criteria(where, ClauseType.Where));
		return false;
	}

	/**
	 * Key columns accept only =; others accept =, <, <=, > and >=, so id > 5 stays local.
	 */
	private boolean isSupportedOperator(ComparisonOperator operator, boolean isId)
	{
		boolean valid = false;
		if (isId)
			valid = operator == ComparisonOperator.EQUAL;
		else
			valid = (operator == ComparisonOperator.BIGGER || operator == ComparisonOperator.BIGGER_EQUAL || operator == ComparisonOperator.SMALLER
					|| operator == ComparisonOperator.SMALLER_EQUAL || operator == ComparisonOperator.EQUAL);
		return valid;
	}

	/**
	 * Reads hasId, params and the operation, so the result depends on prepare and buildFilters
	 * having run; tables not listed get one empty path.
	 */
	private String[] getResourcePaths() throws DriverException
	{
		String tableName = table.getName();
		if (Utils.toBoolean(table.getProperty("other:isEventsTable"), false))
		{
			String calendarId;
			// AllCalendars takes its calendar id from the statement, and other events tables take
			// it from their calendarid property. The id is URL-encoded, and hasId adds the {id}
			// segment.
			if (Utils.equalsIgnoreCase(tableName, "AllCalendars"))
				calendarId = getCalendarId();
			else
				calendarId = table.getProperty("calendarid");
			if (!hasId)
				return new String[] { "/calendars/" + Utils.urlEncode(calendarId) + "/events" };
			else
				return new String[] { "/calendars/" + Utils.urlEncode(calendarId) + "/events/{id}" };
		}
		if (Utils.equalsIgnoreCase(tableName, "Calendars"))
		{
			// SELECT gets both the item and the list templates; every operation other than SELECT
			// and INSERT addresses one calendar by id.
			if (operation == StatementType.SELECT)
				return new String[] { "/users/me/calendarList/{id}", "/users/me/calendarList" };
			if (operation == StatementType.INSERT)
			{
				if (hasId)
					return new String[] { "/users/me/calendarList" };
				else
					return new String[] { "/calendars" };
			}
			return new String[] { "/calendars/{id}" };
		}
		if (Utils.equalsIgnoreCase(tableName, "Colors"))
			return new String[] { "/colors" };
		if (Utils.equalsIgnoreCase(tableName, "EventInstances"))
		{
			if (!hasSingleEvents())
				return new String[] { "/calendars/{calendarid}/events/{eventid}/instances" };
			else
				return new String[] { "/calendars/{calendarid}/events/{eventid}" };
		}
		if (Utils.equalsIgnoreCase(tableName, "EventsAttachments"))
		{
			return new String[] { "/calendars/{calendarid}/events",
					"/calendars/{calendarId}/events/{recurringEventId}/instances" };
		}
		if (Utils.equalsIgnoreCase(tableName, "AccessControlRules"))
		{
			if (operation == StatementType.SELECT)
				return new String[] { "/calendars/{calendarid}/acl/{id}", "/calendars/{calendarid}/acl" };
			if (operation == StatementType.INSERT)
			{
				return new String[] { "/calendars/{calendarid}/acl" };
			}
			else
				return new String[] { "/calendars/{calendarid}/acl/{id}" };
		}
		return new String[] { "" };
	}

	private boolean hasSingleEvents()
	{
		if (this.params != null)
			for (int i = 0; i < params.size(); i++)
			{
				if (Utils.equalsIgnoreCase(params.get(i).first, "singleEvents"))
				{
					return Utils.parseBoolean(params.get(i).second, true);
				}
			}
		return false;
	}

	/**
	 * For non-INSERT operations, takes the first calendarId parameter and removes it, returning an
	 * empty string when there is none. For INSERT, the value is read from the statement's columns
	 * and must be non-empty.
	 */
	private String getCalendarId() throws DriverException
	{
		String value = "";
		if (operation != StatementType.INSERT)
		{
			for (TypeDescriptor param : this.params)
			{
				if (Utils.equalsIgnoreCase(param.first, "calendarId"))
				{
					value = param.second;
					// Breaking right after remove matters: advancing the for-each over the changed
					// list would throw ConcurrentModificationException.
					this.params.remove(param);
					break;
				}
			}
		}
		else
		{
			value = QueryHelper.getColumnValue(statement.getColumns(), "calendarId");
			if (Utils.isNullOrEmpty(value))
				throw ErrorFactory.create("500", "The CalendarId must be specified.");
		}
		return value;
	}

	/**
	 * other:unsupportedFilterValues holds a comma-separated list; a value in it keeps the
	 * condition local, and a null split result allows every value.
	 */
	private boolean isFilterValueSupported(ColumnInfo column, String value)
	{
		boolean supported = true;
		String unsupportedValues[] = Utils.split(column.getProperty("other:unsupportedFilterValues"), ",");
		if (unsupportedValues != null)
			supported = !Utils.contains(unsupportedValues, value, true);
		return supported;
	}

	/**
	 * Needs buildFilters first; answers "false" when no AllDayEvent column was written.
	 */
	public String getAllDay()
	{
		Filter filter = findFilter(filters, "AllDayEvent");
		return filter != null ? filter.value : "false";
	}
	
	public ArrayList<Criteria> getUnsupportedWhere()
	{
		return this.unsupportedWhere;
	}
}
