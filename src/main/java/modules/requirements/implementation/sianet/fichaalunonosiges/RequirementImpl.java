/*
 * Implements a popup RequirementModule that validates answers read from a stored PDF document.
 * processRequirementValidations fetches the document for the context's codigoLectivo and
 * codigoMatricula and keeps the stream in documentPDF. It then extracts the answers through
 * FichaAlunoNoSigesPDFHome and checks them with validateData. The module applies only to the
 * enrolment types in availability and has no protection exemption. inicialization must supply the
 * context before processing.
 */
package modules.requirements.implementation.sianet.fichaalunonosiges;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.FichaAlunoNoSigesData;
import model.sia.dao.FichaAlunoNoSigesPDFHome;
import model.sia.dao.SIAFactoryHome;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule{

	public static final String	name					= "FICHA_DO_ALUNO_NO_SIGES";
	public static final String	NOT_VALID_MESSAGE		= "FICHAALUNONOSIGESREQ";
	public static final String	URL						= "DIFTasks?_PR_=1&_AP_=18&_MD_=1&_SR_=PRFAN&_ST_=1";
	public static final String	VALID_MESSAGE			= "FICHAALUNONOSIGESREQ";
	
	/**
	 * Only "M" by default, so a tpMatricula of "I" is not processed unless setAvailability widens
	 * this value.
	 */
	private String								availability			= EngineValues.M.name();
	private Hashtable<String,String>			context					= new Hashtable<String, String>();
	/**
	 * Holds the stream from the latest validation run; it is null before processing or when no
	 * document is stored.
	 */
	private InputStream				documentPDF					= null;	
	HashMap<String, RequirementModule> implementations;
	private boolean								isValid 				= true;
	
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

	@Override
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}
	
	public InputStream getDocumentPDF() {
		return documentPDF;
	}
	
	private InputStream getDocumentPDFFromDB() throws LDAPOperationException{
		// Model key that selects which stored document to fetch for this enrolment.
		String MODELO = "MODELO_FICHA_ALUNO_NO_SIGES";
		InputStream newDocImp = null;
		try {
			// codigoMatricula is parsed with Long.valueOf, so a missing or non-numeric value
			// raises NumberFormatException. That exception and any SQLException are rethrown as
			// LDAPOperationException.
			DocumentosImprimirData documentosImprimirData = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(context.get("codigoLectivo"), Long.valueOf(context.get("codigoMatricula")), MODELO);
			
			if (documentosImprimirData != null){
				// With no matching record the result stays null, which
				// processRequirementValidations treats as invalid.
				newDocImp = documentosImprimirData.getDocumento();
			}
			return newDocImp;
		} catch (NumberFormatException e) {
			throw new LDAPOperationException("Problema a calcular a Ficha CGD.");
		} catch (SQLException e) {
			throw new LDAPOperationException("Problema a calcular a Ficha CGD.");
		}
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
	public String getValidMessage(boolean valid) {
		if(valid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
	}

	@Override
	public void inicialization(Hashtable<String, String> context,
			HashMap<String, RequirementModule> implementations) {
		this.context = context;
		this.implementations = implementations;
	}

	@Override
	public boolean isExternal() {
		return false;
	}

	@Override
	public boolean isRequirementToProcess() throws LDAPOperationException {

		String tipoInscricaoAluno = context.get("tpMatricula");
		// Substring match against availability: with "M", "M" gives true and "I" gives false; a
		// null tpMatricula makes contains throw NullPointerException.
		return availability!=null && availability.contains(tipoInscricaoAluno);
	}
	
	public boolean verifyUrlState() {
		return false;
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
				
		try{		
			setDocumentPDF(getDocumentPDFFromDB());
			// A missing document marks the requirement invalid without parsing. Otherwise the
			// parsed answers decide, and any exception from the lookup, the parsing or
			// validateData also yields invalid.
			if(getDocumentPDF() != null){
				setValid(validateData(FichaAlunoNoSigesPDFHome.getHome().getDadosFromPDF(getDocumentPDF(), new Long(context.get("codigoMatricula")), context.get("codigoLectivo"))));
			} else {
				setValid(false);
			}
		} catch (Exception e){
			setValid(false);
		}
	}
	
	
	public void setAvailability(String availability) {
		this.availability = availability;
	}
	
	public void setDocumentPDF(InputStream documentPDF) {
		this.documentPDF = documentPDF;
	}
	
	@Override
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void terminate() {
	}

	
	// Every answer must be filled; an "S" answer also requires its description
	public boolean validateData(FichaAlunoNoSigesData ficha){
		// Only apoioLingPort, acordo and acordoPais carry the description rule, where an "S" with
		// a description of exactly "" fails. palopTimor and bolseiro only need to be non-null and
		// non-empty. For example, apoioLingPort "S" with description "" returns false, while "N"
		// with description "" passes this check.
		if(ficha.getApoioLingPort() == null || "".equals(ficha.getApoioLingPort()) || ( "S".equals(ficha.getApoioLingPort()) && "".equals(ficha.getApoioLingPortDesc()))){
			return false;
		} else if(ficha.getApoioLingPort() == null || "".equals(ficha.getApoioLingPort())){
			return false;
		} else if(ficha.getPalopTimor() == null || "".equals(ficha.getPalopTimor())){
			return false;
		} else if(ficha.getBolseiro() == null || "".equals(ficha.getBolseiro())){
			return false;
		} else if(ficha.getAcordo() == null || "".equals(ficha.getAcordo())){
			return false;
		} else if(ficha.getAcordo() == null || "".equals(ficha.getAcordo()) || ( "S".equals(ficha.getAcordo()) && "".equals(ficha.getAcordoDesc()))){
			return false;
		} else if(ficha.getAcordoPais() == null || "".equals(ficha.getAcordoPais()) || ( "S".equals(ficha.getAcordoPais()) && "".equals(ficha.getAcordoPaisDesc()))){
			return false;
		} 
		return true;
	}

}
