/*
 * Decides whether a student needs the advanced-training step and whether it is already satisfied.
 * isRequirementToProcess accepts the student only when the configured lists of courses, study
 * cycles and year/semesters allow the context codes, and availability contains the enrolment type.
 * processRequirementValidations queries SIGES for the student's Mestrados record in that course
 * and sets isValid from it. getUrl sends the student to a redirect page carrying the same context
 * codes.
 */
package modules.requirements.implementation.sianet.formacaoavancada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.siges.entities.config.sianet.requirement.FormacaoAvancadaConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse_mestrados.Mestrados;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;

public class RequirementImpl implements RequirementModule{
	
	public static final String NOT_VALID_MESSAGE = "FORMACAO_AVANCADA_NOT_VALID";

	public static final String VALID_MESSAGE = "FORMACAO_AVANCADA_VALID" ;
	
	public static final String name = "FORMACAO_AVANCADA";

	public static final String URL = "page?stage=formacaoAvancada" ;
	
	/**
	 * Null until setAvailability is called; while it stays null, isRequirementToProcess rejects
	 * every student.
	 */
	private String availability = null;

	private Hashtable<String, String> context = new Hashtable<String, String>();;
	
	@SuppressWarnings("unused")
	HashMap<String,RequirementModule> implementations ;
	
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
	
	public String getName() {
		return name;
	}
	
	/**
	 * Appends the context codes as query parameters; a key absent from context is concatenated as
	 * the text null.
	 */
	public String getUrl() {
		return URL 
				+ "&codigoLectivo=" + context.get("codigoLectivo")
				+ "&codigoMatricula=" + context.get("codigoMatricula")
				+ "&codigoAluno=" + context.get("codigoAluno")
				+ "&codigoCurso=" + context.get("codigoCurso");
	}

	public String getValidMessage(boolean valid) {
		if(valid)
			return VALID_MESSAGE;
		return NOT_VALID_MESSAGE;
	}

	public Engine.WindowType getWindowType() {
		return Engine.WindowType.REDIRECT;
	}

	public void inicialization(Hashtable<String, String> context,
			HashMap<String, RequirementModule> implementations) {		
		this.context = context;
		this.implementations = implementations; 
	}

	public boolean isExternal() {
		return false;
	}

	public boolean isRequirementToProcess() throws LDAPOperationException, ConfigurationException {
		
		boolean matched = true;
		boolean cursosValidos = true;
		boolean ciclosValidos = true;
		boolean anosSemestersValidos = true;
        String cursos;
        String ciclos;
        String anoSemestres;
        
		String tipoInscricaoAluno = this.context.get("tpMatricula");
		
		// Listas configuradas separadas por virgulas; vazias aceitam qualquer valor
		if (StringUtils.isNotBlank(FormacaoAvancadaConfiguration.getInstance().getCurso())) {
			// Spaces are stripped and the list is wrapped in commas so only whole entries match.
			// Config "12, 34" becomes ",12,34,", which contains ",34," but not ",3,".
			cursos =  "," + FormacaoAvancadaConfiguration.getInstance().getCurso().replaceAll(" ", "") + ",";
			cursosValidos = cursos.indexOf("," + context.get("codigoCurso") + ",") > -1; 
		}
		if (StringUtils.isNotBlank(FormacaoAvancadaConfiguration.getInstance().getCicloEstudos())) {
			ciclos =  "," + FormacaoAvancadaConfiguration.getInstance().getCicloEstudos().replaceAll(" ", "") + ",";
			ciclosValidos = ciclos.indexOf("," + context.get("codigoCiclo") + ",") > -1;
		}
		if (StringUtils.isNotBlank(FormacaoAvancadaConfiguration.getInstance().getAnoSemestre())) {
			anoSemestres =  "," + FormacaoAvancadaConfiguration.getInstance().getAnoSemestre().replaceAll(" ", "") + ",";
			anosSemestersValidos = anoSemestres.indexOf("," + context.get("codigoAnoSemestre") + ",") > -1;
		}
				
		// All three list filters must pass before availability is consulted, and availability is
		// matched as a substring of its text.
		if (cursosValidos && ciclosValidos && anosSemestersValidos) {
			if (this.availability == null || !this.availability.contains(tipoInscricaoAluno)) {
				matched = false;
			}
		} else {
			matched = false;
		}
		return matched;
	}

	public boolean isValid() {
		return isValid;
	}

	public void processRequirementValidations() throws LDAPOperationException {
		
		try 
		{
			// The work runs inside a transaction on the SIGES instance session, and the inner
			// catch rolls it back on any error.
			ISIGESInstance sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);

			try {

				sigesInstance.getSession().beginTransaction();
				
				Query<Mestrados> queryMestrados = sigesInstance.getCSE_MESTRADOS().getMestradosDataSet().query();
				queryMestrados.equals(Mestrados.FK().alunos().id().CODECURSO(), this.context.get("codigoCurso"));
				queryMestrados.equals(Mestrados.FK().alunos().id().CODEALUNO(), this.context.get("codigoAluno"));
				// Sorting by id descending orders the student's records in that course with the
				// highest id first before singleValue takes the result.
				queryMestrados.sortBy("id", SortMode.DESCENDING);
				Mestrados mestrado = queryMestrados.singleValue();
				
				// Valid only when a record exists and its getOrientadors collection is not empty.
				if (mestrado != null && !mestrado.getOrientadors().isEmpty()) {
					setValid(true);
				} else {
					setValid(false);
				}

				sigesInstance.getSession().getTransaction().commit();
			
			} catch (Exception e) {
				// Rolls back and rethrows, so the outer catch marks the requirement invalid; an
				// exception thrown by the rollback itself reaches the same outer catch.
				sigesInstance.getSession().getTransaction().rollback();
				throw new Exception(e);
			}
					
		} catch (Exception e) {
			setValid(false);
		}
		
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setValid(boolean valid) {
		this.isValid = valid;
	}
	
	public void terminate() {
	}
}
