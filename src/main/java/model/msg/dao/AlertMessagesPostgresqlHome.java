/*
 * Looks up one alert text in msg.alertmessage by provider, language and key, opening and closing
 * its own connection for each call, and falls back to the key itself when no text is found.
 */
package model.msg.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.dao.DataUtil;

/**
 * Os textos dos alertas em PostgreSQL.
 */
public class AlertMessagesPostgresqlHome extends AlertMessagesHome {

	private static final AlertMessagesPostgresqlHome instance = new AlertMessagesPostgresqlHome();

	private static final String Q_TEXT = "select text from msg.alertmessage where providerid = ? and language = ? and key = ?";

	public static AlertMessagesPostgresqlHome getHome() {
		return instance;
	}

	public String getMessage(String providerId, String language, String key) throws SQLException {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_TEXT)) {
			// providerId is parsed as a short, so a null id throws NullPointerException and a
			// non-numeric one NumberFormatException before the query runs.
			ps.setShort(1, Short.parseShort(providerId.trim()));
			ps.setString(2, language);
			ps.setString(3, key);
			try (ResultSet resSet = ps.executeQuery()) {
				// Only the first row is read. No row and a null text both return the key, so key
				// "x" with no match returns "x".
				String text = resSet.next() ? resSet.getString(1) : null;
				return text != null ? text : key;
			}
		}
	}
}
