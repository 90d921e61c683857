/*
 * Drives the stages of the student's account service against a fixture of four items of student
 * 59010, a fine link, a payment plan, two modes with instalments and one payment, and asserts the
 * amounts and days derived from them. Dates are set relative to today, so the days overdue and
 * days left hold on any day the tests run. The private get helper adds the student code and
 * requires status 200, while tests that expect an error or log in as another user call the client
 * directly. The one test that changes CXAConfiguration puts the old value back in a finally block.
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
import pt.bratevex.siges.model.rules.cxa.config.CXAConfiguration;

/**
 * The student's current account (service 158 of application 9), as student 59010 of course 59010:
 * an overdue fee instalment with its MB reference and a fine, an instalment due in three days that
 * a payment plan covers, a paid certificate and its payment. The change of payment mode saves on
 * student 59011. The details of a movement, receipt, invoice and payment mode read the given SQL of
 * RecebimentoOracleHome, ReciboOracleHome, FacturaOracleHome and ItemOracleHome, which H2 cannot run:
 * only the checks of their parameters are shown.
 */
class CXANetAlunoTest {

	/**
	 * ALUNO ends with the stage parameter's name, so callers append the stage number first and
	 * then any further parameters, as in "9&propinas=vencer".
	 */
	private static final String ALUNO = "_AP_=9&_MD_=1&_SR_=158&_US_=cxa.aluno1&_PW_=segredo&cd_curso=59010&_ST_=";

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(909010, "cxa.aluno1", "segredo", 3, "cd_aluno", "59010", "cd_curso", "59010");
		DIFTasksClient.insertUser(909011, "cxa.aluno11", "segredo", 3, "cd_aluno", "59011", "cd_curso", "59010");
		DIFTasksClient.insertUser(909019, "cxa.aluno19", "segredo", 3, "cd_aluno", "59019", "cd_curso", "59010");
		CXATestData.deleteRows(59010, 59019);
		CXATestData.insertAccount(59010, 59010, "Rui Estudante");
		CXATestData.insertAccount(59010, 59011, "Eva Estudante");
		// Callers fill the account, item number, type, description, instalment, days from today to
		// the due date, total, paid, entity, MB reference and its value. The school year, price,
		// product, mode, item number, currency and the reference's limit of today plus five are
		// fixed.
		String item = "insert into cxa.t_itemscc (nr_conta, item_conta, cd_tipo_item, ds_item, cd_lect_alu, cd_preco, cd_produto, cd_modalidade, "
				+ "nr_item, nr_prestacao, dt_vencimento, vl_total, vl_pago, cd_moeda, nr_entidade, nr_ref_mb, vl_ref_mb, dt_limite_ref) "
				+ "values (?, ?, ?, ?, '202526', 59010, 59010, 59010, 1, ?, trunc(sysdate) + cast(? as int), ?, ?, 1, ?, ?, ?, trunc(sysdate) + 5)";
		// Item 1 fell due 10 days ago with nothing paid, which gives the 312.45 of overdue fees
		// and the delay of 10 that the start page and the overdue list show.
		netpa(item, 59010, 1, "P", "Propina 1a prestacao", 1, -10, 312.45, 0, "12345", 123456789, 312.45);
		// Item 2 falls due in three days and, through the plan row below, belongs to active
		// payment plan 59010, so the MB reference list leaves it out although it has a reference.
		netpa(item, 59010, 2, "P", "Propina 2a prestacao", 2, 3, 100.10, 0, "12345", 987654321, 100.10);
		// Item 3 is paid in full (20 of 20), so its detail shows it as paid.
		netpa(item, 59010, 3, "E", "Certidao", null, -30, 20, 20, null, null, null);
		// The fine, item 4, is tied to item 1 through t_multas_item with the text 5%, and its
		// unpaid 15 is the fines debt.
		netpa(item, 59010, 4, "M", "Multa da 1a prestacao", null, -1, 15, 0, null, null, null);
		netpa("insert into cxa.t_multas_item (nr_conta, item_conta, item_multa, ds_valor_multa) values (59010, 1, 4, '5%')");
		netpa("insert into cxa.t_planos_pagamento (id_plano, nr_conta, cd_activo) values (59010, 59010, 'S')");
		netpa("insert into cxa.t_planos_pagamento_items (id_plano, item_conta, nr_prestacao) values (59010, 2, 1)");
		// Student 59011's annual fee of 900 under mode 59010 is the item that the change of mode
		// replaces.
		netpa(item, 59011, 1, "P", "Propina anual", 1, 20, 900, 0, null, null, null);
		netpa("insert into cxa.t_tbmodalidades (cd_modalidade, ds_modalidade) values (59010, 'Anual')");
		netpa("insert into cxa.t_tbmodalidades (cd_modalidade, ds_modalidade) values (59011, 'Em duas prestacoes')");
		// Both modes are offered for the same fee with a global value of 900, but only mode 59011
		// gets instalments: two of 450, due in 30 and 60 days.
		String modalidade = "insert into cxa.t_modlects (cd_lectivo, cd_preco, cd_propina, cd_modalidade, nr_item, vl_global) values ('202526', 59010, 59010, ?, 1, 900)";
		netpa(modalidade, 59010);
		netpa(modalidade, 59011);
		String prestacao = "insert into cxa.t_prestacoes (cd_lectivo, cd_preco, cd_propina, cd_modalidade, nr_item, nr_prestacao, dt_vencimento, vl_prestacao, cd_moeda) "
				+ "values ('202526', 59010, 59010, 59011, 1, ?, trunc(sysdate) + cast(? as int), 450, 1)";
		netpa(prestacao, 1, 30);
		netpa(prestacao, 2, 60);
		netpa("insert into cxa.t_tbtippag (cd_tippag, ds_tippag) values (68, 'Pagamento em numerario')");
		// A payment of 20, made 29 days ago with payment type 68, becomes the credit row of the
		// statement, described by that type's text.
		netpa("insert into cxa.t_recebimentos (nr_conta, nr_recebimento, dt_recebimento, vl_recebido, cd_moeda, cd_tippag) "
				+ "values (59010, 1, trunc(sysdate) - 29, 20, 1, 68)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Cleanup uses the same code range as the setup, then removes payment type 68, which lies
		// outside that range, and last the users.
		CXATestData.deleteRows(59010, 59019);
		netpa("delete from cxa.t_tbtippag where cd_tippag = 68");
		DIFTasksClient.deleteUser(909010);
		DIFTasksClient.deleteUser(909011);
		DIFTasksClient.deleteUser(909019);
	}

