/*
 * Exports the people of the selected classes as IMS person records appended to the task's XML
 * document. run gathers students and then teachers for the base class's filter values and resolves
 * each one through the identity manager. It hands the matches to getPersonList, which may fetch a
 * password before userData2IMSPerson builds the record. A directory failure for one person is
 * printed and that person skipped, while a database failure aborts the export. All records are
 * finally wrapped into one element by IMSXMLBuilder under the document root.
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
import model.transferobjects.IMUser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.modules.DIFModules;
import tasks.sigesadmin.baselogic.BaseBusinessLogicELearningExporter;

import util.xml.IMSPerson;
import util.xml.IMSXMLBuilder;

public class ELPersonExporter extends BaseBusinessLogicELearningExporter {

	/**
	 * CONSTRUCTOR
	 */

	public ELPersonExporter() {
		super();

	}

	/**
	 * GETPERSONLIST
	 */

	public IMSPerson getPersonList(ArrayList<IMUser> userCollection, String name) {

		IMSPerson person = null;

		if (userCollection != null && userCollection.size() > 0) {

			IMUser usrDt = userCollection.get(0);
			String passwd = null;
			if (DIFModules.identityManager().isPasswordAvailable()) {
				if (this.getExportarPwd() != null && this.getExportarPwd().equals("checked")) {
					try {
						passwd = DIFModules.identityManager().user().getUserPassword(usrDt.getUserId());
					} catch (LDAPOperationException e) {
						// password stays unset
					}

				}
			}
			person = userData2IMSPerson(usrDt, name, passwd);

		}

		return person;

	}

	/**
	 * INIT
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
			ArrayList<IMSPerson> imsPer = new ArrayList<IMSPerson>();

			// all student from that class
			ArrayList<AlunoData> arrAlunos = CSEFactoryHome.getFactory().getAlunosByTurmaUnica(this.getCdLectivo(),
					this.getCdDuracao(), this.getTipoTurma(), this.getTurmaUnica(), this.getRegimeTurma());

			if (arrAlunos != null) {
				for (int i = 0; i < arrAlunos.size(); i++) {

					AlunoData aData = arrAlunos.get(i);
					try {
						HashMap<String, String> details = new HashMap<String, String>();
						details.put("cd_aluno", aData.getCdAluno());
						details.put("cd_curso", aData.getCdCurso());

						ArrayList<IMUser> arrUsers = DIFModules.identityManager().user().getByDetails(details);

						// Students are named with getNmAlunoInt, while teachers below are matched
						// by staff code and named with getNome.
						IMSPerson prs = this.getPersonList(arrUsers, aData.getNmAlunoInt());
						if (prs != null) {
							imsPer.add(prs);
						}

					} catch (LDAPOperationException e) {
						e.printStackTrace();
					}
				}
			}

			// all teachers from that class

			ArrayList<DocenteTurmaData> arrDocente = CSDFactoryHome.getFactory().getDocenteByTurmaUnica(
					this.getCdLectivo(), this.getCdDuracao(), this.getTipoTurma(), this.getTurmaUnica(),
					this.getRegimeTurma());

			if (arrDocente != null) {
				for (int i = 0; i < arrDocente.size(); i++) {

					DocenteTurmaData dData = arrDocente.get(i);
					try {
						HashMap<String, String> details = new HashMap<String, String>();
						details.put("cd_funcionario", dData.getCdDocente());

						ArrayList<IMUser> arrUsers = DIFModules.identityManager().user().getByDetails(details);

						IMSPerson prs = this.getPersonList(arrUsers, dData.getNome());
						if (prs != null) {
							imsPer.add(prs);
						}
					} catch (LDAPOperationException e) {
						// A teacher whose directory lookup fails is likewise skipped without
						// stopping the export.
						e.printStackTrace();
					}

				}
			}

			IMSXMLBuilder builder = new IMSXMLBuilder();

			// Records keep the order in which they were added, students first, and are not
			// de-duplicated.
			Element elem = builder.buildAllPersons(dom, "Siges", imsPer);

			dom.getDocumentElement().appendChild(elem);

		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro ao ler as pessoas da exportacao para o eLearning.", e);
		}

		return true;
	}

	/**
	 * Fills a person record and enforces a 256-character limit on login name, full name and
	 * e-mail; any breach throws TaskException and aborts the run. The first name is the text
	 * before the first space and the last name the text after the last space, so "Ana Maria Silva"
	 * gives Ana and Silva. A name with no space is used for both.
	 */
	public IMSPerson userData2IMSPerson(IMUser user, String name, String password) {

		IMSPerson person = new IMSPerson();
		person.setDatasource("Siges");

		if (user.getLoginName().length() <= 256) {
			person.setId(user.getLoginName());
		} else {
			throw new TaskException("Person ID  - " + (user.getLoginName()) + " is out of bounds");
		}

		if (name.length() <= 256) {
			person.setFullName(name);

			if (name.indexOf(' ') != -1) {
				person.setFirstName(name.substring(0, name.indexOf(' ')));
				person.setLastName(name.substring(name.lastIndexOf(' ') + 1, name.length()));
			} else {
				person.setFirstName(name);
				person.setLastName(name);
			}

		} else {
			throw new TaskException("Person Full Name  - " + (name) + " is out of bounds");
		}

		// E-mail is optional, and a null address is simply left unset.
		if (user.getEmailAddress() != null) {
			if (user.getEmailAddress().length() <= 256) {
				person.setEmail(user.getEmailAddress());
			} else {
				throw new TaskException("Person Email - " + (user.getEmailAddress()) + " is out of bounds");
			}
		}

		// The option is checked again here, so any password passed in is discarded unless password
		// export is enabled.
		if (this.getExportarPwd() != null && this.getExportarPwd().equals("checked")) {
			person.setPasswd(password);
		} else {
			person.setPasswd(null);
		}

		return person;
	}

	@Override
	public void validator() throws TaskException {
		super.baseValidator();

	}

}
