package util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Number helpers: currency formatting of amounts kept as text and checking of numeric codes.
 */
public class NumberUtil {

	/**
	 * Formats an amount such as "1234.5" as "1.234,50": two decimals, comma as decimal separator
	 * and dot between thousands. The currency itself is appended by the callers.
	 */
	public static String formatCurrency(String value) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');

		DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
		return format.format(new BigDecimal(value));
	}

	/**
	 * True when the text holds only digits, so it can be turned into an Integer, Long or Short
	 * code. Null and "" give false.
	 */
	public static boolean isNumber(String value) {
		return NumberUtils.isDigits(value);
	}
}
