/*
 * Holds the one shared ApplicationMediaLocalHome, created at class initialisation.
 */
package model.interfaces;

import javax.naming.NamingException;

/**
 * Acesso a ApplicationMediaLocalHome.
 */
public class ApplicationMediaUtil {

	private static final ApplicationMediaLocalHome localHome = new ApplicationMediaLocalHome();

	/**
	 * Returns the same instance each time and does no naming lookup.
	 */
	public static ApplicationMediaLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
