package TalbeLor;

/**
 * A function that stands for a range of dates, [nextMonthStart, monthAfterNextStart). Compared
 * with = it is true for a date in the range; used alone it is the range's start.
 */
abstract class DateRangeFunction {

	protected final FunctionContainer container;

	protected DateRangeFunction(FunctionContainer container) {
		this.container = container;
	}

	public abstract String getName();

	public abstract TypedValue nextMonthStart();

	public abstract TypedValue monthAfterNextStart();

	public boolean contains(Object value) {
		return Utils.compareValues(value, nextMonthStart().getValue()) >= 0
				&& Utils.compareValues(value, monthAfterNextStart().getValue()) < 0;
	}
}
