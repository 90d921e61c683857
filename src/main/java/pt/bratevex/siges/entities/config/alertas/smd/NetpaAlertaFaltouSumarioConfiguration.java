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
 * A configuracao do alerta de falta no sumario: o assunto e o corpo da mensagem, um por aula (@desc_discip e a disciplina, @cd_discip o seu codigo, @turma a turma, @dia e @hora o dia e a
 * hora da aula).
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/SMD/FaltouSumario")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/SMD")
public class NetpaAlertaFaltouSumarioConfiguration {

	private static NetpaAlertaFaltouSumarioConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	@ConfigIgnore
	public static synchronized NetpaAlertaFaltouSumarioConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertaFaltouSumarioConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("Foi marcada falta na aula de @desc_discip (@cd_discip), turma @turma, de @dia as @hora.")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Falta no sumario")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
}
