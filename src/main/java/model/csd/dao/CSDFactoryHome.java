package model.csd.dao;

/**
 * Guarda a CSDFactory que os chamadores usam. A implementacao Oracle e criada quando a classe carrega.
 */
public abstract class CSDFactoryHome {

	private static CSDFactory instance = null;

	static {
		instance = new CSDFactoryOracle();
	}

	/**
	 * Devolve sempre a mesma instancia.
	 */
	public static synchronized CSDFactory getFactory() {
		return instance;
	}
}
