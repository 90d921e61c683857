package model.msg.dao;

/**
 * Singleton que entrega a implementacao do acesso as consultas.
 */
public abstract class QueryFactoryHome {

	private static QueryFactory instance = new QueryFactoryPostgresql();

	public static QueryFactory getFactory() {
		return instance;
	}
}
