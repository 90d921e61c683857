/*
 * Holds one CSSFactory, a CSSFactoryOracle built once when this class loads.
 */
package model.css.dao;

public abstract class CSSFactoryHome {
	private static CSSFactory instance = null;

	static{
		instance = new CSSFactoryOracle();
	}

	public static synchronized CSSFactory getFactory(){
		return instance;
	}

}
