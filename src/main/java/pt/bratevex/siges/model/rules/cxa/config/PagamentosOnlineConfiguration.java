/*
 * Reads the online payments configuration lazily, through the IConfigurations implementation found
 * in the IoC registry, and caches it in a static field. Every later getInstance call returns that
 * same object. The single flag, whether payments are active, gets a false default from
 * ConfigDefault.
 */
package pt.bratevex.siges.model.rules.cxa.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao dos pagamentos online. Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("CXA")
@ConfigSectionID("Config/PagamentosOnline")
@ConfigVirtualPathForNode("SIGES/CXA/Pagamentos Online")
public class PagamentosOnlineConfiguration {

	/**
	 * Null until the first successful getInstance call; after that it is one instance shared by
	 * the whole process.
	 */
	private static PagamentosOnlineConfiguration configuration = null;

	private Boolean pagamentosActivos;

	@ConfigIgnore
	public static synchronized PagamentosOnlineConfiguration getInstance() throws ConfigurationException {
		// The check and the read run inside a synchronized method, so the configuration is read
		// once. A ConfigurationException leaves the field null, and the next call retries.
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(PagamentosOnlineConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return os pagamentos online estao activos
	 */
	@ConfigDefault("false")
	public Boolean getPagamentosActivos() {
		return pagamentosActivos;
	}

	/**
	 * Changes the cached shared instance, so the new value is visible to every caller.
	 */
	public void setPagamentosActivos(Boolean pagamentosActivos) {
		this.pagamentosActivos = pagamentosActivos;
	}
}
