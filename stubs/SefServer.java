/*
 * Stand-in for the immigration service's (SEF) student-certification web service (CertificaAluno
 * at https://<server>/certificacao.asmx, called by pt/bratevex/siges/integration/sef through the
 * client stand-in stubs/java/pt/sef/ceer). Single-file Java program on the JDK's HTTPS server:
 *
 *   java stubs/SefServer.java PORT DATAFILE KEYSTORE(PKCS12) KEYSTOREPASSWORD USER PASSWORD
 *
 * It checks the credentials of the _AutSoapHeader header (USER, PASSWORD), then the student's
 * document against the documents it holds in DATAFILE, one a line:
 * "type;number;issuing country (ISO3);name;birth date yyyy-MM-dd;situation" (situation: regular,
 * pendente or irregular). Answer (Resposta): an unknown document is Nao_Analisado; a known one whose
 * name or birth date differ, or past its validity date, is Encaminhar_SEF; else Aceitar_Matricula
 * for a regular situation, Aceitar_Matricula_Encaminhar_SEF for a pending one, Encaminhar_SEF for an
 * irregular one. Wrong credentials give a SOAP fault.
 */

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class SefServer {

	private final Path data;

	private final String user;

	private final String password;

	public SefServer(Path data, String user, String password) {
		this.data = data;
		this.user = user;
		this.password = password;
	}

	private static String text(Document xml, String name) {
		NodeList nodes = xml.getElementsByTagNameNS("*", name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The answer to a request: {Resposta, Mensagem_Erro}. */
	String[] certifica(Document xml) throws IOException {
		String tipo = text(xml, "Tipo_Documento"), numero = text(xml, "Numero_Documento"), pais = text(xml, "Pais_Emissor");
		for (String line : Files.readAllLines(data)) {
			String[] f = line.split(";", -1);
			if (f.length < 6 || !f[0].equals(tipo) || !f[1].equals(numero) || !f[2].equals(pais))
				continue;
			if (!f[3].equalsIgnoreCase(text(xml, "Nome")) || !f[4].equals(text(xml, "Data_Nascimento")))
				return new String[] { "Encaminhar_SEF", "Os dados do aluno nao correspondem aos do documento" };
			String validade = text(xml, "Data_Termo_Validade");
			if (!validade.isEmpty() && LocalDate.parse(validade).isBefore(LocalDate.now()))
				return new String[] { "Encaminhar_SEF", "Documento fora de validade" };
			switch (f[5]) {
			case "regular":
				return new String[] { "Aceitar_Matricula", "" };
			case "pendente":
				return new String[] { "Aceitar_Matricula_Encaminhar_SEF", "" };
			default:
				return new String[] { "Encaminhar_SEF", "" };
			}
		}
		return new String[] { "Nao_Analisado", "" };
	}

	private void handle(HttpExchange ex) throws IOException {
		String answer;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document xml = factory.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
			if (!user.equals(text(xml, "User")) || !password.equals(text(xml, "Password"))) {
				throw new IllegalArgumentException("Autenticacao invalida");
			}
			String[] r = certifica(xml);
			answer = "<CertificaAlunoResponse xmlns=\"http://ceer.sef.pt/\"><CertificaAlunoResult><Resposta>" + r[0]
					+ "</Resposta><Mensagem_Erro>" + esc(r[1]) + "</Mensagem_Erro></CertificaAlunoResult></CertificaAlunoResponse>";
		} catch (Exception e) {
			status = 500;
			answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc(String.valueOf(e.getMessage()))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws Exception {
		char[] pass = args[3].toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[2])) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		SefServer sef = new SefServer(Path.of(args[1]), args[4], args[5]);
		server.createContext("/certificacao.asmx", sef::handle);
		server.start();
	}
}
