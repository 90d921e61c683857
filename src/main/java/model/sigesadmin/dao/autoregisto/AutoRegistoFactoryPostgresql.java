/*
 * Serves the auto-registration factory calls by delegating each one to a PostgreSQL home singleton
 * for activation records, login formulas or registration questions. The two login formula reads
 * also create a local user-group session bean to copy each formula's group name in from the group
 * records. They turn the bean's creation, naming and finder exceptions into SQLException carrying
 * only the message. Apart from the homes it fetches on each call, the class keeps no state between
 * calls.
 */
package model.sigesadmin.dao.autoregisto;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import model.ejb.session.UserGroupSessionLocal;
import model.ejb.session.UserGroupSessionUtil;
import model.interfaces.GroupBMPData;
import model.interfaces.GroupData;

public class AutoRegistoFactoryPostgresql implements AutoRegistoFactory {
	
	public void deleteActivationRegistrationById(String activationId)
			throws SQLException {
		ActivationRegistrationHome activationHome = ActivationRegistrationPostgresqlHome.getHome();
		activationHome.deleteActivationRegistrationById(activationId);
	}

	
	public ActivationRegistrationData findActivationRegistrationByActivationId(
			String activationId) throws SQLException {
		ActivationRegistrationHome activationHome = ActivationRegistrationPostgresqlHome.getHome();
		return activationHome.findActivationRegistrationById(activationId);
	}

	public ArrayList<ActivationRegistrationData> getActivationRegistration(
			String cdAluno, String cdCurso, String cdCandidato, String cdLectivo, String cdFuncionario)
			throws SQLException {
		ActivationRegistrationHome activationHome = ActivationRegistrationPostgresqlHome.getHome();
		return activationHome.findActivationRegistration(cdAluno, cdCurso, cdCandidato, cdLectivo, cdFuncionario);
	}

	/**
	 * Returns only formulas whose group the session bean finds, each given that group's name, in
	 * the order the groups come back rather than the order of the formula table.
	 */
	public ArrayList<LoginFormulaData> getAllLoginFormulas()
			throws SQLException {
		LoginFormulaHome formulaHome = LoginFormulaPostgresqlHome.getHome();
		ArrayList<LoginFormulaData> formulaList = formulaHome.findAllLoginFormulas();		
		ArrayList <LoginFormulaData> result = new ArrayList<LoginFormulaData> ();
		
		UserGroupSessionLocal userGroupSes = null;
		try {
			userGroupSes = UserGroupSessionUtil.getLocalHome().create();
			// All group IDs are gathered first so the groups are fetched in one session call
			// instead of one per formula.
			ArrayList <String> lIdCollection = new ArrayList <String> ();
			for (int i = 0; i < formulaList.size(); i++) {
				LoginFormulaData lfd = formulaList.get(i);				
				lIdCollection.add(lfd.getGroupID());
			}
			ArrayList <GroupBMPData> colGroups = userGroupSes.getGroupsByCollectionId(lIdCollection);
			for (int i = 0; i < colGroups.size(); i++) {
				GroupBMPData groupData = colGroups.get(i);
				// Each group takes the first formula with a matching ID and stops, so a second
				// formula for the same group is not added.
				for (int j = 0; j < formulaList.size(); j++) {
					LoginFormulaData lfd = formulaList.get(j);
					// Group IDs are stored as text and parsed to short here; a non-numeric or
					// out-of-range value such as "40000" raises NumberFormatException, which the
					// catches below do not handle.
					if (groupData.getGroupId().equals(Short.parseShort(lfd.getGroupID()))) {
						lfd.setGroupName(groupData.getName());
						result.add(lfd);
						break;
					}
				}
			}
			return result;
		} catch (CreateException e) {
			throw new SQLException(e.getMessage());
		} catch (NamingException e) {
			throw new SQLException(e.getMessage());
		} catch (FinderException e) {
			throw new SQLException(e.getMessage());
		}
	}

	public ArrayList<RegistrationQuestionData> getAllQuestionsByGroup(int groupid)
			throws SQLException {
		RegistrationQuestionHome questionHome = RegistrationQuestionPostgresqlHome.getHome();
		return questionHome.findRegistrationQuestionByGroupId(groupid);
		
	}

	/**
	 * The home matches the id against the formula's group ID column; when no row matches, null is
	 * returned without creating a session bean.
	 */
	public LoginFormulaData getLoginFormulaById(int id) throws SQLException {
		LoginFormulaData lfd = null;
		try {
			LoginFormulaHome formulaHome = LoginFormulaPostgresqlHome.getHome();
			lfd = formulaHome.findLoginFormulaById(id);
			if (lfd != null) {
				UserGroupSessionLocal userGroupSes = null;
				userGroupSes = UserGroupSessionUtil.getLocalHome().create();
				GroupData gData = userGroupSes.getGroup(Short.parseShort(lfd.getGroupID()));
				lfd.setGroupName(gData.getName());
			}
			return lfd;
		} catch (CreateException e) {
			throw new SQLException(e.getMessage());
		} catch (NamingException e) {
			throw new SQLException(e.getMessage());
		} catch (FinderException e) {
			throw new SQLException(e.getMessage());
		}		
	}

	/**
	 * The home returns a new empty RegistrationQuestionData rather than null when no question
	 * matches both keys.
	 */
	public RegistrationQuestionData getQuestionByIdandGroupid(String question,
			int groupid) throws SQLException {
		RegistrationQuestionHome questionHome = RegistrationQuestionPostgresqlHome.getHome();
		return questionHome.findRegistrationQuestionById(question, groupid);		
	}

	public void insertActivationRegistration(ActivationRegistrationData activation)
			throws SQLException {
		ActivationRegistrationHome activationHome = ActivationRegistrationPostgresqlHome.getHome();
		activationHome.insertActivationRegistration(activation);
	}

	public void insertLoginFormula(LoginFormulaData lformula)
			throws SQLException {
		LoginFormulaHome formulaHome = LoginFormulaPostgresqlHome.getHome();
		formulaHome.insertLoginFormula(lformula);
	}

	public void updateLoginFormula(LoginFormulaData lformula)
			throws SQLException {
		LoginFormulaHome formulaHome = LoginFormulaPostgresqlHome.getHome();
		formulaHome.updateLoginFormula(lformula);
	}

	
	
}
