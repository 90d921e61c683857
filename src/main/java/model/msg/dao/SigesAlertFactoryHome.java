/*
 * Hands out one shared SigesAlertFactory, built as SigesAlertFactoryOracle when the class loads.
 */
package model.msg.dao;

public class SigesAlertFactoryHome {
	private static SigesAlertFactory instance = null;
	
	static {
		instance = new SigesAlertFactoryOracle();
	}

	public static SigesAlertFactory getFactory() {
		return instance;
	}
}
