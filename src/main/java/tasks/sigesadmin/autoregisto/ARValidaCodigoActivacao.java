/*
 * Finishes a self-registration from an activation code. init reads codigovalidacao, validator
 * rejects a missing code, and run finds the stored registration and creates the user account for
 * the group recorded there. It then queues a welcome email with the login and password and deletes
 * the registration so the code cannot be used again.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.HashMap;

import model.sigesadmin.dao.autoregisto.ActivationRegistrationData;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.transferobjects.IMUser;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.SigesNetGroupConstants;
import tasks.sigesadmin.autoregisto.baselogic.ManipulatesUser;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoTaskException;

public class ARValidaCodigoActivacao extends DIFBusinessLogic {
	/**
	 * Null when the request attribute is absent or empty.
	 */
	public String validationCode;

	/**
	 * Builds the key map that identifies the person within the group: cd_curso/cd_aluno for
	 * students, cd_lectivo/cd_candidato for candidates, cd_funcionario for docentes and
	 * funcionarios; any other group gets an empty map.
	 */
	public HashMap<String, String> getArguments(short groupid,
			ActivationRegistrationData ard) {
		HashMap<String, String> argumentos = new HashMap<String, String>();

		if (groupid == SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()) {
			argumentos.put("cd_curso", ard.getCdCurso());
			argumentos.put("cd_aluno", ard.getCdAluno());

		} else if (groupid == SigesNetGroupConstants.CANDIDATOS_IDENTIFIER
				.shortValue()) {
			argumentos.put("cd_lectivo", ard.getCdLectivo());
			argumentos.put("cd_candidato", ard.getCdCandidato());

		} else if (groupid == SigesNetGroupConstants.DOCENTES_IDENTIFIER
				.shortValue()) {

			argumentos.put("cd_funcionario", ard.getCdFuncionario());
		} else if (groupid == SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER
				.shortValue()) {

			argumentos.put("cd_funcionario", ard.getCdFuncionario());
		}

		return argumentos;
	}

	public String getValidationCode() {
		return validationCode;
	}

	public boolean init() {

		boolean res = true;

		DIFRequest request = this.getContext().getDIFRequest();
		String aux = null;

		aux = request.getStringAttribute("codigovalidacao");

		if (aux != null && !aux.equals("")) {
			this.setValidationCode(aux);
		} else {
			this.setValidationCode(null);
		}

		return res;
	}

	// Cria utilizador.
	public boolean run() {
		try {

			ActivationRegistrationData ard = AutoRegistoFactoryHome
					.getFactory().findActivationRegistrationByActivationId(
							this.getValidationCode());
			// Null covers unknown codes and codes already used, since a successful run deletes the
			// registration.
			if (ard == null) {
				throw new AutoRegistoTaskException(
						"O pedido que enviou contem um c&oacute;digo validado anteriormente ou \u00c3\u00a9 um c&oacute;digo inv&aacute;lido!",
						null, this.getContext().getDIFRequest());
			} else {

				// The group id is stored as text; a non-numeric value throws
				// NumberFormatException, which none of the catch blocks handle.
				short gId = Short.parseShort(ard.getGroupID());
				IMUser user = null;
				String userPassword = null; // Password que o utilizador
				// escolheu

				if (Boolean.parseBoolean(ard.getReaproveitamento())) {
					userPassword = ard.getPasswd();
					user = ManipulatesUser.createsUser(gId,
							getArguments(gId, ard), ard.getLogin(), ard
									.getPasswd());
				} else {
					if (ard.getLogin() != null && ard.getLogin().length() > 0
							&& ard.getPasswd() != null
							&& ard.getPasswd().length() > 0) {
						userPassword = ard.getPasswd();
						user = ManipulatesUser.createsUser(gId,
								getArguments(gId, ard), ard.getLogin(), ard
										.getPasswd(), false);
					} else {
						user = ManipulatesUser.createsUser(gId,
								getArguments(gId, ard), userPassword);
						userPassword = user == null ? null : user.getPassword();
					}
				}

				if (user == null) {
					throw new AutoRegistoTaskException(
							"N&atilde;o foi possivel criar o utilizador.",
							null, this.getContext().getDIFRequest());
				}

				// Arguments fill in order: user name as greeting, login name, then the password
				// kept above.
				String mensagem = String
						.format("%1$s,<br />Bem vindo ao sistema Netpa,<br /><br />Os seus dados de registo est&atilde;o indicados em baixo :<br />Utilizador : %2$s<br />Password : %3$s<br /><br />Obrigado por ter completado o registo!<br /><br />Cumprimentos,<br />O Administrador.<br />",
								user.getUserName(), user.getLoginName(), userPassword);

				MailAction mail = new MailAction();
				mail.setSubject("Bem Vindo ao Netpa");
				mail.setAddressTo(ard.getEmail());
				mail.setBody(mensagem);
				mail.setType(MailType.HTML);

				// The mail is queued in the persistent pool rather than sent inline.
				MailPersistentPool.getPool().addAction(mail);

				// Deleting last means any earlier failure leaves the registration and its code in
				// place.
				AutoRegistoFactoryHome.getFactory()
						.deleteActivationRegistrationById(this.getValidationCode());

				return true;
			}
		} catch (SQLException e) {
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		} catch (LDAPOperationException e) {
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		} catch (ConfigurationException e) {
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		}

	}

	public void setValidationCode(String validationCode) {
		this.validationCode = validationCode;
	}

	/**
	 * A null or empty code is traced at level 1 before TaskException is thrown.
	 */
	public void validator() throws TaskException {
		if (this.getValidationCode() == null
				|| this.getValidationCode().length() <= 0) {
			this.getContext().getDIFTrace().doTrace(
					"O cdigo de validao no est preenchido!", 1);
			throw new TaskException("O Cdigo de validao no est preenchido");
		}

	}
}
