package tasks.sigesadmin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import controller.DIFTasksClient;
import model.SigesNetDataUtil;
import model.dao.DataUtil;
import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanager.implementation.util.LDAPDirectory;

/**
 * Test helper of the administration tests: the administrator (user 911000, group 1), a query on
 * difdb, the repository or the academic database, and the removal of the users the tests create through the identity
 * manager (logins starting with "adm.test."), in difdb and in the directory.
 */
public class AdminTestSupport {

	public static final long ADMIN_ID = 911000;
	public static final String ADMIN = "adm.test.admin";
	public static final String PASSWORD = "segredo";

	/** The query string that logs the administrator in. */
	public static final String LOGIN = "&_US_=" + ADMIN + "&_PW_=" + PASSWORD;

	public static void insertAdmin() throws Exception {
		DIFTasksClient.insertUser(ADMIN_ID, ADMIN, PASSWORD, 1);
	}

	/** @return the first column of the first row of the difdb query, as text, or null */
	public static String difdbValue(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getDIFdbConnection()) {
			return value(conn, sql, params);
		}
	}

	/** @return the first column of the first row of the repository query, as text, or null */
	public static String repositoryValue(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection()) {
			return value(conn, sql, params);
		}
	}

	/** Runs one statement on the repository. */
	public static void repository(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** Runs one statement on the academic database (netpaDS). */
	public static void netpa(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			ps.executeUpdate();
		}
	}

	private static String value(Connection conn, String sql, Object... params) throws Exception {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Deletes the users with the login (difdb and the directory). */
	public static void deleteUser(String login) throws Exception {
		DIFTasksClient.difdb("delete from dif.users where login = ?", login);
		String dn = LDAPDirectory.buildDN("uid", login, LDAPConfigurations.getUsersBaseDN());
		if (LDAPDirectory.read(dn) != null) {
			LDAPDirectory.delete(dn);
		}
		// and its memberships, which the shared directory would give to the next user of that login (a group
		// needs a member: one left without goes)
		for (LDAPDirectory.Entry group : LDAPDirectory.search(LDAPConfigurations.getGroupsBaseDN(), "(member=" + dn + ")")) {
			if (group.getAttributes().get("member").size() == 1) {
				LDAPDirectory.delete(group.getDN());
				continue;
			}
			LDAPDirectory.modify(group.getDN(), new ModificationItem[] { new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute("member", dn)) });
		}
	}
}
