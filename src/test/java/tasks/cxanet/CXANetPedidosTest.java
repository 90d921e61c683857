/*
 * Drives the document-request stages of service 152 as student 59030, whose four requisitions
 * differ in payment mode and situation, and as student 68030, whose course is public and whose
 * document is priced by a fee with 23 % VAT. The get helper requires status 200. Requests that
 * expect an error use a client directly. The cart tests reuse one client per test, so the cart
 * built at one stage is read by the next. Two tests write to the database: one concludes
 * requisition 59033 and one orders document 68030.
 */
package tasks.cxanet;

import static model.cxa.CXATestData.netpa;
import static model.cxa.CXATestData.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.cxa.CXATestData;

/**
 * Student 59030's document requests (service 152 of application 9): a certificate sent and not yet
 * paid (59030), one waiting for its payment by MB (59031), one ready to be picked up (59032) and one
 * the student confirms he received (59033). Student 68030 orders a certificate priced by its fee in
 * his course's price table, with its VAT.
 */
class CXANetPedidosTest {

	/**
	 * ALUNO ends with the stage parameter's name, so each call appends its stage number first.
	 */
	private static final String ALUNO = "_AP_=9&_MD_=1&_SR_=152&_US_=cxa.aluno30&_PW_=segredo&cd_curso=59030&cd_aluno=59030&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(909030, "cxa.aluno30", "segredo", 3, "cd_aluno", "59030", "cd_curso", "59030");
		CXATestData.deleteRows(59030, 59039);
		CXATestData.insertAccount(59030, 59030, "Ana Requerente");
		netpa("insert into cxa.t_grupos_documentos (cd_grupo_documento, descricao, sigla, publico) values (59030, 'Certidoes', 'CERT', 'S')");
		netpa("insert into cxa.t_documentos_cxa (cd_documento, descricao, valor, cd_grupo, cd_tipo_documento, publico) "
				+ "values (59030, 'Certidao de matricula', 20, 59030, 'N', 'S')");
		// Callers fill the requisition number, payment mode and situation. The account, document
		// 59030, quantity 1, delivery mode 2 and value 20 are fixed.
		String requisicao = "insert into cxa.t_requisicoes (nr_requisicao, nr_conta, cd_documento, quantidade, cd_modo_entrega, cd_modo_pagamento, "
				+ "cd_situacao, dt_actualizacao, vl_valor) values (?, 59030, 59030, 1, 2, ?, ?, trunc(sysdate), 20)";
		// 59030 and 59033 are in situation 1 with payment mode 2. 59031, in situation 2, waits for
		// payment by mode 3, listed as MB. 59032 is in situation 3, the one stage 18 lists.
		netpa(requisicao, 59030, 2, 1);
		netpa(requisicao, 59031, 3, 2);
		netpa(requisicao, 59032, 2, 3);
		netpa(requisicao, 59033, 2, 1);
		// Sets student 59030's situation to 1; the diploma test expects error 20 for this student.
		netpa("update cse.t_alunos set cd_situacao = 1 where cd_curso = 59030 and cd_aluno = 59030");
		DIFTasksClient.insertUser(918030, "cxa.aluno68", "segredo", 3, "cd_aluno", "68030", "cd_curso", "68030");
		CXATestData.deleteRows(68030, 68039);
		CXATestData.insertAccount(68030, 68030, "Rui Requerente");
		// Student 68030's course is made public. Document 68030 takes the price 10 of fee 68030 in
		// price table 68030, with VAT code 68 at 23 %.
		netpa("update cse.t_cursos set cd_publico = 'S' where cd_curso = 68030");
		netpa("insert into cxa.t_tbiva (cd_iva, pct_iva) values (68, 23)");
		netpa("insert into cxa.t_tbemolume (cd_emolume, ds_emolume, cd_iva, cd_publico) values (68030, 'Certidao de notas', 68, 'S')");
		netpa("insert into cxa.t_emolumes (cd_emolume, cd_preco, vl_valor, cd_moeda) values (68030, 68030, 10, 1)");
		netpa("insert into cxa.t_grupos_documentos (cd_grupo_documento, descricao, sigla, publico) values (68030, 'Certidoes 68', 'C68', 'S')");
		netpa("insert into cxa.t_documentos_cxa (cd_documento, descricao, cd_emolumento, cd_grupo, cd_tipo_documento, publico) "
				+ "values (68030, 'Certidao de notas', 68030, 68030, 'N', 'S')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Both ranges are cleared, then VAT code 68, which lies outside them, and then the users.
		CXATestData.deleteRows(59030, 59039);
		DIFTasksClient.deleteUser(909030);
		CXATestData.deleteRows(68030, 68039);
		netpa("delete from cxa.t_tbiva where cd_iva = 68");
		DIFTasksClient.deleteUser(918030);
	}

	private static Answer get(String stageAndParameters) throws Exception {
		Answer answer = new DIFTasksClient().get(ALUNO + stageAndParameters);
		assertEquals(200, answer.status, answer.body);
		return answer;
	}

	@Test
	void informacoesDocumentosListsTheStudentsRequisitionsAndTheSearchLists() throws Exception {
		Answer answer = get("1");
		assertEquals("A aguardar pagamento", answer.text("//Requisicoes/Rows/Row[@id='59031']/Column[@header='situacao']"), answer.body);
		assertEquals("CERT", answer.text("//GruposDocumento/GrupoDocumento[@id='59030']/@descricao"));
		assertEquals("MB", answer.text("//ModosPagamento/ModoPagamento[@id='3']/@descricao"));
	}

