package pt.bratevex.siges.model.rules.sie;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao das inscricoes em exames (SIE). Lida uma unica vez, pelas configuracoes do registo de IoC.
 */
@ConfigID("SIE")
@ConfigSectionID("Config/General")
@ConfigVirtualPathForNode("SIGES/SIEnet")
public class SIEConfiguration {

	private static SIEConfiguration configuration = null;

	private String comprovativoSIETemplate;

	private Integer periodoPermiteInscricaoAntesExame;

	@ConfigIgnore
	public static synchronized SIEConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(SIEConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o modelo do comprovativo da inscricao em exames
	 */
	@ConfigDefault("resources/PDFtemplates/comprovativoSIE.jrxml")
	public String getComprovativoSIETemplate() {
		return comprovativoSIETemplate;
	}

	public void setComprovativoSIETemplate(String comprovativoSIETemplate) {
		this.comprovativoSIETemplate = comprovativoSIETemplate;
	}

	/**
	 * @return as horas (uteis) antes do exame ate as quais a inscricao e permitida; 0 para sem limite
	 */
	@ConfigDefault("0")
	public Integer getPeriodoPermiteInscricaoAntesExame() {
		return periodoPermiteInscricaoAntesExame;
	}

	public void setPeriodoPermiteInscricaoAntesExame(Integer periodoPermiteInscricaoAntesExame) {
		this.periodoPermiteInscricaoAntesExame = periodoPermiteInscricaoAntesExame;
	}
}
