/*
 * Tests that news visibility follows the auth group each item is published to. Setup publishes
 * Jogo T910 through auth group 60011 (group 16, RO) and Reuniao T910 through 60012 (group 1, RW);
 * both are headlines with the same category and importance. The visitor's public list and the
 * headline service show only the first item, and the administrator's back-office search shows only
 * the second. Other tests open the news form and the list-configuration form, save and then delete
 * a news item, and check that a save without OPER fails.
 */
package tasks.news;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.navbar.PortalRows;

/**
 * The news: the public list (167, tasks.news.ListNews) as a visitor, and the news back office
 * (NEWS: ListNews, PrepareNews, ChangeNews, PrepareConfigNews) as the administrator, on news
 * published to the visitors (group 16) and to the administrators (group 1).
 */
class NewsTest {

	private static final String NEWS = "_AP_=3&_MD_=1&_SR_=NEWS";

	@BeforeAll
	static void insertRows() throws Exception {
		deleteRows();
		DIFTasksClient.insertUser(910001, "t910.admin", "pw", 1);
		PortalRows.repository("insert into news.newsauthgroup values (60011, 16, 'RO'), (60012, 1, 'RW')");
		PortalRows.repository("insert into news.category values (60011, 'Desporto T910')");
		PortalRows.repository("insert into news.importance values (60011, 'Alta T910', 1)");
		PortalRows.repository("insert into news.newslistconfig (newslistconfigid, description, headline, categoryid, newslimit, active) "
				+ "values (60011, 'Destaques de desporto T910', 'S', 60011, 3, 'S')");
		PortalRows.repository("insert into news.headlineconfig values (60011, 'Combinado T910', 0, 3, 'S')");
		// One statement serves both news items, binding the id, title and auth group; everything
		// else is shared, including the start date 2024-01-01.
		String insert = "insert into news.news (newsid, title, body, startdate, headline, importanceid, authgroupid, categoryid) "
				+ "values (?, ?, 'Texto', timestamp '2024-01-01 00:00:00', 'S', 60011, ?, 60011)";
		PortalRows.repository(insert, 60011, "Jogo T910", 60011);
		PortalRows.repository(insert, 60012, "Reuniao T910", 60012);
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// Deleting by category also removes a news item that the save test inserted with category
		// 60011, if that test's delete step never ran.
		PortalRows.repository("delete from news.news where categoryid = 60011");
		PortalRows.repository("delete from news.newsauthgroup where authgroupid in (60011, 60012)");
		PortalRows.repository("delete from news.category where categoryid = 60011");
		PortalRows.repository("delete from news.importance where importanceid = 60011");
		PortalRows.repository("delete from news.newslistconfig where newslistconfigid = 60011");
		PortalRows.repository("delete from news.headlineconfig where headlineconfigid = 60011");
		DIFTasksClient.deleteUser(910001);
	}

	/**
	 * Returns a client logged in as the administrator through HOME; the caller's later requests
	 * rely on that session.
	 */
	private static DIFTasksClient admin() throws Exception {
		DIFTasksClient client = new DIFTasksClient();
		client.get("_AP_=3&_SR_=HOME&_US_=t910.admin&_PW_=pw");
		return client;
	}

