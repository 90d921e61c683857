/*
 * Stand-in for the institutions' survey sites that the enrolment's survey requirements ask whether
 * a student has answered the surveys (modules/requirements/implementation/sianet: leiria/inquerito
 * at www.inqueritos.matriculas.polytechnic-one.example/app/validaforms.php, uc/avaliacaopedagogica
 * at surveys.university-two.example/inq_sgqp/verificaInquerito.php, inqueritoexterno at the
 * configured site's /inqueritos_da/ValidaAlunoXML.xml, ul/inqueritos at
 * inqueritos.campus.university.example/InqueritoAvaliacao/ajax/InqueritosHome/EstadoInquerito) and
 * whose pages they open (the survey pages,
 * ul/fichaazul's fichaazul.university.example/ficha/page). Single-file Java program on the JDK's
 * HTTP server; one server answers for every site (the host names point at this machine, see
 * stubs/hosts):
 *
 *   java stubs/SurveySitesServer.java PORT DATAFILE
 *
 * A check (a path ending in validaforms.php, verificaInquerito.php or ValidaAlunoXML.xml, with
 * "aluno" and "curso") answers <resposta><aluno/><curso/><inqueritos>true|false</inqueritos>
 * </resposta>: true when DATAFILE holds the line "aluno;curso" (the student answered the
 * surveys). EstadoInquerito takes "data", the Base64 of "curso&-&aluno&-&identification", and
 * answers {"result":{"result":"true|false"}} the same way. "/responder" (aluno, curso) records that the student answered them. Any other path is
 * a survey page.
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class SurveySitesServer {

	private final Path data;

	public SurveySitesServer(Path data) {
		this.data = data;
	}

	/** Starts the server on the port and returns it. */
	public HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server;
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> params = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			for (String p : q.split("&")) {
				String[] kv = p.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		return params;
	}

	private boolean answered(String aluno, String curso) throws IOException {
		return Files.exists(data) && Files.readAllLines(data).contains(aluno + ";" + curso);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = query(ex);
		String aluno = p.getOrDefault("aluno", "");
		String curso = p.getOrDefault("curso", "");
		String type = "text/html";
		String body;
		if (path.endsWith("validaforms.php") || path.endsWith("verificaInquerito.php") || path.endsWith("ValidaAlunoXML.xml")) {
			type = "text/xml";
			body = "<?xml version=\"1.0\"?><resposta><aluno>" + aluno + "</aluno><curso>" + curso + "</curso><inqueritos>"
					+ answered(aluno, curso) + "</inqueritos></resposta>";
		} else if (path.endsWith("/EstadoInquerito")) {
			type = "application/json";
			String[] f = new String(java.util.Base64.getDecoder().decode(p.getOrDefault("data", "").replace(' ', '+')), StandardCharsets.UTF_8)
					.split("&-&");
			body = "{\"result\":{\"result\":\"" + (f.length >= 2 && answered(f[1], f[0])) + "\"}}";
		} else if (path.endsWith("/responder")) {
			if (!answered(aluno, curso))
				Files.writeString(data, aluno + ";" + curso + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			body = "OK";
		} else {
			body = "<html><body>Inqueritos</body></html>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		new SurveySitesServer(Path.of(args[1])).start(Integer.parseInt(args[0]));
	}
}
