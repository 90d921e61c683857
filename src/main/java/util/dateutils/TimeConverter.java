package util.dateutils;

/**
 * Conversions of times of day kept as minutes since midnight, as the timetables store them, to and
 * from "HH:mm" text.
 */
public class TimeConverter {

	/**
	 * Start plus duration, both in minutes given as text, e.g. "600" and "90" give 690.
	 */
	public static int addMinutes(String startMinutes, String minutes) {
		return Integer.parseInt(startMinutes) + Integer.parseInt(minutes);
	}

	/**
	 * Minutes since midnight given as text, written as "HH:mm", e.g. "510" gives "08:30".
	 */
	public static String minutesToHoursString(String minutes) {
		return minutesToHoursString(Integer.parseInt(minutes));
	}

	/**
	 * Minutes since midnight written as "HH:mm", e.g. 690 gives "11:30".
	 */
	public static String minutesToHoursString(int minutes) {
		return String.format("%02d:%02d", minutes / 60, minutes % 60);
	}

	/**
	 * A "HH:mm" time as minutes since midnight, e.g. "08:30" gives 510. Non-numeric parts, or a
	 * value without minutes (e.g. "480") or null, throw NumberFormatException.
	 */
	public static int stringToMinutes(String time) {
		String[] parts = time == null ? new String[0] : time.split(":");
		if (parts.length < 2) {
			throw new NumberFormatException("Hora sem minutos: " + time);
		}

		return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
	}
}
