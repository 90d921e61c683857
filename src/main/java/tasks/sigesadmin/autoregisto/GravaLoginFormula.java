/*
 * Saves a group's login formula settings posted from a form. init copies group_id, formula,
 * valida_email, email_siges and novos_utilizadores from the request into fields, turning the
 * valida_email checkbox into "true" or "false". run packs these fields into a LoginFormulaData and
 * hands it to the factory's updateLoginFormula. Whether or not the update succeeds, the request is
 * redirected to stage 1 of the default redirector.
 */
package tasks.sigesadmin.autoregisto;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.sigesadmin.dao.autoregisto.AutoRegistoFactory;
import model.sigesadmin.dao.autoregisto.AutoRegistoFactoryHome;
import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;

public class GravaLoginFormula extends DIFBusinessLogic {

	private String cdGrupo;

	private String formula;

	private String validaEmail;

	private String emailSiges;

	private String newUsers;

	public String getCdGrupo() {
		return cdGrupo;
	}

	public String getEmailSiges() {
		return emailSiges;
	}

	public String getFormula() {
		return formula;
	}

	public String getNewUsers() {
		return newUsers;
	}

	public String getValidaEmail() {
		return validaEmail;
	}

	public boolean init() {
		boolean res = true;
		DIFRequest request = getContext().getDIFRequest();
		setCdGrupo(request.getStringAttribute("group_id"));
		setFormula(request.getStringAttribute("formula"));
		setValidaEmail(request.getStringAttribute("valida_email"));
		setEmailSiges(request.getStringAttribute("email_siges"));
		setNewUsers(request.getStringAttribute("novos_utilizadores"));

		return res;
	}

	public boolean run() {
		try {
			updatesLoginFormula();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage());
		} finally {
			DIFRequest request = getContext().getDIFRequest();
			DIFRedirection redirect = request.getDefaultRedirector();
			redirect.setStage(new Short((short) 1));
			request.setRedirection(redirect);
		}
		return true;
	}

	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public void setEmailSiges(String emailSiges) {
		this.emailSiges = emailSiges;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public void setNewUsers(String newUsers) {
		this.newUsers = newUsers;
	}

	/**
	 * Converte o valor "on" da checkbox em "true"; qualquer outro valor em "false"
	 * 
	 * @param validaEmail
	 */
	public void setValidaEmail(String validaEmail) {
		// Null and anything other than "on" both store "false", which covers an unchecked box that
		// sends no value; for example, "on" gives "true" and "ON" gives "false".
		if (validaEmail != null && validaEmail.equals("on"))
			this.validaEmail = "true";
		else
			this.validaEmail = "false";
	}

	/**
	 * Actualiza o objecto login_formulas_data
	 * 
	 * @throws SQLException
	 */
	private void updatesLoginFormula() throws SQLException {
		AutoRegistoFactory registoFact = AutoRegistoFactoryHome.getFactory();

		// A new object is built from the request fields alone; the stored formula is not read
		// first.
		LoginFormulaData lfd = new LoginFormulaData();

		lfd.setGroupID(getCdGrupo());
		lfd.setFormula(getFormula());
		lfd.setEmailsiges(getEmailSiges());
		lfd.setCheckemail(getValidaEmail());
		lfd.setNewusers(getNewUsers());

		registoFact.updateLoginFormula(lfd);
	}
}
