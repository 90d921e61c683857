package modules.requirements.implementation.sianet.baselogic;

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

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import modules.requirements.interfaces.RequirementModule;

import org.xml.sax.SAXException;

import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * The inquerito logic. This class verifies if the student needs (or not)
 * to validate his/her inqueritos
 */
public abstract class BaseSurveyRequirementImpl implements RequirementModule {

	/**
	 * The availability.
	 * 
	 */
	private String availability = EngineValues.M.name() + ","
			+ EngineValues.I.name();

	/**
	 * The code of the student.
	 */
	private Long cdAluno;

	/**
	 * The code of the course.
	 */
	private Integer cdCurso;

	/**
	 * The context.
	 */
	protected Hashtable<String, String> context = new Hashtable<String, String>();

	/**
	 * The error ocurred flag.
	 */
	private boolean errorOcurred = false;

	/**
	 * The implementations.
	 */
	HashMap<String, RequirementModule> implementations;

	/**
	 * The is valid flag
	 */
	private boolean isValid = true;

	/**
	 * Gets the availability.
	 * 
	 * @return the availability
	 */
	public String getAvailability() {
		return availability;
	}

	/**
	 * Getter for the cd aluno.
	 * 
	 * @return the cd aluno.
	 */
	protected Long getCdAluno() {
		return this.cdAluno;
	}

	/**
	 * Getter for the cd curso.
	 * 
	 * @return the cd curso.
	 */
	protected Integer getCdCurso() {
		return this.cdCurso;
	}

