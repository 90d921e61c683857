package model.msg.dao;

/**
 * Singleton que entrega a implementacao do acesso aos canais de mensagens.
 */
public abstract class ChannelFactoryHome {

	private static ChannelFactory instance = new ChannelFactoryPostgresql();

	public static ChannelFactory getFactory() {
		return instance;
	}
}
