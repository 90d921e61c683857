package model.news.dao;

/**
 * The RepositoryFactoryHome class is a Singleton. The news persistency is implemented by this
 * class, working as a factory for the actual data source.
 */
public abstract class RepositoryFactoryHome {

	private static RepositoryFactory instance = null;

	static {
		// The PostgreSQL implementation is built once at class load; getFactory always returns it.
		instance = new RepositoryFactoryPostgresql();
	}

	public static RepositoryFactory getFactory() {
		return instance;
	}

}