	/**
	 * Gets the dependencies.
	 * 
	 * @return the dependencies
	 */
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}

	/**
	 * Gets the error message.
	 * 
	 * @return the error message
	 */
	protected abstract String getErrorMessage();

	/**
	 * Gets the message to show when the user does not have a valid survey.
	 * 
	 * @return the message to show when the user does not have a valid survey
	 */
	protected abstract String getNotValidSurveyMessage();

	/**
	 * Gets the URL to use in module verifications.
	 * 
	 */
	protected abstract String getValidationURL() throws ConfigurationException;

	/**
	 * Gets the valid message.
	 * 
	 * @return the valid message
	 */
	public String getValidMessage(boolean isValid) {
		// An error from the last validation takes precedence over the isValid argument.
		String message = null;
		if (errorOcurred) {
			message = getErrorMessage();
		} else {
			if (isValid) {
				message = getValidSurveyMessage();
			} else {
				message = getNotValidSurveyMessage();
			}
		}
		return message;
	}

	/**
	 * Gets the message to show when the user has a valid survey.
	 * 
	 * @return the message to show when the user has a valid survey
	 */
	protected abstract String getValidSurveyMessage();

	/**
	 * Gets the window type.
	 * 
	 * @return the window type
	 */
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.NEW_WINDOW;
	}

	/**
	 * Inicializes the module.
	 * 
	 * @param context
	 *            The context
	 * @param implementations
	 *            The implementations
	 */
	public void inicialization(Hashtable<String, String> context,
			HashMap<String, RequirementModule> implementations) {

		this.context = context;
		this.implementations = implementations;
		// Both keys must hold numeric strings; a missing key or a non-numeric value throws
		// NumberFormatException.
		this.setCdAluno(Long.valueOf(context.get("codigoAluno")));
		this.setCdCurso(Integer.valueOf(context.get("codigoCurso")));
	}

	/**
	 * Checks if there was an error ocurring.
	 * 
	 * @return assertion result
	 */
	private boolean isErrorOcurred() {
		return this.errorOcurred;
	}

	/**
	 * Tells the module is external
	 * 
	 * @return the module is external
	 */
	public boolean isExternal() {
		return true;
	}

	/**
	 * Checks if is requirement to process.
	 * 
	 * @return true, if is requirement to process
	 * 
	 * @throws LDAPOperationException
	 */
	public boolean isRequirementToProcess() throws LDAPOperationException {

		String tipoInscricaoAluno = this.context.get("tpMatricula");
		boolean toProcess = false;
		// This is a substring test on the comma-separated list, so with the default "M,I" any part
		// of that text matches. A null tpMatricula throws NullPointerException.
		if (availability != null && availability.contains(tipoInscricaoAluno)) {
			toProcess = true;
		}

		return toProcess;

	}

	/**
	 * Tests whether the module is valid for the student.
	 * 
	 * @return assertion result
	 */
	public boolean isValid() {
		// This is false whenever the last validation recorded an error, whatever the survey answer
		// was.
		return isValid && !isErrorOcurred();
	}

	/**
	 * Fetches the validation URL and marks the requirement valid only when the XML answer has
	 * inqueritos "true" and repeats this student's aluno and curso codes. URL, I/O and parse
	 * failures set the error flag instead of being thrown.
	 */
	public void processRequirementValidations()
			throws LDAPOperationException, ConfigurationException {

		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		try {
			// Reset so that an error from an earlier run does not carry into this one.
			setErrorOcurred(false);
			// When the pre-check fails, the error flag stays set but the fetch still runs. The
			// fetch only updates the valid flag, and isValid() stays false.
			if (!verifyUrlState(getValidationURL())) {
				setErrorOcurred(true);
			}
			URL url = new URL(getValidationURL());
			url.openConnection();

			is = url.openStream();
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);

			InqueritoHandler handler = new InqueritoHandler();

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setValidating(false);
			// The response comes from a remote server, so external entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser;

			parser = factory.newSAXParser();

			parser.parse(is, handler);

			// Values are trimmed and compared as decimal strings, so aluno " 12345 " matches
			// cdAluno 12345. A missing element leaves its field empty, and the check fails.
			if (handler.getInqueritos().trim().equals("true")
					&& handler.getAluno().trim()
							.equals(this.cdAluno.toString())
					&& handler.getCurso().trim()
							.equals(this.cdCurso.toString())) {
				setValid(true);
			} else {
				setValid(false);
			}

			br.close();
			isr.close();
			is.close();

		} catch (MalformedURLException e) {
			setErrorOcurred(true);
			e.printStackTrace();
		} catch (IOException e) {
			setErrorOcurred(true);
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			setErrorOcurred(true);
			e.printStackTrace();
		} catch (SAXException e) {
			setErrorOcurred(true);
			e.printStackTrace();
		} finally {
			// Close errors are swallowed so they cannot override the outcome already recorded.
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}

		}
	}

	/**
	 * Sets the availability.
	 * 
	 * @param availability
	 *            the availability to set
	 */
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	/**
	 * Setter for the cd aluno.
	 * 
	 * @param cdAluno
	 *            the cd aluno.
	 */
	private void setCdAluno(Long cdAluno) {
		this.cdAluno = cdAluno;
	}

	/**
	 * Setter for the cd curso.
	 * 
	 * @param cdCurso
	 *            the cd curso.
	 */
	private void setCdCurso(Integer cdCurso) {
		this.cdCurso = cdCurso;
	}

	/**
	 * Sets the error ocurred.
	 * 
	 * @param errorOcurred
	 *            the new error ocurred
	 */
	private void setErrorOcurred(boolean errorOcurred) {
		this.errorOcurred = errorOcurred;
	}

	/**
	 * Sets the valid.
	 * 
	 * @param isValid
	 *            the new valid
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Terminates the module.
	 */
	public void terminate() {

	}

	/**
	 * Verifies a url state.
	 * 
	 * @param url
	 *            The url
	 * 
	 * @return the url state
	 */
	public boolean verifyUrlState(String url) {
		// Returns true for 200 and for the redirects 301, 302 and 303. Any I/O failure, such as an
		// unreachable host, returns false.
		URL myUrl;
		try {
			myUrl = new URL(url);
			HttpURLConnection myUrlConn = (HttpURLConnection) myUrl
					.openConnection();
			// Redirects are not followed, so the status of the first response decides the result.
			myUrlConn.setInstanceFollowRedirects(false);
			myUrlConn.setDoOutput(true);
			myUrlConn.setRequestMethod("GET");
			myUrlConn.connect();
			int responseCode = myUrlConn.getResponseCode();
			myUrlConn.disconnect();
			if (responseCode == 200 || responseCode == 302 || responseCode == 303 || responseCode == 301) {
				return true;
			} else {
				return false;
			}
		} catch (ProtocolException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e) {
			return false;
		}

	}
}
