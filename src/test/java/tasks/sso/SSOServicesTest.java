/*
 * Each test gets a fresh client that first logs in as administrator t910.admin; the later requests
 * carry no credentials and rely on that login made on the same client. The setup adds group 32610
 * with parent 2, so each page's group list can be checked. The teardown removes every service
 * named "T920 …" that the save test creates.
 */
package tasks.sso;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;

/**
 * The single sign-on services' pages (service SSO) as the administrator: each lists the groups a
 * service can be given to; a service is saved, edited and found (difpublic.ssoservices).
 */
class SSOServicesTest {

	private static final String SSO = "_AP_=3&_MD_=1&_SR_=SSO";

	private DIFTasksClient client;

	@BeforeAll
	static void insertRows() throws Exception {
		DIFTasksClient.insertUser(910001, "t910.admin", "pw", 1);
		// Deleting first keeps a group left by an earlier run from breaking the insert.
		DIFTasksClient.difdb("delete from dif.groups where groupid = 32610");
		DIFTasksClient.difdb("insert into dif.groups values (32610, 'T910 grupo', null, 2)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		DIFTasksClient.difdb("delete from difpublic.ssoservices where name like 'T920 %'");
		DIFTasksClient.difdb("delete from dif.groups where groupid = 32610");
		DIFTasksClient.deleteUser(910001);
	}

	@BeforeEach
	void login() throws Exception {
		client = new DIFTasksClient();
		client.get("_AP_=3&_SR_=HOME&_US_=t910.admin&_PW_=pw");
	}

	@Test
	void theListOfServicesOffersTheGroups() throws Exception {
		Answer answer = client.get(SSO + "&_ST_=1");
		assertEquals(200, answer.status, answer.body);
		// The first entry of the group list has an empty id.
		assertEquals("", answer.text("//Groups/L[1]/@id"));
		assertEquals("T910 grupo", answer.text("//Groups/L[@id='32610']/@name"));
	}

	@Test
	void theServiceFormHasItsFilterAndTheGroups() throws Exception {
		Answer answer = client.get(SSO + "&_ST_=2&action=EDIT");
		assertEquals(200, answer.status, answer.body);
		assertEquals("1", answer.text("count(//FilterData)"));
		// The parentId 2 comes from the fourth column of the group inserted in setup.
		assertEquals("2", answer.text("//Groups/L[@id='32610']/@parentId"));
	}

	@Test
	void theSearchOffersTheGroups() throws Exception {
		Answer answer = client.get(SSO + "&_ST_=3&action=SEARCH");
		assertEquals(200, answer.status, answer.body);
		assertEquals("T910 grupo", answer.text("//Groups/L[@id='32610']/@name"));
	}

	@Test
	void aServiceIsSavedEditedAndListed() throws Exception {
		Answer answer = client.get(SSO + "&_ST_=2&action=SAVE&GroupId=32610&Name=T920+sso&SessionURL=http://t920.localhost/s&Active=true");
		assertEquals(200, answer.status, answer.body);
		// The new service's id is read from the reply, so the edit below updates it instead of
		// adding another.
		String id = answer.text("//SSOService/@SsoServiceId");
		// Active is left out when saving again, and the reply shows it as false.
		answer = client.get(SSO + "&_ST_=2&action=SAVE&SsoServiceId=" + id + "&GroupId=32610&Name=T920+editado&SessionURL=http://t920.localhost/s");
		assertEquals("false", answer.text("//SSOService/@Active"));
		// The search by name prefix and group must match only the edited service.
		answer = client.get(SSO + "&_ST_=1&action=SEARCH&Name=T920&GroupId=32610");
		assertEquals("1", answer.text("count(//FilterData)"));
		assertEquals("1", answer.text("//SSOServices/@Counter"));
		assertEquals("T920 editado", answer.text("//SSOServices/L[@SsoServiceId='" + id + "']/@Name"));
	}
}
