/*
 * Requests the headline service as a visitor and checks which stage answers. Setup inserts
 * headline configuration 60002 with layout 2 and news list configuration 60002, and with these the
 * answer comes from stage 4.
 */
package tasks.news;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import tasks.navbar.PortalRows;

/**
 * The headlines (DESTAQUES/1 in application 12, tasks.news.PreListDestaque) as a visitor: the
 * headline configuration's layout chooses the stage that shows them.
 */
class PreListDestaqueTest {

	@BeforeAll
	static void insertRows() throws Exception {
		// Clears leftovers of an interrupted run before inserting the same keys.
		deleteRows();
		PortalRows.repository("insert into news.headlineconfig values (60002, 'Vertical T910', 2, 5, 'S')");
		PortalRows.repository("insert into news.newslistconfig (newslistconfigid, description, newslimit) values (60002, 'T910', 5)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		PortalRows.repository("delete from news.headlineconfig where headlineconfigid = 60002");
		PortalRows.repository("delete from news.newslistconfig where newslistconfigid = 60002");
	}

	@Test
	void theLayoutChoosesTheStage() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=12&_MD_=1&_SR_=DESTAQUES&_ST_=1&CFGDEST=60002&CFGNEWSDEST=60002");
		assertEquals(200, answer.status, answer.body);
		assertEquals("12", answer.text("/DIF/@application"));
		assertEquals("4", answer.text("/DIF/@stage"));
		assertEquals("1", answer.text("count(//DestaqueData)"));
	}

	@Test
	void withoutAConfigurationItStops() throws Exception {
		// With neither CFGDEST nor CFGNEWSDEST, the configuration type cannot be read and the
		// request ends in a server error.
		Answer answer = new DIFTasksClient().get("_AP_=12&_MD_=1&_SR_=DESTAQUES&_ST_=1");
		assertEquals(500, answer.status);
		assertTrue(answer.text("/DIF/Error").startsWith("Error getting tipo de configura"), answer.body);
	}
}
