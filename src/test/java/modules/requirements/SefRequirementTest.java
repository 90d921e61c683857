/*
 * Builds a short-lived certificate with keytool, starts an HTTPS server process serving two
 * document records and seeds three foreign students. It then runs SefCheck in a child JVM that
 * trusts that certificate. The child prints one outcome line per student, and the test matches
 * them: 62060 has a regular record and is accepted, 62061 has no record, and 62062 has a pending
 * one. startServer must run first because it sets dir and port, which run, the server and the
 * child JVM all use. deleteRows stops the server and clears the rows, and startServer also calls
 * it to clear a failed run.
 */
package modules.requirements;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import model.SigesNetDataUtil;

/**
 * The immigration service's (SEF) requirement for foreign students against the certification
 * service's stand-in (stubs/SefServer.java, over HTTPS with a certificate made here): the answer
 * follows the document the service holds for the student, and only an accepted student meets it.
 */
class SefRequirementTest {

	private static Path dir;

	private static Process server;

	private static int port;

	private static void sql(String sql) throws Exception {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); Statement st = conn.createStatement()) {
			st.executeUpdate(sql);
		}
	}

	private static String java() {
		return Path.of(System.getProperty("java.home"), "bin", "java").toString();
	}

	/**
	 * The tool's merged output is read to the end before waiting, so a full output pipe cannot
	 * stall the process; its exit code is not checked.
	 */
	private static void run(String... command) throws Exception {
		Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		p.waitFor();
	}

	@BeforeAll
	static void startServer() throws Exception {
		deleteRows();
		dir = Files.createTempDirectory("sef");
		String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
		// The key pair is valid for 2 days and carries a localhost SAN, so hostname checking
		// passes when the child connects to localhost.
		run(keytool, "-genkeypair", "-alias", "sef", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
				"-storetype", "PKCS12", "-keystore", "server.p12", "-storepass", "segredo");
		// The public certificate is exported and then imported into trust.p12, the trust store the
		// child JVM is started with.
		run(keytool, "-exportcert", "-alias", "sef", "-keystore", "server.p12", "-storepass", "segredo", "-file", "sef.cer");
		run(keytool, "-importcert", "-noprompt", "-alias", "sef", "-file", "sef.cer", "-storetype", "PKCS12", "-keystore", "trust.p12",
				"-storepass", "segredo");
		// Each record's identification matches the identificacao inserted below for 62060 and
		// 62062; 62061 has none.
		Files.write(dir.resolve("documentos.txt"), List.of("T;SEF62060;BRA;ALUNO ESTRANGEIRO;2000-01-31;regular",
				"T;SEF62062;BRA;ALUNO ESTRANGEIRO;2000-01-31;pendente"));
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// The credentials are the configuration's defaults (userName, password)
		server = new ProcessBuilder(java(), Path.of("stubs/SefServer.java").toAbsolutePath().toString(), String.valueOf(port),
				"documentos.txt", "server.p12", "segredo", "userName", "password").directory(dir.toFile()).inheritIO().start();
		for (int i = 0; i < 100; i++) {
			// Waits only until a TCP connection is accepted, not for a TLS handshake; about 20
			// seconds at most.
			try (Socket s = new Socket("localhost", port)) {
				break;
			} catch (java.io.IOException e) {
				Thread.sleep(200);
			}
		}
		sql("insert into siges.t_tbnaciona (cd_naciona, ds_pais, iso) values (62060, 'Brasil', 'BR')");
		// MERGE keeps an existing type 62 row from failing the insert; type 62 is the one SefCheck
		// maps to the service's T.
		sql("merge into siges.t_tbtipos_id (cd_tipo_id, ds_tipo_id) key (cd_tipo_id) values (62, 'Titulo de residencia')");
		for (String aluno : new String[] { "62060", "62061", "62062" }) {
			// The document validity date lies far in the future, so each student's document counts
			// as current.
			sql("insert into siges.t_individuo (id_individuo, nm_completo, identificacao, dt_nascimento, cd_naciona, cd_tipo_id, dt_vald_id) values ("
					+ aluno + ", 'Aluno Estrangeiro', 'SEF" + aluno + "', date '2000-01-31', 62060, 62, date '2999-01-01')");
			sql("insert into cse.t_alunos (cd_curso, cd_aluno, id_individuo) values (62060, " + aluno + ", " + aluno + ")");
		}
	}

	@AfterAll
	static void deleteRows() throws Exception {
		// server is still null when startServer calls this before starting it.
		if (server != null)
			server.destroy();
		sql("delete from cse.t_alunos where cd_curso = 62060");
		sql("delete from siges.t_individuo where id_individuo in (62060, 62061, 62062)");
		sql("delete from siges.t_tbtipos_id where cd_tipo_id = 62");
		sql("delete from siges.t_tbnaciona where cd_naciona = 62060");
	}

	@Test
	void theAnswerFollowsTheDocumentTheServiceHolds() throws Exception {
		// Falls back to java.class.path outside surefire; the arguments are port, course 62060,
		// then the three students.
		List<String> command = new ArrayList<String>(Arrays.asList(java(), "-Djavax.net.ssl.trustStore=" + dir.resolve("trust.p12"),
				"-Djavax.net.ssl.trustStorePassword=segredo", "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				SefCheck.class.getName(), String.valueOf(port), "62060", "62060", "62061", "62062"));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		// The trailing newline pins the end of the line, so only exactly true matches.
		assertTrue(out.contains("SEF 62060=ACEITAR_MATRICULA;true\n"), out);
		assertTrue(out.contains("SEF 62061=NAO_FOI_POSSIVEL;false"), out);
		assertTrue(out.contains("SEF 62062=ACEITAR_MATRICULA_ENCAMINHAR_SEF;false"), out);
	}
}
