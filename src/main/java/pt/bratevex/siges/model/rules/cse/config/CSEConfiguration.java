package pt.bratevex.siges.model.rules.cse.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do CSE (cursos, alunos e pautas). Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("CSE")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/CSE")
public class CSEConfiguration {

	private static CSEConfiguration configuration = null;

	private Boolean instituicaoPublica;

	private Boolean pautaAssiduidadeMostraStatusInscricao;

	private Boolean pautaAssiduidadeMostraTipoAluno;

	private Boolean pautaAssiduidadeMostraTipoInscricao;

	@ConfigIgnore
	public static synchronized CSEConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(CSEConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return true se a instituicao e publica
	 */
	@ConfigDefault("true")
	public Boolean getInstituicaoPublica() {
		return instituicaoPublica;
	}

	public void setInstituicaoPublica(Boolean instituicaoPublica) {
		this.instituicaoPublica = instituicaoPublica;
	}

	/**
	 * @return a pauta de assiduidade mostra o estado da inscricao
	 */
	@ConfigDefault("false")
	public Boolean getPautaAssiduidadeMostraStatusInscricao() {
		return pautaAssiduidadeMostraStatusInscricao;
	}

	public void setPautaAssiduidadeMostraStatusInscricao(Boolean pautaAssiduidadeMostraStatusInscricao) {
		this.pautaAssiduidadeMostraStatusInscricao = pautaAssiduidadeMostraStatusInscricao;
	}

	/**
	 * @return a pauta de assiduidade mostra o tipo de aluno
	 */
	@ConfigDefault("false")
	public Boolean getPautaAssiduidadeMostraTipoAluno() {
		return pautaAssiduidadeMostraTipoAluno;
	}

	public void setPautaAssiduidadeMostraTipoAluno(Boolean pautaAssiduidadeMostraTipoAluno) {
		this.pautaAssiduidadeMostraTipoAluno = pautaAssiduidadeMostraTipoAluno;
	}

	/**
	 * @return a pauta de assiduidade mostra o tipo de inscricao
	 */
	@ConfigDefault("false")
	public Boolean getPautaAssiduidadeMostraTipoInscricao() {
		return pautaAssiduidadeMostraTipoInscricao;
	}

	public void setPautaAssiduidadeMostraTipoInscricao(Boolean pautaAssiduidadeMostraTipoInscricao) {
		this.pautaAssiduidadeMostraTipoInscricao = pautaAssiduidadeMostraTipoInscricao;
	}
}
