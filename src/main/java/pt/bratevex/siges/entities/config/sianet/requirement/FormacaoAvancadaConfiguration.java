package pt.bratevex.siges.entities.config.sianet.requirement;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do pre-requisito de formacao avancada da matricula: os cursos, ciclos de estudos e
 * anos/semestres curriculares (listas separadas por virgulas) a que se aplica. Uma lista vazia
 * aceita qualquer valor.
 */
@ConfigID("Netpa")
@ConfigSectionID("SIANet/Requirement/FormacaoAvancada")
@ConfigVirtualPathForNode("SIGES/netP@/SIANet/Requirement")
public class FormacaoAvancadaConfiguration {

	private static FormacaoAvancadaConfiguration configuration = null;

	private String anoSemestre;

	private String cicloEstudos;

	private String curso;

	@ConfigIgnore
	public static synchronized FormacaoAvancadaConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(FormacaoAvancadaConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return os anos/semestres curriculares
	 */
	@ConfigDefault("")
	public String getAnoSemestre() {
		return anoSemestre;
	}

	/**
	 * @return os ciclos de estudos
	 */
	@ConfigDefault("")
	public String getCicloEstudos() {
		return cicloEstudos;
	}

	/**
	 * @return os codigos dos cursos
	 */
	@ConfigDefault("")
	public String getCurso() {
		return curso;
	}

	public void setAnoSemestre(String anoSemestre) {
		this.anoSemestre = anoSemestre;
	}

	public void setCicloEstudos(String cicloEstudos) {
		this.cicloEstudos = cicloEstudos;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}
}
