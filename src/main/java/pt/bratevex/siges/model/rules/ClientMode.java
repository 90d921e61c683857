package pt.bratevex.siges.model.rules;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * O cliente (a instituicao) para que o SIGES esta configurado, para as regras proprias de cada um.
 * Lido uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("ClientMode")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/Cliente")
public class ClientMode {

	private static ClientMode configuration = null;

	private String client;

	@ConfigIgnore
	public static synchronized ClientMode getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(ClientMode.class);
		}
		return configuration;
	}

	/**
	 * @return o codigo do cliente; vazio para nenhum em particular
	 */
	@ConfigDefault("")
	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	/**
	 * @return true se o cliente e a FDUNL
	 */
	@ConfigIgnore
	public boolean isFDUNL() {
		return "FDUNL".equals(client);
	}
}
