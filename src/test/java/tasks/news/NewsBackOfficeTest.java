/*
 * Drives the NEWS back office as an administrator in group 1, using a fresh logged-in client for
 * each test. Setup gives the NEWS navbar three ordered quick links: a URL, a DIF link to a service
 * only group 7 may read, and HOME. Their names come from messages. Setup also inserts one
 * importance, one news list configuration and two headline configurations, and teardown deletes
 * them along with the user. Each test reads the XML answer of one stage by XPath: 1 is the menu, 6
 * the list configurations, 8 the headline configurations and 9 the headline form.
 */
package tasks.news;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.navbar.PortalRows;

/**
 * The news back office (service NEWS) as the administrator: its menu (tasks.news.MenuNews), the
 * lists of news list and headline configurations and the headline configuration form.
 */
class NewsBackOfficeTest {

	private static final String NEWS = "_AP_=3&_MD_=1&_SR_=NEWS";

	private DIFTasksClient client;

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(910001, "t910.admin", "pw", 1);
		// A service only teachers may use
		DIFTasksClient.insertService(910001, "T910DOC");
		// Grants read access to the new service only to group 7, so the administrator's menu must
		// leave out the link to it.
		DIFTasksClient.difdb("insert into dif.servicecredential values (910001, 7, 'R')");
		PortalRows.message(60011, "Notícias");
		PortalRows.message(60012, "Sumários");
		PortalRows.message(60013, "Início");
		PortalRows.navbarConfig(32610, "NEWS", "NEWS");
		PortalRows.quickLink(32610, 1, "URL", 60011, "http://noticias");
		PortalRows.quickLink(32610, 2, "DIF", 60012, "_AP_=3&_MD_=1&_SR_=T910DOC&_ST_=1");
		PortalRows.quickLink(32610, 3, "DIF", 60013, "_AP_=3&_MD_=1&_SR_=HOME&_ST_=1");
		// Orders the three links as 1, 2 and 3; the menu test relies on this order for Item[1] and
		// Item[2].
		for (int i = 1; i <= 3; i++) {
			PortalRows.repository("insert into navbar.quicklinksorder values (32610, 32610, ?, ?)", i, i);
		}
		PortalRows.repository("insert into news.importance values (60001, 'Alta', 1)");
		PortalRows.repository("insert into news.newslistconfig (newslistconfigid, description, importanceid, newslimit, active) "
				+ "values (60001, 'Lista T910', 60001, 5, 'S')");
		// The second configuration is inactive ('N'). It is not checked by name, but it still
		// counts in the page total below.
		PortalRows.repository("insert into news.headlineconfig values (60001, 'Destaques T910', 1, 3, 'S'), (60002, 'Destaques T910 B', 1, 3, 'N')");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		PortalRows.deleteNavbar("NEWS");
		for (long id = 60011; id <= 60013; id++) {
			PortalRows.deleteMessage(id);
		}
		PortalRows.repository("delete from news.importance where importanceid = 60001");
		PortalRows.repository("delete from news.newslistconfig where newslistconfigid = 60001");
		PortalRows.repository("delete from news.headlineconfig where headlineconfigid in (60001, 60002)");
		DIFTasksClient.deleteService(910001);
		DIFTasksClient.deleteUser(910001);
	}

	@BeforeEach
	void login() throws Exception {
		// Each test gets its own client logged in through HOME. The stage requests that follow
		// send no credentials and depend on the session this request opens.
		client = new DIFTasksClient();
		client.get("_AP_=3&_SR_=HOME&_US_=t910.admin&_PW_=pw");
	}

	@Test
	void menuShowsTheLinksTheUserMayFollowAndTheTablesTab() throws Exception {
		Answer answer = client.get(NEWS + "&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("NEWS", answer.text("//Menu/@id"));
		// The link to the teachers' service is left out
		assertEquals("2", answer.text("count(//Menu/Item)"));
		// With link 2 dropped, the remaining links keep their relative order, so Início becomes
		// the second item.
		assertEquals("Notícias", answer.text("//Menu/Item[1]/@name"));
		assertEquals("http://noticias", answer.text("//Menu/Item[1]/@url"));
		assertEquals("Início", answer.text("//Menu/Item[2]/@name"));
		assertEquals("true", answer.text("//ManutencaoTabelas/@showMenuTabelas"));
	}

	@Test
	void newsListConfigurationsAreListedWithTheirImportance() throws Exception {
		Answer answer = client.get(NEWS + "&_ST_=6");
		assertEquals(200, answer.status, answer.body);
		String row = "//ConfigNews/Rows/Row[@id='60001']/Column";
		assertEquals("Lista T910", answer.text(row + "[@header='description']"));
		assertEquals("5", answer.text(row + "[@header='newsLimite']"));
		assertEquals("Alta", answer.text(row + "[@header='importance']"));
	}

	@Test
	void headlineConfigurationsAreListed() throws Exception {
		Answer answer = client.get(NEWS + "&_ST_=8");
		assertEquals(200, answer.status, answer.body);
		String row = "//ConfigDestaques/Rows/Row[@id='60001']/Column";
		assertEquals("Destaques T910", answer.text(row + "[@header='description']"));
		assertEquals("1", answer.text(row + "[@header='layoutType']"));
		assertEquals("3", answer.text(row + "[@header='newsLimit']"));
		// One a page: a page for each headline configuration
		answer = client.get(NEWS + "&_ST_=8&MAX_NUM_ROWS=1");
		// The expected value is the count of every row in the table, not only the two inserted
		// here, since other rows may exist. At one row a page, 2 rows give totalPages 2.
		assertEquals(PortalRows.repositoryValue("select count(*) from news.headlineconfig"), answer.text("//ConfigDestaques/@totalPages"), answer.body);
	}

	@Test
	void headlineConfigurationFormShowsTheStoredOneOrANewActiveOne() throws Exception {
		Answer answer = client.get(NEWS + "&_ST_=9&headlineConfigID=60001");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Destaques T910", answer.text("//DetalheConfig/L/@description"));
		// Picks the layout list entry whose layoutType equals the form's, here 1, and expects its
		// description to be Horizontal.
		assertEquals("Horizontal", answer.text("//layoutList/L[@layoutType=//DetalheConfig/L/@layoutType]/@description"));
		answer = client.get(NEWS + "&_ST_=9");
		// Without headlineConfigID the form is blank but preset to active S.
		assertEquals("", answer.text("//DetalheConfig/L/@description"));
		assertEquals("S", answer.text("//DetalheConfig/L/@active"));
	}
}
