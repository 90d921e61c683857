/*
 * Runs a local survey-sites HTTP server as a separate java process on a free port, with an answers
 * file that starts empty, and checks three kinds of survey requirement against it. Answers are
 * recorded by calling the server's responder endpoint, after which each requirement must pass.
 * Requirements whose site URL can be set are pointed at the free port within this JVM. The two
 * with fixed host names run through check in a child JVM with a hosts-file override, against a
 * server on port 80, which the test starts itself only when nothing answers there.
 */
package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;

/**
 * The survey requirements against the survey sites' stand-in (stubs/SurveySitesServer.java, run as
 * its own program): a student who has not answered the surveys may not go on; once the site records
 * the answers, he may. The requirements with a fixed site (leiria, uc) run in a JVM of their own
 * that resolves the sites' names through stubs/hosts, against the stand-in on port 80.
 */
class SurveyRequirementTest {

	private static Process server;

	private static Path data;

	private static int port;

	@BeforeAll
	static void startServer() throws Exception {
		// Starts empty, so no student has answers; every server start launches is given this same
		// file.
		data = Files.createTempFile("inqueritos", ".txt");
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = start(port);
		// The configured site the inqueritoexterno requirement asks.
		SIAConfiguration.getInstance().setUrlPreRequisitoFichaAzul("http://localhost:" + port);
	}

	private static Process start(int port) throws Exception {
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/SurveySitesServer.java",
				String.valueOf(port), data.toString()).inheritIO().start();
		// Polls up to 100 times, 200 ms apart, and returns the process even if it never answered.
		for (int i = 0; i < 100 && !get("http://localhost:" + port + "/"); i++) {
			Thread.sleep(200);
		}
		return p;
	}

	/**
	 * A refused connection or any status other than 200 reads as false.
	 */
	private static boolean get(String url) {
		try {
			return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.destroy();
		Files.deleteIfExists(data);
	}

	@Test
	void inqueritoExternoIsMetOnceTheSurveysAreAnswered() throws Exception {
		modules.requirements.implementation.sianet.inqueritoexterno.RequirementImpl requirement = new modules.requirements.implementation.sianet.inqueritoexterno.RequirementImpl();
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", "62030");
		context.put("codigoCurso", "62000");
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		assertFalse(requirement.isValid());
		assertTrue(get("http://localhost:" + port + "/responder?aluno=62030&curso=62000"));
		// The same instance is processed again and must read the new answer.
		requirement.processRequirementValidations();
		assertTrue(requirement.isValid());
	}

	@Test
	void inqueritosULAnswersWhetherTheSurveysAreFilled() throws Exception {
		// A static field, so the value stays set for the rest of this JVM.
		modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl.URL_INQUERITOS_UL = "http://localhost:" + port + "/InqueritoAvaliacao/";
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", "62033");
		context.put("codigoCurso", "62000");
		context.put("numberIdentificacao", "12345678");
		modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl requirement = new modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl();
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		assertFalse(requirement.isValid());
		assertEquals("ACEITAR_MATRICULA_ENCAMINHAR_INQUERITO_UL", requirement.getAdicionalMessage());
		assertTrue(get("http://localhost:" + port + "/responder?aluno=62033&curso=62000"));
		// A new instance for the second check, unlike the inqueritoexterno test, which reuses its
		// own.
		requirement = new modules.requirements.implementation.sianet.ul.inqueritos.RequirementImpl();
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		assertTrue(requirement.isValid());
	}

	/** Runs SurveyCheck in a JVM that resolves names through stubs/hosts. */
	private static String check(String requirement, String aluno) throws Exception {
		// Falls back to java.class.path outside surefire.
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djdk.net.hosts.file=stubs/hosts",
				"-cp", cp, SurveyCheck.class.getName(), requirement, aluno, "62000").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		// Any output without a VALID line is returned whole, so a failed assertEquals shows the
		// child's error.
		return out.contains("VALID=true") ? "true" : out.contains("VALID=false") ? "false" : out;
	}

	@Test
	void fixedSurveySitesAreAskedByTheirNames() throws Exception {
		// The stand-in on port 80, where the sites' addresses point (the services script starts one)
		Process own = get("http://localhost:80/") ? null : start(80);
		try {
			// Answers are recorded for 62032 only, so each requirement must give false for 62031
			// and true for 62032.
			assertTrue(get("http://localhost:80/responder?aluno=62032&curso=62000"));
			for (String requirement : new String[] { "modules.requirements.implementation.sianet.leiria.inquerito.RequirementImpl",
					"modules.requirements.implementation.sianet.uc.avaliacaopedagogica.RequirementImpl" }) {
				assertEquals("false", check(requirement, "62031"), requirement);
				assertEquals("true", check(requirement, "62032"), requirement);
			}
		} finally {
			// Only a server this test started is stopped.
			if (own != null)
				own.destroy();
		}
	}
}