	@Test
	void documentosEnvioListsTheSentRequisitionsAndConcludesOne() throws Exception {
		Answer answer = get("5");
		// Stage 5 lists requisition 59030 at 20.00 EUR and leaves out 59031, which waits for
		// payment. Concluding 59033 puts it in situation 4 in the database.
		assertEquals("20.00 EUR", answer.text("//Requisicoes/Rows/Row[@id='59030']/Column[@header='valor']"), answer.body);
		assertEquals("", answer.text("//Requisicoes/Rows/Row[@id='59031']"));
		get("5&numRequisicao=59033&concluido=true");
		assertEquals("4", value("select cd_situacao from cxa.t_requisicoes where nr_requisicao = 59033"));
	}

	@Test
	void carrinhoPedidosVerificaDocumentoSendsToTheUnpaidRequisitions() throws Exception {
		// Stage 4 moves the student on to stage 5 with Requisitar set to S.
		Answer answer = get("4");
		assertEquals("5", answer.text("/DIF/@stage"), answer.body);
		assertEquals("S", answer.text("//Requisitar/@value"));
	}

	@Test
	void documentosAguardarPagamentoAndLevantarListTheirRequisitions() throws Exception {
		// Stage 17 lists only 59031, and stage 18 lists only 59032.
		Answer answer = get("17");
		assertEquals("59031", answer.text("//Requisicoes/Rows/Row/@id"), answer.body);
		answer = get("18");
		assertEquals("59032", answer.text("//Requisicoes/Rows/Row/@id"), answer.body);
	}

	@Test
	void detalheRequisicaoShowsTheRequisition() throws Exception {
		// 59031 shows its payment mode as Multibanco. A non-numeric requisition number gives the
		// error text asserted below.
		Answer answer = get("13&numRequisicao=59031");
		assertEquals("Multibanco", answer.text("//Requisicao/@modoPagamento"), answer.body);
		assertEquals("A aguardar pagamento", answer.text("//Requisicao/@situacao"));
		assertEquals("N\u00ef\u00bf\u00bdo foi possivel calcular o numero da requisi\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo .",
				new DIFTasksClient().get(ALUNO + "13&numRequisicao=x").text("//Error"));
	}

	@Test
	void confirmaDadosDiplomaTellsAStudentStillStudyingHeCannotAskForIt() throws Exception {
		// Stage 15 answers error 20 and leaves PediuDiploma empty.
		Answer answer = get("15");
		assertEquals("20", answer.text("//ErrorMessage/@value"), answer.body);
		assertEquals("", answer.text("//PediuDiploma/@value"));
	}

	@Test
	void anEmptyCartGoesThroughTheOrderWithoutRequisitions() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// With nothing in the cart, stage 9 leads to stage 10 marked empty. Ordering at stage 11
		// still succeeds, but the account keeps its four requisitions, and stage 12 shows the
		// student's name with no request rows.
		Answer answer = client.get(ALUNO + "9");
		assertEquals("10", answer.text("/DIF/@stage"), answer.body);
		assertEquals("true", answer.text("//Pedidos/@vazio"));
		// the cart's first call goes to the choice of lecture notes (or documents); an empty cart goes
		// back to the choice of documents
		assertEquals("2", client.get(ALUNO + "3").text("/DIF/@stage"));
		// Stage 6 of the same client leads to stage 8.
		assertEquals("8", client.get(ALUNO + "6").text("/DIF/@stage"));
		assertEquals("true", client.get(ALUNO + "11").text("//Resultado/@sucesso"));
		assertEquals("4", value("select count(*) from cxa.t_requisicoes where nr_conta = 59030"));
		answer = client.get(ALUNO + "12");
		assertEquals("Ana Requerente", answer.text("//DadosPessoais/@nomeAluno"), answer.body);
		assertEquals("0", answer.text("count(//Pedidos/Rows/Row)"));
	}

	@Test
	void aDocumentListedWithItsPriceGoesIntoTheCartAndTheOrderWritesTheRequest() throws Exception {
		// Replacing the user and every 59030 turns the course and student codes in ALUNO into
		// 68030.
		String aluno = ALUNO.replace("cxa.aluno30", "cxa.aluno68").replace("59030", "68030");
		DIFTasksClient client = new DIFTasksClient();
		// The cart's first call goes to the choice of documents
		Answer answer = client.get(aluno + "7");
		String documento = "//Grupos/L[@descricao='Certidoes 68']/Documentos/L[@codDocumento='68030']";
		// The price is 10.00 EUR from the fee, and 23 % VAT on 10 adds 2.30, giving 12.30 EUR.
		// Adding the document once puts it in the cart with the total written with a decimal
		// comma.
		assertEquals("10.00 EUR", answer.text(documento + "/@valor"), answer.body);
		assertEquals("12.30 EUR", answer.text(documento + "/@valorIVA"));
		answer = client.get(aluno + "7&operacao=A&docCount=1&adicionar_1=68030");
		assertEquals("12,30 EUR", answer.text("//Pedidos/Pedido[@codDocumento='68030']/@valorTotal"), answer.body);
		// Operation E leads to stage 10. The order then writes exactly one requisition of document
		// 68030 on account 68030.
		assertEquals("10", client.get(aluno + "7&operacao=E").text("/DIF/@stage"));
		assertEquals("true", client.get(aluno + "11").text("//Resultado/@sucesso"));
		assertEquals("1", value("select count(*) from cxa.t_requisicoes where nr_conta = 68030 and cd_documento = 68030"));
	}
}
