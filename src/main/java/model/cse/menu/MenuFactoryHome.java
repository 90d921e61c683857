package model.cse.menu;

/**
 * Holds one MenuFactory, created as MenuFactoryOracle when the class loads.
 */
public abstract class MenuFactoryHome {

	// Singleton Factory Instance
	private static MenuFactory instance = new MenuFactoryOracle();

	public static MenuFactory getFactory() {
		return instance;
	}
}
