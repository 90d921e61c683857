/*
 * Hands out one shared AutoRegistoFactory, the PostgreSQL implementation, created on the first
 * call to getFactory and reused after that.
 */
package model.sigesadmin.dao.autoregisto;

public abstract class AutoRegistoFactoryHome {
	private static AutoRegistoFactory instance = null;

	public static synchronized AutoRegistoFactory getFactory() {
		if (instance == null) {
			synchronized (AutoRegistoFactory.class) {
				if (instance == null) {
					synchronized (AutoRegistoFactory.class) {
						instance = new AutoRegistoFactoryPostgresql();
					}
				}
			}
		}
		return instance;
	}
		
}
