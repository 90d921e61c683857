package pt.bratevex.siges.entities.config.alertas.cxa;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do alerta de propina vencida: o assunto e o corpo da mensagem (@prop_desc e a
 * propina, @valor o montante) e os textos da referencia multibanco.
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/CXA/PropinaVenceu")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/CXA")
public class NetpaAlertaPropinaVenceuConfiguration {

	private static NetpaAlertaPropinaVenceuConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	private String referenciasBodyMessage;

	private String semReferenciaBodyMessage;

	@ConfigIgnore
	public static synchronized NetpaAlertaPropinaVenceuConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertaPropinaVenceuConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("A propina @prop_desc, no valor de @valor, venceu sem ter sido paga.")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Propina vencida")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	/**
	 * @return o texto da referencia multibanco do item (#ENTIDADE#, #REFERENCIA#, #VALOR#, #DATALIMITE#); vazio para nao o juntar
	 */
	@ConfigDefault("<br />Pode pagar por multibanco: entidade #ENTIDADE#, referencia #REFERENCIA#, valor #VALOR#, ate #DATALIMITE#.")
	public String getReferenciasBodyMessage() {
		return referenciasBodyMessage;
	}

	public void setReferenciasBodyMessage(String referenciasBodyMessage) {
		this.referenciasBodyMessage = referenciasBodyMessage;
	}

	/**
	 * @return o texto juntado quando o item nao tem uma referencia multibanco
	 */
	@ConfigDefault("<br />Dirija-se a tesouraria para obter os dados de pagamento.")
	public String getSemReferenciaBodyMessage() {
		return semReferenciaBodyMessage;
	}

	public void setSemReferenciaBodyMessage(String semReferenciaBodyMessage) {
		this.semReferenciaBodyMessage = semReferenciaBodyMessage;
	}
}
