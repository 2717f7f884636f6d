package TalbeLor;

/**
 * Returns a date relative to this month.
 */
class RelativeMonthDateFunction extends DateRangeFunction {

  /**
   * Creates instance of an expression.
   *
   * @param container {@link FunctionContainer}
   */
  public RelativeMonthDateFunction(FunctionContainer container) {
    super(container);
  }

  /**
   * Returns the name of the function, not including parentheses.
   *
   * @return the function name
   */
  @Override
public String getName() {
    return "NEXT_MONTH";
  }

  /**
   * Returns the begin date of next month with respect to the
   * current date.
   *
   * @return {@link TypedValue}
   */
  @Override
public TypedValue nextMonthStart() {
    DateTime cal = new DateTime();
    cal.addMonths(1);

    return new TypedValue(ValueType.DATETIME,
                                           container.getDateConverter().convert(new DateTime(cal.getYear(),
                                                                                cal.getMonth(),
                                                                                1, 0, 0, 0)));
  }

  /**
   * Returns the begin date of the month after next with respect to the
   * current date.
   *
   * @return {@link TypedValue}
   */
  @Override
public TypedValue monthAfterNextStart() {
    DateTime cal = new DateTime();
    cal.addMonths(2);
    return new TypedValue(ValueType.DATETIME,
                                          container.getDateConverter().convert(new DateTime(cal.getYear(),
                                                                                cal.getMonth(),
                                                                                1, 0, 0, 0)));
  }

}
