/*
 * Changes the password of one user picked by id. init copies the request attributes into fields,
 * validator rejects a missing id, and run looks up the user and the group and echoes them into the
 * response. When the save flag is set, run checks that the two passwords match and fit the
 * configured pattern. It then updates the password through the identity manager and clears that
 * user's cache. Next it picks a mail address from the SIGES record for the user's group, falling
 * back to the account's own address, and queues an HTML mail with the new password. Results go out
 * as alerts or an "action" response value; every handled path returns true.
 */
package tasks.sigesnet.changepassword;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Map;

import model.transferobjects.IMGroup;
import model.transferobjects.IMUser;
import model.transferobjects.IMUserDetail;

import org.apache.commons.lang.StringEscapeUtils;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.RegistrationConfiguration;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.siges.rgpd.ConsentsSIGES;
import pt.bratevex.utils.common.PasswordGenerator;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.SigesNetGroupConstants;
import tasks.cache.DIFUserCache;
import tasks.modules.DIFModules;

public class ChangeUserPassword
		extends
			DIFBusinessLogic {

	/**
	 * variable declarations
	 */
	private String	confirmPassword;
	/**
	 * Save flag from the "savePassword" attribute; run unboxes it in its first test, so it is
	 * expected to be non-null by then.
	 */
	private Boolean	gravar;
	private String	newPassword;
	/**
	 * Id of the user whose password is changed; validator requires it, and run calls toString on
	 * it.
	 */
	private Long	userId;

	/**
	 * get confirmPassword
	 * 
	 * @return
	 */
	private String getConfirmedPassword() {
		return this.confirmPassword;
	}

	/**
	 * get gravar
	 * 
	 * @return
	 */
	private Boolean getGravar() {
		return this.gravar;
	}

	/**
	 * get newPassword
	 * 
	 * @return
	 */
	private String getNewPassword() {
		return this.newPassword;
	}

	/**
	 * get userId
	 * 
	 * @return
	 */
	private Long getUserId() {
		return this.userId;
	}

	/**
	 * init
	 * 
	 * @return
	 */
	public boolean init() {
		DIFRequest request = this.getContext().getDIFRequest();

		// Values are copied without checks; only userId is checked, by validator, and the password
		// rules are applied later in run.
		this.setUserId(request.getLongAttribute("userId"));
		this.setGravar(request.getBooleanAttribute("savePassword"));
		this.setNewPassword(request.getStringAttribute("newPassword"));
		this.setConfirmedPassword(request.getStringAttribute("confirmPassword"));

		return true;
	}

	/**
	 * run
	 * 
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public boolean run() {
		// Only LDAP and configuration failures escape, wrapped in TaskException; the password
		// update and mail steps catch their own errors.
		try {
			IMUser user = DIFModules.identityManager().user()
					.getById(this.getUserId());
			IMGroup group = DIFModules.identityManager().group()
					.getById(user.getGroupId());

			// The response is filled before any check, so the form shows the user's data, and both
			// typed passwords, whether or not a save happens.
			this.getContext().putResponse("nome", user.getUserName());
			this.getContext().putResponse("nomeAcesso", user.getLoginName());
			this.getContext().putResponse("grupo", group.getName());
			this.getContext().putResponse("userId", this.getUserId().toString());
			this.getContext().putResponse("newPassword", this.getNewPassword());
			this.getContext().putResponse("confirmPassword",
										  this.getConfirmedPassword());

			// Saving needs the flag plus two non-null, non-empty passwords. For example,
			// savePassword=true with newPassword "" falls to the EMPTY_PASSWORD alert. With the
			// flag false nothing is saved and no alert is set.
			if (this.getGravar() && this.getNewPassword() != null
					&& this.getConfirmedPassword() != null
					&& !"".equals(this.getNewPassword())
					&& !"".equals(this.getConfirmedPassword())) {
				// Plain case-sensitive comparison: "Abc1" and "abc1" give PASSWORD_DONT_MATCH.
				if (this.getNewPassword().equals(this.getConfirmedPassword())) {
					// The policy test runs only when a password pattern is configured. With no
					// pattern, any matching pair is accepted.
					boolean canChangePassword = true;

					// verificar politica password
					if (StringUtils.isNotEmpty(RegistrationConfiguration
							.getInstance().getPasswordPattern())
							&& !PasswordGenerator
									.isPasswordValid(
													 RegistrationConfiguration
															 .getInstance()
															 .getPasswordPattern(),
													 user.getLoginName(),
													 this.newPassword,
													 RegistrationConfiguration
															 .getInstance()
															 .getMinimalNumberConsecutiveCharatersFromUsername())) {
						// The warning text defaults to "passwordPolicyWarning" from the "dif"
						// provider's messages in the request language. A non-blank configured
						// pattern warning replaces it.
						IDEMManager demManager = (IDEMManager) DIFIoCRegistry
								.getRegistry()
								.getImplementation(IDEMManager.class);
						IMessageManager messageManager = (IMessageManager) DIFIoCRegistry
								.getRegistry()
								.getImplementation(IMessageManager.class);
						Map<String, String> messages = messageManager
								.getMessages(demManager.getProvider("dif"),
											 super.getContext().getDIFRequest()
													 .getLanguage());
						String message = messages.get("passwordPolicyWarning");

						if (StringUtils
								.isNotBlank(RegistrationConfiguration
										.getInstance()
										.getPasswordPatternWarning())) {
							message = RegistrationConfiguration.getInstance()
									.getPasswordPatternWarning();
						}

						this.getContext().putAlert(message);
						canChangePassword = false;
					}

					if (canChangePassword) {

						// An LDAP failure here puts an alert and returns at once, so the cache and
						// the mail are skipped. Unlike the outer catch, it is not rethrown.
						try {
							DIFModules.identityManager().user()
									.updatePassword(this.getUserId(),
													this.getNewPassword());
						} catch (LDAPOperationException e) {
							e.printStackTrace();
							this.getContext().putAlert("PROBLEM_SAVING_PASSWORD");
							return true;
						}

						// update cache
						DIFUserCache userCache = new DIFUserCache(this.getUserId());
						userCache.cleanUserCache();

						// Any failure while finding the address or queuing the mail sets
						// PROBLEM_SENDING_MAIL, but the password change is already done.
						try {

							String userMail = null;

							// Details are flattened into a key/value map; if a key repeats, the
							// last value wins.
							HashMap<String, String> result = new HashMap<String, String>();
							for (IMUserDetail detail : DIFModules
									.identityManager().user()
									.getDetails(this.getUserId())) {
								result.put(detail.getKey(), detail.getValue());
							}

							// The group decides which detail keys find the SIGES record. Students,
							// alumni and teaching-student groups use cd_curso and cd_aluno. Staff
							// and teachers use cd_funcionario, and candidates use cd_lectivo and
							// cd_candidato. Any other group skips the lookup.
							if (user.getGroupId().equals(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID)
									|| user.getGroupId().equals(SigesNetGroupConstants.GroupsIds.ALUMNI_GROUPID)
									|| user.getGroupId().equals(SigesNetGroupConstants.GroupsIds.ALUNOS_LECCIONAMENTO_GROUPID)) {

								String cdCurso = result.get("cd_curso");
								String cdAluno = result.get("cd_aluno");

								// Lookup errors are swallowed so that userMail stays null and the
								// fallback address below is used.
								try {
									ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
											.getRegistry()
											.getImplementation(ISIGESInstanceInitializer.class))
													.getSIGESInstance(null);

									Individuo individuo = sigesInstance.getSIGES()
											.getIndividuoDataSet().query()
											.equals(Individuo.FK().alunoses().
													id().CODECURSO(), cdCurso)
											.equals(Individuo.FK().alunoses().
													id().CODEALUNO(), cdAluno)
											.singleValue();

									if (individuo != null) {
										// The address comes from ConsentsSIGES for the found
										// person, not from the identity account.
										userMail = ConsentsSIGES.getAllowedEmailForIndividuo(individuo);
									}

								} catch (Exception e) {
								}
							} else if (user.getGroupId().equals(SigesNetGroupConstants.GroupsIds.FUNCIONARIOS_GROUPID)
									|| user.getGroupId().equals(SigesNetGroupConstants.GroupsIds.DOCENTES_GROUPID)) {

								// Staff and teachers are matched on a single key, the employee
								// code.
								String cdFuncionario = result.get("cd_funcionario");

								try {
									ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
											.getRegistry()
											.getImplementation(ISIGESInstanceInitializer.class))
													.getSIGESInstance(null);

									Individuo individuo = sigesInstance.getSIGES()
											.getIndividuoDataSet().query()
											.equals(Individuo.FK().funcionarioses().
													CODEFUNCIONARIO(), cdFuncionario)
											.singleValue();

									if (individuo != null) {
										userMail = ConsentsSIGES.getAllowedEmailForIndividuo(individuo);
									}

								} catch (Exception e) {
								}
							} else if (user
									.getGroupId()
									.equals(SigesNetGroupConstants.GroupsIds.CANDIDATOS_GROUPID)) {

								// Candidates are matched on the pair of school-year code and
								// candidate code.
								String cdLectivo = result.get("cd_lectivo");
								String cdCandidato = result.get("cd_candidato");

								try {
									ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
											.getRegistry()
											.getImplementation(ISIGESInstanceInitializer.class))
													.getSIGESInstance(null);

									Individuo individuo = sigesInstance.getSIGES()
											.getIndividuoDataSet().query()
											.equals(Individuo.FK().candidatoses().
													id().CODELECTIVO(), cdLectivo)
											.equals(Individuo.FK().candidatoses().
													id().CODECANDIDATO(), cdCandidato)
											.singleValue();

									if (individuo != null) {
										userMail = ConsentsSIGES.getAllowedEmailForIndividuo(individuo);
									}

								} catch (Exception e) {
								}
							}

							// Falls back to the account's own address when the SIGES lookup gave
							// null or an empty string.
							if (userMail == null || "".equals(userMail)) {
								userMail = user.getEmailAddress();
							}

							if (userMail != null && !"".equals(userMail)) {

								// The password is HTML-escaped before it goes into the body,
								// because the mail is sent as HTML.
								String message = "Caro utilizador<br /><br "
										+ "/>A sua palavra-chave "
										+ "do Netpa foi alterada.<br "
										+ "/>Nova palavra-chave:"
										+ StringEscapeUtils.escapeHtml(this.getNewPassword())
										+ "<br /><br "
										+ "/>Obrigado";

								MailAction mail = new MailAction();
								mail.setSubject("Nova Palavra-Chave Netpa");
								mail.setAddressTo(userMail);
								mail.setBody(message);
								mail.setType(MailType.HTML);

								// The mail is added to the persistent pool rather than sent here,
								// so SUCCESS means it was queued.
								MailPersistentPool.getPool().addAction(mail);

								this.getContext().putResponse("action",
															  "SUCCESS");
							} else {
								// No usable address: the password is still changed, and only the
								// notice is missing.
								this.getContext()
										.putResponse(
													 "action",
													 "PROBLEM_USER_HAS_NO_MAIL");
							}

						} catch (Exception e) {
							e.printStackTrace();
							this.getContext().putResponse("action",
														  "PROBLEM_SENDING_MAIL");
						}
					}
				} else {
					// Mismatched passwords: nothing is saved.
					this.getContext().putAlert("PASSWORD_DONT_MATCH");
				}
			} else if (this.getGravar()) {
				this.getContext().putAlert("EMPTY_PASSWORD");
			}

			return true;

		} catch (LDAPOperationException e) {
			throw new TaskException(e);
		} catch (ConfigurationException e) {
			throw new TaskException(e);
		}
	}

	/**
	 * set confirmedPassword
	 * 
	 * @param confirmedPassword
	 */
	private void setConfirmedPassword(String confirmedPassword) {
		this.confirmPassword = confirmedPassword;
	}

	/**
	 * set gravar
	 * 
	 * @param gravar
	 */
	private void setGravar(Boolean gravar) {
		this.gravar = gravar;
	}

	/**
	 * set newPassword
	 * 
	 * @param newPassword
	 */
	private void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	/**
	 * set userId
	 * 
	 * @param userId
	 */
	private void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Runs before run and guarantees userId is set, which run relies on for the lookups and for
	 * toString.
	 */
	@Override
	public void validator() throws TaskException {
		if (getUserId() == null) {
			throw new TaskException("O Parametro userId e obrigatorio.");
		}
	}
}
