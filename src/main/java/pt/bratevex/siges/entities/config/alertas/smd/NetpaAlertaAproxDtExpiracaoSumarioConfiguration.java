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
 * A configuracao do alerta de sumario prestes a expirar: o assunto e o corpo da mensagem (@desc_discip e a disciplina, @cd_discip o seu codigo, @turma a turma, @dia e @hora o dia e a
 * hora da aula, @dias os
 * dias que faltam).
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/SMD/AproxDtExpiracaoSumario")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/SMD")
public class NetpaAlertaAproxDtExpiracaoSumarioConfiguration {

	private static NetpaAlertaAproxDtExpiracaoSumarioConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	@ConfigIgnore
	public static synchronized NetpaAlertaAproxDtExpiracaoSumarioConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertaAproxDtExpiracaoSumarioConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("Faltam @dias dias para expirar o sumario da aula de @desc_discip (@cd_discip), turma @turma, de @dia as @hora.")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Sumario prestes a expirar")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}
}
