package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.sigesadmin.dao.autoregisto.ActivationRegistrationData;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import org.apache.commons.lang.StringEscapeUtils;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

import util.StringUtil;

public class AREnviaEmail extends BaseBusinessLogicPerguntas {

	/**
	 * A informação do e-mail introduzida tem correspondência no SIGES?
	 */
	private boolean						confirmaEmailSiges;
	/**
	 * dsemail.
	 */
	private String						email;
	/**
	 * Registo de novos utilizadores: Diretório/Siges/Ambos.
	 */
	private String						newUsers;
	boolean								redirecValidatorRespostas	= false;
	private String						urlRegistoBase;

	/**
	 * Cria o registo de ativação e constrói a mensagem de e-mail com as instruções de ativação.
	 * 
	 * @param qv
	 *            validador das respostas do utilizador
	 * @return o corpo HTML do e-mail
	 * @throws SQLException
	 */
	private String createActivation(QuestionValidator qv) throws SQLException {
		String validationCode = createActivationRegistry();
		String urlRegistoBase = getUrlRegistoBase();
		String urlRegistoDirecto = urlRegistoBase + "&" + "VALCOD" + "=" + validationCode;
		String mensagem = String
				.format("Sauda&ccedil;&otilde;es %1$s, <br />Este email foi enviado pelo o sistema de registo do Netpa<br /><br />"
						+ "Esta a receber esta mensagem porque este endere&ccedil;o de correio electr&oacute;nico foi usado durante<br />"
						+ "o processo de registo Netpa.<br />"
						+ "Caso n&atilde;o se tenha registado no nosso site, por favor ignore este email.<br /><br />"
						+ "------------------------------------------------<br />"
						+ "Instru&ccedil;&otilde;es para activa&ccedil;&atilde;o<br />"
						+ "------------------------------------------------<br /><br />"
						+ "Obrigado por se registar.<br />"
						+ "&Eacute; necess&aacute;rio que voc&ecirc; valide o seu registo para garantir que<br />"
						+ "o endere&ccedil;o de correio electr&oacute;nico que inseriu &eacute; correcto e que est&aacute; activo.<br /><br />"
						+ "Para activar o seu registo, apenas ter&aacute; que seguir este link :<br />"
						+ "%2$s<br /><br />"
						+ "------------------------------------------------<br />"
						+ "Problemas com a activa&ccedil;&atilde;o?<br />"
						+ "------------------------------------------------<br /><br />"
						+ "Se n&atilde;o conseguiu validar o seu registo carregando no link,<br />"
						+ "dever&aacute; visitar a p&aacute;gina de activa&ccedil;&atilde;o directa, onde lhe ser&aacute; pedido o c&oacute;digo de valida&ccedil;&atilde;o.<br />"
						+ "O c&oacute;digo de valida&ccedil;&atilde;o que dever&aacute; copiar e inserir no campo correspondente &eacute; o seguinte: %4$s,<br />"
						+ "e a p&aacute;gina de activa&ccedil;&atilde;o directa encontra-se em %3$s<br /><br /><br />Bem-vindo ao Netpa!<br /><br />Cumprimentos,<br />O Administrador.<br />",
						StringEscapeUtils.escapeHtml(qv.getPrimeiroNome()), StringEscapeUtils.escapeHtml(urlRegistoDirecto),
						StringEscapeUtils.escapeHtml(urlRegistoBase), StringEscapeUtils.escapeHtml(validationCode));
		return mensagem;
	}

	/**
	 * Gera um código de validação e insere o registo de ativação correspondente.
	 * 
	 * @return o código de validação gerado
	 * @throws SQLException
	 */
	private String createActivationRegistry() throws SQLException {
		String validationCode = StringUtil.generateRandomString(10);
		ActivationRegistrationData actRegData = new ActivationRegistrationData();
		actRegData.setActivacaoId(validationCode);
		actRegData.setCdAluno(getCdAluno());
		actRegData.setCdCandidato(getCdCandidato());
		actRegData.setCdCurso(getCdCurso());
		actRegData.setCdFuncionario(getCdFuncionario());
		actRegData.setCdLectivo(getCdLectivo());
		actRegData.setEmail(getEmail());
		actRegData.setGroupID(Short.toString(getGroupId()));
		actRegData.setLogin(getUsername());
		actRegData.setPasswd(getPasswd());
		actRegData.setReaproveitamento(new Boolean(isUtilExistente()).toString());
		AutoRegistoFactoryHome.getFactory().insertActivationRegistration(actRegData);
		return validationCode;
	}

	/**
	 * Verifica se o e-mail introduzido corresponde ao do SIGES, quando essa confirmação é exigida.
	 * 
	 * @param qv
	 *            validador das respostas do utilizador
	 * @return verdadeiro se o e-mail é aceite
	 */
	private boolean emailConfirmed(QuestionValidator qv) {
		boolean confirmedMail = true;
		if (isConfirmaEmailSiges() && !getEmail().equals(qv.getEmail())) {
			confirmedMail = false;
		}
		return confirmedMail;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return this.email;
	}

