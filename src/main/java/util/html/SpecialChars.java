package util.html;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Conversion of special characters for HTML output.
 */
public class SpecialChars {

	/**
	 * Replaces the HTML special and accented characters by their named entities: a c cedilla
	 * becomes the ccedil entity, an a tilde the atilde entity, and the ampersand amp.
	 */
	public static String processString(String text) {
		return StringEscapeUtils.escapeHtml(text);
	}
}
