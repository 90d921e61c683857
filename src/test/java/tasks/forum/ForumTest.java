/*
 * Checks the forum service as an administrator by sending requests through DIFTasksClient and
 * reading both the XML answer, by XPath, and the rows left in the repository. Setup inserts an
 * administrator, two categories and one forum in the first category. Teardown removes the menu
 * link, its messages, the forums and the categories that the create tests may leave behind. Each
 * test logs in with a client of its own before it runs.
 */
package tasks.forum;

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
 * The forums (service 174 of application 13) as the administrator: the categories
 * (tasks.forum.GetCategorys), a new forum (tasks.forum.CreateNewForum), with or without its link in
 * a menu, and the list of forums (config.navbar.ForumLovConfig).
 */
class ForumTest {

	/**
	 * The stage is appended by each test: 1 lists the categories, 2 creates a forum, and 3 with
	 * _CFG_=1 lists the forums.
	 */
	private static final String FORUM = "_AP_=13&_MD_=1&_SR_=174";

	/**
	 * The MENU_ parameters and instanceid name the menu that add=1 links the new forum into. The
	 * RDIR_ parameters send the answer back to stage 1 of the same service, so a successful save
	 * answers with stage "1".
	 */
	private static final String CREATE = FORUM + "&_ST_=2&MENU__AP_=3&MENU__MD_=1&MENU__SR_=T910FOR&instanceid=FORUNS"
			+ "&RDIR_AP_=13&RDIR_MD_=1&RDIR_SR_=174&RDIR_ST_=1";

	/**
	 * Set by login before each test; the requests that follow carry no credentials, so they depend
	 * on this client keeping the login.
	 */
	private DIFTasksClient client;

	@BeforeAll
	static void insertRows() throws Exception {
		// Clearing first lets the fixed ids be inserted again after a run that stopped before its
		// teardown.
		deleteRows();
		DIFTasksClient.insertUser(910001, "t910.admin", "pw", 1);
		// Category 60002 is given no forum, so the forum list must leave it out.
		PortalRows.repository("insert into forum.category values (60001, 'Geral T910'), (60002, 'Vazia T910')");
		PortalRows.repository("insert into forum.forum values (60001, 'Cafe T910', 'Conversas de cafe', 60001, 0)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// The link's translation points to two messages, a name and a description. Each one is
		// found through the T910FOR service config and deleted before deleteNavbar removes the
		// rows those lookups go through.
		for (String id : new String[] { "nameMessageId", "descriptionMessageId" }) {
			String messageId = PortalRows.repositoryValue("select " + id + " from navbar.quicklinktranslations where serviceconfigid in "
					+ "(select serviceconfigid from navbar.serviceconfigs where serviceid = 'T910FOR')");
			// Null when no link exists, for example when no test ran with add=1.
			if (messageId != null) {
				PortalRows.deleteMessage(Long.parseLong(messageId));
			}
		}
		PortalRows.deleteNavbar("T910FOR");
		// The forums are removed before the categories whose ids they carry.
		PortalRows.repository("delete from forum.forum where categoryid in (60001, 60002)");
		PortalRows.repository("delete from forum.category where categoryid in (60001, 60002)");
		DIFTasksClient.deleteUser(910001);
	}

	@BeforeEach
	void login() throws Exception {
		client = new DIFTasksClient();
		// Logs in through HOME with the administrator created in setup.
		client.get("_AP_=3&_SR_=HOME&_US_=t910.admin&_PW_=pw");
	}

	@Test
	void categoriesAreListed() throws Exception {
		Answer answer = client.get(FORUM + "&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Geral T910", answer.text("//Categories/Category[@id='60001']/@name"));
	}

	@Test
	void aNewForumIsSavedAndTheUserGoesBack() throws Exception {
		// The answer returns to stage 1 through the RDIR_ parameters.
		Answer answer = client.get(CREATE + "&name=Xadrez+T910&description=Jogos&category=60001");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("/DIF/@stage"));
		// The server assigns the forum id, so it is found by the forum's unique name.
		String forumId = PortalRows.repositoryValue("select forumid from forum.forum where name = 'Xadrez T910'");
		assertEquals("Jogos", PortalRows.repositoryValue("select description from forum.forum where forumid = " + forumId));
		// Without "add" no link points to it
		assertNull(PortalRows.repositoryValue("select 1 from navbar.quicklinkattributes where attributevalue = ?", forumId));
	}

