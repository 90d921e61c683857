package pt.bratevex.dif.controller.http;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * A configuracao do controlador HTTP da framework ("dif2/Controller/HTTP"): o URL base do servidor
 * e o URL da pagina de recuperacao da password. Lida uma unica vez, pelas configuracoes do registo
 * de IoC.
 */
@ConfigID("dif2")
@ConfigSectionID("Controller/HTTP")
public class HTTPControllerConfiguration {

	private static HTTPControllerConfiguration configuration = null;

	private String serverBaseURL;

	private String recoveryPasswordURL;

	@ConfigIgnore
	public static synchronized HTTPControllerConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)
					.readConfiguration(HTTPControllerConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o URL base do servidor (protocolo, maquina e porto), vazio se nao estiver configurado
	 */
	@ConfigDefault("")
	public String getServerBaseURL() {
		return serverBaseURL;
	}

	public void setServerBaseURL(String serverBaseURL) {
		this.serverBaseURL = serverBaseURL;
	}

	/**
	 * @return o URL da pagina de recuperacao da password, vazio se nao estiver configurado
	 */
	@ConfigDefault("")
	public String getRecoveryPasswordURL() {
		return recoveryPasswordURL;
	}

	public void setRecoveryPasswordURL(String recoveryPasswordURL) {
		this.recoveryPasswordURL = recoveryPasswordURL;
	}
}
