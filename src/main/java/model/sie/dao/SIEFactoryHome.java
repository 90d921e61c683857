package model.sie.dao;

/**
 * Holds the single SIEFactory used by callers, created as SIEFactoryOracle when the class loads, and
 * the SIE utilities.
 */
public abstract class SIEFactoryHome {

	private static SIEFactory instance = new SIEFactoryOracle();

	private static SIEUtil util = new SIEUtil();

	public static SIEFactory getFactory() {
		return instance;
	}

	public static SIEUtil getUtil() {
		return util;
	}
}
