package TalbeLor;

import java.sql.Timestamp;

/**
 * Converts a DateTime to the type that date columns evaluate to, java.sql.Timestamp.
 */
public class DateConverter {

	public Object convert(DateTime dateTime) {
		return Timestamp.valueOf(dateTime.toLocalDateTime());
	}
}
