package TalbeLor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the path and query of a request from the builder's parameters, and reads the parts of
 * statements the builder needs.
 */
final class QueryHelper {

	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\w+)\\}");

	/**
	 * The first path whose {placeholders} the parameters all give, filled with their values
	 * (URL-encoded when encode is set). With removeUsed the parameters used go from the list, so
	 * the query doesn't repeat them; with required, no path that fits is an error.
	 */
	static String buildPath(ArrayList<TypeDescriptor> params, String[] paths, boolean encode, boolean removeUsed,
			boolean required) throws DriverException {
		String missing = "";
		for (String path : paths) {
			ArrayList<TypeDescriptor> used = new ArrayList<TypeDescriptor>();
			StringBuffer result = new StringBuffer();
			Matcher matcher = PLACEHOLDER.matcher(path);
			boolean fits = true;
			while (fits && matcher.find()) {
				TypeDescriptor param = find(params, matcher.group(1));
				fits = param != null;
				if (fits) {
					used.add(param);
					matcher.appendReplacement(result, Matcher.quoteReplacement(encode ? Utils.urlEncode(param.second) : param.second));
				} else {
					missing = matcher.group(1);
				}
			}
			if (fits) {
				matcher.appendTail(result);
				if (removeUsed)
					params.removeAll(used);
				return result.toString();
			}
		}
		if (required)
			throw new DriverException("500", "The statement does not give the value of '" + missing + "'.");
		return "";
	}

	private static TypeDescriptor find(ArrayList<TypeDescriptor> params, String name) {
		for (TypeDescriptor param : params) {
			if (Utils.equalsIgnoreCase(param.first, name) && !Utils.isNullOrEmpty(param.second))
				return param;
		}
		return null;
	}

	/** "?name=value&..." of the parameters that have a value, or "" when none has. */
	static String buildQuery(ArrayList<TypeDescriptor> params, boolean encode) {
		StringBuilder query = new StringBuilder();
		for (TypeDescriptor param : params) {
			if (param.second != null)
				query.append(query.length() == 0 ? "?" : "&").append(param.first).append('=')
						.append(encode ? Utils.urlEncode(param.second) : param.second);
		}
		return query.toString();
	}

	/**
	 * Reads a comparison of a column with a literal into info (the column and its name in the API,
	 * from nameProperty) and value. True when the API can apply it: on the key of a table the API
	 * changes, a path value (other:mirrorvalue), a pseudo column such as SearchTerms, or a date.
	 */
	static boolean parseCondition(ComparisonExpr condition, ConditionInfo info, ConditionInfo value, TableSchema metadata,
			ComparisonOperator operator, String nameProperty) throws DriverException {
		if (!(condition.getLeft() instanceof ColumnRef) || !(condition.getRight() instanceof LiteralValue))
			return false;
		ColumnInfo column = metadata.getColumn(condition.getLeft().getName());
		if (column == null)
			return false;
		info.column = column;
		info.columnName = Utils.coalesce(column.getProperty(nameProperty), column.getName());
		value.value = ((LiteralValue) condition.getRight()).getText();
		return (column.isKey() && metadata.isChangeable()) || Utils.toBoolean(column.getProperty("other:mirrorvalue"), false)
				|| Utils.toBoolean(column.getProperty("IsPseudoColumn"), false) || column.getDataType() == Types.TIMESTAMP
				|| column.getDataType() == Types.DATE;
	}

	/** The text of the value an INSERT gives the named column, or null. */
	static String getColumnValue(ExprList<ColumnExpr> columns, String name) {
		for (ColumnExpr column : columns) {
			if (Utils.equalsIgnoreCase(column.getName(), name))
				return column.asString(null);
		}
		return null;
	}

	/** The value a WHERE sets the named column to with =, through ANDs, or null. */
	static String getWhereValue(Expression where, String name) {
		if (where instanceof LogicalExpr && ((LogicalExpr) where).getOperator() == LogicalOperator.And)
			return Utils.coalesce(getWhereValue(((LogicalExpr) where).getLeft(), name), getWhereValue(((LogicalExpr) where).getRight(), name));
		if (where instanceof ComparisonExpr && ((ComparisonExpr) where).getOperator() == ComparisonOperator.EQUAL
				&& ((ComparisonExpr) where).getLeft() instanceof ColumnRef && Utils.equalsIgnoreCase(where.getName(), name))
			return ((ComparisonExpr) where).getRight().asString(null);
		return null;
	}
}