	private static Answer get(String stageAndParameters) throws Exception {
		// The student code is added only when the parameters name none, so a caller can pass
		// another cd_aluno. A status other than 200 fails with the body as the message.
		Answer answer = new DIFTasksClient().get(ALUNO + stageAndParameters + (stageAndParameters.contains("cd_aluno") ? "" : "&cd_aluno=59010"));
		assertEquals(200, answer.status, answer.body);
		return answer;
	}

	@Test
	void inicialAlunoWarnsOfDebtsAndFeesDue() throws Exception {
		Answer answer = get("1");
		// Only item 1 is overdue (312.45, 10 days late), and the fines come to 15.00 from item 4.
		// Item 2's 100.10 falls due in 3 days and is shown as 100.1.
		assertEquals("312.45", answer.text("//Avisos/@valorPropinasDivida"), answer.body);
		assertEquals("10", answer.text("//Avisos/@atrasoPropinasDivida"));
		assertEquals("15.00", answer.text("//Avisos/@valorMultasDivida"));
		assertEquals("100.1", answer.text("//Avisos/@valorPropinasVencer"));
		assertEquals("3", answer.text("//Avisos/@diasFaltam"));
		assertEquals("true", answer.text("//Aluno/@negativo"));
	}

	@Test
	void withoutTheDaysInAdvanceNoFeeIsFallingDue() throws Exception {
		// With the days in advance set to null, the overdue amount stays 312.45, but days left
		// become 0 and the fees-due list keeps its element with no rows.
		CXAConfiguration configuration = CXAConfiguration.getInstance();
		Integer dias = configuration.getAvisoPropinasAVencerDiasAntecedencia();
		configuration.setAvisoPropinasAVencerDiasAntecedencia(null);
		try {
			Answer answer = get("1");
			assertEquals("312.45", answer.text("//Avisos/@valorPropinasDivida"), answer.body);
			assertEquals("0", answer.text("//Avisos/@diasFaltam"));
			answer = get("9&propinas=vencer");
			assertEquals("0", answer.text("count(//Propinas/Rows/Row)"), answer.body);
			assertEquals("1", answer.text("count(//Propinas)"), answer.body);
		} finally {
			configuration.setAvisoPropinasAVencerDiasAntecedencia(dias);
		}
	}

