package model.cxa.dao;

/**
 * Holds the single CXAFactory used by callers. The Oracle implementation is created when the class
 * loads.
 */
public abstract class CXAFactoryHome {
	private static CXAFactory instance = null;

	static {
		instance = new CXAFactoryOracle();
	}

	/**
	 * Always returns the same instance.
	 */
	public static synchronized CXAFactory getFactory() {
		return instance;
	}
}
