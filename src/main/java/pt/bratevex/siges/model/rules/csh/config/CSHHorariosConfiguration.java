/*
 * Reads the timetable configuration lazily, through the IConfigurations implementation found in
 * the IoC registry, and keeps it in a static field. Later calls to getInstance return that same
 * object. Its one property, the institution, gets an empty default from ConfigDefault.
 */
package pt.bratevex.siges.model.rules.csh.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao dos horarios. Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("CSH")
@ConfigSectionID("Config/Horarios")
@ConfigVirtualPathForNode("SIGES/CSH/Horarios")
public class CSHHorariosConfiguration {

	/**
	 * Null until the first getInstance call succeeds, then shared by every caller in the process.
	 */
	private static CSHHorariosConfiguration configuration = null;

	private String instituicao;

	@ConfigIgnore
	public static synchronized CSHHorariosConfiguration getInstance() throws ConfigurationException {
		// Because getInstance is synchronized, concurrent first calls read the configuration only
		// once. If readConfiguration throws, the field stays null and the next call tries again.
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(CSHHorariosConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return a instituicao dos horarios; vazio para a escolher
	 */
	@ConfigDefault("")
	public String getInstituicao() {
		return instituicao;
	}

	/**
	 * Changes the one shared instance, so every caller of getInstance sees the new value.
	 */
	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}
}
