/*
 * Drives the identity-manager module against three stores at once: the directory, difdb and a live
 * HTTP login. One test creates a user and follows its password change, extra details and extra
 * group through each store. The other checks the group hierarchy and the refusal of a duplicate
 * login. The static hooks seed the admin account and remove the test login both before and after
 * the class, so a row left by an interrupted run cannot make create fail. login returns only the
 * HTTP status of one GET.
 */
package modules.identitymanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import controller.DIFTasksClient;
import model.transferobjects.IMUser;
import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.implementation.util.LDAPDirectory;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import tasks.modules.DIFModules;
import tasks.sigesadmin.AdminTestSupport;

/**
 * The identity manager keeps the directory (LDAP) and dif.users in step: a user it creates, or
 * whose password it changes, logs in at /DIFTasks and binds in the directory with the same password.
 */
class IdentityManagerTest {

	/**
	 * Login shared by the create test and by clean; it must not exist when the create test starts,
	 * which clean ensures.
	 */
	private static final String LOGIN = "adm.test.im";

	/**
	 * The same delete runs on both sides of the class: before, to clear a leftover from an
	 * interrupted run; after, to leave nothing behind.
	 */
	@BeforeAll
	@AfterAll
	static void clean() throws Exception {
		AdminTestSupport.deleteUser(LOGIN);
	}

	private static int login(String password) throws Exception {
		// A fresh client per call, so no session carries over between logins; 302 counts as an
		// accepted login and 401 as a refused one.
		return new DIFTasksClient().get("_AP_=3&_MD_=1&_SR_=HOME&_ST_=1&_US_=" + LOGIN + "&_PW_=" + password).status;
	}

	@Test
	void createdUserIsInTheDirectoryAndLogsInThenChangesPassword() throws Exception {
		IMUser user = DIFModules.identityManager().user()
				.create(new IMUser(null, (short) 5, LOGIN, "Ana Teste Silva", false, false, "ana@teste.example"), "primeira");
		assertNotNull(user.getUserId());
		// Rebuilt from uid, the login and the users base, so the checks below compare one DN
		// across difdb's externalid, the entry's employeeNumber and a directory bind.
		String dn = LDAPDirectory.buildDN("uid", LOGIN, LDAPConfigurations.getUsersBaseDN());
		assertEquals(dn, AdminTestSupport.difdbValue("select externalid from dif.users where userid = ?", user.getUserId()));
		assertEquals(user.getUserId().toString(), LDAPDirectory.read(dn).get("employeeNumber"));
		assertTrue(LDAPDirectory.authenticate(dn, "primeira"));
		assertEquals(302, login("primeira"));

		// After the change the old password must fail in two places and the new one must pass in
		// three: the HTTP login, the directory bind and getByLoginnameAndPassword, which returns
		// null for a wrong password.
		DIFModules.identityManager().user().updatePassword(user.getUserId(), "segunda");
		assertEquals(401, login("primeira"));
		assertEquals(302, login("segunda"));
		assertTrue(LDAPDirectory.authenticate(dn, "segunda"));
		assertNotNull(DIFModules.identityManager().user().getByLoginnameAndPassword(LOGIN, "segunda"));
		assertNull(DIFModules.identityManager().user().getByLoginnameAndPassword(LOGIN, "primeira"));

		// Details and other groups go to the directory and to difdb
		DIFModules.identityManager().user().createDetails(user.getUserId(), Map.of("cd_funcionario", "61001"));
		DIFModules.identityManager().user().addGroup((short) 12, user.getUserId());
		// The detail key cd_funcionario is stored in the directory under the attribute name
		// cdFuncionario.
		assertEquals("61001", LDAPDirectory.read(dn).get("cdFuncionario"));
		assertEquals(Arrays.asList((short) 12), DIFModules.identityManager().user().getGroups(user.getUserId()));
		assertEquals("12", AdminTestSupport.difdbValue("select groupid from dif.usergroups where userid = ?", user.getUserId()));
		// get(0) needs at least one match; the user found still reports the primary group passed
		// at creation, not the group added above.
		IMUser found = DIFModules.identityManager().user().getByDetails(Map.of("cd_funcionario", "61001")).get(0);
		assertEquals(LOGIN, found.getLoginName());
		assertEquals(Short.valueOf((short) 5), found.getGroupId());
		assertEquals("ana@teste.example", found.getEmailAddress());
	}

	@Test
	void groupsFollowDifdbParentsAndLoginsAreUnique() throws Exception {
		// The group itself first, then its parents (alumni -> alunos -> difuser)
		assertEquals(Arrays.asList((short) 4, (short) 3, (short) 2), DIFModules.identityManager().group().getParentGroups((short) 4));
		// The inverse of the parent chain above: group 3's children must include group 4.
		assertTrue(DIFModules.identityManager().group().getChildGroups((short) 3).stream().anyMatch(g -> g.getGroupId() == 4));
		assertFalse(DIFModules.identityManager().isPasswordAvailable());
		// The admin's login already exists, so create must throw, and the message must match
		// exactly, login included.
		LDAPOperationException e = assertThrows(LDAPOperationException.class, () -> DIFModules.identityManager().user()
				.create(new IMUser(null, (short) 5, AdminTestSupport.ADMIN, "Outro", false, false, null), "x"));
		assertEquals("O utilizador " + AdminTestSupport.ADMIN + " ja existe", e.getMessage());
	}

	@BeforeAll
	static void insertAdmin() throws Exception {
		// Seeds the admin account whose login the duplicate-login check reuses.
		AdminTestSupport.insertAdmin();
	}

	@AfterAll
	static void deleteAdmin() throws Exception {
		// The admin is removed by its numeric id, not by login as clean does.
		DIFTasksClient.deleteUser(AdminTestSupport.ADMIN_ID);
	}
}
