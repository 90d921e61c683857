package pt.bratevex.utils.common;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Conversions of text to numbers.
 */
public class NumericUtils {

	/**
	 * The text as a Long, or null for null. Text that is not a number throws
	 * NumberFormatException.
	 */
	public static Long toLong(String value) {
		return NumberUtils.createLong(value);
	}
}
