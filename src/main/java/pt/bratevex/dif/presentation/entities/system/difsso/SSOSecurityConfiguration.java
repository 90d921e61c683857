package pt.bratevex.dif.presentation.entities.system.difsso;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * A configuracao da autenticacao unica (SSO) da framework ("dif2/SSO/Security"): se esta activa.
 * Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("dif2")
@ConfigSectionID("SSO/Security")
public class SSOSecurityConfiguration {

	private static SSOSecurityConfiguration configuration = null;

	private Boolean active;

	@ConfigIgnore
	public static synchronized SSOSecurityConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)
					.readConfiguration(SSOSecurityConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return true se a autenticacao unica esta activa
	 */
	@ConfigDefault("false")
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
