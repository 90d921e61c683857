/*
 * Holds one CSEFactoryOracle, created when the class loads, and getFactory hands that same
 * instance to every caller.
 */
package model.cse.dao;

public abstract class CSEFactoryHome {
	
	// Singleton Factory Instance
	private static CSEFactory instance = new CSEFactoryOracle();
	
	// ---------------------------------------------------------------- //
	
	public static CSEFactory getFactory() {
		return instance;
	}
	
	// ---------------------------------------------------------------- //
	
}