	@Test
	void itemsDividaListsTheOverdueItems() throws Exception {
		Answer answer = get("3");
		// Stage 3 gives two overdue rows, item 1 among them with its 312.45 EUR, and stage 4 shows
		// the fine, item 4, with 15.00 EUR.
		assertEquals("2", answer.text("count(//Items/Rows/Row)"), answer.body);
		assertEquals("312.45 EUR", answer.text("//Items/Rows/Row[@id='1']/Column[@header='totalDivida']"));
		answer = get("4");
		assertEquals("15.00 EUR", answer.text("//Items/Rows/Row[@id='4']/Column[@header='totalDivida']"), answer.body);
	}

	@Test
	void detalheItemCCShowsTheItem() throws Exception {
		Answer answer = get("5&item=3");
		assertEquals("Certidao", answer.text("//Item/@descricao"), answer.body);
		assertEquals("S", answer.text("//Item/@pago"));
	}

	@Test
	void propinasAtrasoListsOverdueAndDueFees() throws Exception {
		// "atraso" gives item 1, 10 days late, and "vencer" gives item 2, the one due in three
		// days.
		Answer answer = get("9&propinas=atraso");
		assertEquals("1", answer.text("//Propinas/Rows/Row/@id"), answer.body);
		assertEquals("10", answer.text("//Propinas/Rows/Row/Column[@header='atraso']"));
		answer = get("9&propinas=vencer");
		assertEquals("2", answer.text("//Propinas/Rows/Row/@id"), answer.body);
	}

	@Test
	void descricaoMultasListsTheFinesOfEachFee() throws Exception {
		Answer answer = get("12");
		assertEquals("Propina 1a prestacao", answer.text("//Multas/Item[@item='1']/@descricao"), answer.body);
		assertEquals("15.00", answer.text("//Multas/Item/MultaItem/@valortotalEmFalta"));
		assertEquals("5%", answer.text("//Multas/Item/MultaItem/@descricaoValorMulta"));
	}

	@Test
	void listaReferenciasMBLeavesOutTheItemsOfAPaymentPlan() throws Exception {
		// Both instalments carry MB references, but item 2 is in the active plan, so only item 1's
		// reference 123456789 is listed, with entity 12345.
		Answer answer = get("13");
		assertEquals("1", answer.text("count(//ListaReferenciasMB/Rows/Row)"), answer.body);
		assertEquals("12345", answer.text("//ListaReferenciasMB/Rows/Row[@id='123456789']/Column[@header='nrEntidade']"));
	}

	@Test
	void itemsAndDetailOfAnMBReference() throws Exception {
		// Stage 14 lists the items behind a reference, and stage 15 gives its total of 312.45 and
		// its entity.
		Answer answer = get("14&refMB=123456789");
		assertEquals("Propina 1a prestacao", answer.text("//Items/Rows/Row[@id='1']/Column[@header='descricao']"), answer.body);
		answer = get("15&refMB=123456789");
		assertEquals("312.45", answer.text("//DetalheReferenciaMB/@total"), answer.body);
		assertEquals("12345", answer.text("//DetalheReferenciaMB/@entidade"));
	}

