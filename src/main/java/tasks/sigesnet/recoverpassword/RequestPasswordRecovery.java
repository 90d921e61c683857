package tasks.sigesnet.recoverpassword;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.transferobjects.IMUser;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.utils.common.PasswordGenerator;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.modules.DIFModules;

/**
 * Pedido de recuperacao da palavra-chave (stage 1 do servico RECPW, publico): o utilizador indica o
 * seu nome de acesso; e gerada uma nova palavra-chave, guardada no PasswordRecoveryPool sob um novo
 * identificador, e enviado ao utilizador um e-mail com a nova palavra-chave e a ligacao para o stage
 * 2 (ExecutePasswordRecovery), que a torna efectiva.
 */
public class RequestPasswordRecovery
		extends
			DIFBusinessLogic {

	/** tamanho da palavra-chave gerada */
	private static final int PASSWORD_LENGTH = 8;

	/** stage que executa a recuperacao */
	private static final short EXECUTE_STAGE = 2;

	/**
	 * variable declarations
	 */
	private String	nome;

	/**
	 * get nome
	 * 
	 * @return
	 */
	private String getNome() {
		return this.nome;
	}

	/**
	 * set nome
	 * 
	 * @param nome
	 */
	private void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * init
	 * 
	 * @return
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();

		this.setNome(request.getStringAttribute("nome"));

		return true;
	}

	/**
	 * Ligacao para o stage que executa a recuperacao com o identificador indicado.
	 * 
	 * @param id
	 * @return
	 */
	private String buildRecoveryURL(String id) {
		DIFRequest request = this.getContext().getDIFRequest();

		return this.getContext().getHTTPRequest().getRequestURL() + "?"
				+ DIFRequest.APPLICATION_PARAMETER + "=" + request.getApplication()
				+ "&" + DIFRequest.MEDIA_PARAMETER + "=" + request.getMedia()
				+ "&" + DIFRequest.SERVICE_PARAMETER + "=" + request.getService()
				+ "&" + DIFRequest.STAGE_PARAMETER + "=" + EXECUTE_STAGE
				+ "&id=" + id;
	}

	/**
	 * run
	 * 
	 * @return
	 */
	public boolean run() {
		try {
			IMUser user = DIFModules.identityManager().user()
					.getByLoginname(this.getNome());

			if (user == null) {
				this.getContext().putResponse("action", "PROBLEM_UNKNOWN_USER");
				this.getContext().putAlert("UNKNOWN_USER");
			} else if (user.getEmailAddress() == null
					|| "".equals(user.getEmailAddress())) {
				this.getContext().putResponse("action", "PROBLEM_USER_HAS_NO_MAIL");
				this.getContext().putAlert("USER_HAS_NO_MAIL");
			} else {
				List<IMUser> users = new ArrayList<IMUser>();
				users.add(user);

				String newPassword = PasswordGenerator.getPassword(PASSWORD_LENGTH);
				String id = PasswordRecoveryPool.getNextID();
				PasswordRecoveryPool.getInstance().addAction(id,
						new PasswordRecoveryAction(users, newPassword, new Date()));

				String message = "Caro utilizador<br /><br "
						+ "/>Foi pedida a recupera&ccedil;&atilde;o da palavra-chave "
						+ "do Netpa do utilizador " + user.getLoginName() + ".<br "
						+ "/>Nova palavra-chave:" + newPassword
						+ "<br /><br />Para a activar siga a liga&ccedil;&atilde;o: <a href=\""
						+ this.buildRecoveryURL(id) + "\">" + this.buildRecoveryURL(id)
						+ "</a><br /><br "
						+ "/>Caso n&atilde;o tenha pedido a recupera&ccedil;&atilde;o, ignore este email.<br /><br "
						+ "/>Obrigado";

				MailAction mail = new MailAction();
				mail.setSubject("Recuperação da Palavra-Chave Netpa");
				mail.setAddressTo(user.getEmailAddress());
				mail.setBody(message);
				mail.setType(MailType.HTML);

				try {
					MailPersistentPool.getPool().addAction(mail);

					this.getContext().putResponse("action", "SUCCESS");
					this.getContext().putAlert("RECOVERY_MAIL_SENT");
				} catch (Exception e) {
					e.printStackTrace();
					this.getContext().putResponse("action", "PROBLEM_SENDING_MAIL");
				}
			}

			return true;

		} catch (LDAPOperationException e) {
			throw new TaskException(e);
		}
	}

	@Override
	public void validator() throws TaskException {
		if (getNome() == null) {
			throw new TaskException("O Parametro nome e obrigatorio.");
		}
	}
}
