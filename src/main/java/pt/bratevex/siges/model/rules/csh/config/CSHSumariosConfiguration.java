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
 * A configuracao dos sumarios. Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("CSH")
@ConfigSectionID("Config/Sumarios")
@ConfigVirtualPathForNode("SIGES/CSH/Sumarios")
public class CSHSumariosConfiguration {

	private static CSHSumariosConfiguration configuration = null;

	private String modoMarcacaoFaltas;

	private Boolean podeAltearOcupacaoSala;

	private Boolean legacyMode;

	@ConfigIgnore
	public static synchronized CSHSumariosConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(CSHSumariosConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o modo de marcacao das faltas: "total" marca o numero de presencas, outro valor marca aluno a aluno
	 */
	@ConfigDefault("total")
	public String getModoMarcacaoFaltas() {
		return modoMarcacaoFaltas;
	}

	public void setModoMarcacaoFaltas(String modoMarcacaoFaltas) {
		this.modoMarcacaoFaltas = modoMarcacaoFaltas;
	}

	/**
	 * @return um sumario de uma aula passada pode mudar a sala ocupada
	 */
	@ConfigDefault("false")
	public Boolean getPodeAltearOcupacaoSala() {
		return podeAltearOcupacaoSala;
	}

	public void setPodeAltearOcupacaoSala(Boolean podeAltearOcupacaoSala) {
		this.podeAltearOcupacaoSala = podeAltearOcupacaoSala;
	}

	/**
	 * @return os sumarios sao lancados pelos stages do /DIFTasks (servico 140 da aplicacao 5), e nao
	 *         pela pagina de aulas
	 */
	@ConfigDefault("true")
	public Boolean getLegacyMode() {
		return legacyMode;
	}

	public void setLegacyMode(Boolean legacyMode) {
		this.legacyMode = legacyMode;
	}
}
