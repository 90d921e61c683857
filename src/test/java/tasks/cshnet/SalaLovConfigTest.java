/*
 * Checks the room list-of-values service against three rooms of school 57001: a search by part of
 * the description with descending order, and searches by code that find one room or none. The
 * setup runs the same cleanup as the end of the class before inserting, so both tests read the
 * same three rooms.
 */
package tasks.cshnet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The list of rooms (config.csh.SalaLovConfig), through the LOVSALA service: by description or by
 * code.
 */
class SalaLovConfigTest {

	private static final String LOV = "_AP_=3&_MD_=1&_SR_=LOVSALA&_ST_=1&_CFG_=1";

	@BeforeAll
	static void insertRows() throws Exception {
		CSHTestData.deleteRows();
		CSHTestData.netpa("insert into csh.t_salas values (57001, 'Sala CSH Norte', 57001), (57002, 'Sala CSH Sul', 57001),"
				+ " (57003, 'Auditorio CSH', 57001)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		CSHTestData.deleteRows();
	}

	@Test
	void listsTheRoomsWhoseDescriptionHasTheTextInTheOrderAsked() throws Exception {
		// The text "sala csh" matches the two Sala CSH rooms but not Auditorio CSH. The desc
		// ordering puts Sala CSH Sul before Sala CSH Norte, so the second row is Norte, with code
		// 57001.
		Answer answer = new DIFTasksClient().get(LOV
				+ "&codigo=&descricao=sala%20csh&LovList_FORM_IND_descricao=1&LovList_FORM_descricao=desc");
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("count(//LovList/Rows/Row)"));
		assertEquals("Sala CSH Sul", answer.text("//LovList/Rows/Row[1]/@descricao"));
		assertEquals("57001", answer.text("//LovList/Rows/Row[2]/Column[@header='codigo']"));
	}

	@Test
	void findsOneRoomByCodeAndNoneForAnUnknownCode() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// Code 57003 with an empty description finds only the auditorium. Code 57999 was never
		// inserted, so the list is empty while the answer is still status 200.
		Answer answer = client.get(LOV + "&codigo=57003&descricao=");
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"));
		assertEquals("Auditorio CSH", answer.text("//LovList/Rows/Row/Column[@header='descricao']"));
		answer = client.get(LOV + "&codigo=57999&descricao=");
		assertEquals(200, answer.status);
		assertEquals("0", answer.text("count(//LovList/Rows/Row)"));
	}
}
