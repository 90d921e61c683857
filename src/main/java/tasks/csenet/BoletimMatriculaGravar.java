/*
 * Saves student information for the course and student taken from the request, then sends the user
 * on to the BOLTM service. Calls must go init, validator, run: init reads cd_curso and cd_aluno,
 * validator rejects the task when either is missing, and run passes both to
 * FichaAlunoInformationProcessor to save, then records the redirection.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.csenet.baselogic.FichaAlunoInformationProcessor;
import tasks.taskexceptions.InvalidSigesUserException;

public class BoletimMatriculaGravar extends DIFBusinessLogic {
	
	private Long cdAluno = null;
	private Integer cdCurso = null;
	
	private Long getCdAluno()   {
		return cdAluno;
	}

	private Integer getCdCurso()   {
		return cdCurso;
	}

	public BoletimMatriculaGravar() {

	}

	public boolean init() {
		
		DIFRequest request = getContext().getDIFRequest();

		// extract request parameters
		setCdCurso(request.getIntegerAttribute("cd_curso"));
		setCdAluno(request.getLongAttribute("cd_aluno"));
		
		return true;
	}
	
	
	public boolean run() {

		// Nothing changes this flag, so run returns true in every case and a failed save shows
		// only through the errorMessage request attribute.
		Boolean result = true;
		FichaAlunoInformationProcessor alunoInformationProcessor = new FichaAlunoInformationProcessor(getContext(), getCdCurso(), getCdAluno());
		DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
		
		try{
			// The target is set before the save, so the same application 3, BOLTM, stage 1
			// redirection is used whether the save succeeds or throws.
			redirection.setApplication(new Short("3"));
			redirection.setService("BOLTM");
			redirection.setStage(new Short("1"));
			
			alunoInformationProcessor.saveStudentInformation();
		}catch (Exception e) {
			// The exception text is passed through the SQL error-message lookup, so the page gets
			// that message instead of the raw exception.
			getContext().getHTTPRequest().setAttribute("errorMessage", SIGESStoredProcedures.getErrorMessageFromSQL(e.getMessage()));
		}
		
		getContext().getDIFRequest().setRedirection(redirection);
		
		return result;
	}

	  private void setCdAluno(Long cdAluno)   {
	    this.cdAluno = cdAluno;
	  }
	  
	  
	  
	  private void setCdCurso(Integer cdCurso)   {
	    this.cdCurso = cdCurso;
	  }
	  
	  @Override
	  public void validator() throws TaskException   {
		  // Either code being null stops the task here, before run could build the processor with
		  // a missing key.
		  if(getCdCurso() == null || getCdAluno() == null)
			  throw (new InvalidSigesUserException("", null, getContext().getDIFRequest()));
	  }

}
