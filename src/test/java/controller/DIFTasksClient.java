package controller;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.w3c.dom.Document;

import model.dao.DataUtil;
import tasks.DIFUser;

/**
 * Test helper: runs the web application (src/main/webapp, its web.xml) in Jetty on a free port and
 * calls /DIFTasks over HTTP as a browser would, keeping the session cookie; inserts the difdb rows a
 * test needs.
 */
public class DIFTasksClient {

	private static Server server = null;

	private static int port;

	/** The answer to a call: HTTP status, Location header and the XML body. */
	public static class Answer {
		public int status;
		public String location;
		public String body;
		public Document xml;

		/** @return the text the XPath expression selects in the XML answer */
		public String text(String xpath) throws Exception {
			return XPathFactory.newInstance().newXPath().evaluate(xpath, xml);
		}
	}

	public DIFTasksClient() throws Exception {
		start();
		CookieHandler.setDefault(new CookieManager());
	}

	private static synchronized void start() throws Exception {
		if (server == null) {
			server = new Server(0);
			WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
			webapp.setParentLoaderPriority(true);
			server.setHandler(webapp);
			server.start();
			port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
	}

	/** @return the URL of the path (e.g. "/SocratesEasmusServlet") on the test server */
	public static String url(String path) {
		return "http://localhost:" + port + path;
	}

	/**
	 * GET /DIFTasks with the query (e.g. "_AP_=3&_SR_=HOME&_ST_=1").
	 */
	public Answer get(String query) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + "/DIFTasks?" + query).openConnection();
		conn.setInstanceFollowRedirects(false);
		Answer answer = new Answer();
		answer.status = conn.getResponseCode();
		answer.location = conn.getHeaderField("Location");
		try (InputStream in = answer.status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
			answer.body = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
		}
		if (answer.body.startsWith("<?xml")) {
			answer.xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(answer.body.getBytes("UTF-8")));
		}
		return answer;
	}

	/** Runs one statement on difdb with the parameters. */
	public static void difdb(String sql, Object... params) throws Exception {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/** Inserts a user (replacing one with the same id) with the password, main group and details (key, value, ...). */
	public static void insertUser(long userId, String login, String password, int groupId, String... details) throws Exception {
		deleteUser(userId);
		difdb("insert into dif.users (userid, login, password, name, groupid) values (?, ?, ?, ?, ?)", userId, login,
				DIFUser.hashPassword(password), "Test " + login, (short) groupId);
		for (int i = 0; i < details.length; i += 2) {
			difdb("insert into dif.userdetails values (?, ?, ?)", userId, details[i], details[i + 1]);
		}
	}

	public static void deleteUser(long userId) throws Exception {
		difdb("delete from dif.users where userid = ?", userId);
	}

	/** Registers a test service (application 3, media 1) whose stage 1 runs the task classes in order. */
	public static void insertService(int serviceConfigurationId, String serviceId, String... taskClasses) throws Exception {
		deleteService(serviceConfigurationId);
		difdb("insert into dif.serviceconfiguration (serviceconfigurationid, providerid, applicationid, mediaid, serviceid) values (?, 1, 3, 1, ?)",
				serviceConfigurationId, serviceId);
		difdb("insert into dif.stage (serviceconfigurationid, stageid) values (?, 1)", serviceConfigurationId);
		for (int i = 0; i < taskClasses.length; i++) {
			difdb("insert into dif.stagetask values (?, 1, ?, ?)", serviceConfigurationId, (short) (i + 1), taskClasses[i]);
		}
	}

	public static void deleteService(int serviceConfigurationId) throws Exception {
		for (String table : new String[] { "stagetask", "stagemessage", "stage", "servicecredential", "serviceconfiguration" }) {
			difdb("delete from dif." + table + " where serviceconfigurationid = ?", serviceConfigurationId);
		}
	}
}
