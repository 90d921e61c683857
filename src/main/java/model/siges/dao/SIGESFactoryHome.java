package model.siges.dao;

/**
 * Holds the single SIGESFactory used by callers. The Oracle implementation is created when the
 * class loads.
 */
public abstract class SIGESFactoryHome {

	private static SIGESFactory instance = null;

	static {
		instance = new SIGESFactoryOracle();
	}

	/**
	 * Always returns the same instance.
	 */
	public static synchronized SIGESFactory getFactory() {
		return instance;
	}
}
