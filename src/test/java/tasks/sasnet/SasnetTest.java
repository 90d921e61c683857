package tasks.sasnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * Bolsas de estudo (tasks/sasnet) pelo controlador, como aluno.
 */
class SasnetTest {

	private static final String LOGIN = "&_US_=t12.aluno&_PW_=segredo";

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(912001, "t12.aluno", "segredo", 3, "cd_aluno", "62001", "cd_curso", "62000");
		DIFTasksClient.insertUser(912901, "t12.semaluno", "segredo", 3, "cd_curso", "62000");
		// A candidatura com o endereco do formulario num parametro do stage
		DIFTasksClient.insertService(912001, "T12CAND", "tasks.sasnet.CandidaturaBolsa");
		DIFTasksClient.difdb("update dif.stage set parametergroupid = 999 where serviceconfigurationid = 912001");
		DIFTasksClient.difdb("delete from dif.parameter where parametergroupid = 999");
		DIFTasksClient.difdb("insert into dif.parameter values (999, 1, 'URL_CANDIDATURA', 'bolsas.example.pt/candidatura', null)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteService(912001);
		DIFTasksClient.difdb("delete from dif.parameter where parametergroupid = 999");
		DIFTasksClient.deleteUser(912001);
		DIFTasksClient.deleteUser(912901);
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
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("URL"), answer.body);
	}

	@Test
	void consultaWithoutTheStudentGoesToTheErrorStage() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=SASBOLSA&_ST_=1&_US_=t12.semaluno&_PW_=segredo");
		assertEquals("EXCPT", answer.text("/DIF/@service"), answer.body);
		assertTrue(answer.text("/DIF/Alerts/Alert").startsWith("Aluno inv"), answer.body);
	}
}
