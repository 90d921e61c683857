/*
 * Exports class enrolments for an e-learning platform as IMS membership XML, which is appended to
 * the task context's document. run reads the classes chosen by the base class's filters (school
 * year, duration, class type, single class and regime) and builds one membership for each class.
 * It then looks up the class's students and teachers in the identity manager and turns the first
 * matching user of each into a member with an ALUNO or DOCENTE role. Classes that end up with no
 * members are left out. IMSXMLBuilder finally wraps all memberships into one element under the
 * document root.
 */
package tasks.sigesadmin;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.csd.dao.CSDFactoryHome;
import model.csd.dao.DocenteTurmaData;
import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.TurmaData;
import model.transferobjects.IMUser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;
import tasks.sigesadmin.baselogic.BaseBusinessLogicELearningExporter;

import util.xml.IMSMember;
import util.xml.IMSMembership;
import util.xml.IMSRole;
import util.xml.IMSXMLBuilder;

public class ELMembershipExporter extends BaseBusinessLogicELearningExporter {

	/**
	 * CONSTRUCTOR
	 */
	public ELMembershipExporter() {
		super();

	}

	/**
	 * INITIALIZE
	 */

	@Override
	public boolean init() {

		return super.baseInit();
	}

	/**
	 * RUN
	 */

	@Override
	public boolean run() {

		Document dom = (Document) getContext().getXMLDocument();

		try {
			ArrayList<IMSMembership> imsMemberships = null;
			imsMemberships = new ArrayList<IMSMembership>();

			// get classes
			ArrayList<TurmaData> arrTurma = CSEFactoryHome.getFactory().getTurmasByTurmaUnica(this.getCdLectivo(),
					this.getCdDuracao(), this.getTipoTurma(), this.getTurmaUnica(), this.getRegimeTurma());

			if (arrTurma != null) {
				for (int i = 0; i < arrTurma.size(); i++) {
					TurmaData tData = arrTurma.get(i);

					// The membership is created before its members are known and is only kept if
					// at least one member resolves.
					IMSMembership membership = turmaData2IMSMembership(tData);

					ArrayList<IMSMember> imsMembers = new ArrayList<IMSMember>();

					// Students are fetched by this class's discipline and class code, with the
					// discipline code boxed to Long for the DAO call.
					ArrayList<AlunoData> arrAluno = CSEFactoryHome.getFactory().getAlunosByDisciplinaTurma(
							tData.getCdLectivo(), tData.getCdDuracao(), new Long(tData.getCdDiscip()), tData.getCdTurma());

					if (arrAluno != null) {
						for (int j = 0; j < arrAluno.size(); j++) {
							AlunoData aData = arrAluno.get(j);

							// A student is matched in the identity manager by student code and
							// course code together. Only the first user returned is used, and a
							// student with no match is skipped silently.
							HashMap<String, String> details = new HashMap<String, String>();
							details.put("cd_aluno", aData.getCdAluno());
							details.put("cd_curso", aData.getCdCurso());

							ArrayList<IMUser> arrUsers = DIFModules.identityManager().user().getByDetails(details);

							if (arrUsers != null && arrUsers.size() > 0) {
								IMSMember mem = user2IMSMember((IMUser) arrUsers.get(0), IMSRole.RoleType.ALUNO);
								if (mem != null) {
									imsMembers.add(mem);
								}
							}
						}
					}

					// all teachers from that class
					ArrayList<DocenteTurmaData> arrDocente = CSDFactoryHome.getFactory().getDocenteOfDiscipTurma(
							tData.getCdLectivo(), tData.getCdDuracao(), new Long(tData.getCdDiscip()),
							tData.getCdTurma());

					if (arrDocente != null) {
						for (int j = 0; j < arrDocente.size(); j++) {
							DocenteTurmaData dData = (DocenteTurmaData) arrDocente.get(j);

							HashMap<String, String> details = new HashMap<String, String>();
							// A teacher is matched by staff code alone, under the cd_funcionario
							// key.
							details.put("cd_funcionario", dData.getCdDocente());

							ArrayList<IMUser> arrUsers = DIFModules.identityManager().user().getByDetails(details);

							if (arrUsers != null && arrUsers.size() > 0) {
								IMSMember mem = user2IMSMember((IMUser) arrUsers.get(0), IMSRole.RoleType.DOCENTE);
								if (mem != null) {
									imsMembers.add(mem);
								}
							}

						}
					}
					// Memberships with neither students nor teachers are dropped, so no empty
					// group is exported.
					if (imsMembers.size() > 0) {
						membership.setMembers(imsMembers);
						imsMemberships.add(membership);
					}
				}
			}
			IMSXMLBuilder builder = new IMSXMLBuilder();

			// All memberships go under a single element with datasource Siges, appended to the
			// existing root element, which must already exist.
			Element elem = builder.buildAllMembership(dom, "Siges", imsMemberships);
			dom.getDocumentElement().appendChild(elem);

		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro ao ler as inscricoes da exportacao para o eLearning.", e);
		} catch (LDAPOperationException e) {
			e.printStackTrace();
			throw new TaskException("Erro ao ler as inscricoes da exportacao para o eLearning.", e);
		}

		return true;
	}

	/**
	 * Builds the membership header for one class. Its id is the discipline code, a hyphen, then
	 * the class code, so discipline 101 and class T1 give 101-T1. Only the class code's length is
	 * checked against 256; a longer one throws TaskException and stops the run.
	 */
	public IMSMembership turmaData2IMSMembership(TurmaData turma) {

		IMSMembership memberShip = new IMSMembership();
		memberShip.setDatasource("Siges");

		if (turma.getCdTurma().length() <= 256) {
			memberShip.setId(turma.getCdDiscip() + "-" + turma.getCdTurma());
		} else {
			throw new TaskException("Membership ID  - " + (turma.getCdTurma()) + " is out of bounds");
		}

		return memberShip;
	}

	/**
	 * Turns a directory user into a member identified by login name, with type PERSON and exactly
	 * one role that carries the same login name and the given role type. A login name over 256
	 * characters throws TaskException.
	 */
	public IMSMember user2IMSMember(IMUser user, IMSRole.RoleType roleTp) {

		IMSMember member = new IMSMember();
		member.setDatasource("Siges");

		if (user.getLoginName().length() <= 256) {
			member.setId(user.getLoginName());
		} else {
			throw new TaskException("Member ID  - " + (user.getLoginName()) + " is out of bounds");
		}

		member.setIdType(IMSMember.IdType.PERSON);

		IMSRole role = new IMSRole();
		role.setDatasource("Siges");
		role.setUserid(user.getLoginName());
		role.setRoleType(roleTp);
		role.setStatus("1");

		ArrayList<IMSRole> roles = new ArrayList<IMSRole>();
		roles.add(role);

		member.setRoles(roles);

		return member;
	}

	@Override
	public void validator() throws TaskException {

		// Validation is left entirely to the base class.
		super.baseValidator();

	}

}
