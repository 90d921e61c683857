/*
 * Calls the three stages of DIRDEPART, chosen by _ST_, on the CSETestData rows inserted before the
 * class and deleted after it: stage 1 lists an institution's departments, stage 2 returns one
 * department's data and stage 3 its menu. Stages 2 and 3 need cdDepart and answer with an error
 * without it.
 */
package tasks.csenet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The department directory (service DIRDEPART): the list of an institution's departments, one
 * department's data and its menu.
 */
class DepartamentosTest {

	/**
	 * Unlike the other classes' prefixes, this one fixes the service and leaves _ST_ to each test.
	 */
	private static final String DIRDEPART = "_AP_=3&_MD_=1&_SR_=DIRDEPART&";

	@BeforeAll
	static void insertRows() throws Exception {
		CSETestData.insertRows();
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSETestData.deleteRows();
	}

	@Test
	void directorioDepartamentosListsTheInstitutionsDepartments() throws Exception {
		Answer answer = new DIFTasksClient().get(DIRDEPART + "_ST_=1&cdInstituic=55000");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Departamento de Testes", answer.text("//Departamentos/Rows/Row[@id='55000']/Column[@header='descricao']"), answer.body);
		// The institution's name comes in a separate list keyed by codInstituicao.
		assertEquals("Instituto de Testes", answer.text("//Instituicoes/L[@codInstituicao='55000']/@descInstituicao"));
	}

	@Test
	void dadosDepartamentoShowsTheDepartmentOrAsksForIt() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(DIRDEPART + "_ST_=2&cdDepart=55000");
		assertEquals("Departamento de Testes", answer.text("//DepartamentoData/@desigDepart"), answer.body);
		answer = client.get(DIRDEPART + "_ST_=2");
		// A missing cdDepart gives HTTP 500, with the message in /DIF/Error.
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").contains("Parametro cdDepart"), answer.body);
	}

	@Test
	void menuDepartamentoIsTheDepartmentsMenuOrAsksForIt() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get(DIRDEPART + "_ST_=3&cdDepart=55000");
		// The department page's menu, whose id is the department
		assertEquals("pagDepart", answer.text("//Menu/@component"), answer.body);
		assertEquals("55000", answer.text("//Menu/@id"));
		answer = client.get(DIRDEPART + "_ST_=3");
		assertTrue(answer.text("/DIF/Error").contains("cdDepart"), answer.body);
	}
}
