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
 * A configuracao do alerta de sumario expirado: o assunto e o corpo da mensagem (@desc_discip e a disciplina, @cd_discip o seu codigo, @turma a turma, @dia e @hora o dia e a
 * hora da aula), o endereco do
 * funcionario a quem tambem se envia e o texto que se lhe junta (@nm_docente, @cd_docente).
 */
@ConfigID("Netpa")
@ConfigSectionID("Alertas/SMD/SumarioExpirou")
@ConfigVirtualPathForNode("SIGES/netP@/Alertas/SMD")
public class NetpaAlertaSumarioExpirouConfiguration {

	private static NetpaAlertaSumarioExpirouConfiguration configuration = null;

	private String mailBody;

	private String mailSubject;

	private String emailFuncionario;

	private String mensagemFuncionarioAdicionalAoMailBody;

	@ConfigIgnore
	public static synchronized NetpaAlertaSumarioExpirouConfiguration getInstance() throws ConfigurationException {
		if (configuration == null) {
			configuration = DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class).readConfiguration(NetpaAlertaSumarioExpirouConfiguration.class);
		}
		return configuration;
	}

	/**
	 * @return o corpo da mensagem
	 */
	@ConfigDefault("Expirou o sumario da aula de @desc_discip (@cd_discip), turma @turma, de @dia as @hora.")
	public String getMailBody() {
		return mailBody;
	}

	public void setMailBody(String mailBody) {
		this.mailBody = mailBody;
	}

	/**
	 * @return o assunto da mensagem
	 */
	@ConfigDefault("Sumario expirado")
	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	/**
	 * @return o endereco de correio do funcionario a avisar; vazio para nao avisar
	 */
	@ConfigDefault("")
	public String getEmailFuncionario() {
		return emailFuncionario;
	}

	public void setEmailFuncionario(String emailFuncionario) {
		this.emailFuncionario = emailFuncionario;
	}

	/**
	 * @return o texto juntado a mensagem para o funcionario
	 */
	@ConfigDefault("<br />Docente: @nm_docente (@cd_docente).")
	public String getMensagemFuncionarioAdicionalAoMailBody() {
		return mensagemFuncionarioAdicionalAoMailBody;
	}

	public void setMensagemFuncionarioAdicionalAoMailBody(String mensagemFuncionarioAdicionalAoMailBody) {
		this.mensagemFuncionarioAdicionalAoMailBody = mensagemFuncionarioAdicionalAoMailBody;
	}
}
