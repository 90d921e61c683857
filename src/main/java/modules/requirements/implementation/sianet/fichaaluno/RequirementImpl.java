/*
 * Implements a RequirementModule that the requirement Engine queries through its interface methods
 * and opens as a popup at a fixed URL. The engine must call inicialization first, because
 * isRequirementToProcess and processRequirementValidations read all their inputs from the context
 * table it stores. isRequirementToProcess decides whether the requirement applies and can exempt
 * protected students. processRequirementValidations sets the isValid flag that isValid later
 * reports.
 */
package modules.requirements.implementation.sianet.fichaaluno;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.csenet.baselogic.FichaAlunoInformationProcessor;
import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule{

	public static final String	name					= "FICHA_DO_ALUNO";
	public static final String	NOT_VALID_MESSAGE		= "FICHAALUNOREQ";
	public static final String	URL						= "DIFTasks?_PR_=1&_AP_=18&_MD_=1&_SR_=PRFAL&_ST_=1";
	public static final String	VALID_MESSAGE			= "FICHAALUNOREQ";
	
	/**
	 * Comma-separated enrolment types this requirement applies to, "M,I" by default;
	 * isRequirementToProcess matches against it by substring.
	 */
	private String								availability			= EngineValues.M.name()+","+EngineValues.I.name();
	private Hashtable<String,String>			context					= new Hashtable<String, String>();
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
		
		// The protection lookup runs only when ignorarBoletimMatricula is exactly "true"; any
		// other value or a missing key goes straight to the enrolment-type check.
		boolean ignorarPreRequisitoBoletimMatricula = "true".equals(context.get("ignorarBoletimMatricula"));
		
		if(ignorarPreRequisitoBoletimMatricula){
			// Protected students (or protected individuals) skip this requirement
			try {
		        ISIGESInstanceInitializer sigesInstanceInitializer = (ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class);
		        ISIGESInstance siges = sigesInstanceInitializer.getSIGESInstance(null);
		        try {
		            siges.getSession().beginTransaction();
		            // Finds the student by course and student code and joins its individuo, so
		            // that both protegido flags can be read.
		            Query<Alunos> alunoQuery = siges.getCSE().getAlunosDataSet().query();
		            alunoQuery.addJoin(Alunos.FK().individuo(), JoinType.NORMAL);
		            alunoQuery.addFilter(new Filter("id.codeCurso", FilterType.EQUALS, context.get("codigoCurso")));
		            alunoQuery.addFilter(new Filter("id.codeAluno", FilterType.EQUALS, context.get("codigoAluno")));
		            Alunos aluno = alunoQuery.singleValue();
		            siges.getSession().getTransaction().commit();
		            // An "S" on either the student's flag or the individual's flag exempts the
		            // student.
		            if("S".equals(aluno.getProtegido().toString()) || "S".equals(aluno.getIndividuo().getProtegido().toString())){
		            	return false;
		            }
		        } catch (Exception e) {
		            // A failure here rolls back and rethrows, but the outer catch ignores it, so
		            // the method falls through to the enrolment-type check as if the student were
		            // not protected.
		            siges.getSession().getTransaction().rollback();
		            throw new Exception(e);
		        }
		    } catch (Exception e) { }
		}
		
		// With "M,I", a tpMatricula of "M" or "I" gives true and "X" gives false. A null
		// availability gives false, while a null tpMatricula makes contains throw
		// NullPointerException.
		String tipoInscricaoAluno = context.get("tpMatricula");
		return availability!=null && availability.contains(tipoInscricaoAluno);
	}
	
	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
				
		try{
			// The course code is parsed as an Integer and the student code as a Long, and
			// checkEmail counts only when it is "true". A missing or non-numeric code throws
			// NumberFormatException, which the catch turns into invalid.
			setValid(FichaAlunoInformationProcessor.requiredDataIsFilled(Integer.valueOf(context.get("codigoCurso")), Long.valueOf(context.get("codigoAluno")), Boolean.valueOf("true".equals(context.get("checkEmail")))));
		} catch (Exception e){
			setValid(false);
		}
	}
	
	
	public void setAvailability(String availability) {
		this.availability = availability;
	}
	
	@Override
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void terminate() {
	}

}
