package pt.bratevex.comquest.business.implementations.siges;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import pt.bratevex.comquest.business.api.exceptions.ComQuestException;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.siges.entities.config.NetpaComQuestIntegrationConfiguration;

/**
 * Stand-in for the ComQuest survey library's API for the academic system (the library can't be
 * had): whether a student of a course has surveys of the institution's account still to answer.
 * The real library reads the survey service's data; this replacement asks the survey service (the
 * ComQuest URL configured in NetpaComQuestIntegrationConfiguration, served here by the stand-in
 * stubs/ComQuestServer.java) at "api/pending", which counts them in the data it holds.
 */
public class ComQuestSIGESAPI {

	/**
	 * @return true when the student has surveys of the account (any kind) not yet answered
	 */
	public static boolean hasPendingSurveys(Long conta, Long curso, Long aluno)
			throws MissingContextException, DataSetException, ComQuestException, RuleGroupException {
		return pending(conta, curso, aluno, false);
	}

	/**
	 * @return true when the student has mandatory surveys of the account not yet answered
	 */
	public static boolean hasPendingMandatorySurveys(Long conta, Long curso, Long aluno)
			throws MissingContextException, DataSetException, ComQuestException, RuleGroupException {
		return pending(conta, curso, aluno, true);
	}

	private static boolean pending(Long conta, Long curso, Long aluno, boolean mandatory) throws ComQuestException {
		try {
			String base = NetpaComQuestIntegrationConfiguration.getInstance().getComQuestURL();
			int page = base.indexOf("page");
			if (page >= 0)
				base = base.substring(0, page);
			if (!base.endsWith("/"))
				base += "/";
			URL url = new URL(base + "api/pending?account=" + conta + "&course=" + curso + "&student=" + aluno
					+ "&mandatory=" + mandatory);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (conn.getResponseCode() != 200)
				throw new ComQuestException("ComQuest answered " + conn.getResponseCode(), null);
			try (InputStream in = conn.getInputStream()) {
				return Integer.parseInt(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim()) > 0;
			}
		} catch (IOException | RuntimeException | pt.bratevex.utils.config.ConfigurationException e) {
			throw new ComQuestException("ComQuest not reachable", e);
		}
	}
}
