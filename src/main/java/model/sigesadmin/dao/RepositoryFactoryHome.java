package model.sigesadmin.dao;

/**
 * Da a fabrica dos grupos dinamicos (PostgreSQL, no repositorio).
 */
public abstract class RepositoryFactoryHome {

	private static RepositoryFactory instance = null;

	public static synchronized RepositoryFactory getFactory() {
		if (instance == null) {
			instance = new RepositoryFactoryPostgresql();
		}
		return instance;
	}
}
