/*
 * Runs the self-registration services of application 4 over HTTP with DIFTasksClient and checks
 * the XML answers by XPath, and the saved rows in sigesnet.loginformula. The class setup inserts
 * the administrator whose LOGIN suffix the FORMULAS requests carry. It also gives groups 3 and 7
 * known formulas, so every test starts from the same values. The ATACT and ATREG requests carry no
 * login at all.
 */
package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * Self-registration: the login formulas of the groups (service FORMULAS), the activation code
 * (ATACT) and the error stage of the registration (ATREG stage 7).
 */
class AutoRegistoTest {

	@BeforeAll
	static void insertRows() throws Exception {
		AdminTestSupport.insertAdmin();
		// Deleting first keeps the insert below from meeting rows of the two groups left by an
		// earlier run.
		AdminTestSupport.repository("delete from sigesnet.loginformula where groupid in (3, 7)");
		AdminTestSupport.repository("insert into sigesnet.loginformula (groupid, formula) values (3, 'a_CD_ALUNO'), (7, 'd_CD_FUNCIONARIO')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		AdminTestSupport.repository("delete from sigesnet.loginformula where groupid in (3, 7)");
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}

	@Test
	void listaLoginFormulasListsTheFormulasWithTheGroupNames() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=FORMULAS&_ST_=1" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("a_CD_ALUNO", answer.text("//DatatableLoginFormulas/Rows/Row[@group_id='3']/Column[@header='groupFormula']"));
		// Only the name of group 7 is checked here, so this test passes whether or not
		// gravaLoginFormula has already replaced that group's formula.
		assertEquals("docentes", answer.text("//DatatableLoginFormulas/Rows/Row[@group_id='7']/@group_name"));
	}

	@Test
	void detalheLoginFormulaShowsTheFormulaAndTheOptionsOfTheGroup() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=FORMULAS&_ST_=2&group_id=3" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("a_CD_ALUNO", answer.text("//TaskAtributes/@formula"));
		assertEquals("alunos", answer.text("//TaskAtributes/@groupName"));
		// LECTIVO and the student's codes
		assertEquals("3", answer.text("count(//SelectableOptions/L)"));
		assertEquals("CD_CURSO", answer.text("//SelectableOptions/L[3]/@identifier"));
	}

	@Test
	void gravaLoginFormulaSavesTheFormulaAndReturnsToTheList() throws Exception {
		// valida_email is sent as the checkbox value on and email_siges as true; the row read
		// below shows both stored as true, next to the S of novos_utilizadores.
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=FORMULAS&_ST_=3&group_id=7&formula=doc_CD_FUNCIONARIO"
				+ "&valida_email=on&email_siges=true&novos_utilizadores=S" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		// Stage 1 in the answer means the save hands back the list, where the new formula of group
		// 7 already shows.
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("doc_CD_FUNCIONARIO", answer.text("//DatatableLoginFormulas/Rows/Row[@group_id='7']/@group_formula"));
		assertEquals("doc_CD_FUNCIONARIO|true|true|S",
				AdminTestSupport.repositoryValue("select formula || '|' || checkemail || '|' || emailsiges || '|' || newusers from sigesnet.loginformula where groupid = 7"));
	}

	@Test
	void insereCodigoValidacaoSendsTheCodeToTheActivationStage() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// With no VALCOD the activation page answers at its own stage 1, without an administrator
		// login.
		Answer answer = client.get("_AP_=4&_SR_=ATACT&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("/DIF/@stage"));
		// ARValidaCodigoActivacao (stage 2) gets the code: an unknown one ends in the error stage of ATREG
		answer = client.get("_AP_=4&_SR_=ATACT&_ST_=1&VALCOD=abc123");
		assertEquals("ATREG", answer.text("/DIF/@service"));
		assertEquals("7", answer.text("/DIF/@stage"));
		// endsWith, as the message ends with the text written as HTML entities after a start this
		// test does not pin down.
		assertTrue(answer.text("//TaskAtributes/@exceptionMsg").endsWith("c&oacute;digo inv&aacute;lido!"));
	}

	@Test
	void autoRegistoErrorTaskShowsTheError() throws Exception {
		// The message arrives URL-encoded and is shown decoded; with no stack trace given, that
		// attribute is empty.
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=ATREG&_ST_=7&exceptionMsg=Codigo%20invalido");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Codigo invalido", answer.text("//TaskAtributes/@exceptionMsg"));
		assertEquals("", answer.text("//TaskAtributes/@stackTrace"));
	}
}