	@Test
	void menuCXANetIsTheStudentsMenu() throws Exception {
		Answer answer = get("17");
		assertEquals("true", answer.text("//MenuUser/@isAluno"), answer.body);
		assertEquals("false", answer.text("//MenuUser/@isFuncionario"));
	}

	@Test
	void alterarModalidadeListsTheOtherModesAndSavesTheChosenOne() throws Exception {
		// Logs in as the second student, whose one fee is under mode 59010. The first call shows
		// that mode and offers 59011 as the other one. Saving 59011 leaves two items on account
		// 59011 totalling 900.00, matching the two instalments of 450.
		String eva = ALUNO.replace("cxa.aluno1", "cxa.aluno11") + "10&propina=59010&anoLectivo=202526&numItem=1&modalidade=";
		Answer answer = new DIFTasksClient().get(eva + "59010");
		assertEquals("Anual", answer.text("//Modalidade/@descricao"), answer.body);
		assertEquals("59011", answer.text("//Modalidades/L/@codModalidade"));
		new DIFTasksClient().get(eva + "59011&gravar=S");
		assertEquals("2 900.00", value("select count(*) || ' ' || to_char(sum(vl_total), 'FM990.00') from cxa.t_itemscc where nr_conta = 59011"));
	}

	@Test
	void extractoContaCorrenteListsTheDebitsAndThePayments() throws Exception {
		Answer answer = get("2");
		// Five movements: the four items as debits and the payment as a credit. The payment's
		// 20.00 is shown after &nbsp; and item 1's debit is shown negative.
		assertEquals("5", answer.text("count(//Movimentos/Rows/Row)"), answer.body);
		String pagamento = "//Movimentos/Rows/Row[@tipo='credito' and @item='1']";
		assertEquals("Pagamento em numerario", answer.text(pagamento + "/Column[@header='descricao']"));
		assertEquals("&nbsp;20.00 EUR", answer.text(pagamento + "/Column[@header='valor']"));
		assertEquals("-312.45 EUR", answer.text("//Movimentos/Rows/Row[@tipo='debito' and @item='1']/Column[@header='valor']"));
	}

	@Test
	void theStatementAndTheDetailsOfMovementsReceiptsAndInvoicesCheckTheirParameters() throws Exception {
		// Each request names a stage with a parameter missing or malformed and expects the
		// service's message: a date not in dd-MM-yyyy, no tipo, no numRecibo, no numFactura, an
		// empty propinas. They bypass get, which would require status 200.
		assertEquals("Data deveria de ter formato \"dd-MM-yyyy\"", new DIFTasksClient().get(ALUNO + "2&initdate=ontem&cd_aluno=59010").text("//Error"));
		assertEquals("Undefined \"tipo\" parameter", new DIFTasksClient().get(ALUNO + "6&item=1&cd_aluno=59010").text("//Error"));
		assertEquals("Undefined \"numRecibo\" parameter.", new DIFTasksClient().get(ALUNO + "7&cd_aluno=59010").text("//Error"));
		assertEquals("Undefined \"numFactura\" parameter", new DIFTasksClient().get(ALUNO + "8&cd_aluno=59010").text("//Error"));
		assertEquals("Empty \"propinas\" parameter.", new DIFTasksClient().get(ALUNO + "9&cd_aluno=59010").text("//Error"));
	}

	@Test
	void aStudentWithoutAnAccountGoesToTheErrorStage() throws Exception {
		// No account is inserted for cxa.aluno19, so the answer is stage 14, with an alert about
		// the account code.
		Answer answer = new DIFTasksClient().get(ALUNO.replace("cxa.aluno1", "cxa.aluno19") + "3");
		assertEquals("14", answer.text("/DIF/@stage"), answer.body);
		assertTrue(answer.text("//Alerts/Alert").endsWith("digo do Conta Corrente ."));
	}
}