	/**
	 * FormulaAutoreg, SQLException .
	 * 
	 * @param cdGrupo
	 *            código do grupo
	 * @return a fórmula de login do grupo
	 * @throws SQLException
	 *             exception a ser gerida
	 */
	private LoginFormulaData getLoginFormula(String cdGrupo) throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	/**
	 * Devolve a forma de tratamento dos novos utilizadores.
	 * 
	 * @return Devolve a forma de tratamento dos novos utilizadores.
	 */
	public String getNewUsers() {
		return this.newUsers;
	}

	/**
	 * Devolve o URL Base de registo.
	 * 
	 * @return Devolve o URL Base de registo.
	 */
	public String getUrlRegistoBase() {
		return this.urlRegistoBase;
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFTask#init()
	 */
	public boolean init() {
		boolean res = true;
		res = super.baseInit();
		// Let's get the request object
		DIFRequest request = this.getContext().getDIFRequest();
		String aux = request.getStringAttribute("dsemail");
		if ((aux != null) && (!aux.equals(""))) {
			this.setEmail(aux);
		} else {
			this.setEmail(null);
		}
		aux = request.getStringAttribute("AUTOREG_URL_BASE_REGISTO");
		if ((aux != null) && (!aux.equals(""))) {
			this.setUrlRegistoBase(aux);
		} else {
			this.setUrlRegistoBase(null);
		}
		return res;
	}

	/**
	 * Devolve se a informação do e-mail introduzida tem correspondência no SIGES?
	 * 
	 * @return Devolve se a informação do e-mail introduzida tem correspondência no SIGES?.
	 */
	public boolean isConfirmaEmailSiges() {
		return this.confirmaEmailSiges;
	}

	/**
	 * @return verdadeiro para redireciona
	 */
	public boolean isRedirecValidatorRespostas() {
		return this.redirecValidatorRespostas;
	}

	/**
	 * Devolve se o processo de registo é existente ou não.
	 * 
	 * @return Devolve se o processo de registo é existente ou não.
	 */
	public boolean isUtilExistente() {
		return FormulasOptions.NEW_USER_DIRECTORY.equals(this.newUsers);
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFTask#run()
	 */
	public boolean run() {
		boolean res = true;
		try{
			LoginFormulaData lfd = this.getLoginFormula(this.getPerfil());
			if (checksIfItsIncomplete()) {
				this.setNewUsers(FormulasOptions.NEW_USER_DIRECTORY);
			} else {
				this.setNewUsers(lfd.getNewusers());
			}
			this.setConfirmaEmailSIGES(lfd.getEmailsiges());
			QuestionValidator qv = QuestionValidator.getQuestionValidator(this.getGroupId(), this
					.getArguments(this.getGroupId()));
			// Só envia o e-mail (novo registo ou reenvio) se o e-mail for aceite
			if (!emailConfirmed(qv)) {
				DIFRedirection redirection = this.getContext().getDIFRequest().getDefaultRedirector();
				redirection.setStage((short) 3);
				this.getContext().getDIFRequest().setRedirection(redirection);
				redirection.addParameter("alertMsg", "ERRORMAIL");
				this.setRedirecValidatorRespostas(true);
			}else if (!qv.userExists() && !checksIfAllreadyInRegistrationProcess()) {
				// Novo registo: envia o e-mail com as instruções de ativação
				String mensagem = createActivation(qv);
				MailAction mail = new MailAction();
				mail.setSubject("Email de registo no Netpa");
				mail.setAddressTo(this.getEmail());
				mail.setBody(mensagem);
				mail.setType(MailType.HTML);
				MailPersistentPool.getPool().addAction(mail);
			}else if (checksIfAllreadyInRegistrationProcess()) {
				// Reenvia o e-mail com o código de ativação já existente
				ArrayList<ActivationRegistrationData> arrayActRegData = AutoRegistoFactoryHome.getFactory().getActivationRegistration(this.getCdAluno(),
						this.getCdCurso(),this.getCdCandidato(),this.getCdLectivo(),this.getCdFuncionario());
				ActivationRegistrationData actRegData = arrayActRegData.get(0);
				String urlRegistoBase = getUrlRegistoBase();
				String urlRegistoDirecto = urlRegistoBase + "&" + "VALCOD" + "=" + actRegData.getActivacaoId();
				String mensagem = String.format("Sauda&ccedil;&otilde;es %1$s, <br />Este email foi enviado pelo o sistema de registo do Netpa<br /><br />"
								+ "Esta a receber esta mensagem porque este endere&ccedil;o de correio electr&oacute;nico foi usado durante<br />"
								+ "o processo de registo Netpa.<br />"
								+ "Caso n&atilde;o se tenha registado no nosso site, por favor ignore este email.<br /><br />"
								+ "------------------------------------------------<br />"
								+ "Instru&ccedil;&otilde;es para activa&ccedil;&atilde;o<br />"
								+ "------------------------------------------------<br /><br />"
								+ "Obrigado por se registar.<br />"
								+ "&Eacute; necess&aacute;rio que voc&ecirc; valide o seu registo para garantir que<br />"
								+ "o endere&ccedil;o de correio electr&oacute;nico que inseriu &eacute; correcto e que est&aacute; activo.<br /><br />"
								+ "Para activar o seu registo, apenas ter&aacute; que seguir este link :<br />"
								+ "%2$s<br /><br />"
								+ "------------------------------------------------<br />"
								+ "Problemas com a activa&ccedil;&atilde;o?<br />"
								+ "------------------------------------------------<br /><br />"
								+ "Se n&atilde;o conseguiu validar o seu registo carregando no link,<br />"
								+ "dever&aacute; visitar a p&aacute;gina de activa&ccedil;&atilde;o directa, onde lhe ser&aacute; pedido o c&oacute;digo de valida&ccedil;&atilde;o.<br />"
								+ "O c&oacute;digo de valida&ccedil;&atilde;o que dever&aacute; copiar e inserir no campo correspondente &eacute; o seguinte: %4$s,<br />"
								+ "e a p&aacute;gina de activa&ccedil;&atilde;o directa encontra-se em %3$s<br /><br /><br />Bem-vindo ao Netpa!<br /><br />Cumprimentos,<br />O Administrador.<br />",
								StringEscapeUtils.escapeHtml(qv.getPrimeiroNome()), StringEscapeUtils.escapeHtml(urlRegistoDirecto),
								StringEscapeUtils.escapeHtml(urlRegistoBase), StringEscapeUtils.escapeHtml(actRegData.getActivacaoId()));
				MailAction mail = new MailAction();
				mail.setSubject("Email de registo no Netpa");
				mail.setAddressTo(this.getEmail());
				mail.setBody(mensagem);
				mail.setType(MailType.HTML);
				MailPersistentPool.getPool().addAction(mail);
			}
		}catch(SQLException e){
			throw new AutoRegistoException(e.getMessage(), e, this.getContext().getDIFRequest());
		}catch(ConfigurationException e1){
			throw new AutoRegistoException(e1.getMessage(), e1, this.getContext().getDIFRequest());
		}finally{
			if(!isRedirecValidatorRespostas()){
				this.cleanSessionValues();
			}
		}

		return res;
	}

	/**
	 * Sets the if informação do e-mail introduzida tem correspondência no SIGES.
	 * 
	 * @param confirmaEmailSiges
	 *            If informação do e-mail introduzida tem correspondência no SIGES
	 */
	public void setConfirmaEmailSiges(boolean confirmaEmailSiges) {
		this.confirmaEmailSiges = confirmaEmailSiges;
	}

	/**
	 * Sets the if informação do e-mail introduzida tem correspondência no SIGES, a partir de texto.
	 * 
	 * @param confirmaEmail
	 *            "true" se o e-mail tem de corresponder ao do SIGES
	 */
	public void setConfirmaEmailSIGES(String confirmaEmail) {
		this.confirmaEmailSiges = Boolean.parseBoolean(confirmaEmail);
	}

	/**
	 * Sets the email.
	 * 
	 * @param email
	 *            the new email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Recebe a forma de tratamento dos novos utilizadores.
	 * 
	 * @param newUsers
	 *            Forma de tratamento dos novos utilizadores
	 */
	public void setNewUsers(String newUsers) {
		//Se o utilizar tem o registo incompleto os novos utilizadores são direcionados para o diretório
		if ( this.checksIfItsIncomplete() ) {
			this.newUsers = FormulasOptions.NEW_USER_DIRECTORY;
		} else {
			this.newUsers = newUsers;
		}
	}

	/**
	 * @param redirecValidatorRespostas
	 *            verdadeiro para redirecionar
	 */
	public void setRedirecValidatorRespostas(boolean redirecValidatorRespostas) {
		this.redirecValidatorRespostas = redirecValidatorRespostas;
	}

	/**
	 * Recebe o URL Base de registo.
	 * 
	 * @param urlRegistoBase
	 *            URL Base de registo
	 */
	public void setUrlRegistoBase(String urlRegistoBase) {
		this.urlRegistoBase = urlRegistoBase;
	}

	/*
	 * (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException {
		super.baseValidator();
		if ((this.getEmail() == null) || (this.getEmail().length() <= 0)) {
			this.getContext().getDIFTrace().doTrace("O Email tem de estar preenchido para a execuo desta task!",
					1);
			throw new AutoRegistoException("O Email tem de estar preenchido para a execuo desta task!", null, this
					.getContext().getDIFRequest());
		}
	}
}
