package pt.bratevex.siges.entities.config.alertas.cse;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do alerta de nota alterada: o assunto e o corpo da mensagem (@discip e a
 * disciplina, @cod_discip o seu codigo e @data a data da alteracao).
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/CSE/NotasAlteradas")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/CSE")
public class NetpaAlertaNotasAlteradasConfiguration {

	private static NetpaAlertaNotasAlteradasConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	@ConfigIgnore
	public static synchronized NetpaAlertaNotasAlteradasConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertaNotasAlteradasConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("A nota da disciplina @discip (@cod_discip) foi alterada em @data.")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Nota alterada")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
}
