package pt.bratevex.siges.model.rules.sia.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao das matriculas e inscricoes (SIA). Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("SIA")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/SIAnet")
public class SIAConfiguration {

	private static SIAConfiguration configuration = null;

	private String matriculaInscricaoTermsAndConditionsTemplate;

	private Boolean obrigaFotoBoletimMatricula;

	private String urlPreRequisitoFichaAzul;

	@ConfigIgnore
	public static synchronized SIAConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(SIAConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o modelo do texto dos termos e condicoes da matricula
	 */
	@ConfigDefault("resources/templates/termosCondicoesMatricula.txt")
	public String getMatriculaInscricaoTermsAndConditionsTemplate() {
		return matriculaInscricaoTermsAndConditionsTemplate;
	}

	public void setMatriculaInscricaoTermsAndConditionsTemplate(String matriculaInscricaoTermsAndConditionsTemplate) {
		this.matriculaInscricaoTermsAndConditionsTemplate = matriculaInscricaoTermsAndConditionsTemplate;
	}

	/**
	 * @return o boletim de matricula exige a fotografia do aluno
	 */
	@ConfigDefault("false")
	public Boolean getObrigaFotoBoletimMatricula() {
		return obrigaFotoBoletimMatricula;
	}

	public void setObrigaFotoBoletimMatricula(Boolean obrigaFotoBoletimMatricula) {
		this.obrigaFotoBoletimMatricula = obrigaFotoBoletimMatricula;
	}

	/**
	 * @return o endereco do pre-requisito da ficha azul
	 */
	@ConfigDefault("")
	public String getUrlPreRequisitoFichaAzul() {
		return urlPreRequisitoFichaAzul;
	}

	public void setUrlPreRequisitoFichaAzul(String urlPreRequisitoFichaAzul) {
		this.urlPreRequisitoFichaAzul = urlPreRequisitoFichaAzul;
	}
}
