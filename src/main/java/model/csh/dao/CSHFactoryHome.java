package model.csh.dao;

/**
 * Guarda a unica CSHFactory usada por quem chama; a implementacao Oracle e criada ao carregar a
 * classe.
 */
public abstract class CSHFactoryHome {

	private static CSHFactory instance = null;

	static {
		instance = new CSHFactoryOracle();
	}

	/**
	 * Devolve sempre a mesma instancia.
	 */
	public static synchronized CSHFactory getFactory() {
		return instance;
	}
}
