package util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * URL helpers for the values that come in request parameters.
 */
public class URLHelper {

	/**
	 * Decodes a URL encoded value as UTF-8, e.g. "S%C3%A3o+Tom%C3%A9" gives "S\u00e3o Tom\u00e9".
	 */
	public static String decodeURIValue(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}
}
