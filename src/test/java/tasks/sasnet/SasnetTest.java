/*
 * Calls the grants services through the controller as a student, on rows that class setup inserts
 * in the DIF configuration database and the academic database. One user has a student number and a
 * course; the other has only a course, which drives the error case. A copy of the application task
 * is registered as T12CAND, with a URL_CANDIDATURA parameter in group 999 attached to its stage,
 * and a school year with one grant history row is inserted for the student. Teardown removes the
 * service, the parameter group, both users and the academic rows.
 */
package tasks.sasnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static tasks.csenet.CSETestData.netpa;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * Bolsas de estudo (tasks/sasnet) pelo controlador, como aluno: a candidatura e os dados de bolsa de
 * cada ano do historico.
 */
class SasnetTest {

	/**
	 * Login suffix for the student with a number; each test starts a new client and logs in with
	 * this on its only request.
	 */
	private static final String LOGIN = "&_US_=t12.aluno&_PW_=segredo";

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(912001, "t12.aluno", "segredo", 3, "cd_aluno", "62001", "cd_curso", "62000");
		// A user with a course but no cd_aluno, used where the student cannot be found.
		DIFTasksClient.insertUser(912901, "t12.semaluno", "segredo", 3, "cd_curso", "62000");
		// A candidatura com o endereco do formulario num parametro do stage
		DIFTasksClient.insertService(912001, "T12CAND", "tasks.sasnet.CandidaturaBolsa");
		// Points the new service's stage at parameter group 999; the group is emptied first so the
		// insert below does not meet a row left by an earlier run.
		DIFTasksClient.difdb("update dif.stage set parametergroupid = 999 where serviceconfigurationid = 912001");
		DIFTasksClient.difdb("delete from dif.parameter where parametergroupid = 999");
		DIFTasksClient.difdb("insert into dif.parameter values (999, 1, 'URL_CANDIDATURA', 'bolsas.example.pt/candidatura', null)");
		netpa("insert into cse.t_tblectivo (cd_lectivo, ds_lectivo) values ('68001', '6800/01')");
		netpa("insert into cse.t_tbsit_bolsa (cd_sit_bolsa, ds_sit_bolsa) values (68, 'Atribuida')");
		// Links student 62001 in course 62000 to year 68001 and grant situation 68, the rows whose
		// descriptions the listing test expects.
		netpa("insert into cse.t_histalun (cd_lectivo, cd_curso, cd_aluno, cd_sit_bolsa, dt_req_bolsa) values ('68001', 62000, 62001, 68, date '2026-10-01')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteService(912001);
		DIFTasksClient.difdb("delete from dif.parameter where parametergroupid = 999");
		DIFTasksClient.deleteUser(912001);
		DIFTasksClient.deleteUser(912901);
		netpa("delete from cse.t_histalun where cd_lectivo = '68001'");
		netpa("delete from cse.t_tbsit_bolsa where cd_sit_bolsa = 68");
		netpa("delete from cse.t_tblectivo where cd_lectivo = '68001'");
	}

	@Test
	void consultaListsTheStudentsGrants() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=SASBOLSA&_ST_=1" + LOGIN);
		// The listing joins the history row to the year and situation tables, so it shows their
		// descriptions rather than the codes.
		assertEquals("6800/01", answer.text("//Bolsas/Rows/Row/Column[@header='anoLectivo']"), answer.body);
		assertEquals("Atribuida", answer.text("//Bolsas/Rows/Row/Column[@header='situacao']"));
		// The request date comes back as day-month-year separated by dashes.
		assertEquals("01-10-2026", answer.text("//Bolsas/Rows/Row/Column[@header='dtRequisicao']"));
	}

	@Test
	void candidaturaGivesTheFormAddressWithItsScheme() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=T12CAND&_ST_=1" + LOGIN);
		assertEquals(200, answer.status);
		assertEquals("HTTP://bolsas.example.pt/candidatura", answer.text("/DIF/Output/Parameters/@url"));
	}

	@Test
	void candidaturaWithoutTheAddressIsAnError() throws Exception {
		// O servico registado nao traz o parametro: a instituicao configura-o
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=SASCAND&_ST_=1" + LOGIN);
		// Without the parameter the task fails with status 500, and the error text names the
		// missing URL.
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("URL"), answer.body);
	}

	@Test
	void consultaWithoutTheStudentGoesToTheErrorStage() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=SASBOLSA&_ST_=1&_US_=t12.semaluno&_PW_=segredo");
		// The user without cd_aluno is sent to the EXCPT service, with an alert starting with
		// Aluno inv.
		assertEquals("EXCPT", answer.text("/DIF/@service"), answer.body);
		assertTrue(answer.text("/DIF/Alerts/Alert").startsWith("Aluno inv"), answer.body);
	}
}
