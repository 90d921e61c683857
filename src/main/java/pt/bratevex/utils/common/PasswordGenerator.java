package pt.bratevex.utils.common;

import java.security.SecureRandom;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Generation of random passwords and checking of passwords against the password policy: a regular
 * expression, and a minimum number of consecutive characters of the username that the password
 * may not contain.
 */
public class PasswordGenerator {

	/** Tamanho das passwords geradas para a politica. */
	private static final int POLICY_PASSWORD_LENGTH = 8;

	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Random password of letters and digits with the given length.
	 */
	public static String getPassword(int length) {
		return RandomStringUtils.random(length, 0, 0, true, true, null, RANDOM);
	}

	/**
	 * Generates random passwords of 8 letters and digits until one matches generatorPattern and is
	 * valid for the policy (see isPasswordValid), trying at most maxTries times. Returns null when
	 * no try succeeds.
	 */
	public static String getPassword(String pattern, String userName, int minConsecutiveChars, int maxTries,
			String generatorPattern) {
		for (int i = 0; i < maxTries; i++) {
			String password = getPassword(POLICY_PASSWORD_LENGTH);

			if (password.matches(generatorPattern) && isPasswordValid(pattern, userName, password, minConsecutiveChars))
				return password;
		}
		return null;
	}

	/**
	 * True when the whole password matches the pattern and holds no run of minConsecutiveChars
	 * characters of the username, ignoring case. For example, with 3, username "jsilva" rejects
	 * "Xsil2024" because of "sil".
	 */
	public static boolean isPasswordValid(String pattern, String userName, String password, int minConsecutiveChars) {
		if (!password.matches(pattern))
			return false;

		String user = userName.toLowerCase();
		String pass = password.toLowerCase();

		for (int i = 0; i + minConsecutiveChars <= user.length(); i++) {
			if (pass.contains(user.substring(i, i + minConsecutiveChars)))
				return false;
		}
		return true;
	}
}
