/*
 * Exercises the news table maintenance service as an administrator, choosing the table with _CFG_
 * and the action with the stage: 1 lists, 2 inserts, 3 updates and 4 deletes. Each answer carries
 * a Result whose value or message reports the outcome. Setup inserts one row into each of four
 * tables. Teardown removes those rows and also the rows the tests themselves insert (category
 * 60002 and permission 60022).
 */
package tasks.news;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.navbar.PortalRows;

/**
 * The maintenance of the news tables (service 160, config.ManutencaoTabelas and the configurations
 * 16 CategoryConfig, 17 ImportanceConfig, 18 InstitutionConfig and 19 PermissionConfig) as the
 * administrator.
 */
class NewsTablesConfigTest {

	private static final String TABLES = "_AP_=3&_MD_=1&_SR_=160";

	private DIFTasksClient client;

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(910001, "t910.admin", "pw", 1);
		PortalRows.repository("insert into news.category values (60001, 'Desporto T910')");
		PortalRows.repository("insert into news.importance values (60002, 'Normal', 2)");
		PortalRows.repository("insert into news.institution values (60001, 'Escola T910')");
		PortalRows.repository("insert into news.newsauthgroup values (60021, 16, 'RO')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// A range, so that the category 60002 added by the insert test is removed too.
		PortalRows.repository("delete from news.category where categoryid between 60000 and 60999");
		PortalRows.repository("delete from news.importance where importanceid = 60002");
		PortalRows.repository("delete from news.institution where institutionid = 60001");
		// Includes 60022, which the permission test inserts.
		PortalRows.repository("delete from news.newsauthgroup where authgroupid in (60021, 60022)");
		DIFTasksClient.deleteUser(910001);
	}

	@BeforeEach
	void login() throws Exception {
		// Each test gets a fresh client logged in through HOME; the later requests carry no
		// credentials and rely on that session.
		client = new DIFTasksClient();
		client.get("_AP_=3&_SR_=HOME&_US_=t910.admin&_PW_=pw");
	}

	@Test
	void categoriesAreListedAndInserted() throws Exception {
		Answer answer = client.get(TABLES + "&_ST_=1&_CFG_=16");
		assertEquals(200, answer.status, answer.body);
		// For this service the test expects four entries under Configuracoes.
		assertEquals("4", answer.text("count(//Configuracoes/L)"));
		assertEquals("Desporto T910", answer.text("//ConfigList/Rows/Row[@id='60001']/Column[@header='descricao']"));

		// The code and description arrive as request parameters; the + in Cultura+T910 decodes to
		// a space, as the stored value shows.
		answer = client.get(TABLES + "&_ST_=2&_CFG_=16&codigo=60002&descricao=Cultura+T910");
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("Cultura T910", PortalRows.repositoryValue("select description from news.category where categoryid = 60002"));
	}

	@Test
	void anImportanceIsUpdated() throws Exception {
		Answer answer = client.get(TABLES + "&_ST_=3&_CFG_=17&codigo=60002&descricao=Urgente&orderNumber=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("success", answer.text("//Result/attributes/@value"));
		assertEquals("Urgente", answer.text("//Importance/attributes/@descricao"));
		// The order number was 2 at setup and is now 1.
		assertEquals("1", PortalRows.repositoryValue("select ordernumber from news.importance where importanceid = 60002"));
	}

	@Test
	void anInstitutionIsDeletedAndTheListSaysSo() throws Exception {
		Answer answer = client.get(TABLES + "&_ST_=4&_CFG_=18&rowId=60001");
		assertEquals(200, answer.status, answer.body);
		// After deleting, the answer is the list stage 1 again, with the result inside it.
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("success", answer.text("//Result/attributes/@value"));
		// Here repositoryValue gives null because the query finds no row, which shows the
		// institution is gone.
		assertNull(PortalRows.repositoryValue("select 1 from news.institution where institutionid = 60001"));
	}

	@Test
	void permissionsAreListedAndInsertedForAGroup() throws Exception {
		Answer answer = client.get(TABLES + "&_ST_=1&_CFG_=19");
		assertEquals(200, answer.status, answer.body);
		assertEquals("RO", answer.text("//ConfigList/Rows/Row[@id='60021']/Column[@header='authType']"));
		// The permission row stores group 16, yet it is listed by the name guest.
		assertEquals("guest", answer.text("//ConfigList/Rows/Row[@id='60021']/Column[@header='difGroupID']"));

		answer = client.get(TABLES + "&_ST_=2&_CFG_=19&codigo=60022&difGroupID=4&authType=RW");
		assertEquals("1", answer.text("/DIF/@stage"));
		assertEquals("INSERT_SUCCESS", answer.text("//Result/attributes/@message"));
		assertEquals("4", PortalRows.repositoryValue("select difgroupid from news.newsauthgroup where authgroupid = 60022"));
	}
}
