package pt.bratevex.utils.common;

/**
 * Null safe string tests and conversions. Most of them are those of commons-lang StringUtils.
 */
public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String value) {
		return org.apache.commons.lang.StringUtils.isEmpty(value);
	}

	/**
	 * True when not null and not "".
	 */
	public static boolean isNotEmpty(String value) {
		return org.apache.commons.lang.StringUtils.isNotEmpty(value);
	}

	/**
	 * True for null, "" or only white space.
	 */
	public static boolean isBlank(String value) {
		return org.apache.commons.lang.StringUtils.isBlank(value);
	}

	/**
	 * True when there is at least one character other than white space.
	 */
	public static boolean isNotBlank(String value) {
		return org.apache.commons.lang.StringUtils.isNotBlank(value);
	}

	/**
	 * Equality where two nulls are equal.
	 */
	public static boolean equals(String value1, String value2) {
		return org.apache.commons.lang.StringUtils.equals(value1, value2);
	}

	/**
	 * Pads the text on the left with the character up to the size, e.g. "123", 8 and '0' give
	 * "00000123".
	 */
	public static String leftPad(String value, int size, char padChar) {
		return org.apache.commons.lang.StringUtils.leftPad(value, size, padChar);
	}

	/**
	 * The text with its first character in lower case, e.g. "Planos" gives "planos", as the
	 * property names of the model classes.
	 */
	public static String toLowerFirstChar(String value) {
		return org.apache.commons.lang.StringUtils.uncapitalize(value);
	}

	/**
	 * toString of the object, or null for null.
	 */
	public static String toStringOrNull(Object value) {
		return value == null ? null : value.toString();
	}
}
