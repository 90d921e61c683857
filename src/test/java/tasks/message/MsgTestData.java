package tasks.message;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import controller.DIFTasksClient;
import model.SigesNetDataUtil;
import model.dao.DataUtil;
import tasks.job.DIFJob;
import tasks.job.DIFJobPool;

/**
 * Rows of the message, alert and query tests: statements on netpaDS and difdb, a value read back,
 * the alerts' events and the removal of the tests' rows (users 914000 to 914999, other codes 64000
 * to 64999).
 */
public class MsgTestData {

	/** Runs one statement on netpaDS with the parameters. */
	public static void netpa(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** @return the first column of the first row the netpaDS query gives (null without rows) */
	public static String netpaValue(String sql, Object... params) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** @return the first column of the first row the difdb query gives (null without rows) */
	public static String difdbValue(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		}
	}

	/** An alert (msg.alert) whose message the class makes, active since yesterday on the channels. */
	public static void insertAlert(int alertId, String name, String alertClass, String... channels) throws Exception {
		DIFTasksClient.difdb("insert into msg.alert (alertid, name, event, groupid) values (?, ?, ?, 3)", alertId, name, alertClass);
		for (String channel : channels) {
			DIFTasksClient.difdb("insert into msg.alertchannel values (?, ?, now() - interval '1 day', now() + interval '1 day', 'true')",
					alertId, channel);
		}
	}

	/** A channel (msg.channel): messaging type 1 queries, 2 alerts; transport mail, sms or pessoal. */
	public static void insertChannel(String channelId, String type, String transport, String pluginClass) throws Exception {
		DIFTasksClient.difdb("insert into msg.channel (channelid, name, messagingtype, transport, pluginclass) values (?, ?, ?, ?, ?)", channelId,
				"Canal " + channelId, type, transport, pluginClass == null ? "undefined" : pluginClass);
	}

	/** The user's validated registration on the channel with the identifier. */
	public static void register(long userId, String channelId, String identifier) throws Exception {
		DIFTasksClient.difdb("insert into msg.userchannel values (?, ?, ?, 'true')", userId, channelId, identifier);
	}

	/** An event of the alert on the row (ROWID) of the table, dated minutes from now (negative: past). */
	public static void insertEvent(int eventId, int alertId, String table, String rowId, int minutes) throws Exception {
		insertEvent(eventId, alertId, table, rowId, minutes, null);
	}

	/** An event of the alert, with its error message. */
	public static void insertEvent(int eventId, int alertId, String table, String rowId, int minutes, String errorMsg) throws Exception {
		netpa("insert into siges.t_sigesalerts values (?, 'F', sysdate + ? / 1440.0, ?, ?, ?, 1, ?)", eventId, minutes, table, rowId, alertId,
				errorMsg);
	}

	/**
	 * Starts the program (if no test did) and waits for the first run of its scheduled alerts' job,
	 * so that the events a test inserts afterwards wait for the test's own run.
	 */
	public static void startProgram() throws Exception {
		new DIFTasksClient();
		DIFJob job = DIFJobPool.getInstance().getJob("alertas");
		for (int i = 0; i < 100 && job.getExecutions() == 0; i++) {
			Thread.sleep(100);
		}
	}

	/** Removes the tests' message rows from difdb (the users' rows go with the users). */
	public static void deleteMsgRows() throws Exception {
		DIFTasksClient.difdb("delete from msg.alert where alertid between 64000 and 64999");
		DIFTasksClient.difdb("delete from msg.query where queryid between 64000 and 64999");
		DIFTasksClient.difdb("delete from msg.channel where channelid like 'T64%'");
		DIFTasksClient.difdb("delete from msg.campaign where campaigncode like 'T64%'");
		DIFTasksClient.difdb("delete from msg.campaignmessage where campaigncode like 'T64%'");
		DIFTasksClient.difdb("delete from dif.mailaction where addressto like '%@t64.localhost'");
		DIFTasksClient.difdb("delete from dif.message where messageid between 64000 and 64999");
		netpa("delete from siges.t_sigesalerts where sigesalertid between 64000 and 64999");
	}
}
