/*
 * Builds the CertificaAluno SOAP envelope by string concatenation and posts it with
 * HttpURLConnection instead of an Axis call. It maps the first faultstring, Resposta and
 * Mensagem_Erro elements of the reply to a RemoteException or a ResultadoCertificacao. A null
 * identification document throws NullPointerException before sending.
 */
package pt.sef.ceer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.axis.message.SOAPHeaderElement;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the SEF certification web-service client's Axis stub (generated from its WSDL, not
 * to be had): sends the CertificaAluno request as a SOAP 1.1 message, with the SOAP headers set on
 * the stub (the credentials), to the endpoint, and reads the service's answer (Resposta,
 * Mensagem_Erro) or its fault. The stand-in of the service itself is stubs/SefServer.java.
 */
public class CertificacaoSoapStub extends org.apache.axis.client.Stub implements CertificacaoSoap {

	static final String NS = "http://ceer.sef.pt/";

	private final String endpoint;

	public CertificacaoSoapStub(String endpoint) {
		this.endpoint = endpoint;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String date(Calendar c) {
		return c == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/**
	 * Each header keeps only its direct child elements, as name and text; their attributes and any
	 * deeper elements are dropped.
	 */
	private String headers() {
		StringBuilder xml = new StringBuilder();
		for (SOAPHeaderElement header : getHeaders()) {
			xml.append("<").append(header.getLocalName()).append(" xmlns=\"").append(esc(header.getNamespaceURI())).append("\">");
			for (Iterator<?> it = header.getChildElements(); it.hasNext();) {
				Object child = it.next();
				if (child instanceof javax.xml.soap.SOAPElement) {
					javax.xml.soap.SOAPElement e = (javax.xml.soap.SOAPElement) child;
					String name = e.getElementName().getLocalName();
					xml.append("<").append(name).append(">").append(esc(e.getValue())).append("</").append(name).append(">");
				}
			}
			xml.append("</").append(header.getLocalName()).append(">");
		}
		return xml.toString();
	}

	public ResultadoCertificacao certificaAluno(DadosPedidoCertificacao dados) throws RemoteException {
		DocumentoPedidoCertificacao doc = dados.getDocumentoIdentificacao();
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Header>" + headers() + "</soap:Header><soap:Body><CertificaAluno xmlns=\"" + NS + "\"><dados>"
				+ "<Nome>" + esc(dados.getNome()) + "</Nome><Data_Nascimento>" + esc(dados.getData_Nascimento()) + "</Data_Nascimento>"
				+ "<Nacionalidade>" + esc(dados.getNacionalidade()) + "</Nacionalidade><DocumentoIdentificacao>"
				+ "<Tipo_Documento>" + esc(doc.getTipo_Documento()) + "</Tipo_Documento><Numero_Documento>" + esc(doc.getNumero_Documento())
				+ "</Numero_Documento><Pais_Emissor>" + esc(doc.getPais_Emissor()) + "</Pais_Emissor><Data_Emissao>" + date(doc.getData_Emissao())
				+ "</Data_Emissao><Data_Termo_Validade>" + date(doc.getData_Termo_Validade()) + "</Data_Termo_Validade>"
				+ "</DocumentoIdentificacao></dados></CertificaAluno></soap:Body></soap:Envelope>";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
			if (getTimeout() > 0) {
				conn.setConnectTimeout(getTimeout());
				conn.setReadTimeout(getTimeout());
			}
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + NS + "CertificaAluno\"");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			int status = conn.getResponseCode();
			byte[] answer;
			try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
				answer = in == null ? new byte[0] : in.readAllBytes();
			}
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document xml = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer));
			String fault = text(xml, "faultstring");
			if (fault != null) {
				throw new RemoteException(fault);
			}
			String resposta = text(xml, "Resposta");
			String mensagem = text(xml, "Mensagem_Erro");
			// An unknown Resposta makes valueOf throw, which the catch below wraps in a
			// RemoteException; an empty Mensagem_Erro becomes null.
			return new ResultadoCertificacao(resposta == null ? null : TipoResposta.valueOf(resposta),
					mensagem == null || mensagem.isEmpty() ? null : mensagem);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException("SEF certification service: " + e.getMessage(), e);
		}
	}

	private static String text(Document xml, String name) {
		NodeList nodes = xml.getElementsByTagNameNS("*", name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
	}
}
