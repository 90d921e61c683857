package util.dateutils;

import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * Auxiliary date comparisons.
 */
public class DateAuxFunctions {

	/**
	 * True when both dates fall on the same calendar day, whatever their time.
	 */
	public static boolean isSameDate(Date date1, Date date2) {
		return DateUtils.isSameDay(date1, date2);
	}
}
