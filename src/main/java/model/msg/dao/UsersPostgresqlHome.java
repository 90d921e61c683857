package model.msg.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.msg.UsersData;

/**
 * Os registos dos utilizadores nos canais em PostgreSQL; os destinatarios de um alerta (quem o
 * subscreveu num canal em que esta activo, com o registo validado, ou no canal dos alertas
 * pessoais) e de uma consulta (quem, registado e validado num canal em que a consulta esta activa e
 * subscrita, tem o identificador de quem a pediu).
 */
public class UsersPostgresqlHome extends UsersHome {

	private static final UsersPostgresqlHome instance = new UsersPostgresqlHome();

	private static final String Q_USER_CHANNELS = "select uc.userid as UserId, uc.channelid as ChannelId, " + CHANNEL_DESCRIPTION
			+ " as ChannelDescription, uc.identifier as ChannelIdentifier, uc.validated as Validated"
			+ " from msg.userchannel uc join msg.channel c on c.channelid = uc.channelid where uc.userid = ? ";

	private static final String Q_CHANNELS_BY_USER = Q_USER_CHANNELS + "order by uc.channelid";

	private static final String Q_INVALID_CHANNELS_BY_USER = Q_USER_CHANNELS + "and uc.validated <> 'true' order by uc.channelid";

	private static final String Q_VALIDATED_COUNT = "select count(*) from msg.userchannel where userid = ? and validated = 'true'";

	/** O identificador e o do registo no canal ou, sem ele, o endereco de correio do utilizador. */
	private static final String Q_ALERT_RECIPIENTS = "select s.userid as UserId, s.channelid as ChannelId, c.name as ChannelDescription,"
			+ " coalesce(nullif(uc.identifier, ''), u.email) as ChannelIdentifier, uc.validated as Validated"
			+ " from msg.alertsubscription s join msg.alertchannel x on x.alertid = s.alertid and x.channelid = s.channelid"
			+ " join msg.channel c on c.channelid = s.channelid join dif.users u on u.userid = s.userid"
			+ " left join msg.userchannel uc on uc.userid = s.userid and uc.channelid = s.channelid"
			+ " where s.alertid = ? and" + ACTIVE + "and (c.transport = 'pessoal' or uc.validated = 'true') order by s.userid, s.channelid";

	private static final String Q_QUERY_RECIPIENT = "select uc.userid as UserId, uc.channelid as ChannelId, c.name as ChannelDescription,"
			+ " uc.identifier as ChannelIdentifier, uc.validated as Validated"
			+ " from msg.query q join msg.querychannel x on x.queryid = q.queryid join msg.channel c on c.channelid = x.channelid"
			+ " join msg.userchannel uc on uc.channelid = x.channelid"
			+ " join msg.querysubscription s on s.queryid = q.queryid and s.channelid = x.channelid and s.userid = uc.userid"
			+ " where upper(q.code) = upper(?) and uc.identifier = ? and uc.validated = 'true' and" + ACTIVE + "order by uc.channelid";

	public static UsersPostgresqlHome getHome() {
		return instance;
	}

	public ArrayList<UsersData> getChannelsByUser(String userId, String language) throws SQLException {
		return list(Q_CHANNELS_BY_USER, language, toLong(userId));
	}

	public ArrayList<UsersData> getInvalidChannelsByUser(String userId, String language) throws SQLException {
		return list(Q_INVALID_CHANNELS_BY_USER, language, toLong(userId));
	}

	public long getValidatedChannelsByUserCount(String userId) throws SQLException {
		return count(Q_VALIDATED_COUNT, toLong(userId));
	}

	public ArrayList<UsersData> getAlertRecipients(String alertId) throws SQLException {
		return list(Q_ALERT_RECIPIENTS, toInteger(alertId));
	}

	public UsersData getQueryRecipient(String queryCode, String identifier) throws SQLException {
		return single(Q_QUERY_RECIPIENT, queryCode, identifier);
	}
}
