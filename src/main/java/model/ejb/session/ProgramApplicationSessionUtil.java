/*
 * Holds the one ProgramApplicationSessionLocalHome that callers reach through a static getter.
 */
package model.ejb.session;

import javax.naming.NamingException;

/**
 * Acesso a ProgramApplicationSessionLocalHome.
 */
public class ProgramApplicationSessionUtil {

	/**
	 * Built once, when the class is initialised, and then shared by every caller.
	 */
	private static final ProgramApplicationSessionLocalHome localHome = new ProgramApplicationSessionLocalHome();

	/**
	 * Always returns the same home and does no naming lookup, even though NamingException is
	 * declared.
	 */
	public static ProgramApplicationSessionLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
