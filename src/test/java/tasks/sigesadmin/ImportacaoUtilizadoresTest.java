package tasks.sigesadmin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import controller.DIFTasksClient.Answer;
import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.implementation.util.LDAPDirectory;

/**
 * The import of the users of a group into the directory (IMPUT stage 3): a user that only existed in
 * difdb gets its directory entry, with its details, and still logs in.
 */
class ImportacaoUtilizadoresTest {

	private static final String LOGIN = "adm.test.importado";

	@BeforeAll
	static void insertRows() throws Exception {
		AdminTestSupport.insertAdmin();
		AdminTestSupport.deleteUser(LOGIN);
		// Group 9 (sas): no other test has users in it
		DIFTasksClient.insertUser(911010, LOGIN, "imp123", 9, "cd_funcionario", "61002");
		DIFTasksClient.difdb("insert into dif.usergroups values (911010, 12)");
	}

	@AfterAll
	static void deleteRows() throws Exception {
		AdminTestSupport.deleteUser(LOGIN);
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}

	@Test
	void importacaoCreatesTheDirectoryEntryWithTheGroupsAndMovesTheDetails() throws Exception {
		Answer answer = new DIFTasksClient().get("_AP_=4&_SR_=IMPUT&_ST_=3&checkGroupId_9=true" + AdminTestSupport.LOGIN);
		assertEquals(200, answer.status, answer.body);
		assertEquals("0", answer.text("//Errors/@count"));
		assertEquals("SUCCESS", answer.text("//exportDetailsSuccess"));
		String dn = LDAPDirectory.buildDN("uid", LOGIN, LDAPConfigurations.getUsersBaseDN());
		assertEquals(dn, AdminTestSupport.difdbValue("select externalid from dif.users where userid = 911010"));
		LDAPDirectory.Entry entry = LDAPDirectory.read(dn);
		assertEquals("911010", entry.get("employeeNumber"));
		assertEquals("61002", entry.get("cdFuncionario"));
		assertEquals(1, LDAPDirectory.search(LDAPConfigurations.getGroupsBaseDN(), "(&(cn=12)(member=" + dn + "))").size());
		assertNull(AdminTestSupport.difdbValue("select value from dif.userdetails where userid = 911010"));
		// Same password in the directory and in difdb
		assertEquals(true, LDAPDirectory.authenticate(dn, "imp123"));
		assertEquals(302, new DIFTasksClient().get("_AP_=3&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=imp123").status);
	}
}
