/*
 * Hands out one shared ApplicationLocalHome, created when the class loads, and every getLocalHome
 * call returns that same instance.
 */
package model.interfaces;

import javax.naming.NamingException;

/**
 * Acesso a ApplicationLocalHome.
 */
public class ApplicationUtil {

	private static final ApplicationLocalHome localHome = new ApplicationLocalHome();

	public static ApplicationLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
