package model.msg.dao;

/**
 * Singleton que entrega a implementacao do acesso aos alertas.
 */
public abstract class AlertFactoryHome {

	private static AlertFactory instance = new AlertFactoryPostgresql();

	public static AlertFactory getFactory() {
		return instance;
	}
}
