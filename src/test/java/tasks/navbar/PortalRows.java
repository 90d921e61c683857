package tasks.navbar;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import controller.DIFTasksClient;
import model.dao.DataUtil;

/**
 * Test helper of the portal's tests: runs statements on the repository database and writes the
 * messages (dif.message, provider 1, language pt) quick links are named by.
 */
public class PortalRows {

	/** Runs one statement on the repository with the parameters. */
	public static void repository(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** @return the first column of the first row of the query on the repository, as text; null if none */
	public static String repositoryValue(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getRepositoryConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** Writes the text of message id in Portuguese (replacing it). */
	public static void message(long id, String text) throws Exception {
		deleteMessage(id);
		DIFTasksClient.difdb("insert into dif.message values (?, 1, 1, ?)", id, text);
	}

	public static void deleteMessage(long id) throws Exception {
		DIFTasksClient.difdb("delete from dif.message where messageid = ? and providerid = 1", id);
	}

	/** Deletes the navbar configurations of the service and everything placed under them. */
	public static void deleteNavbar(String serviceId) throws Exception {
		String configs = "(select serviceconfigid from navbar.serviceconfigs where serviceid = '" + serviceId + "')";
		repository("delete from navbar.quicklinksorder where serviceconfigid in " + configs
				+ " or quicklinkserviceconfigid in " + configs);
		for (String table : new String[] { "quicklinkattributes", "quicklinktranslations", "quicklinks", "serviceconfigs" }) {
			repository("delete from navbar." + table + " where serviceconfigid in " + configs);
		}
	}

	/** Adds a navbar configuration (provider 1, application 3, media 1). */
	public static void navbarConfig(int id, String serviceId, String instanceId) throws Exception {
		repository("insert into navbar.serviceconfigs (serviceconfigid, applicationid, mediaid, serviceid, instanceid, providerid) "
				+ "values (?, 3, 1, ?, ?, 1)", id, serviceId, instanceId);
	}

	/** Adds a quick link named by message nameId, with its URL. */
	public static void quickLink(int config, int id, String type, long nameId, String url) throws Exception {
		repository("insert into navbar.quicklinks (serviceconfigid, quicklinkid, type, public) values (?, ?, ?, '1')", config, id, type);
		repository("insert into navbar.quicklinktranslations values (?, ?, 1, ?, ?)", config, id, nameId, nameId);
		repository("insert into navbar.quicklinkattributes values (?, ?, 'URL', ?)", config, id, url);
	}
}