	@Test
	void withAddTheForumGetsALinkInTheMenu() throws Exception {
		// With add=1 the save also creates a quick link under menu T910FOR, instance FORUNS. The
		// link has type FORUM, position 1 and its URL attribute set to the forum id.
		Answer answer = client.get(CREATE + "&add=1&name=Damas+T910&description=Mais+jogos&category=60001");
		assertEquals(200, answer.status, answer.body);
		String forumId = PortalRows.repositoryValue("select forumid from forum.forum where name = 'Damas T910'");
		// A subquery string that picks out the new link's service config; it is reused in each
		// lookup below.
		String link = "(select serviceconfigid from navbar.serviceconfigs where serviceid = 'T910FOR' and instanceid = 'FORUNS')";
		assertEquals("FORUM", PortalRows.repositoryValue("select type from navbar.quicklinks where serviceconfigid = " + link));
		assertEquals(forumId, PortalRows.repositoryValue(
				"select attributevalue from navbar.quicklinkattributes where attributekey = 'URL' and serviceconfigid = " + link));
		assertEquals("1", PortalRows.repositoryValue("select position from navbar.quicklinksorder where serviceconfigid = " + link));
		// Used only as the failure message of the last check.
		String nameId = PortalRows.repositoryValue("select namemessageid from navbar.quicklinktranslations where serviceconfigid = " + link);
		// The menu shows the forum by its name
		answer = client.get("_AP_=3&_MD_=1&_SR_=NAVBAR&_ST_=1&MENU__AP_=3&MENU__MD_=1&MENU__SR_=T910FOR&instanceid=FORUNS"
				+ "&RDIR_AP_=13&RDIR_MD_=1&RDIR_SR_=174&RDIR_ST_=1");
		assertEquals("Damas T910", answer.text("//QuickLinks/QuickLink/@name"), nameId);
	}

	@Test
	void nameDescriptionAndAValidCategoryAreMandatory() throws Exception {
		// Each request leaves out one rule. A missing name or a missing description is reported in
		// /DIF/Error. Category 0 fails with status 500. A missing instanceid is checked only when
		// add=1 asks for a link.
		Answer answer = client.get(CREATE + "&description=Jogos&category=60001");
		assertEquals("The name of the forum is mandatory.", answer.text("/DIF/Error"));
		answer = client.get(CREATE + "&name=X&category=60001");
		assertEquals("The description of the forum is mandatory.", answer.text("/DIF/Error"));
		answer = client.get(CREATE + "&name=X&description=Y&category=0");
		assertEquals(500, answer.status);
		assertEquals("The category id specified is invalid.", answer.text("/DIF/Error"));
		answer = client.get(CREATE.replace("&instanceid=FORUNS", "") + "&add=1&name=X&description=Y&category=60001");
		assertEquals("'instanceid' is a mandatory parameter.", answer.text("/DIF/Error"));
	}

	@Test
	void forumsAreListedUnderTheirCategories() throws Exception {
		// descricao=cafe filters the list. Each category becomes a Separator2 row with id "cat"
		// plus the category id, followed by Row entries for its forums. Category 60002 has no
		// forum, so the count of its separator is "0".
		Answer answer = client.get(FORUM + "&_ST_=3&_CFG_=1&descricao=cafe");
		assertEquals(200, answer.status, answer.body);
		assertEquals("Geral T910", answer.text("//LovList/Rows/Separator2[@id='cat60001']"));
		assertEquals("Cafe T910", answer.text("//LovList/Rows/Row[@id='60001']/Column[@header='nome']"));
		assertEquals("0", answer.text("count(//LovList/Rows/Separator2[@id='cat60002'])"));
	}
}
