package model.sigesadmin.dao.autoregisto;

import model.dao.ObjectData;

/**
 * One row of sigesnet.loginformula. Every field is a String: groupID is parsed to an int when
 * written, and checkemail and emailsiges to booleans on update. groupName is not a column; the
 * factory fills it from the user-group session.
 */
public class LoginFormulaData extends ObjectData {

	private String groupID, groupName, formula, checkemail, emailsiges, newusers;

	/**
	 * @return the formula
	 */
	public String getFormula() {
		return formula;
	}

	/**
	 * @param formula the formula to set
	 */
	public void setFormula(String formula) {
		this.formula = formula;
	}

	/**
	 * @return the groupID
	 */
	public String getGroupID() {
		return groupID;
	}

	/**
	 * @param groupID the groupID to set
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the checkemail
	 */
	public String getCheckemail() {
		return checkemail;
	}

	/**
	 * @param checkemail the checkemail to set
	 */
	public void setCheckemail(String checkemail) {
		this.checkemail = checkemail;
	}

	/**
	 * @return the emailsiges
	 */
	public String getEmailsiges() {
		return emailsiges;
	}

	/**
	 * @param emailsiges the emailsiges to set
	 */
	public void setEmailsiges(String emailsiges) {
		this.emailsiges = emailsiges;
	}

	/**
	 * @return the newusers
	 */
	public String getNewusers() {
		return newusers;
	}

	/**
	 * @param newusers the newusers to set
	 */
	public void setNewusers(String newusers) {
		this.newusers = newusers;
	}


}
