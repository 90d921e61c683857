/*
 * Holds one CredentialSessionLocalHome, built when the class loads, and returns that same instance
 * on every getLocalHome call.
 */
package model.ejb.session;

import javax.naming.NamingException;

/**
 * Acesso a CredentialSessionLocalHome.
 */
public class CredentialSessionUtil {

	private static final CredentialSessionLocalHome localHome = new CredentialSessionLocalHome();

	public static CredentialSessionLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
