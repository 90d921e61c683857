package model.plugins.difdb;

/**
 * The DIFdbFactoryHome class is a Singleton, working as a factory for the actual data source of
 * the framework's configuration database (difdb).
 */
public abstract class DIFdbFactoryHome {

	private static DIFdbFactory instance = null;

	static {
		// difdb is a PostgreSQL database; getFactory always returns this implementation.
		instance = new DIFdbFactoryPostgresql();
	}

	public static DIFdbFactory getFactory() {
		return instance;
	}
}
