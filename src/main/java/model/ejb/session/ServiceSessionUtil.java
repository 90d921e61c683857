/*
 * Holds one shared ServiceSessionLocalHome, created at class initialisation and handed out by a
 * static getter.
 */
package model.ejb.session;

import javax.naming.NamingException;

/**
 * Acesso a ServiceSessionLocalHome.
 */
public class ServiceSessionUtil {

	private static final ServiceSessionLocalHome localHome = new ServiceSessionLocalHome();

	/**
	 * Returns the same instance each time and does no naming lookup.
	 */
	public static ServiceSessionLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
