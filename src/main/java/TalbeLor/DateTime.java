package TalbeLor;

import java.time.LocalDateTime;

/**
 * A local date and time that can move by months. The month is 1 to 12.
 */
public class DateTime {

	private LocalDateTime value;

	/** Now. */
	public DateTime() {
		value = LocalDateTime.now();
	}

	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		value = LocalDateTime.of(year, month, day, hour, minute, second);
	}

	public void addMonths(int months) {
		value = value.plusMonths(months);
	}

	public int getYear() {
		return value.getYear();
	}

	public int getMonth() {
		return value.getMonthValue();
	}

	public LocalDateTime toLocalDateTime() {
		return value;
	}
}
