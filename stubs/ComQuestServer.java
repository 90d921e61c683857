/*
 * Stand-in for the ComQuest survey service (the outside survey site the enrolment's ComQuest
 * requirement, modules/requirements/implementation/sianet/comquest, links to and asks through the
 * ComQuest library, replaced by stubs/java/pt/bratevex/comquest). Single-file Java program on the
 * JDK's HTTP server:
 *
 *   java stubs/ComQuestServer.java PORT DATAFILE
 *
 * It serves the survey page ("/page", what the requirement checks is reachable) and "/api/pending"
 * (account, course, student, mandatory): the number of surveys of the account the student of the
 * course has not answered, counted in DATAFILE, one survey a line:
 * "account;course;student;mandatory S/N;answered S/N". "/api/answer" (same parameters plus
 * "survey", the line number from 1) marks a survey answered.
 */

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ComQuestServer {

	private final Path data;

	public ComQuestServer(Path data) {
		this.data = data;
	}

	/** Starts the server on the port (0: any free one) and returns it. */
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

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = query(ex);
		int status = 200;
		String body;
		if (path.endsWith("/api/pending") || path.endsWith("/api/answer")) {
			List<String> lines = Files.exists(data) ? Files.readAllLines(data) : new java.util.ArrayList<>();
			String who = p.get("account") + ";" + p.get("course") + ";" + p.get("student") + ";";
			if (path.endsWith("/api/answer")) {
				int n = Integer.parseInt(p.getOrDefault("survey", "0")) - 1;
				if (n >= 0 && n < lines.size() && lines.get(n).startsWith(who)) {
					lines.set(n, lines.get(n).substring(0, lines.get(n).length() - 1) + "S");
					Files.write(data, lines);
					body = "OK";
				} else {
					status = 404;
					body = "no such survey";
				}
			} else {
				boolean mandatory = "true".equals(p.get("mandatory"));
				int count = 0;
				for (String line : lines) {
					String[] f = line.split(";");
					if (line.startsWith(who) && f.length == 5 && "N".equals(f[4]) && (!mandatory || "S".equals(f[3])))
						count++;
				}
				body = String.valueOf(count);
			}
		} else if (path.endsWith("/page") || path.endsWith("/page/")) {
			body = "<html><body>ComQuest</body></html>";
		} else {
			status = 404;
			body = "not found";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		new ComQuestServer(Path.of(args[1])).start(Integer.parseInt(args[0]));
	}
}
