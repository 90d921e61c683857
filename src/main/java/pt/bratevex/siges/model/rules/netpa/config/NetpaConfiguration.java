package pt.bratevex.siges.model.rules.netpa.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do portal (netP@): o auto-registo. Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("Netpa")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/netP@")
public class NetpaConfiguration {

	private static NetpaConfiguration configuration = null;

	private String permiteAutoRegistoAlunos;

	private String permiteAutoRegistoCandidatos;

	private String permiteAutoRegistoDocentes;

	private String permiteAutoRegistoFuncionarios;

	private String redirectRecuperacaoPasswordQuandoUserJaExiste;

	@ConfigIgnore
	public static synchronized NetpaConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return "true" se os alunos se podem registar
	 */
	@ConfigDefault("false")
	public String getPermiteAutoRegistoAlunos() {
		return permiteAutoRegistoAlunos;
	}

	public void setPermiteAutoRegistoAlunos(String permiteAutoRegistoAlunos) {
		this.permiteAutoRegistoAlunos = permiteAutoRegistoAlunos;
	}

	/**
	 * @return "true" se os candidatos se podem registar
	 */
	@ConfigDefault("false")
	public String getPermiteAutoRegistoCandidatos() {
		return permiteAutoRegistoCandidatos;
	}

	public void setPermiteAutoRegistoCandidatos(String permiteAutoRegistoCandidatos) {
		this.permiteAutoRegistoCandidatos = permiteAutoRegistoCandidatos;
	}

	/**
	 * @return "true" se os docentes se podem registar
	 */
	@ConfigDefault("false")
	public String getPermiteAutoRegistoDocentes() {
		return permiteAutoRegistoDocentes;
	}

	public void setPermiteAutoRegistoDocentes(String permiteAutoRegistoDocentes) {
		this.permiteAutoRegistoDocentes = permiteAutoRegistoDocentes;
	}

	/**
	 * @return "true" se os funcionarios se podem registar
	 */
	@ConfigDefault("false")
	public String getPermiteAutoRegistoFuncionarios() {
		return permiteAutoRegistoFuncionarios;
	}

	public void setPermiteAutoRegistoFuncionarios(String permiteAutoRegistoFuncionarios) {
		this.permiteAutoRegistoFuncionarios = permiteAutoRegistoFuncionarios;
	}

	/**
	 * @return "true" para mandar para a recuperacao da password quem ja tem registo
	 */
	@ConfigDefault("false")
	public String getRedirectRecuperacaoPasswordQuandoUserJaExiste() {
		return redirectRecuperacaoPasswordQuandoUserJaExiste;
	}

	public void setRedirectRecuperacaoPasswordQuandoUserJaExiste(String redirectRecuperacaoPasswordQuandoUserJaExiste) {
		this.redirectRecuperacaoPasswordQuandoUserJaExiste = redirectRecuperacaoPasswordQuandoUserJaExiste;
	}
}
