package model.msg.transport.dao;

/**
 * Singleton que entrega a implementacao do acesso ao transporte das mensagens SMS.
 */
public abstract class MSGTransportFactoryHome {

	private static MSGTransportFactory instance = new MSGTransportFactoryPostgresql();

	public static MSGTransportFactory getFactory() {
		return instance;
	}
}
