package pt.bratevex.siges.entities.config.alertas.smd;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.config.annotations.ConfigDefault;
import pt.bratevex.utils.config.annotations.ConfigID;
import pt.bratevex.utils.config.annotations.ConfigIgnore;
import pt.bratevex.utils.config.annotations.ConfigSectionID;
import pt.bratevex.utils.config.annotations.ConfigVirtualPathForNode;

/**
 * A configuracao do aviso de marcacao de aula: o assunto e o corpo da mensagem (@desc_discip e a disciplina, @cd_discip o seu codigo, @turma a turma, @dia e @hora o dia e a
 * hora da aula, @error_msg o aviso).
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/SMD/AvisoAlteracaoAula")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/SMD")
public class NetpaAlertAvisoAlteracaoAulaConfiguration {

	private static NetpaAlertAvisoAlteracaoAulaConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	@ConfigIgnore
	public static synchronized NetpaAlertAvisoAlteracaoAulaConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertAvisoAlteracaoAulaConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("Aula de @desc_discip (@cd_discip), turma @turma, em @dia as @hora: @error_msg")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Aviso de marcacao de aula")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
}
