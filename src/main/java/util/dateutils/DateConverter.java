package util.dateutils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * Conversions between dates and text in a given SimpleDateFormat pattern (e.g. "dd-MM-yyyy"), date
 * arithmetic and the Portuguese names of days and months.
 */
public class DateConverter {

	/** Formato dos textos recebidos por getDay, getDayOfWeekLongName, getMonthName e getYear. */
	private static final String DATE_FORMAT = "dd-MM-yyyy";

	/** Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first. */
	private static final String[] DAY_OF_WEEK_ABRV_NAMES = { "Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "S\u00e1b" };

	/** Indexed by Calendar.DAY_OF_WEEK - 1, Sunday first. */
	private static final String[] DAY_OF_WEEK_LONG_NAMES = { "Domingo", "Segunda-feira", "Ter\u00e7a-feira",
			"Quarta-feira", "Quinta-feira", "Sexta-feira", "S\u00e1bado" };

	/** Indexed by Calendar.MONTH, January first. */
	private static final String[] MONTH_NAMES = { "Janeiro", "Fevereiro", "Mar\u00e7o", "Abril", "Maio", "Junho",
			"Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };

	/**
	 * Parses the text with the pattern. Null gives null; text that does not fit the pattern throws
	 * ParseException.
	 */
	public static Date stringToDate(String value, String format) throws ParseException {
		if (value == null)
			return null;

		return new SimpleDateFormat(format).parse(value);
	}

	/**
	 * As stringToDate, as a Timestamp.
	 */
	public static Timestamp stringToTimestamp(String value, String format) throws ParseException {
		Date date = stringToDate(value, format);

		if (date == null)
			return null;

		return new Timestamp(date.getTime());
	}

	/**
	 * Formats the date with the pattern. Null gives null.
	 */
	public static String dateToString(Date date, String format) {
		if (date == null)
			return null;

		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * Formats the timestamp with the pattern. Null gives null.
	 */
	public static String timestampToString(Timestamp timestamp, String format) {
		return dateToString(timestamp, format);
	}

	/**
	 * Parses the text with the pattern and returns it in milliseconds since 1970.
	 */
	public static long stringToLong(String value, String format) throws ParseException {
		return new SimpleDateFormat(format).parse(value).getTime();
	}

	/**
	 * Formats a time in milliseconds since 1970 with the pattern.
	 */
	public static String longToString(long time, String format) {
		return new SimpleDateFormat(format).format(new Date(time));
	}

	/**
	 * Rewrites a date from one pattern to another, e.g. "31-12-1990" from "dd-MM-yyyy" to
	 * "yyyy-MM-dd" gives "1990-12-31". Null or text that does not fit the first pattern gives null.
	 */
	public static String changesStringFormat(String value, String fromFormat, String toFormat) {
		try {
			return dateToString(stringToDate(value, fromFormat), toFormat);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The date moved by the given number of days, negative to go back.
	 */
	public static Date addDays(Date date, int days) {
		return DateUtils.addDays(date, days);
	}

	/**
	 * The date moved by the given number of working days (Monday to Friday), negative to go back.
	 * Saturdays and Sundays are skipped; holidays are not. For example, Friday plus 1 gives the
	 * next Monday.
	 */
	public static Date addBusinessDays(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		int step = days < 0 ? -1 : 1;
		int remaining = Math.abs(days);

		while (remaining > 0) {
			calendar.add(Calendar.DAY_OF_MONTH, step);
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

			if (dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY)
				remaining--;
		}
		return calendar.getTime();
	}

	/**
	 * The Monday of the week (Monday to Sunday) holding the date, at the same time of day. A Sunday
	 * gives the Monday six days before.
	 */
	public static Date getMonday(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// Calendar numbers Sunday 1 to Saturday 7, so Monday gives 0 and Sunday 6.
		int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		calendar.add(Calendar.DAY_OF_MONTH, -daysSinceMonday);

		return calendar.getTime();
	}

	/**
	 * Short name of the day, numbered as in Calendar: 1 gives "Dom", 2 "Seg", ... 7 "S\u00e1b".
	 */
	public static String getDayOfWeekAbrvName(Integer dayOfWeek) {
		return DAY_OF_WEEK_ABRV_NAMES[dayOfWeek - 1];
	}

	/**
	 * Full name of the day of a dd-MM-yyyy date, e.g. "Segunda-feira".
	 */
	public static String getDayOfWeekLongName(String date) throws ParseException {
		return DAY_OF_WEEK_LONG_NAMES[toCalendar(date).get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * Day of the month of a dd-MM-yyyy date.
	 */
	public static int getDay(String date) throws ParseException {
		return toCalendar(date).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Name of the month of a dd-MM-yyyy date, e.g. "Mar\u00e7o".
	 */
	public static String getMonthName(String date) throws ParseException {
		return MONTH_NAMES[toCalendar(date).get(Calendar.MONTH)];
	}

	/**
	 * Year of a dd-MM-yyyy date.
	 */
	public static int getYear(String date) throws ParseException {
		return toCalendar(date).get(Calendar.YEAR);
	}

	/**
	 * Year of the date.
	 */
	public static int getYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		return calendar.get(Calendar.YEAR);
	}

	private static Calendar toCalendar(String date) throws ParseException {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(date));

		return calendar;
	}
}
