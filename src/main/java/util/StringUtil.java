package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;

/**
 * String helpers used by the tasks: truncation, replacement, regular expression extraction, names
 * and random codes.
 */
public class StringUtil {

	/** Endereco de email: texto@dominio.extensao, sem espacos. */
	private static final Pattern EMAIL_PATTERN = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

	/**
	 * Cuts the text to at most maxLength characters. Null stays null.
	 */
	public static String truncate(String text, int maxLength) {
		return StringUtils.left(text, maxLength);
	}

	/**
	 * Returns the given group of the first match of regex in text, or null when nothing matches.
	 * For example "_AP_=(.*?)(&|$)" over "_AP_=4&_MD_=2" with group 1 gives "4".
	 */
	public static String subString(String regex, String text, int group) {
		Matcher matcher = Pattern.compile(regex).matcher(text);

		if (matcher.find())
			return matcher.group(group);
		else
			return null;
	}

	/**
	 * True when the address has the form name@domain.ext.
	 */
	public static boolean checkEmail(String email) {
		return EMAIL_PATTERN.matcher(email).matches();
	}

	/**
	 * Replaces every occurrence of search in text by replacement.
	 */
	public static String replace(String text, String search, String replacement) {
		return StringUtils.replace(text, search, replacement);
	}

	/**
	 * Replaces every occurrence of item in text by newItem, e.g. the encoding named in an XML
	 * header.
	 */
	public static String replaceItens(String text, String item, String newItem) {
		return StringUtils.replace(text, item, newItem);
	}

	/**
	 * First word of the text, e.g. "Ana Maria Silva" gives "Ana".
	 */
	public static String getFirstWord(String text) {
		String[] words = StringUtils.split(text);
		return words[0];
	}

	/**
	 * Last word of the text, e.g. "Ana Maria Silva" gives "Silva".
	 */
	public static String getLastWord(String text) {
		String[] words = StringUtils.split(text);
		return words[words.length - 1];
	}

	/**
	 * Random string of letters and digits with the given length.
	 */
	public static String generateRandomString(int length) {
		return RandomStringUtils.randomAlphanumeric(length);
	}
}
