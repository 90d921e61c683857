/*
 * Declares the auto-registration data operations: registration questions per group, activation
 * registrations found by activation id or filtered by five optional codes, and login formulas with
 * their insert, lookup and update.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.SQLException;
import java.util.ArrayList;

public interface AutoRegistoFactory {
		
	/**
	 * A question is identified by both its id and its group id.
	 */
	public RegistrationQuestionData getQuestionByIdandGroupid(String questionId, int groupId) throws SQLException;

	public ArrayList<RegistrationQuestionData> getAllQuestionsByGroup(int groupId) throws SQLException;

	public ActivationRegistrationData findActivationRegistrationByActivationId(String activationId) throws SQLException;

	public void insertActivationRegistration(ActivationRegistrationData activation) throws SQLException;

	public void deleteActivationRegistrationById(String activationId) throws SQLException;

	public ArrayList<ActivationRegistrationData> getActivationRegistration(String cdAluno, String cdCurso, String cdCandidato, String cdLectivo, String cdFuncionario) throws SQLException;

	public void insertLoginFormula(LoginFormulaData data) throws SQLException;

	public ArrayList<LoginFormulaData> getAllLoginFormulas() throws SQLException;

	public LoginFormulaData getLoginFormulaById(int id) throws SQLException;
	
	public void updateLoginFormula(LoginFormulaData data) throws SQLException;
}
