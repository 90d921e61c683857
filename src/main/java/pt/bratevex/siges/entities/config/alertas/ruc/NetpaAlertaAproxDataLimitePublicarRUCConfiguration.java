package pt.bratevex.siges.entities.config.alertas.ruc;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do alerta da aproximacao da data limite de publicacao das fichas RUC: os dias de antecedencia
 * dos avisos, o assunto e o corpo da mensagem (@lista_disciplinas e a lista das disciplinas,
 * @url a ligacao a pagina inicial).
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/RUC/AproxDataLimitePublicar")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/RUC")
public class NetpaAlertaAproxDataLimitePublicarRUCConfiguration {

	private static NetpaAlertaAproxDataLimitePublicarRUCConfiguration configuration = null;

	private String diasPeriodicidadeAvisos;

	private String mailBody;

	private String mailSubject;

	@ConfigIgnore
	public static synchronized NetpaAlertaAproxDataLimitePublicarRUCConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertaAproxDataLimitePublicarRUCConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return os dias de antecedencia (ou de atraso) dos avisos
	 */
	@ConfigDefault("7")
	public String getDiasPeriodicidadeAvisos() {
		return diasPeriodicidadeAvisos;
	}

	public void setDiasPeriodicidadeAvisos(String diasPeriodicidadeAvisos) {
		this.diasPeriodicidadeAvisos = diasPeriodicidadeAvisos;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("Aproxima-se a data limite de publicacao das fichas RUC das disciplinas: @lista_disciplinas Aceda a @url.")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Aproxima-se a data limite de publicacao das fichas RUC")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
}
