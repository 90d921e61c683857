/*
 * Holds one ParameterSessionLocalHome, built when the class loads, and returns that same instance
 * on every getLocalHome call.
 */
package model.ejb.session;

import javax.naming.NamingException;

/**
 * Acesso a ParameterSessionLocalHome.
 */
public class ParameterSessionUtil {

	private static final ParameterSessionLocalHome localHome = new ParameterSessionLocalHome();

	public static ParameterSessionLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
