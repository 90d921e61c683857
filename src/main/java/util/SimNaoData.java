package util;

/**
 * Texts for yes and no in the language of the request: English for "en", Portuguese otherwise.
 */
public class SimNaoData {

	private static final String ENGLISH = "EN";

	/**
	 * "Yes" for English, "Sim" otherwise.
	 */
	public static String getYes(String language) {
		return ENGLISH.equalsIgnoreCase(language) ? "Yes" : "Sim";
	}

	/**
	 * "No" for English, "N\u00e3o" otherwise.
	 */
	public static String getNo(String language) {
		return ENGLISH.equalsIgnoreCase(language) ? "No" : "N\u00e3o";
	}
}
