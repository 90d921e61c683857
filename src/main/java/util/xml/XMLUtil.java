package util.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM helpers: new and parsed documents, XPath lookup and serialization to text. The JDK's own
 * parser, XPath and transformer are used, whatever other XML libraries are on the class path.
 */
public class XMLUtil {

	/**
	 * A new empty document.
	 */
	public static Document getNewDocument() throws ParserConfigurationException {
		return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().newDocument();
	}

	/**
	 * Parses the XML read from the reader.
	 */
	public static Document readDocument(Reader reader) throws ParserConfigurationException, SAXException, IOException {
		return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder().parse(new InputSource(reader));
	}

	/**
	 * The first element that the XPath expression selects, e.g. "//Output/*", or null when it
	 * selects nothing.
	 */
	public static Element getNodeElement(Document document, String xpath) throws XPathExpressionException {
		return (Element) XPathFactory.newDefaultInstance().newXPath().evaluate(xpath, document, XPathConstants.NODE);
	}

	/**
	 * The node as XML text, in UTF-8.
	 */
	public static String toString(Node node) throws IOException {
		return toString(node, "UTF-8");
	}

	/**
	 * The node as XML text, with the given encoding named in the XML declaration.
	 */
	public static String toString(Node node, String encoding) throws IOException {
		try {
			Transformer transformer = TransformerFactory.newDefaultInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, encoding);

			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));

			return writer.toString();
		} catch (TransformerException e) {
			throw new IOException(e);
		}
	}
}
