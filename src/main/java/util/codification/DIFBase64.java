package util.codification;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 encoding of values passed to external services, such as the student number in survey
 * links.
 */
public class DIFBase64 {

	/**
	 * Encodes the UTF-8 bytes of the value in Base64, e.g. "12345" gives "MTIzNDU=".
	 */
	public static String encodeToBase64(String value) {
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}
}
