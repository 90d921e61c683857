package pt.bratevex.siges.config;

import pt.bratevex.siges.model.SIGESFactory;
import pt.bratevex.utils.config.ConfigurationException;

/**
 * Configuracoes gerais do SIGES, lidas da configuracao do SIGES (siges.properties).
 */
public class SIGESConfigurations {

	/** O detalhe do utilizador com o codigo do seu individuo, se a configuracao nao disser outro. */
	private static final String DEFAULT_KEY_INDIVIDUO = "id_individuo";

	private static SIGESConfigurations instance = null;

	private final String keyIndividuo;

	private SIGESConfigurations(String keyIndividuo) {
		this.keyIndividuo = keyIndividuo;
	}

	/**
	 * @return as configuracoes, lidas uma unica vez
	 */
	public static synchronized SIGESConfigurations getInstance() throws ConfigurationException {
		if (instance == null) {
			try {
				instance = new SIGESConfigurations(SIGESFactory.getConfiguration().getProperty("keyIndividuo", DEFAULT_KEY_INDIVIDUO));
			} catch (IllegalStateException e) {
				throw new ConfigurationException("Nao foi possivel ler a configuracao do SIGES", e);
			}
		}
		return instance;
	}

	/**
	 * @return o nome do detalhe do utilizador que guarda o codigo do seu individuo
	 */
	public String getKeyIndividuo() {
		return keyIndividuo;
	}
}
