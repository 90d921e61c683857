/*
 * Starts a local survey HTTP server as a separate java process, fed from a temp file of records,
 * points the survey-integration configuration at it and runs the survey requirement for two
 * students. startServer must finish before any test: it picks a free port, waits for the server to
 * answer, then sets the singleton configuration that RequirementImpl reads. One test records an
 * answer through the server's API and expects the requirement to pass afterwards. The other points
 * the URL at an unreachable port and restores it in finally, because both tests share that
 * configuration.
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
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import modules.requirements.implementation.sianet.comquest.RequirementImpl;
import pt.bratevex.dif.controller.http.HTTPControllerConfiguration;
import pt.bratevex.siges.entities.config.NetpaComQuestIntegrationConfiguration;

/**
 * The ComQuest survey requirement against the survey service's stand-in (stubs/ComQuestServer.java,
 * run as its own program): a student with a mandatory survey not answered may not go on until it is
 * answered.
 */
class ComQuestRequirementTest {

	private static Process server;

	private static Path data;

	private static int port;

	@BeforeAll
	static void startServer() throws Exception {
		data = Files.createTempFile("comquest", ".txt");
		// One record per student used below, both under account 62900 and course 62000, which
		// match the configured account and the course in validate's context.
		Files.write(data, List.of("62900;62000;62020;S;N", "62900;62000;62021;N;S"));
		// Port 0 lets the system pick a free port; the socket is closed at once so the child
		// process can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/ComQuestServer.java", String.valueOf(port), data.toString()).inheritIO().start();
		// Up to 100 attempts; each refused connection waits 200 ms, about 20 seconds in all for
		// the child to come up.
		for (int i = 0; i < 100; i++) {
			try {
				if (((HttpURLConnection) new URL("http://localhost:" + port + "/page").openConnection()).getResponseCode() == 200)
					break;
			} catch (java.io.IOException e) {
				Thread.sleep(200);
			}
		}
		// Set only after the server answers, so nothing reads the configuration while the server
		// is still starting.
		HTTPControllerConfiguration.getInstance().setServerBaseURL("http://localhost");
		NetpaComQuestIntegrationConfiguration conf = NetpaComQuestIntegrationConfiguration.getInstance();
		conf.setIntegracaoActiva(true);
		conf.setComQuestURL("http://localhost:" + port + "/comquest");
		conf.setCodigoContaComQuest(62900L);
		conf.setPrerequisitoSIA("O");
	}

	@AfterAll
	static void stopServer() throws Exception {
		server.destroy();
		Files.deleteIfExists(data);
	}

	private static RequirementImpl validate(String cdAluno) throws Exception {
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", cdAluno);
		context.put("codigoCurso", "62000");
		RequirementImpl requirement = new RequirementImpl();
		// A new instance per call, so a result from an earlier run never carries over.
		requirement.inicialization(context, new HashMap<>());
		requirement.processRequirementValidations();
		return requirement;
	}

	@Test
	void pendingMandatorySurveyStopsTheStudentUntilAnswered() throws Exception {
		assertFalse(validate("62020").isValid());
		assertEquals(200, ((HttpURLConnection) new URL("http://localhost:" + port
				+ "/comquest/api/answer?account=62900&course=62000&student=62020&survey=1").openConnection()).getResponseCode());
		assertTrue(validate("62020").isValid());
	}

	@Test
	void unreachableSurveyServiceIsReported() throws Exception {
		// Nothing is expected to listen on port 1, so the call fails to connect and the
		// requirement reports the URL as not reachable.
		NetpaComQuestIntegrationConfiguration.getInstance().setComQuestURL("http://localhost:1/comquest");
		try {
			RequirementImpl requirement = validate("62021");
			assertFalse(requirement.isValid());
			assertEquals("URL_NAO_ACESSIVEL", requirement.getAdicionalMessage());
		} finally {
			// Restored in finally so the other test, whatever the run order, still sees the live
			// server.
			NetpaComQuestIntegrationConfiguration.getInstance().setComQuestURL("http://localhost:" + port + "/comquest");
		}
	}
}
