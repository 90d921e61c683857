package pt.bratevex.utils.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers: the simple date text "dd/MM/yyyy", differences in days and working hours.
 */
public class DateUtils {

	/** Formato da data simples. */
	private static final String SIMPLE_DATE_FORMAT = "dd/MM/yyyy";

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * Parses a "dd/MM/yyyy" text, e.g. "05/03/2024".
	 */
	public static Date stringToSimpleDate(String value) throws ParseException {
		return new SimpleDateFormat(SIMPLE_DATE_FORMAT).parse(value);
	}

	/**
	 * Writes the date as "dd/MM/yyyy".
	 */
	public static String simpleDateToString(Date date) {
		return new SimpleDateFormat(SIMPLE_DATE_FORMAT).format(date);
	}

	/**
	 * Number of days from start to end, negative when end is before start. It is rounded, so a
	 * day of 23 or 25 hours at a summer time change still counts as one.
	 */
	public static Long getDateDiffInDays(Date start, Date end) {
		return Math.round((end.getTime() - start.getTime()) / (double) MILLIS_PER_DAY);
	}

	/**
	 * The date moved forward by the given number of hours, counting only hours that fall from
	 * Monday to Friday. For example, Friday 20:00 plus 10 hours gives Monday 06:00.
	 */
	public static Date addBusinessHours(Date date, int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int remaining = hours;

		while (remaining > 0) {
			calendar.add(Calendar.HOUR_OF_DAY, 1);
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

			if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY)
				remaining--;
		}
		return calendar.getTime();
	}
}
