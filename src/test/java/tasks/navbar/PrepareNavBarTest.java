/*
 * Tests the NAVBAR stage as administrator 910001 editing the menu of service T910NAV. Before each
 * test every navbar row of that service is removed and a fresh client logs in through HOME; later
 * requests on that client carry no credentials. Tests build configurations and quick links through
 * PortalRows, then check the stage's XML answer and the repository rows it writes. A specific
 * configuration has the menu's instance id, and the general one has a null instance id. Messages
 * 60001 and 60002 give the link names the answer shows.
 */
package tasks.navbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The navigation bar editor (NAVBAR/1, tasks.navbar.PrepareNavBar) as the administrator: the links
 * of a menu's specific and general configurations, in order, and the parameters to go back with.
 */
class PrepareNavBarTest {

	private static final String SERVICE = "T910NAV";

	/**
	 * The answer echoes the RDIR_ values as RedirectParameters (RDIRP_cd_curso becomes cd_curso)
	 * and MENUP_codigo as a MenuParameter; instanceid is left off so each test adds or omits it.
	 */
	private static final String MENU = "_AP_=3&_MD_=1&_SR_=NAVBAR&_ST_=1&MENU__AP_=3&MENU__MD_=1&MENU__SR_=" + SERVICE
			+ "&RDIR_AP_=3&RDIR_MD_=1&RDIR_SR_=" + SERVICE + "&RDIR_ST_=2&RDIRP_cd_curso=7&MENUP_codigo=9";

	private DIFTasksClient client;

	@BeforeAll
	static void insertUser() throws Exception {
		DIFTasksClient.insertUser(910001, "t910.admin", "pw", 1);
		PortalRows.message(60001, "Horário");
		PortalRows.message(60002, "Pautas");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		PortalRows.deleteNavbar(SERVICE);
		PortalRows.deleteMessage(60001);
		PortalRows.deleteMessage(60002);
		DIFTasksClient.deleteUser(910001);
	}

	@BeforeEach
	void login() throws Exception {
		// Cleared before each test as well as after all, so no test sees another's configurations
		// or the ones the stage itself created.
		PortalRows.deleteNavbar(SERVICE);
		client = new DIFTasksClient();
		client.get("_AP_=3&_SR_=HOME&_US_=t910.admin&_PW_=pw");
	}

	@Test
	void linksComeInTheMenuOrderAndUnorderedOnesAreAppended() throws Exception {
		// 32600 is M1's specific configuration and 32601 the general one; each gets one link, and
		// only the specific link has an order row at position 1, so the general link should come
		// second.
		PortalRows.navbarConfig(32600, SERVICE, "M1");
		PortalRows.navbarConfig(32601, SERVICE, null);
		PortalRows.quickLink(32600, 1, "URL", 60001, "http://horario");
		PortalRows.quickLink(32601, 1, "URL", 60002, "http://pautas");
		PortalRows.repository("insert into navbar.quicklinksorder values (32600, 32600, 1, 1)");

		Answer answer = client.get(MENU + "&instanceid=M1");
		assertEquals(200, answer.status, answer.body);
		assertEquals("32600", answer.text("//MenuConfiguration/@specificServiceConfId"));
		assertEquals("32601", answer.text("//MenuConfiguration/@generalServiceConfId"));
		assertEquals("Horário", answer.text("//QuickLinks/QuickLink[@position='1']/@name"));
		assertEquals("Pautas", answer.text("//QuickLinks/QuickLink[@position='2']/@name"));
		assertEquals("32601", answer.text("//QuickLinks/QuickLink[@position='2']/@serviceConfigId"));
		assertEquals("2", answer.text("//RedirectParameters/Parameter[@name='_ST_']/@value"));
		assertEquals("7", answer.text("//RedirectParameters/Parameter[@name='cd_curso']/@value"));
		assertEquals("9", answer.text("//MenuParameters/Parameter[@name='codigo']/@value"));
		// The general link got its place in the specific menu
		assertEquals("2", PortalRows.repositoryValue(
				"select position from navbar.quicklinksorder where serviceconfigid = 32600 and quicklinkserviceconfigid = 32601"));
	}

	@Test
	void aMenuWithoutConfigurationsGetsBoth() throws Exception {
		// M2 has no rows, so the stage is expected to create a specific configuration for M2 and a
		// single general one, as the two repository reads confirm.
		Answer answer = client.get(MENU + "&instanceid=M2");
		assertEquals(200, answer.status, answer.body);
		assertEquals("0", answer.text("count(//QuickLinks/QuickLink)"));
		assertEquals("M2", PortalRows.repositoryValue("select instanceid from navbar.serviceconfigs where serviceconfigid = ?",
				Integer.valueOf(answer.text("//MenuConfiguration/@specificServiceConfId"))));
		assertEquals("1", PortalRows.repositoryValue(
				"select count(*) from navbar.serviceconfigs where serviceid = ? and instanceid is null", SERVICE));
	}

	@Test
	void theMenuAndTheReturnStageAreMandatory() throws Exception {
		// The first request lacks instanceid and fails on it; the second supplies instanceid but
		// drops RDIR_ST_, and the error names that parameter.
		Answer answer = client.get(MENU);
		assertEquals(500, answer.status);
		assertEquals("'instanceid' is a mandatory parameter.", answer.text("/DIF/Error"));
		answer = client.get(MENU.replace("&RDIR_ST_=2", "") + "&instanceid=M1");
		assertTrue(answer.text("/DIF/Error").contains("'RDIR_ST_' is a mandatory parameter."), answer.body);
	}
}
