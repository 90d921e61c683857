package pt.bratevex.siges.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Ponto de acesso ao modelo SIGES. Guarda a configuracao do SIGES, lida do ficheiro siges.properties
 * do classpath, e a fabrica de sessoes Hibernate sobre a base de dados academica (hibernate.cfg.xml:
 * as entidades mapeadas e as ligacoes de SigesNetDataUtil.getSigesConnection). Cada thread tem a sua
 * sessao, aberta no primeiro uso e fechada no fim do pedido (SIGESSessionRequestListener).
 */
public class SIGESFactory {

	private static final String CONFIGURATION_FILE = "siges.properties";

	private static Properties configuration = null;

	private static SessionFactory sessionFactory = null;

	private static final ThreadLocal<Session> CURRENT_SESSION = new ThreadLocal<Session>();

	/**
	 * @return a configuracao do SIGES, lida uma unica vez
	 */
	public static synchronized Properties getConfiguration() {
		if (configuration == null) {
			Properties props = new Properties();
			try (InputStream in = SIGESFactory.class.getClassLoader().getResourceAsStream(CONFIGURATION_FILE)) {
				if (in != null) {
					props.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Nao foi possivel ler " + CONFIGURATION_FILE, e);
			}
			configuration = props;
		}
		return configuration;
	}

	/**
	 * @return a fabrica de sessoes Hibernate, criada uma unica vez
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			sessionFactory = new Configuration().configure().buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * @return a sessao Hibernate desta thread, aberta se ainda nao houver
	 */
	public static Session getCurrentSession() {
		Session session = CURRENT_SESSION.get();
		if (session == null || !session.isOpen()) {
			session = getSessionFactory().openSession();
			CURRENT_SESSION.set(session);
		}
		return session;
	}

	/**
	 * Fecha a sessao desta thread, se houver; uma transaccao que tenha ficado aberta e desfeita.
	 */
	public static void closeCurrentSession() {
		Session session = CURRENT_SESSION.get();
		CURRENT_SESSION.remove();
		if (session != null && session.isOpen()) {
			try {
				if (session.getTransaction().isActive()) {
					session.getTransaction().rollback();
				}
			} finally {
				session.close();
			}
		}
	}
}
