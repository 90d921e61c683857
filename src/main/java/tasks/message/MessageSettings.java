package tasks.message;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * As definicoes das mensagens, alertas e consultas (msg.properties, no classpath): o broker JMS, as
 * filas das mensagens SMS e os jobs que o programa arranca. Uma propriedade de sistema com o mesmo
 * nome sobrepoe-se ao valor do ficheiro.
 */
public class MessageSettings {

	public static final String SETTINGS_FILE = "msg.properties";

	private static Properties settings = null;

	private static synchronized Properties getSettings() {
		if (settings == null) {
			Properties loaded = new Properties();
			try (InputStream in = MessageSettings.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
				if (in != null) {
					loaded.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Nao foi possivel ler " + SETTINGS_FILE, e);
			}
			settings = loaded;
		}
		return settings;
	}

	/**
	 * @return o valor da definicao, ou null
	 */
	public static String get(String key) {
		String value = System.getProperty(key);
		return value != null ? value : getSettings().getProperty(key);
	}

	/**
	 * @return o valor numerico da definicao, ou o valor por omissao se faltar
	 */
	public static long getLong(String key, long defaultValue) {
		String value = get(key);
		return value == null || value.trim().length() == 0 ? defaultValue : Long.parseLong(value.trim());
	}
}
