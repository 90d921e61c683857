/*
 * Gives out one shared MediaLocalHome, created at class load, and each getLocalHome call returns
 * that instance.
 */
package model.interfaces;

import javax.naming.NamingException;

/**
 * Acesso a MediaLocalHome.
 */
public class MediaUtil {

	private static final MediaLocalHome localHome = new MediaLocalHome();

	public static MediaLocalHome getLocalHome() throws NamingException {
		return localHome;
	}
}
