/*
 * Validates a student by asking a remote survey service whether the student's satisfaction survey
 * is filled in. A static initializer reads the service base address from configuration, stores a
 * default when none is set and forces a trailing slash. isInqueritoPreenchido first probes that
 * address with verifyUrlState, then calls its status endpoint with Base64-encoded student data,
 * parses the JSON reply and caches the answer. It also sets the extra message returned by
 * getAdicionalMessage. processRequirementValidations and getValidMessage both go through that
 * cached call, so one instance queries the service at most once, and inicialization must supply
 * the context first.
 */
package modules.requirements.implementation.sianet.ul.inqueritos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import modules.requirements.interfaces.RequirementModule;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.w3c.tools.codec.Base64Encoder;

import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.config.IConfigurations;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {
	
	private static IConfigurations configurations = ((IConfigurations) DIFIoCRegistry.getRegistry().getImplementation(IConfigurations.class));
	
	public static final String NAME               = "INQUERITOS_SATISFACAO_UL_VALIDACAO";
	public static final String VALID_MESSAGE      = "INQUERITOS_SATISFACAO_UL_VALID";
	public static final String NOT_VALID_MESSAGE  = "INQUERITOS_SATISFACAO_UL_INVALID";
	public static final String URL                = "page?stage=InqueritosSatisfacaoUL";
	/**
	 * Set once when the class loads. It stays null if readConfiguration throws, because the catch
	 * below only logs.
	 */
	public static String       URL_INQUERITOS_UL  = null;
	private String 	 		   aditionalMessage   = null; 
	private String 	 		   availability 	  = EngineValues.I.name();
	private Hashtable<String, String> context 	  = new Hashtable<String, String>();
	HashMap<String, RequirementModule> implementations;
	/**
	 * Null means the remote check has not run yet. After isInqueritoPreenchido it always holds
	 * true or false and is reused.
	 */
	private Boolean	   isInqueritoPreenchido  = null;
	private boolean	   isValid 			      = false;
	
	static {
		try {
			
			Properties configs 	  = configurations.readConfiguration("SIA", "PreRequisitos/InqueritosAvaliacaoUL");
			URL_INQUERITOS_UL 	  = (String) configs.get("URL_INQUERITOS_UL");
			
			if (URL_INQUERITOS_UL == null) {
				URL_INQUERITOS_UL = "http://inqueritos.campus.university.example/InqueritoAvaliacao/";										  
				// The default is written back so the configuration holds it the next time it is
				// read.
				configs.put("URL_INQUERITOS_UL", URL_INQUERITOS_UL);
				configurations.writeConfiguration("SIA", "PreRequisitos/InqueritosAvaliacaoUL", configs);
			}
			else if (!URL_INQUERITOS_UL.endsWith("/"))
				URL_INQUERITOS_UL = URL_INQUERITOS_UL + "/";
		} 
		catch (ConfigurationException ce) {
			ce.printStackTrace();
		}
	}
	
	public boolean bypassDependencies() {
		return false;
	}
	
	@Override
	public String getAdicionalMessage() {
		return this.aditionalMessage;
	}
	
	@Override
	public String getAvailability() {
		return availability;
	}
	
	public ArrayList<String> getDependencies() {
		
		ArrayList<String> dependencies = new ArrayList<String>();
		return dependencies;
	}
	
	@Override
	public String getName() {
		return NAME;
	}
	
	@Override
	public String getUrl() {
		// Appends the school year and enrolment codes from the context, so inicialization must
		// have run. A missing key is appended as the text "null".
		return URL + "&codigoLectivo="+this.context.get("codigoLectivo")+"&codigoMatricula="+this.context.get("codigoMatricula");
	}
	
	@Override
	public String getValidMessage(boolean isInputValid) {
		// Called for its side effect of filling aditionalMessage and the cache before the label is
		// chosen. Its return value is ignored here.
		this.isInqueritoPreenchido();
		
		if (isInputValid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}
	
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
	}
	
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		this.context 		  = context;
		this.implementations  = implementations;
	}
	
	public boolean isExternal() {
		return false;
	}
	
	private boolean isInqueritoPreenchido() {
		
		if (isInqueritoPreenchido == null) {
			
			InputStream				is 	 = null;
			InputStreamReader		isr  = null; 
			BufferedReader 			br   = null;
			
			try {				
				// If the service is unreachable the query is skipped. The cache then stays null
				// and is set to false below, and the message stays "NAO_FOI_POSSIVEL".
				if (!verifyUrlState(URL_INQUERITOS_UL))
					this.aditionalMessage  = "NAO_FOI_POSSIVEL";
				else {
					
					String  SEPARATOR = "&-&";
					// Joins the course code, student code and identification number with "&-&",
					// e.g. "12&-&345&-&678", and Base64-encodes the whole string to form the data
					// parameter.
					String  data  	  = new Base64Encoder(context.get("codigoCurso")+SEPARATOR+context.get("codigoAluno")+SEPARATOR+context.get("numberIdentificacao")).processString(); 
					URL 	url       = new URL(URL_INQUERITOS_UL+"ajax/InqueritosHome/EstadoInquerito?data="+data);
					
					url.openConnection();					
					is  				  = url.openStream();
					isr 				  = new InputStreamReader(is);
					br 					  = new BufferedReader(isr);
					
					String 			inputLine;		
					StringBuffer 	out 	   = new StringBuffer();
					
					while ((inputLine = br.readLine()) != null)
						out.append(inputLine);
										
					JSONObject jsonObject = JSONObject.fromObject(out.toString());
					
					if (!jsonObject.isNullObject() && jsonObject.has("result"))
						isInqueritoPreenchido = new Boolean(jsonObject.getJSONObject("result").getString("result"));
					
					br.close(); isr.close(); is.close();
				}
			}
			catch (MalformedURLException exception) {		
				exception.printStackTrace();
			} 
			catch (IOException exception) {		
				exception.printStackTrace();
			}
			catch (JSONException exception) {
				exception.printStackTrace();
			}
			finally {			
				if (br != null)
					try { br.close(); } catch (IOException exception) { };
					
				if (isr != null)
					try { isr.close(); } catch (IOException exception) { };
						
				if (is != null)
					try { is.close(); } catch (IOException exception) { };
			}
					
			// Any outcome without an answer ends as false: an unreachable service, a reply without
			// result, or an I/O or JSON error. That false is then cached like a real answer.
			if (isInqueritoPreenchido == null)
				isInqueritoPreenchido  = false;
			else {
				if (isInqueritoPreenchido)
					this.aditionalMessage  = "ACEITAR_MATRICULA";
				else
					this.aditionalMessage  = "ACEITAR_MATRICULA_ENCAMINHAR_INQUERITO_UL";
			}
		}
		
		return isInqueritoPreenchido;
	}
	
	public boolean isRequirementToProcess() throws LDAPOperationException {
		
		String tipoInscricaoAluno = context.get("tpMatricula");
		
		return (availability != null) && (availability.contains(tipoInscricaoAluno));
	}
	
	public boolean isValid() {
		return isValid;
	}
	
	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		// The prerequisite is valid exactly when the survey service reports the survey as filled
		// in.
		this.setValid(this.isInqueritoPreenchido());	
	}
	
	public void setAvailability(String availability) {
		this.availability = availability;	
	}
	
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	
	public void terminate() {
	}
	
	public boolean verifyUrlState(String surl) {
        
		try {
			
		    URL 				    myUrl 		 = new URL(surl);
		    HttpURLConnection 		myUrlConn 	 = (HttpURLConnection)myUrl.openConnection();
		
		    //Connection settings
		    myUrlConn.setInstanceFollowRedirects(false);
		    myUrlConn.setDoOutput(true);
		    myUrlConn.setRequestMethod("GET");
		
		    //Making actual connection now!
		    myUrlConn.connect();
		    int responseCode = myUrlConn.getResponseCode();
		    myUrlConn.disconnect();
		
		    // Only 200, 301, 302 and 303 mean reachable. A 404 or 500, for example, gives false.
		    if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_MOVED_PERM)
		        return true;
		    else
		        return false;
		} 
		catch (ProtocolException exception) {		
			exception.printStackTrace();
			return false;
		} catch (IOException exception) {
			// Connection failures, such as a refused connection or an unknown host, are reported
			// as unreachable without logging.
			return false;
		}
	}
}
