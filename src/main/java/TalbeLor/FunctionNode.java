/*
 * Evaluates a function call on a row, choosing by name: aggregate names combine their first
 * operand over the row's group, SYSTEM_VARIABLE reads a connection setting, and any other name is
 * looked up in the row's context as a date range function, giving its range start. Aggregates
 * never count as constant, since their value depends on the group.
 */
package TalbeLor;

import java.util.Collections;
import java.util.List;

/**
 * A function call. COUNT, SUM, MIN, MAX and AVG aggregate the rows of a group (COUNT with no
 * argument stands for COUNT(*)); SYSTEM_VARIABLE('@@name') is the connection's setting of that
 * name; other names are looked up among the registered functions of the query.
 */
public class FunctionNode extends ColumnExpr {

	public FunctionNode(String name, String alias, NodeList args) {
		this.name = name;
		this.alias = alias;
		for (int i = 0; i < args.size(); i++)
			children.add((Expression) args.get(i));
	}

	public FunctionNode(String name, NodeList args) {
		this(name, null, args);
	}

	public boolean isAggregate() {
		return ",COUNT,SUM,MIN,MAX,AVG,".contains("," + name.toUpperCase() + ",");
	}

	@Override
	public boolean isConstant() {
		return !isAggregate() && super.isConstant();
	}

	@Override
	public Object value(Row row) throws Exception {
		String function = name.toUpperCase();
		// Without a group, the row is its own one-row group, so COUNT() gives 1.
		if (isAggregate())
			return aggregate(function, row.group != null ? row.group : Collections.singletonList(row));
		// substring(2) drops the two leading characters, so '@@timeout' reads the setting timeout.
		if (function.equals("SYSTEM_VARIABLE"))
			return row.context.getSetting(children.get(0).asString("").substring(2));
		DateRangeFunction range = row.context.getFunction(name);
		if (range == null)
			throw new DriverException("", "Unknown function: " + name + ".");
		return range.nextMonthStart().getValue();
	}

	private Object aggregate(String function, List<Row> rows) throws Exception {
		// With no operand, every row counts, nulls included. With an operand, null values are
		// skipped below.
		if (children.isEmpty())
			return (long) rows.size();
		long count = 0;
		Object result = null;
		double sum = 0;
		boolean integral = true;
		for (Row row : rows) {
			Object value = children.get(0).value(row);
			if (value == null)
				continue;
			count++;
			if (function.equals("MIN") || function.equals("MAX")) {
				// On the first non-null value, result is null, so the order is ignored and the
				// value is taken.
				int order = Utils.compareValues(value, result);
				if (result == null || (function.equals("MIN") ? order < 0 : order > 0))
					result = value;
			} else if (!function.equals("COUNT")) {
				Double number = Utils.toDouble(value);
				if (number == null)
					throw new DriverException("", function + " needs numbers, not '" + value + "'.");
				// integral stays true only while every summed value is whole, so SUM of 2 and 3
				// gives the long 5, while SUM of 2 and 2.5 gives the double 4.5.
				integral &= number == Math.rint(number);
				sum += number;
			}
		}
		switch (function) {
		case "COUNT":
			return count;
		case "SUM":
			return count == 0 ? null : integral ? (Object) (long) sum : (Object) sum;
		// AVG is always a double: 2 and 3 give 2.5. With no non-null values, SUM and AVG give
		// null, while COUNT gives 0.
		case "AVG":
			return count == 0 ? null : sum / count;
		default:
			return result;
		}
	}
}
