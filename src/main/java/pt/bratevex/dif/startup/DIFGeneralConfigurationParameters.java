package pt.bratevex.dif.startup;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao geral da framework: o cliente (a instituicao) desta instalacao e a lingua por omissao.
 * Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("DIF")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("DIF/General")
public class DIFGeneralConfigurationParameters {

	private static DIFGeneralConfigurationParameters configuration = null;

	private String client;

	private String defaultLanguage;

	@ConfigIgnore
	public static synchronized DIFGeneralConfigurationParameters getInstance() {
		if (configuration == null) {
			try {
				configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)
						.readConfiguration(DIFGeneralConfigurationParameters.class);
			} catch (ConfigurationException e) {
				throw new IllegalStateException(e);
			}
		}
		return configuration;
	}

	/**
	 * @return o nome do cliente desta instalacao; vazio enquanto nao estiver configurado
	 */
	@ConfigDefault("")
	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * @return a lingua por omissao das paginas
	 */
	@ConfigDefault("pt")
	public String getDefaultLanguage() {
		return defaultLanguage;
	}

	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}
}
