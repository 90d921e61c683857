package tasks.sigesnet.recoverpassword;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;

/**
 * Execucao da recuperacao da palavra-chave (stage 2 do servico RECPW, publico, a ligacao do e-mail
 * de RequestPasswordRecovery): a accao do PasswordRecoveryPool com o identificador indicado muda a
 * palavra-chave dos seus utilizadores; um identificador desconhecido ou expirado da uma mensagem.
 */
public class ExecutePasswordRecovery
		extends
			DIFBusinessLogic {

	/**
	 * variable declarations
	 */
	private String	id;

	/**
	 * get id
	 * 
	 * @return
	 */
	private String getId() {
		return this.id;
	}

	/**
	 * set id
	 * 
	 * @param id
	 */
	private void setId(String id) {
		this.id = id;
	}

	/**
	 * init
	 * 
	 * @return
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();

		this.setId(request.getStringAttribute("id"));

		return true;
	}

	/**
	 * run
	 * 
	 * @return
	 */
	public boolean run() {
		if (this.getId() != null
				&& PasswordRecoveryPool.getInstance().executeAction(this.getId())) {
			this.getContext().putResponse("action", "SUCCESS");
			this.getContext().putAlert("PASSWORD_RECOVERED");
		} else {
			this.getContext().putResponse("action", "PROBLEM_INVALID_ID");
			this.getContext().putAlert("INVALID_RECOVERY_ID");
		}

		return true;
	}
}
