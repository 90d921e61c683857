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
 * A configuracao do alerta de itens em divida: o assunto, o inicio e o fim da mensagem, a linha de
 * cada item (#TIPO_ITEM#, #DS_ITEM#, #VALOR_DIVIDA#), a moeda e os textos da referencia multibanco.
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/CXA/ItemsDividas")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/CXA")
public class NetpaAlertasItemsDividasConfiguration {

	private static NetpaAlertasItemsDividasConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	private String mailBodyEnd;

	private String itemLine;

	private String moeda;

	private String referenciasBodyMessage;

	private String semReferenciaBodyMessage;

	@ConfigIgnore
	public static synchronized NetpaAlertasItemsDividasConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertasItemsDividasConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o inicio da mensagem
	 */
	@ConfigDefault("Tem os seguintes itens em divida:")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Itens em divida")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	/**
	 * @return o fim da mensagem, depois dos itens
	 */
	@ConfigDefault("Regularize a sua situacao na tesouraria.")
	public String getMailBodyEnd() {
		return mailBodyEnd;
	}

	public void setMailBodyEnd(String mailBodyEnd) {
		this.mailBodyEnd = mailBodyEnd;
	}

	/**
	 * @return a linha de cada item
	 */
	@ConfigDefault("#TIPO_ITEM#: #DS_ITEM# - #VALOR_DIVIDA#")
	public String getItemLine() {
		return itemLine;
	}

	public void setItemLine(String itemLine) {
		this.itemLine = itemLine;
	}

	/**
	 * @return a sigla da moeda dos valores
	 */
	@ConfigDefault("EUR")
	public String getMoeda() {
		return moeda;
	}

	public void setMoeda(String moeda) {
		this.moeda = moeda;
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
