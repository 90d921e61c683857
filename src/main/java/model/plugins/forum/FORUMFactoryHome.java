package model.plugins.forum;

/**
 * The FORUMFactoryHome class is a Singleton. The forum persistency is implemented by this class,
 * working as a factory for the actual data source.
 */
public abstract class FORUMFactoryHome {

	private static FORUMFactory instance = null;

	static {
		// The forums are kept in the repository (PostgreSQL); getFactory always returns it.
		instance = new FORUMFactoryPostgresql();
	}

	public static FORUMFactory getFactory() {
		return instance;
	}
}
