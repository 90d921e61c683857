/*
 * Runs the staff stages of service 172 as employee 59041, a user of group 14, against the
 * requisitions of student 59040's account, plus stage 16 of service 158 for a student and for the
 * employee. Requisition 59040 is in situation 2, and 59041 is in situation 4 and ten days old,
 * both for the document that names employee 59041 to notify. Of the other three, for the
 * Declaracao, 59042 and 59043 are in situation 1 and 59044 is in situation 3. Each test opens its
 * own client, and the detail test changes 59043's situation in the database.
 */
package tasks.cxanet;

import static model.cxa.CXATestData.netpa;
import static model.cxa.CXATestData.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.cxa.CXATestData;

/**
 * The staff's fees pages (service 172 of application 9) and the student's header (service 158):
 * the start page's counters, requisitions assigned to an employee, the requisition search, the
 * student and employee searches, the lists of requisitions by situation and a requisition's detail,
 * where the employee changes its situation.
 */
class CXANetFuncionarioTest {

	/**
	 * Every request logs in as cxa.func and names employee 59041, and tests append the stage and
	 * its parameters.
	 */
	private static final String STAFF = "_AP_=9&_MD_=1&_SR_=172&_US_=cxa.func&_PW_=segredo&cd_funcionario=59041";

	@BeforeAll
	static void insertRows() throws Exception {
		// Group 14: the staff the fees pages tell apart (a child of the staff group 5)
		DIFTasksClient.insertUser(909003, "cxa.func", "segredo", 14, "cd_funcionario", "59041");
		DIFTasksClient.insertUser(909004, "cxa.estudante", "segredo", 3, "cd_aluno", "59040", "cd_curso", "59040");
		// Runs the same cleanup as the end of the class before inserting the rows of codes 59040
		// to 59049.
		CXATestData.deleteRows(59040, 59049);
		// The individual's name is what the lists and searches show as the employee's name.
		netpa("insert into siges.t_individuo (id_individuo, nm_completo) values (59041, 'Ana Tesoureira')");
		netpa("insert into csp.t_funcionarios (cd_funcionario, id_individuo) values (59041, 59041)");
		netpa("insert into cxa.t_grupos_documentos (cd_grupo_documento, descricao, sigla, publico) values (59040, 'Certidoes', 'CERT', 'S')");
		netpa("insert into cxa.t_documentos_cxa (cd_documento, descricao, valor, cd_grupo, cd_tipo_documento, publico, cd_funcionario_notificar) "
				+ "values (59040, 'Certidao de matricula', 20, 59040, 'N', 'S', 59041)");
		CXATestData.insertAccount(59040, 59040, "Joao Aluno");
		netpa("insert into cxa.t_requisicoes (nr_requisicao, nr_conta, cd_documento, quantidade, cd_modo_entrega, cd_modo_pagamento, "
				+ "cd_situacao, dt_actualizacao, vl_valor) values (59040, 59040, 59040, 1, 2, 2, 2, trunc(sysdate), 20)");
		netpa("insert into cxa.t_requisicoes (nr_requisicao, nr_conta, cd_documento, quantidade, cd_modo_entrega, cd_modo_pagamento, "
				+ "cd_situacao, dt_actualizacao, vl_valor) values (59041, 59040, 59040, 2, 2, 2, 4, trunc(sysdate) - 10, 40)");
		netpa("insert into cxa.t_documentos_cxa (cd_documento, descricao, valor, cd_grupo, cd_tipo_documento, publico) "
				+ "values (59041, 'Declaracao', 5, 59040, 'N', 'S')");
		// Three requisitions of the Declaracao worth 5: 59042 and 59043 in situation 1, and 59044
		// in situation 3. They feed the lists of stages 6 to 8 and the detail test.
		String requisicao = "insert into cxa.t_requisicoes (nr_requisicao, nr_conta, cd_documento, quantidade, cd_modo_entrega, cd_modo_pagamento, "
				+ "cd_situacao, dt_actualizacao, vl_valor) values (?, 59040, 59041, 1, 2, 2, ?, trunc(sysdate), 5)";
		netpa(requisicao, 59042, 1);
		netpa(requisicao, 59043, 1);
		netpa(requisicao, 59044, 3);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CXATestData.deleteRows(59040, 59049);
		DIFTasksClient.deleteUser(909003);
		DIFTasksClient.deleteUser(909004);
	}

	@Test
	void documentosAtribuidosListsTheEmployeesOpenRequisitions() throws Exception {
		Answer answer = new DIFTasksClient().get(STAFF + "&_ST_=4");
		assertEquals(200, answer.status, answer.body);
		// Only 59040 is listed, although 59041 has the same document with employee 59041 to
		// notify. The value is checked by its start only, so whatever follows 20.00 is not fixed.
		assertEquals("1", answer.text("count(//Requisicoes/Rows/Row)"));
		assertEquals("Certidao de matricula", answer.text("//Requisicoes/Rows/Row[@id='59040']/Column[@header='descricao']"));
		assertEquals("Ana Tesoureira", answer.text("//Requisicoes/Rows/Row[@id='59040']/Column[@header='funcionario']"));
		assertTrue(answer.text("//Requisicoes/Rows/Row[@id='59040']/Column[@header='valor']").startsWith("20.00"));
	}

