package pt.bratevex.siges.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Ponto de acesso ao modelo SIGES. Guarda a configuracao do SIGES, lida do ficheiro siges.properties
 * do classpath.
 */
public class SIGESFactory {

	private static final String CONFIGURATION_FILE = "siges.properties";

	private static Properties configuration = null;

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
}
