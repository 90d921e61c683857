package pt.bratevex.dif.persistentactions.pool.mail;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import model.dao.DataUtil;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;

/**
 * Pool de correio: as mensagens que as tarefas mandam enviar ficam guardadas (dif.mailaction) e sao
 * enviadas por JavaMail, numa thread do pool, para o servidor de SMTP das definicoes (mail.properties:
 * mail.smtp.host, mail.smtp.port e o remetente mail.from; uma propriedade de sistema com o mesmo nome
 * sobrepoe-se). Uma mensagem que nao se consegue enviar fica por enviar e e tentada de novo (o
 * programa corre sendPending de intervalo em intervalo); a terceira falha deixa-a em erro.
 */
public class MailPersistentPool {

	public static final String SETTINGS_FILE = "mail.properties";

	/** Tentativas de envio de uma mensagem. */
	private static final int MAX_ATTEMPTS = 3;

	private static final String Q_INSERT = "insert into dif.mailaction (pool, addressto, subject, body, type) values (?, ?, ?, ?, ?)";

	private static final String Q_PENDING = "select mailactionid, addressto, subject, body, type from dif.mailaction where pool = ? and state = 'P'"
			+ " and mailactionid = coalesce(?, mailactionid) order by mailactionid";

	private static final String Q_SENT = "update dif.mailaction set state = 'S', attempts = attempts + 1, sentdate = now() where mailactionid = ?";

	private static final String Q_FAILED = "update dif.mailaction set attempts = attempts + 1, lasterror = ?,"
			+ " state = case when attempts + 1 >= ? then 'E' else 'P' end where mailactionid = ?";

	private static final Logger logger = Logger.getLogger(MailPersistentPool.class.getName());

	private static MailPersistentPool pool = null;

	private final String name;

	private final ExecutorService sender;

	protected MailPersistentPool(String name) {
		this.name = name;
		this.sender = Executors.newSingleThreadExecutor(runnable -> {
			Thread thread = new Thread(runnable, "MailPersistentPool-" + name);
			thread.setDaemon(true);
			return thread;
		});
	}

	public static synchronized MailPersistentPool getPool() {
		if (pool == null) {
			pool = new MailPersistentPool("mail");
		}
		return pool;
	}

	/**
	 * @return o nome do pool (a coluna pool das suas mensagens)
	 */
	public String getName() {
		return name;
	}

	/**
	 * Guarda a mensagem e manda envia-la (so ela: as outras por enviar esperam pelo intervalo).
	 * 
	 * @throws pt.bratevex.utils.config.ConfigurationException se o correio nao estiver configurado
	 */
	public void addAction(MailAction action) throws SQLException, pt.bratevex.utils.config.ConfigurationException {
		Long mailActionId;
		try (Connection conn = DataUtil.getDIFdbConnection();
				PreparedStatement ps = conn.prepareStatement(Q_INSERT, new String[] { "mailactionid" })) {
			ps.setString(1, name);
			ps.setString(2, action.getAddressTo());
			ps.setString(3, action.getSubject());
			ps.setString(4, action.getBody());
			ps.setString(5, (action.getType() != null ? action.getType() : MailType.TEXT).name());
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			keys.next();
			mailActionId = keys.getLong(1);
		}
		sender.submit(() -> sendPending(mailActionId));
	}

	/**
	 * Envia as mensagens guardadas por enviar.
	 * 
	 * @return quantas foram enviadas
	 */
	public int sendPending() {
		return sendPending(null);
	}

	/**
	 * Envia a mensagem guardada indicada, se estiver por enviar, ou todas as por enviar (null).
	 * 
	 * @return quantas foram enviadas
	 */
	private synchronized int sendPending(Long mailActionId) {
		int sent = 0;
		try {
			List<Object[]> pending = new ArrayList<Object[]>();
			try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(Q_PENDING)) {
				ps.setString(1, name);
				ps.setObject(2, mailActionId, Types.BIGINT);
				try (ResultSet resSet = ps.executeQuery()) {
					while (resSet.next()) {
						pending.add(new Object[] { resSet.getLong(1), resSet.getString(2), resSet.getString(3), resSet.getString(4),
								resSet.getString(5) });
					}
				}
			}
			if (pending.isEmpty()) {
				return 0;
			}
			Session session = Session.getInstance(getMailProperties());
			for (Object[] mail : pending) {
				try {
					send(session, (String) mail[1], (String) mail[2], (String) mail[3], MailType.valueOf((String) mail[4]));
					update(Q_SENT, mail[0]);
					sent++;
				} catch (MessagingException | RuntimeException e) {
					logger.log(Level.WARNING, "Nao foi possivel enviar a mensagem " + mail[0] + " para " + mail[1], e);
					update(Q_FAILED, String.valueOf(e.getMessage()), MAX_ATTEMPTS, mail[0]);
				}
			}
		} catch (SQLException e) {
			logger.log(Level.SEVERE, "Erro no pool de correio " + name, e);
		}
		return sent;
	}

	private static void send(Session session, String to, String subject, String body, MailType type) throws MessagingException {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(session.getProperty("mail.from")));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject, "UTF-8");
		message.setSentDate(new Date());
		message.setContent(body == null ? "" : body, type.getContentType());
		Transport.send(message);
	}

	private static void update(String sql, Object... params) throws SQLException {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	/**
	 * @return as definicoes do correio (mail.properties), com as propriedades de sistema mail.*
	 */
	public static Properties getMailProperties() {
		Properties props = new Properties();
		try (InputStream in = MailPersistentPool.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
			if (in != null) {
				props.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Nao foi possivel ler " + SETTINGS_FILE, e);
		}
		for (String key : System.getProperties().stringPropertyNames()) {
			if (key.startsWith("mail.")) {
				props.setProperty(key, System.getProperty(key));
			}
		}
		return props;
	}
}