	@Test
	void formularioPesquisaRequisicoesSearchesBySituationAndDescription() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Without a situation the search is for situation 2 (waiting for payment)
		Answer answer = client.get(STAFF + "&_ST_=5");
		// The default search finds 59040, the only requisition in situation 2. Situation 4 with
		// "matricula" finds 59041, whose value is 40.
		assertEquals("59040", answer.text("//Requisicoes/Rows/Row/@id"));
		assertEquals("2", answer.text("//DadosPesquisa/@situacao"));
		assertEquals("Pagamento", answer.text("//Situacoes/Situacao[@id='2']/@descricao"));
		answer = client.get(STAFF + "&_ST_=5&situacao=4&descricao=matricula");
		assertEquals("59041", answer.text("//Requisicoes/Rows/Row/@id"));
		assertTrue(answer.text("//Requisicoes/Rows/Row/Column[@header='valor']").startsWith("40.00"));
	}

	@Test
	void formularioPesquisaRequisicoesDropsAnInvalidDate() throws Exception {
		// The unparseable lower date comes back empty in the search data, the valid upper date is
		// kept, and no requisition is found.
		Answer answer = new DIFTasksClient().get(STAFF + "&_ST_=5&dataInf=ontem&dataSup=" + "01-01-2000");
		assertEquals("", answer.text("//DadosPesquisa/@dataInf"));
		assertEquals("01-01-2000", answer.text("//DadosPesquisa/@dataSup"));
		assertEquals("0", answer.text("count(//Requisicoes/Rows/Row)"));
	}

	@Test
	void pesquisaFuncionarioFindsTheEmployeeByName() throws Exception {
		Answer answer = new DIFTasksClient().get(STAFF + "&_ST_=3&nomeFuncionario=Tesoureira");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Ana Tesoureira", answer.text("//Funcionarios/Rows/Row[@id='59041']/@nomeFuncionario"));
		assertEquals("Tesoureira", answer.text("//DadosPesquisa/@nomeFuncionario"));
	}

	@Test
	void headerAlunoSaysOnlyTheFeesStaffImpersonates() throws Exception {
		// The student gets false, and the employee of group 14 gets true.
		Answer answer = new DIFTasksClient().get("_AP_=9&_MD_=1&_SR_=158&_ST_=16&_US_=cxa.estudante&_PW_=segredo");
		assertEquals(200, answer.status, answer.body);
		assertEquals("false", answer.text("//Impersonate/@value"));
		answer = new DIFTasksClient().get("_AP_=9&_MD_=1&_SR_=158&_ST_=16&_US_=cxa.func&_PW_=segredo");
		assertEquals("true", answer.text("//Impersonate/@value"), answer.body);
	}

	@Test
	void inicialFuncionarioCountsTheRequisitions() throws Exception {
		// With this data, both the assigned counter and the pickup counter are 1.
		Answer answer = new DIFTasksClient().get(STAFF + "&_ST_=1");
		assertEquals("1", answer.text("//Avisos/@atribuidos"), answer.body);
		assertEquals("1", answer.text("//Avisos/@levantamento"));
	}

	@Test
	void pesquisaAlunoFindsTheStudentByName() throws Exception {
		Answer answer = new DIFTasksClient().get(STAFF + "&_ST_=2&nomeAluno=Joao");
		assertEquals("Joao Aluno", answer.text("//Alunos/Rows/Row[@id='59040']/@nomeAluno"), answer.body);
		assertEquals("59040", answer.text("//Alunos/Rows/Row[@id='59040']/@codCurso"));
	}

	@Test
	void documentosEnvioAndLevantarListTheRequisitionsOfAllStudents() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Stage 6 lists requisitions with the requesting student's name. Stage 7 lists only 59044,
		// and stage 8 finds none.
		Answer answer = client.get(STAFF + "&_ST_=6&as=funcionario");
		assertEquals("Joao Aluno", answer.text("//Requisicoes/Rows/Row[@id='59042']/Column[@header='requisitador']"), answer.body);
		answer = client.get(STAFF + "&_ST_=7&as=funcionario");
		assertEquals("59044", answer.text("//Requisicoes/Rows/Row/@id"), answer.body);
		assertEquals("0", client.get(STAFF + "&_ST_=8&as=funcionario").text("count(//Requisicoes/Rows/Row)"));
	}

	@Test
	void detalheRequisicaoChangesTheSituation() throws Exception {
		// Opening 59043's detail with situation 5 shows the student's name followed by the two
		// codes in brackets, and it stores situation 5 on the row. The row stays changed for any
		// test that runs later.
		Answer answer = new DIFTasksClient().get(STAFF + "&_ST_=9&as=funcionario&numRequisicao=59043&situacao=5");
		assertEquals("Joao Aluno ( 59040 / 59040 )", answer.text("//Requisicao/@aluno"), answer.body);
		assertEquals("5", value("select cd_situacao from cxa.t_requisicoes where nr_requisicao = 59043"));
	}
}
