/*
 * Checks a self-registration question step and picks the next stage. run loads the login formula
 * for the profile, which supplies the email-activation flag and the kind of new users, and a
 * question validator built from the group's arguments. An inactive validator sends the user to
 * stage 1 with an error id, and incomplete data goes to stage 5. Otherwise answers are checked
 * unless the formula covers existing database users: failures return to stage 2, and passes either
 * write a TaskAtributes element when email activation is on or go to stage 5.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.HashMap;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.sigesadmin.autoregisto.baselogic.BaseBusinessLogicPerguntas;
import tasks.sigesadmin.autoregisto.data.FormulasOptions;
import tasks.sigesadmin.autoregisto.data.QuestionValidator;
import tasks.taskexceptions.sigesadmin.autoregisto.AutoRegistoException;

public class ARValidaRespostas extends BaseBusinessLogicPerguntas {

	/**
	 * Error id sent as the errorMessageId redirect parameter.
	 */
	private static String ERROR_USER_NOT_ACTIVE = "USERNOTACTIVE";
	/**
	 * Parsed with Boolean.parseBoolean, so only "true" in any case gives true and null gives
	 * false.
	 */
	private boolean activaMail;

	private String alertMessage = null;

	public boolean getActivaMail() {
		return activaMail;
	}

	public String getAlertMessage() {
		return alertMessage;
	}

	private LoginFormulaData getLoginFormula(String cdGrupo)
			throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();
		// The profile must be numeric; a NumberFormatException is caught and wrapped by run.
		return registoFact.getLoginFormulaById(Integer.parseInt(cdGrupo));
	}

	private QuestionValidator getQuestionValidator(short groupid) {
		HashMap<String, String> argumentos = getArguments(groupid);
		return QuestionValidator.getQuestionValidator(groupid, argumentos);
	}

	public boolean init() {

		boolean res = true;
		DIFRequest request = this.getContext().getDIFRequest();

		res = baseInit();

		String aux = null;
		// run overwrites this with the formula's checkemail value.
		aux = request.getStringAttribute("AUTOREG_ACTIVA_EMAIL");

		if (aux != null && !aux.equals("")) {
			this.setActivaMail(aux);
		} else {
			this.setActivaMail(null);
		}

		this.setAlertMessage(request.getStringAttribute("alertMsg"));
		return res;
	}

	private void redirectToQuestions() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		// Stage 2 carries the current attempt count in tentativas.
		difRed.setStage(new Short((short) 2));
		difRed.addParameter("tentativas", new Integer(getTentativas())
				.toString());
		request.setRedirection(difRed);
	}

	private void redirectToShowAccountData() {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		difRed.setStage(new Short((short) 5));

		request.setRedirection(difRed);
	}

	private void redirectWithError(String errorMessageId) {
		DIFRequest request = this.getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		difRed.setStage(new Short((short) 1));
		difRed.addParameter("errorMessageId", errorMessageId);

		request.setRedirection(difRed);

	}

	public boolean run() {

		boolean res = true;

		try {

			DIFRequest request = this.getContext().getDIFRequest();

			LoginFormulaData lfd = getLoginFormula(this.getPerfil());
			// The formula's setting replaces whatever init read from the request.
			setActivaMail(lfd.getCheckemail());
			QuestionValidator qVal = getQuestionValidator(this.getGroupId());

			// Verifica se existe dados em falta.

			if (!checksIfItsIncomplete()) {
				if (qVal.isActive()) {
					// These formulas skip answer validation entirely.
					if (FormulasOptions.NEW_USER_SIGES.equals(lfd
							.getNewusers())) { // Se a formula de registo é
						// sobre estudantes do
						// Siges.
						if (getActivaMail()) {
							setContextValues();
						} else {
							this.redirectToShowAccountData();
						}
					} else {
						// Caso contrário, valida as respostas às perguntas.
						if (qVal.validateAnswers(request)) {
							if (getActivaMail()) {
								setContextValues();
							} else {
								this.redirectToShowAccountData();
							}
						} else {
							// Wrong answers go back to the question stage.
							redirectToQuestions();
						}
					}

				} else {
					this.redirectWithError(ERROR_USER_NOT_ACTIVE);
				}

			} else {
				redirectToShowAccountData();
			}

			// Runs on every path that did not throw.
			writeAlertMessage();

			return res;
		} catch (Exception e) {
			throw new AutoRegistoException(e.getMessage(), e, this.getContext()
					.getDIFRequest());
		}
	}

	public void setActivaMail(String activaMail) {
		this.activaMail = Boolean.parseBoolean(activaMail);
	}

	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	/**
	 * Appends an empty TaskAtributes element to the document root; failures are printed and not
	 * rethrown.
	 */
	private void setContextValues() {

		try {
			Document dom = getContext().getXMLDocument();
			Element valoresElem = dom.createElement("TaskAtributes");
			dom.getDocumentElement().appendChild(valoresElem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void validator() throws TaskException {
		baseValidator();
	}

	private void writeAlertMessage() {
		if (this.getAlertMessage() != null) {
			this.getContext().putAlert(this.getAlertMessage());
		}
	}
}
