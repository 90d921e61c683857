/*
 * Opens connections from the netpaDS JNDI datasource and, when a connect-time SQL statement is
 * configured, runs it on each new connection with the current thread's audit user put in place of
 * its userid placeholder.
 */
package model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

import model.dao.DataUtil;

import pt.bratevex.dif.utils.logging.AuditContext;
import pt.bratevex.dif.utils.templates.TemplateUtils;
import pt.bratevex.siges.model.SIGESFactory;
import pt.bratevex.utils.common.StringUtils;

public class SigesNetDataUtil extends DataUtil{

	private final static String CMP_SIGES_DATASOURCE="java:/netpaDS";
	/**
	 * Once set, the property is never read again, so a configuration change after the first
	 * connection is not seen.
	 */
	private static boolean hasParsedForConnectSQL = false;
	private static String onConnectSQL = null;
	
	public static Connection getSigesConnection() throws SQLException{
		try {

			Connection connection =  getConnection(CMP_SIGES_DATASOURCE, false);
			if (!hasParsedForConnectSQL) {
				// Rewrites "{userid}" as "${userid}" so the template parser in parseUserID fills
				// it from the "userid" map key.
				onConnectSQL = SIGESFactory.getConfiguration().getProperty("difInterceptor.onOpenConnectionSQL").replace("{userid}", "${userid}");
				hasParsedForConnectSQL = true;
			}
	        
			if (StringUtils.isNotBlank(onConnectSQL)) {
				try (PreparedStatement statement = connection.prepareStatement(parseUserID(onConnectSQL))) {
					statement.execute();
				} catch (SQLException e) {
					// The connection is closed before the error is rethrown so that a failed setup
					// statement does not leave it open.
					try {
						connection.close();
					} catch (SQLException closeException) {
						// the original failure is the one reported
					}
					throw e;
				}
			}
			return connection;
		} catch (NamingException e) {
			e.printStackTrace();
		}
		// A JNDI lookup failure is printed and null is returned, so callers must handle a null
		// connection.
		return null;
	}
	
	private static String parseUserID(String sqlToExecute) {
		
		Map<String,String> params = new HashMap<String, String>();
		params.put("userid", AuditContext.getUserForCurrentThread());
		
		return TemplateUtils.parseTemplateLine(sqlToExecute, params);
	}
}
