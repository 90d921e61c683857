/*
 * Integration tests of the administration LISTAS service. Each test selects a configuration by the
 * number after _CFG_ and a stage by _ST_, then checks the XML answer. For inserts it also checks
 * the repository table. Test rows are kept in three stores: the repository through
 * AdminTestSupport, the DIF database through DIFTasksClient.difdb, and netpaDS through the local
 * netpa helper. All of them are written once before the tests and removed once after them.
 */
package config.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import model.dao.DataUtil;
import tasks.sigesadmin.AdminTestSupport;

/**
 * The lists of values of the administration (LISTAS, by _CFG_): the definitions of a dynamic group
 * and the items of its profile, the users and the postal codes.
 */
class AdminListsTest {

	/**
	 * The prefix ends in _CFG_=, so each request continues with the configuration number, as in
	 * LISTAS + "7&_ST_=1&codPostal=6199".
	 */
	private static final String LISTAS = "_AP_=4&_SR_=LISTAS&_CFG_=";

	/**
	 * Opens a netpaDS connection, passing false as the second argument, and runs one update on it.
	 * try-with-resources closes the statement and the connection even when the update throws.
	 */
	private static void netpa(String sql) throws Exception {
		try (Connection conn = DataUtil.getConnection("java:/netpaDS", false); Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// deleteRows runs first so that rows left by a stopped run do not make the inserts below
		// fail. Its SQL deletes simply match nothing when the rows are absent.
		deleteRows();
		AdminTestSupport.insertAdmin();
		DIFTasksClient.insertUser(911020, "adm.test.lov", "x", 7);
		// on conflict do nothing keeps this insert from failing when message 61001 already exists.
		DIFTasksClient.difdb("insert into dif.message values (61001, 1, 1, 'Categoria adm teste') on conflict do nothing");
		AdminTestSupport.repository("insert into sigesnet.itensgroupdefinition values (3, 61001, 1, 61001)");
		netpa("insert into siges.t_tbpostais (cd_postal, cd_sub_pos, ds_postal) values ('6199', '619', 'ADM TESTE')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		AdminTestSupport.repository("delete from sigesnet.groupdefinition where groupid = 61001");
		AdminTestSupport.repository("delete from sigesnet.itensgroupdefinition where itemid = 61001");
		DIFTasksClient.difdb("delete from dif.message where messageid = 61001");
		netpa("delete from siges.t_tbpostais where cd_postal = '6199'");
		DIFTasksClient.deleteUser(911020);
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}

	@Test
	void groupDefinitionConfigInsertsADefinitionAndListsIt() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		// An insert at stage 2 answers at stage 1 with the list of definitions, so this one
		// request checks both the write and the listing.
		Answer answer = client.get(LISTAS + "2&_ST_=2&groupID=61001&profileID=3&setID=1&itemID=61001&value=A&endValue=B&grupoName=Din"
				+ AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("1", answer.text("count(//ConfigList/Rows/Row)"));
		assertEquals("Categoria adm teste", answer.text("//ConfigList/Rows/Row[@itemID='61001']/Column[@header='itemDescription']"));
		assertEquals("B", answer.text("//ConfigList/Rows/Row[@itemID='61001']/Column[@header='endValue']"));
		assertEquals("A", AdminTestSupport.repositoryValue("select value from sigesnet.groupdefinition where groupid = 61001"));
		// The same key again is a duplicate
		answer = client.get(LISTAS + "2&_ST_=2&groupID=61001&profileID=3&setID=1&itemID=61001&value=C");
		assertEquals("DUPLIDATA", answer.text("//Result/attributes/@msgID"));
	}

	@Test
	void itensGroupDefinitionConfigListsTheItemsOfTheProfileAndItsParents() throws Exception {
		// Profile 4 (alumni) sees the items of its parent 3 (alunos)
		Answer answer = new DIFTasksClient().get(LISTAS + "3&_ST_=1&profileID=4" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("Categoria adm teste", answer.text("//LovList/Rows/Row[@id='61001']/@descricao"));
		// Item 61001 is stored under profile 3, yet it is returned when asking for profile 4, and
		// the row still reports profileID 3.
		assertEquals("3", answer.text("//LovList/Rows/Row[@id='61001']/@profileID"));
	}

	@Test
	void userLovConfigFindsTheUserByLogin() throws Exception {
		Answer answer = new DIFTasksClient().get(LISTAS + "6&_ST_=1&codigo=adm.test.lov&groupID=7" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("Test adm.test.lov", answer.text("//LovList/Rows/Row[@id='adm.test.lov']/@descricao"));
		assertEquals("1", answer.text("count(//LovList/Rows/Row)"));
	}

	@Test
	void codPostalLovConfigFindsThePostalCode() throws Exception {
		Answer answer = new DIFTasksClient().get(LISTAS + "7&_ST_=1&codPostal=6199" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		// The codPostal column joins cd_postal and cd_sub_pos into one string, so '6199' and '619'
		// are shown as "6199 - 619".
		assertEquals("6199 - 619", answer.text("//LovList/Rows/Row[@codPostal='6199']/Column[@header='codPostal']"));
		assertEquals("ADM TESTE", answer.text("//LovList/Rows/Row[@codPostal='6199']/@descricao"));
	}
}
