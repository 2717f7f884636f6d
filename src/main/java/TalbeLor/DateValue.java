package TalbeLor;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

/**
 * A date or date-time read from text such as 2026-03-01, 2026-03-01 10:00:00 or
 * 2026-03-01T10:00:00+01:00. format() takes java.time patterns, where "zzz" writes the offset as
 * RFC 3339 does ("Z", "+01:00"), the form Google's APIs take.
 */
public class DateValue {

	private ZonedDateTime value;

	private DateValue(ZonedDateTime value) {
		this.value = value;
	}

	/** Reads text; a value without an offset is UTC. */
	public static DateValue parse(String text) throws DriverException {
		return parse(text, false, true);
	}

	/**
	 * Reads text; dateOnly drops the time of day, and a value without an offset is UTC when utc is
	 * set, else in this machine's time zone.
	 */
	public static DateValue parse(String text, boolean dateOnly, boolean utc) throws DriverException {
		String value = text.trim().replace(' ', 'T');
		ZoneId zone = utc ? ZoneOffset.UTC : ZoneId.systemDefault();
		ZonedDateTime result;
		try {
			if (value.length() <= 10)
				result = LocalDate.parse(value).atStartOfDay(zone);
			else if (value.endsWith("Z") || value.lastIndexOf('+') > 10 || value.lastIndexOf('-') > 10)
				result = OffsetDateTime.parse(value).toZonedDateTime();
			else
				result = LocalDateTime.parse(value).atZone(zone);
		} catch (DateTimeParseException e) {
			throw new DriverException("", "Not a date: '" + text + "'.");
		}
		return new DateValue(dateOnly ? result.truncatedTo(ChronoUnit.DAYS) : result);
	}

	public String format(String pattern) {
		return value.format(DateTimeFormatter.ofPattern(pattern.replace("zzz", "XXX")));
	}

	/** Moves the value by a number of seconds. */
	public void shift(int seconds) {
		value = value.plusSeconds(seconds);
	}

	public Timestamp toTimestamp() {
		return Timestamp.from(value.toInstant());
	}
}
