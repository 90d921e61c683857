/*
 * Integration test of the _AJAX_ parameter, where the request names a method of the stage's task
 * and the answer carries only that method's output. A student user, a login formula for group 6
 * and country 70010 are written before the test and removed after it. deleteRows also runs first,
 * to clear anything left by an earlier run.
 */
package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient.Answer;
import model.SigesNetDataUtil;
import model.dao.DataUtil;

/**
 * The @AjaxMethod methods of a stage's task through /DIFTasks (_AJAX_): the profile's login formula of the
 * self-registration (XML, into Output), a country list of the enrolment form (the JSON text) and an unknown
 * method.
 */
class AjaxMethodTest {

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(920010, "ajax.aluno", "segredo", 3, "cd_aluno", "70010", "cd_curso", "70010");
		sql(DataUtil.getRepositoryConnection(), "insert into sigesnet.loginformula (groupid, formula, newusers) values (6, 'f_CD_FUNCIONARIO', 'D')");
		sql(SigesNetDataUtil.getSigesConnection(), "insert into siges.t_tbnaciona (cd_naciona, ds_pais) values (70010, 'Pais Ajax')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.deleteUser(920010);
		sql(DataUtil.getRepositoryConnection(), "delete from sigesnet.loginformula where groupid = 6");
		sql(SigesNetDataUtil.getSigesConnection(), "delete from siges.t_tbnaciona where cd_naciona = 70010");
	}

	/**
	 * This helper takes ownership of the connection: try (conn; ...) closes it after the single
	 * update, so each caller passes a newly opened connection.
	 */
	private static void sql(Connection conn, String sql) throws Exception {
		try (conn; PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	@Test
	void theStageTaskAnswersTheMethodTheRequestNames() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		Answer answer = client.get("_AP_=4&_SR_=ATREG&_ST_=1&_AJAX_=loadFormulaOptions&group_id=6");
		assertEquals(200, answer.status, answer.body);
		assertEquals("D", answer.text("/DIF/Output/Formula[@formulaGroupId='6']/@formulaNewUsers"));
		// Only the method's answer: the stage's run (the profiles) did not run
		assertEquals("0", answer.text("count(//SelectablePerfis)"));
		answer = client.get("_AP_=3&_SR_=BOLTM&_ST_=1&_US_=ajax.aluno&_PW_=segredo&_AJAX_=loadPaisFiscalCB&query=Ajax&start=0&limit=10");
		assertEquals(200, answer.status, answer.body);
		// The JSON body is compared as a whole string, so key order and spacing must match
		// exactly. The query "Ajax" is expected to match only the country inserted above.
		assertEquals("{\"total\":1,\"data\":[{\"description\":\"Pais Ajax\",\"value\":\"70010\"}]}", answer.body);
		answer = client.get("_AP_=3&_SR_=BOLTM&_ST_=1&_AJAX_=run");
		// run is not accepted as a method name: the request gets status 404, and the error text
		// ends with the requested name.
		assertEquals(404, answer.status);
		assertTrue(answer.text("//Error").endsWith("run"), answer.body);
	}
}
