/*
 * Relays each GET or POST to a DIFTasks address on the same server, reads its XML reply and
 * returns only the element found under Output as ISO-8859-1 XML. doGet hands every request to
 * doPost. doPost builds the target path from this request's own URI and adds a fixed query string.
 * Any exception instead produces a plain-text body holding the exception message.
 */
package tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import util.StringUtil;
import util.io.StreamUtil;
import util.xml.XMLUtil;

public class SocratesEasmusServlet extends HttpServlet  {

	private static final long serialVersionUID = 1L;

    /**
     * Operação efectuada quando é recebido um GET por HTTP
     *
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     */
	
	@Override
    protected final void doGet(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {
        // GET and POST are handled identically, so the query string of either method plays no
        // part.
        doPost(request, response);
    }

    /**
     * Operação efectuada quando é recebido um POST por HTTP
     *
     * @param request
     * @param response
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected final void doPost(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException {

        try {
    		
        	String serviceId = "DIFTasks?_AP_=3&_MD_=1&_SR_=102&_ST_=8&ctx_redirect=dadosPessoais&_OFORMAT_=XML&_US_=aluno&_PW_=PASSWORD_PLACEHOLDER";

        	String requestURI = request.getRequestURI();
        	// The path is cut at the last occurrence of the servlet name, so
        	// "/app/SocratesEasmusServlet" becomes "/app/" followed by serviceId; if the name is
        	// absent, lastIndexOf gives -1, substring throws, and the catch answers with the
        	// message text.
        	String file = requestURI.substring(
        			0,
        			requestURI.lastIndexOf(
        					"SocratesEasmusServlet"))
        			+ serviceId;
    		
			// The call goes back to the local address and port that received this request, using
			// the same scheme.
			URL connURL = new URL(request.getScheme(),
					request.getLocalAddr(), request.getLocalPort(), file);
			HttpURLConnection conn = (HttpURLConnection) connURL
					.openConnection();
			conn.connect();

			// The cast requires the connection's content to be a stream; anything else throws
			// ClassCastException into the error path.
			String content = StreamUtil
					.readStream((InputStream) conn.getContent());

			content = StringUtil.replaceItens(content, "UTF-8", "ISO-8859-1");
			
			Document document = XMLUtil.readDocument(new StringReader(content));
			
			// Only the element under Output is kept, so the enclosing document is not sent to the
			// client.
			Element dataElement = XMLUtil.getNodeElement(document, "//Output/*");
			
			response.setContentType ("text/xml;charset=ISO-8859-1");
            // no-cache asks clients to fetch a fresh result on every call.
            response.setHeader ("Cache-Control", "no-cache");          
            PrintWriter out = response.getWriter();
                            
            out.println(XMLUtil.toString(dataElement, "ISO-8859-1"));
            
			out.close();
		} catch (Exception e) {
			// The error reply keeps the same charset and cache header but sends plain text instead
			// of XML.
			response.setContentType ("text;charset=ISO-8859-1");
            response.setHeader ("Cache-Control", "no-cache");      
            PrintWriter out = response.getWriter();
            out.print(e.getLocalizedMessage());
            out.close();
		}
    }    
    
}
