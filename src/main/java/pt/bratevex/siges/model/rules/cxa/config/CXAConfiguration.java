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
 * A configuracao das contas correntes. Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("CXA")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/CXA")
public class CXAConfiguration {

	private static CXAConfiguration configuration = null;

	private Integer avisoPropinasAVencerDiasAntecedencia;

	@ConfigIgnore
	public static synchronized CXAConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(CXAConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return os dias de antecedencia do aviso das propinas a vencer (a pagina inicial e a lista das
	 *         propinas a vencer contam com um numero)
	 */
	@ConfigDefault("30")
	public Integer getAvisoPropinasAVencerDiasAntecedencia() {
		return avisoPropinasAVencerDiasAntecedencia;
	}

	public void setAvisoPropinasAVencerDiasAntecedencia(Integer avisoPropinasAVencerDiasAntecedencia) {
		this.avisoPropinasAVencerDiasAntecedencia = avisoPropinasAVencerDiasAntecedencia;
	}
}
