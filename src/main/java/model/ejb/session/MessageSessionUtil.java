/*
 * Holds one MessageSessionLocalHome, built when the class loads, and returns that same instance on
 * every call.
 */
package model.ejb.session;

import javax.naming.NamingException;

/**
 * Acesso a MessageSessionLocalHome.
 */
public class MessageSessionUtil {

	private static final MessageSessionLocalHome localHome = new MessageSessionLocalHome();

	public static MessageSessionLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
