/*
 * Creates an alert user, a subscribing student and three fee items, then runs each alert stage
 * through the service and compares the student's message body with a text built from the same
 * values. insertRows gives the i-th alert class the id 59021 + i, and each test runs stage i + 2
 * on that id, so the class order, the ids and the stage numbers must change together. Dates in the
 * expected texts are computed from today, as are the items' due and reference dates, so the rows
 * and the texts agree on any day.
 */
package tasks.alertas.cxa;

import static model.cxa.CXATestData.netpa;
import static model.cxa.CXATestData.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.cxa.CXATestData;
import tasks.message.MsgTestData;

/**
 * The fees' alerts (tasks.alertas.cxa), each run once through its stage of the service EXALR (as an
 * administrator) on an event of an item of student 59020's account (cxa.t_itemscc): the student who
 * subscribes the alert on the personal alerts' channel receives the message, with the item's MB
 * reference when its amount is the item's; the fee alerts record their notification on the item.
 */
class CXAAlertasTest {

	/**
	 * Ends at _ST_= so that run can append the stage number; it logs in as the cxa.alertas user
	 * inserted in insertRows.
	 */
	private static final String EXALR = "_AP_=15&_SR_=EXALR&_US_=cxa.alertas&_PW_=pw&_ST_=";

	/**
	 * Five days from today matches dt_limite_ref = trunc(sysdate) + 5 of every item, and 312.45
	 * matches the reference amount of items 1 and 3.
	 */
	private static final String REFERENCIA = "<br />Pode pagar por multibanco: entidade 12345, referencia 123456789, valor 312.45 EUR, ate "
			+ LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + ".";

	@BeforeAll
	static void insertRows() throws Exception {
		MsgTestData.startProgram();
		// Clears rows a failed earlier run may have left, before inserting again with the same
		// ids.
		deleteMsgRows();
		DIFTasksClient.insertUser(909021, "cxa.alertas", "pw", 1);
		DIFTasksClient.insertUser(909020, "cxa.aluno20", "pw", 3, "cd_aluno", "59020", "cd_curso", "59020");
		String[] classes = { "ItemsDividas", "PagamentoPropina", "PropinaVenceu", "VencimentoPropinas" };
		for (int i = 0; i < classes.length; i++) {
			// Example: i = 2 gives PropinaVenceu the id 59023, which
			// propinaVenceuGivesTheAmountAndTheReference runs at stage 4.
			MsgTestData.insertAlert(59021 + i, classes[i], "tasks.alertas.cxa." + classes[i], "3");
			DIFTasksClient.difdb("insert into msg.alertsubscription values (?, '3', 909020)", 59021 + i);
		}
		CXATestData.deleteRows(59020, 59029);
		CXATestData.insertAccount(59020, 59020, "Ines Estudante");
		// Parameters in order: item number, description, days from today to the due date, total,
		// MB reference, reference amount and rowid; vl_pago is 0, so nothing is paid.
		String item = "insert into cxa.t_itemscc (nr_conta, item_conta, cd_tipo_item, ds_item, dt_vencimento, vl_total, vl_pago, cd_moeda, "
				+ "nr_entidade, nr_ref_mb, vl_ref_mb, dt_limite_ref, rowid) values (59020, ?, 'P', ?, trunc(sysdate) + cast(? as int), ?, 0, 1, "
				+ "'12345', ?, ?, trunc(sysdate) + 5, ?)";
		// Overdue by ten days, with a reference for the full amount, so the debt and payment
		// alerts append REFERENCIA.
		netpa(item, 1, "Propina de outubro", -10, 312.45, 123456789, 312.45, "T59-ITEM-1");
		// Due in three days with no reference, hence the text 'Faltam 3 dias' and the advice to go
		// to the treasury.
		netpa(item, 2, "Propina de novembro", 3, 100.10, null, null, "T59-ITEM-2");
		netpa(item, 3, "Propina de dezembro", 1, 312.45, 123456789, 312.45, "T59-ITEM-3");
	}

	private static void deleteMsgRows() throws Exception {
		DIFTasksClient.difdb("delete from msg.alert where alertid between 59020 and 59029");
		netpa("delete from siges.t_sigesalerts where sigesalertid between 59020 and 59029");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		deleteMsgRows();
		CXATestData.deleteRows(59020, 59029);
		DIFTasksClient.deleteUser(909020);
		DIFTasksClient.deleteUser(909021);
	}

	/** Runs the alert's stage on an event of the item and @return the body the student received */
	private static String run(int stage, int alertId, String rowId) throws Exception {
		// The event points at the item through its rowid; the assertion requires exactly one
		// recipient for this alert and shows the service's body when it fails.
		MsgTestData.insertEvent(alertId, alertId, "CXA.T_ITEMSCC", rowId, -1);
		Answer answer = new DIFTasksClient().get(EXALR + stage);
		assertEquals("1", answer.text("//Alertas/Alerta[@acontecimento='" + alertId + "']/@destinatarios"), answer.body);
		return MsgTestData.difdbValue("select body from msg.useralert where userid = 909020 and alertid = ?", alertId);
	}

	/** @return the notification the alert recorded on the item */
	private static String notificacao(int item) throws Exception {
		return value("select cd_tipo || ' ' || ds_notificacao from cxa.t_itemscc_notifica where nr_conta = 59020 and item_conta = ?", item);
	}

	@Test
	void itemsDividasListsTheOverdueItemsWithTheirReference() throws Exception {
		assertEquals("Tem os seguintes itens em divida:<br /><br />Propina: Propina de outubro - 312.45 EUR<br />" + REFERENCIA
				+ "<br />Regularize a sua situacao na tesouraria.", run(2, 59021, "T59-ITEM-1"));
	}

	@Test
	void pagamentoPropinaGivesTheDueDateAndTheReference() throws Exception {
		// Ten days back, matching item 1's due-date offset of -10.
		String vencimento = LocalDate.now().minusDays(10).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
		assertEquals("Tem a pagar a propina Propina de outubro, com vencimento em " + vencimento + "." + REFERENCIA, run(3, 59022, "T59-ITEM-1"));
		assertEquals("A Aviso de pagamento de propina", notificacao(1));
	}

	@Test
	void propinaVenceuGivesTheAmountAndTheReference() throws Exception {
		assertEquals("A propina Propina de dezembro, no valor de 312.45 EUR, venceu sem ter sido paga." + REFERENCIA, run(4, 59023, "T59-ITEM-3"));
	}

	@Test
	void vencimentoPropinasCountsTheDaysLeftOfAnItemWithoutReference() throws Exception {
		assertEquals("Faltam 3 dias para o vencimento da propina Propina de novembro, no valor de 100.1 EUR."
				+ "<br />Dirija-se a tesouraria para obter os dados de pagamento.", run(5, 59024, "T59-ITEM-2"));
		assertEquals("A Aviso de propina prestes a vencer", notificacao(2));
	}
}
