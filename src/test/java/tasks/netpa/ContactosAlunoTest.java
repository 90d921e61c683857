/*
 * Checks that a student's own contacts page hides personal contacts unless a consent row allows
 * them. Setup creates the student user, an individual with an email, a course and a student row
 * with address and mobile; each test fetches the same page, inserting a consent row in the DIF
 * database only when it needs one. Consent rows are deleted after every test, so each test starts
 * with no consent.
 */
package tasks.netpa;

import static controller.DIFTasksClient.difdb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static tasks.netpa.NetpaData.netpa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * A student's contacts (ContactosAluno, service 102 stage 2), as the student: the personal contacts
 * show only when the student gave the RGPD consent alunosShowPersonalContactsToBO.
 */
class ContactosAlunoTest {

	/**
	 * Logs in as the student created in setup and names the course and student codes that the
	 * student row uses.
	 */
	private static final String CONTACTOS = "_AP_=3&_MD_=1&_SR_=102&_ST_=2&_US_=aluno.908101&_PW_=pw&cd_curso=58101&cd_aluno=58101";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(908101, "aluno.908101", "pw", 3, "cd_curso", "58101", "cd_aluno", "58101");
		NetpaData.insertIndividuo(58101, "Rui Aluno Contactos");
		// The email lives on the individual, while the address and mobile live on the student row.
		netpa("update siges.t_individuo set email = 'rui.58101@localhost' where id_individuo = 58101");
		netpa("insert into cse.t_cursos (cd_curso, nm_curso) values (58101, 'Curso dos Contactos')");
		netpa("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo, ds_morada, nr_telemovel) values "
			+ "(58101, 58101, 58101, 'Rua H 8', '910000001')");
	}

	@AfterEach
	void deleteConsent() throws Exception {
		// Without this, a consent given in one test would still be in place when another test
		// checks the case with no consent.
		difdb("delete from dif.rgpdconsent where businessid = '58101'");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		difdb("delete from dif.rgpdconsent where businessid = '58101'");
		netpa("delete from cse.t_alunos where cd_curso = 58101");
		netpa("delete from cse.t_cursos where cd_curso = 58101");
		NetpaData.deleteIndividuos(58101, 58101);
		DIFTasksClient.deleteUser(908101);
	}

	@Test
	void withTheConsentThePersonalContactsShow() throws Exception {
		// The consent row ties the consent id to the student code as business id and to the user
		// id, with S as given.
		difdb("insert into dif.rgpdconsent (consentid, businessid, userid, given) values ('alunosShowPersonalContactsToBO', '58101', '908101', 'S')");
		Answer answer = new DIFTasksClient().get(CONTACTOS);
		assertEquals("Rui Aluno Contactos", answer.text("//ContactosAluno/L/@nome"), answer.body);
		assertEquals("Curso dos Contactos", answer.text("//ContactosAluno/L/@nomeCurso"));
		assertEquals("Rua H 8", answer.text("//ContactosAluno/L/@morada"));
		assertEquals("rui.58101@localhost", answer.text("//ContactosAluno/L/@email"));
		assertEquals("910000001", answer.text("//ContactosAluno/L/@telemovel"));
	}

	@Test
	void refusedOrNotGivenTheConsentHidesThem() throws Exception {
		// No consent row exists yet, so the name still shows while the address is replaced by n/d.
		Answer answer = new DIFTasksClient().get(CONTACTOS);
		assertEquals("Rui Aluno Contactos", answer.text("//ContactosAluno/L/@nome"), answer.body);
		assertEquals("n/d", answer.text("//ContactosAluno/L/@morada"));

		// A row with N, a refused consent, hides the email and mobile just as a missing row does.
		difdb("insert into dif.rgpdconsent (consentid, businessid, userid, given) values ('alunosShowPersonalContactsToBO', '58101', '908101', 'N')");
		answer = new DIFTasksClient().get(CONTACTOS);
		assertEquals("n/d", answer.text("//ContactosAluno/L/@email"), answer.body);
		assertEquals("n/d", answer.text("//ContactosAluno/L/@telemovel"));
	}
}
