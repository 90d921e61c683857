/*
 * Holds one shared UserGroupSessionLocalHome, created at class initialisation and handed out by a
 * static getter.
 */
package model.ejb.session;

import javax.naming.NamingException;

/**
 * Acesso a UserGroupSessionLocalHome.
 */
public class UserGroupSessionUtil {

	private static final UserGroupSessionLocalHome localHome = new UserGroupSessionLocalHome();

	/**
	 * Returns the same instance on every call and does no naming lookup.
	 */
	public static UserGroupSessionLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
