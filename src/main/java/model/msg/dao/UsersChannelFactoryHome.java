package model.msg.dao;

/**
 * Singleton que entrega a implementacao do acesso aos registos dos utilizadores nos canais.
 */
public abstract class UsersChannelFactoryHome {

	private static UsersChannelFactory instance = new UsersChannelFactoryPostgresql();

	public static UsersChannelFactory getFactory() {
		return instance;
	}
}
