package pt.bratevex.siges.entities.config;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;

/**
 * A configuracao da integracao com os inqueritos ComQuest ("Config/Integracao/Inqueritos ComQuest"):
 * se esta activa, o URL do ComQuest, a conta da instituicao e se o pre-requisito da matricula (SIA)
 * bloqueia com qualquer inquerito por preencher ("T") ou so com os obrigatorios.
 */
@ConfigID("Netpa")
@ConfigSectionID("Integracao/InqueritosComQuest")
public class NetpaComQuestIntegrationConfiguration {

	private static NetpaComQuestIntegrationConfiguration configuration = null;

	private Long codigoContaComQuest;

	private String comQuestURL;

	private Boolean integracaoActiva;

	private String prerequisitoSIA;

	@ConfigIgnore
	public static synchronized NetpaComQuestIntegrationConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class)
					.readConfiguration(NetpaComQuestIntegrationConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o codigo da conta da instituicao no ComQuest (null se nao estiver configurado)
	 */
	public Long getCodigoContaComQuest() {
		return codigoContaComQuest;
	}

	/**
	 * @return o URL do ComQuest
	 */
	@ConfigDefault("")
	public String getComQuestURL() {
		return comQuestURL;
	}

	/**
	 * @return true se a integracao esta activa
	 */
	@ConfigDefault("false")
	public Boolean getIntegracaoActiva() {
		return integracaoActiva;
	}

	/**
	 * @return "T" quando qualquer inquerito por preencher bloqueia a matricula
	 */
	@ConfigDefault("O")
	public String getPrerequisitoSIA() {
		return prerequisitoSIA;
	}

	public void setCodigoContaComQuest(Long codigoContaComQuest) {
		this.codigoContaComQuest = codigoContaComQuest;
	}

	public void setComQuestURL(String comQuestURL) {
		this.comQuestURL = comQuestURL;
	}

	public void setIntegracaoActiva(Boolean integracaoActiva) {
		this.integracaoActiva = integracaoActiva;
	}

	public void setPrerequisitoSIA(String prerequisitoSIA) {
		this.prerequisitoSIA = prerequisitoSIA;
	}
}
