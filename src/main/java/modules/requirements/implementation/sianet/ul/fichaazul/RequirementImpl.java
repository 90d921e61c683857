/*
 * Decides whether a student passes this enrolment prerequisite by asking SIGESFactoryHome for a
 * state string, looked up by the school year, course and student codes held in the context.
 * inicialization must run before isRequirementToProcess or processRequirementValidations, because
 * both read the context it stores. The outcome stays in isValid until setValid or another
 * validation changes it. The module opens its fixed URL in a new window and declares no
 * dependencies.
 */
package modules.requirements.implementation.sianet.ul.fichaazul;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import model.siges.dao.SIGESFactoryHome;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {
	
	public enum Estado {
		N, S;
	}
	
	public static String name = "FICHA_AZUL";
	
    public static final String VALID_MESSAGE = "FICHAAZULREQ";
    
    public static final String NOT_VALID_MESSAGE = "FICHAAZULREQ";
    
    public static final String URL = "http://fichaazul.university.example/ficha/page?stage=difhomestage";
    
	/**
	 * Holds the name of EngineValues.M. isRequirementToProcess matches the student's enrolment
	 * type against it, and setAvailability may replace it.
	 */
	private String availability = EngineValues.M.name();
	
	private Hashtable<String, String> context = new Hashtable<String, String>();
	
	HashMap<String, RequirementModule> implementations;
	
	private boolean isValid = false;
	
	public boolean bypassDependencies() {
		return false;
	}
	
	@Override
	public String getAdicionalMessage() {
		return null;
	}
	
	@Override
	public String getAvailability() {
		return availability;
	}
	
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public String getUrl() {
		return URL;
	}
	
	@Override
	public String getValidMessage(boolean isInputValid) {
		
		if (isInputValid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}
	
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.NEW_WINDOW;
	}
	
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> hashtable) {
		this.context		  = context;
		this.implementations  = hashtable;
	}
	
	public boolean isExternal() {
		return true;
	}
	
	public boolean isRequirementToProcess() throws LDAPOperationException {
		
		String tipoInscricaoAluno = context.get("tpMatricula");
		
		// The test is a substring match, so availability "M" with tpMatricula "M" gives true. A
		// null availability gives false.
		return (availability != null) && (availability.contains(tipoInscricaoAluno));
	}
	
	public boolean isValid() {
		return isValid;
	}
	
	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		
		try {
			
			// Both Long conversions throw NumberFormatException when codigoCurso or codigoAluno is
			// missing or not numeric, and the catch below turns that into a failed validation.
			String 	   estado 			= SIGESFactoryHome.getFactory().getEstadoFichaAzul(context.get("codigoLectivo"), new Long(context.get("codigoCurso")), new Long(context.get("codigoAluno")));
			
			// Only "S" makes the prerequisite valid and only "N" makes it invalid. Any other
			// returned value, null included, leaves isValid as it was.
			if (Estado.S.toString().equals(estado))
				this.setValid(true);
			else if (Estado.N.toString().equals(estado))
				this.setValid(false);
		}
		catch (NumberFormatException exception) {
			this.setValid(false);			
			exception.printStackTrace();
		} 
		catch (SQLException exception) {
			this.setValid(false);			
			exception.printStackTrace();
		}
	}
	
	public void setAvailability(String availability) {
		this.availability = availability;	
	}
	
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}
	
	public void terminate() {
	}
}
