package model.dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Acesso as fontes de dados da aplicacao. Cada fonte de dados e conhecida pelo nome JNDI que o codigo
 * usa (java:/netpaDS, java:/repositoryDS, java:/DIFdbDS) e o ficheiro datasources.properties, no
 * classpath, diz para cada nome o URL JDBC, o utilizador e a password. O contentor e os testes obtem
 * as ligacoes por esta classe.
 */
public class DataUtil {

	/** Nome da fonte de dados do repositorio (conteudos do portal, navbar, noticias). */
	public static final String REPOSITORY_DATASOURCE = "java:/repositoryDS";

	/** Nome da fonte de dados da configuracao da framework. */
	public static final String DIFDB_DATASOURCE = "java:/DIFdbDS";

	/** Ficheiro de configuracao das fontes de dados. */
	private static final String SETTINGS_FILE = "datasources.properties";

	private static Properties settings = null;

	/**
	 * Le, uma unica vez, o ficheiro de configuracao das fontes de dados. Uma propriedade de sistema
	 * com o mesmo nome sobrepoe-se ao valor do ficheiro.
	 */
	private static synchronized Properties getSettings() {
		if (settings == null) {
			Properties props = new Properties();
			try (InputStream in = DataUtil.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
				if (in != null) {
					props.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Nao foi possivel ler " + SETTINGS_FILE, e);
			}
			for (String key : props.stringPropertyNames()) {
				props.setProperty(key, System.getProperty(key, props.getProperty(key)));
			}
			settings = props;
		}
		return settings;
	}

	/**
	 * Abre uma ligacao a fonte de dados indicada.
	 * 
	 * @param dataSourceName
	 *        nome JNDI da fonte de dados (ex: java:/netpaDS)
	 * @param transactional
	 *        true devolve a ligacao sem commit automatico (o chamador faz commit); false, com commit
	 *        automatico
	 * @return uma ligacao nova, que o chamador fecha
	 * @throws NamingException
	 *         se o nome nao estiver configurado
	 */
	public static Connection getConnection(String dataSourceName, boolean transactional) throws NamingException, SQLException {
		String name = dataSourceName.substring(dataSourceName.lastIndexOf('/') + 1);
		String url = getSettings().getProperty(name + ".url");
		if (url == null) {
			throw new NameNotFoundException(dataSourceName + " nao esta configurado em " + SETTINGS_FILE);
		}
		Connection conn = DriverManager.getConnection(url, getSettings().getProperty(name + ".user"),
				getSettings().getProperty(name + ".password"));
		conn.setAutoCommit(!transactional);
		return conn;
	}

	/**
	 * Ligacao a uma fonte de dados que tem de estar configurada: a falta de configuracao e um erro SQL.
	 */
	private static Connection getConfiguredConnection(String dataSourceName) throws SQLException {
		try {
			return getConnection(dataSourceName, false);
		} catch (NamingException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	/**
	 * @return uma ligacao nova a base de dados do repositorio
	 */
	public static Connection getRepositoryConnection() throws SQLException {
		return getConfiguredConnection(REPOSITORY_DATASOURCE);
	}

	/**
	 * @return uma ligacao nova a base de dados de configuracao da framework (difdb)
	 */
	public static Connection getDIFdbConnection() throws SQLException {
		return getConfiguredConnection(DIFDB_DATASOURCE);
	}
}