	@Test
	void visitorsSeeTheNewsPublishedToThem() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=167&_ST_=1&categoryID=60011");
		assertEquals(200, answer.status, answer.body);
		assertEquals("true", answer.text("//FilterData/L/@publicAcess"));
		// Exactly one row: Reuniao T910 shares the category but is published only to the
		// administrators.
		assertEquals("1", answer.text("count(//newsList/Rows/Row)"));
		String row = "//newsList/Rows/Row[@id='60011']/Column";
		assertEquals("Jogo T910", answer.text(row + "[@header='title']"));
		// The stored timestamp 2024-01-01 00:00:00 is shown day first as 01-01-2024.
		assertEquals("01-01-2024", answer.text(row + "[@header='startDate']"));
		assertEquals("Desporto T910", answer.text(row + "[@header='categoryDesc']"));
		assertEquals("Alta T910", answer.text(row + "[@header='importanceDesc']"));
	}

	@Test
	void theAdministratorSearchesTheNewsOfHisGroup() throws Exception {
		Answer answer = admin().get(NEWS + "&_ST_=1&OPER=pesquisar&title=t910");
		assertEquals(200, answer.status, answer.body);
		// The lower-case filter t910 still matches the T910 titles, and only the group 1 news item
		// is in the result.
		assertEquals("1", answer.text("count(//newsList/Rows/Row)"));
		assertEquals("Reuniao T910", answer.text("//newsList/Rows/Row[@id='60012']/Column[@header='title']"));
		assertEquals("t910", answer.text("//FilterData/L/@title"));
		assertEquals("Alta T910", answer.text("//importanceList/L[@importanceID='60011']/@description"));
		// Auth group 60012, which is group 1, is described as admin in the form's list.
		assertEquals("admin", answer.text("//authGroupList/L[@authGroupID='60012']/@description"));
	}

	@Test
	void theNewsFormShowsTheNewsOrANewOneOfToday() throws Exception {
		DIFTasksClient client = admin();
		Answer answer = client.get(NEWS + "&_ST_=2&newsID=60011");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Jogo T910", answer.text("//DetalheNews/L/@title"));
		assertEquals("01-01-2024", answer.text("//DetalheNews/L/@startDate"));
		// The importance list has no empty option in this form
		assertEquals("60011", answer.text("//importanceList/L[@importanceID='60011']/@importanceID"));
		assertEquals("0", answer.text("count(//importanceList/L[@importanceID=''])"));
		answer = client.get(NEWS + "&_ST_=2");
		// Without newsID, the new news item gets today's date in the same dd-MM-yyyy form.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), answer.text("//DetalheNews/L/@pubDate"));
	}

	@Test
	void aNewsIsSavedAndDeleted() throws Exception {
		DIFTasksClient client = admin();
		// startDate is read as dd-MM-yyyy and headline=on is stored as S, as the checks on the
		// stored row below show.
		Answer answer = client.get(NEWS + "&_ST_=3&OPER=gravar&title=Nova+T910&startDate=02-03-2024&headline=on"
				+ "&authGroupID=60012&categoryID=60011");
		assertEquals(200, answer.status, answer.body);
		// Both saving and deleting answer with stage 5, which holds the news list.
		assertEquals("5", answer.text("/DIF/@stage"));
		// The id is generated on save, so the test finds it by its title.
		String id = PortalRows.repositoryValue("select newsid from news.news where title = 'Nova T910'");
		assertEquals("Nova T910", answer.text("//newsList/Rows/Row[@id='" + id + "']/Column[@header='title']"));
		assertEquals("S", PortalRows.repositoryValue("select headline from news.news where newsid = " + id));
		// 02-03-2024 is 2 March, read day first.
		assertEquals("2024-03-02 00:00:00", PortalRows.repositoryValue("select startdate from news.news where newsid = " + id));

		answer = client.get(NEWS + "&_ST_=3&OPER=delete&newsID=" + id);
		assertEquals("5", answer.text("/DIF/@stage"));
		assertNull(PortalRows.repositoryValue("select 1 from news.news where newsid = " + id));
	}

	@Test
	void savingWithoutAnOperationIsRefused() throws Exception {
		Answer answer = admin().get(NEWS + "&_ST_=3&title=Sem+operacao");
		assertEquals(500, answer.status);
		// OPER picks the action (gravar saves, delete deletes); with no OPER, stage 3 fails with
		// this message.
		assertTrue(answer.text("/DIF/Error").contains("Parametro 'OPER' desconhecido."), answer.body);
	}

	@Test
	void theNewsListConfigurationFormShowsTheStoredOne() throws Exception {
		Answer answer = admin().get(NEWS + "&_ST_=7&newsConfigID=60011");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Destaques de desporto T910", answer.text("//DetalheConfig/L/@description"));
		// The configuration's category is 60011, which also appears in the category list with its
		// description.
		assertEquals("60011", answer.text("//DetalheConfig/L/@categoryID"));
		assertEquals("Desporto T910", answer.text("//categoryList/L[@categoryID='60011']/@description"));
	}

	@Test
	void theHeadlinesOfTheListConfigurationAreShown() throws Exception {
		// Application 12 is called with both configuration ids; headline configuration 60011 has
		// layout 0, and the answer comes from stage 2.
		Answer answer = new DIFTasksClient().get("_AP_=12&_MD_=1&_SR_=DESTAQUES&_ST_=1&CFGDEST=60011&CFGNEWSDEST=60011");
		assertEquals(200, answer.status, answer.body);
		assertEquals("2", answer.text("/DIF/@stage"));
		// Only one headline appears, the news item published to visitors; Reuniao T910 is also a
		// headline in the same category but is left out.
		assertEquals("1", answer.text("count(//DestaqueData/L)"));
		assertEquals("Jogo T910", answer.text("//DestaqueData/L[@newsID='60011']/@title"));
	}
}
