/*
 * Decides whether a student's stored PDF form for the current enrolment is present and filled in.
 * The engine first hands over the context map through inicialization. isRequirementToProcess then
 * checks the enrolment type against availability. processRequirementValidations loads the PDF
 * through getDocumentPDFFromDB and keeps it in documentPDF. It parses the PDF into
 * FichaAlunoNoSigesData, and validateData decides the outcome stored in isValid. The codes read
 * throughout come from the shared context map.
 */
package modules.requirements.implementation.sianet.fichaalunouc;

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

	public static final String NOT_VALID_MESSAGE = "FICHAALUNONOSIGESREQ";
	public static final String VALID_MESSAGE = "FICHAALUNONOSIGESREQ" ;
	public static final String name = "FICHA_DO_ALUNO_UC";
	public static final String URL = "DIFTasks?_PR_=1&_AP_=18&_MD_=1&_SR_=PRFAN&_ST_=1" ;
	
	/**
	 * Enrolment types, as text, for which this requirement applies; it starts as the name of
	 * EngineValues.M and setAvailability replaces it.
	 */
	private String availability = EngineValues.M.name();
	private Hashtable<String, String> context = new Hashtable<String, String>();;
	/**
	 * Filled by processRequirementValidations and exposed by getDocumentPDF; it stays null when no
	 * stored document matched.
	 */
	private InputStream documentPDF = null;
	
	@SuppressWarnings("unused")
	HashMap<String,RequirementModule> implementations ;
	
	/**
	 * Starts true, so isValid reports success until processRequirementValidations overwrites it.
	 */
	private boolean isValid = true;

	public boolean bypassDependencies() {
		return false;
	}
	
	public String getAdicionalMessage() {
		return null;
	}

	public String getAvailability() {
		return this.availability;
	}

	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}
	
	public InputStream getDocumentPDF() {
		return documentPDF;
	}
	
	/**
	 * Looks up the stored print document by academic year code, enrolment code and the fixed model
	 * name, and returns its stream, or null when no row exists. A missing or non-numeric
	 * codigoMatricula and any SQL error both surface as LDAPOperationException.
	 */
	private InputStream getDocumentPDFFromDB() throws LDAPOperationException {
		
		String MODELO = "MODELO_FICHA_ALUNO_UC";
		
		DocumentosImprimirData documentosImprimirData;
		InputStream newDocImp = null;
		
		try {

			documentosImprimirData = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(context.get("codigoLectivo"),  Long.valueOf(context.get("codigoMatricula")), MODELO);
			
			if (documentosImprimirData != null) {
				newDocImp = documentosImprimirData.getDocumento();
			}
			
		} catch (NumberFormatException e) {
			throw new LDAPOperationException("Problema a calcular a Ficha CGD.");
		} catch (SQLException e) {
			throw new LDAPOperationException("Problema a calcular a Ficha CGD.");
		}
		
		return newDocImp;
	}
	
	public String getName() {
		return name;
	}
	
	public String getUrl() {
		return URL;
	}

	public String getValidMessage(boolean valid) {
		if(valid)
			return VALID_MESSAGE;
		return NOT_VALID_MESSAGE;
	}

	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
	}

	public void inicialization(Hashtable<String, String> context,
			HashMap<String, RequirementModule> implementations) {		
		this.context = context;
		this.implementations = implementations; 
	}

	public boolean isExternal() {
		return false;
	}

	public boolean isRequirementToProcess() throws LDAPOperationException {
		
		boolean matched = false;
        
		String tipoInscricaoAluno = this.context.get("tpMatricula");
		
		if(this.availability != null) {
			// This is a substring test, so the enrolment type only has to occur somewhere in the
			// availability text; tpMatricula must be present in context for contains to work.
			if(this.availability.contains(tipoInscricaoAluno)) {
				matched = true;
			}
		}

		return matched;
	}

	public boolean isValid() {
		return isValid;
	}

	public void processRequirementValidations() throws LDAPOperationException {
		
		try 
		{
			// Obter documento PDF da base de dados DOCUMENTOS_IMPRIMIR
			setDocumentPDF(getDocumentPDFFromDB());
			
			// Without a stored document there is nothing to parse, so the requirement fails
			// outright.
			if (getDocumentPDF() != null) {
			
				// Obter dados da ficha de aluno do documento PDF
				FichaAlunoNoSigesData fichaAlunoNoSigesData = FichaAlunoNoSigesPDFHome.getHome().getDadosFromPDF(getDocumentPDF(), new Long(this.context.get("codigoMatricula")), this.context.get("codigoLectivo"));
			
				setValid(validateData(fichaAlunoNoSigesData));

			}
			else
				setValid(false);
			
		} catch (Exception e) {
			// Any failure marks the requirement invalid instead of propagating, including the
			// LDAPOperationException from the lookup and errors from PDF parsing.
			setValid(false);
		}
		
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setDocumentPDF(InputStream documentPDF) {
		this.documentPDF = documentPDF;
	}
	
	public void setValid(boolean valid) {
		this.isValid = valid;
	}

	public void terminate() {}

	/**
	 * Each field read from the form must be non-null and non-empty. For a field answered "S", its
	 * description must also not be the empty string. For example, ApoioLingPort "S" with
	 * description "" returns false, while "N" with the same description passes that check.
	 */
	public boolean validateData(FichaAlunoNoSigesData fichaAlunoNoSigesData) {
		
		if (fichaAlunoNoSigesData.getApoioLingPort() == null || "".equals(fichaAlunoNoSigesData.getApoioLingPort()) || ("S".equals(fichaAlunoNoSigesData.getApoioLingPort()) && "".equals(fichaAlunoNoSigesData.getApoioLingPortDesc())))
			return false;
		
		if (fichaAlunoNoSigesData.getApoioLingPort() == null || "".equals(fichaAlunoNoSigesData.getApoioLingPort()))
			return false;
		
		if (fichaAlunoNoSigesData.getPalopTimor() == null || "".equals(fichaAlunoNoSigesData.getPalopTimor()))
			return false;
			
		if (fichaAlunoNoSigesData.getBolseiro() == null || "".equals(fichaAlunoNoSigesData.getBolseiro()))
			return false;
			
		if (fichaAlunoNoSigesData.getAcordo() == null || "".equals(fichaAlunoNoSigesData.getAcordo()))
			return false;
		
		if (fichaAlunoNoSigesData.getAcordo() == null || "".equals(fichaAlunoNoSigesData.getAcordo()) || ("S".equals(fichaAlunoNoSigesData.getAcordo()) && "".equals(fichaAlunoNoSigesData.getAcordoDesc())))
			return false;
		
		if (fichaAlunoNoSigesData.getAcordoPais() == null || "".equals(fichaAlunoNoSigesData.getAcordoPais()) || ("S".equals(fichaAlunoNoSigesData.getAcordoPais()) && "".equals(fichaAlunoNoSigesData.getAcordoPaisDesc())))
			return false;
		
		return true;
	}

	public boolean verifyUrlState() {
		return false;
	}
}
