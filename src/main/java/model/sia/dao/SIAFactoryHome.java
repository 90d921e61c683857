package model.sia.dao;

/**
 * Holds the single SIAFactory used by callers. The Oracle implementation is created when the class
 * loads.
 */
public abstract class SIAFactoryHome {
	private static SIAFactory instance = null;

	static {
		instance = new SIAFactoryOracle();
	}

	/**
	 * Always returns the same instance.
	 */
	public static synchronized SIAFactory getFactory() {
		return instance;
	}
}
