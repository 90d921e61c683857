/*
 * Puts a short summary of the current user into the response as key/value pairs, choosing the kind
 * of data by group membership. A student gets course, institution, situation and latest history
 * data. An employee gets name, department and identity number. Anyone else gets only an identifier
 * and a name. Most values have the form "[code] description". Any exception is reported as Tipo
 * "ERROR", and run always returns true.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.HistAlunoData;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;

public class DadosUtilizador extends DIFBusinessLogic
{

   
	/**
	 * Nothing to read or check up front; the request attributes are read inside run's helpers.
	 */
	public boolean init() {
	return true;
	}

	public void validator() throws TaskException
	{
	}

    public boolean run()
    {
        DIFRequest difRequest = this.getContext().getDIFRequest();
        
        DIFUser difUser = this.getContext().getDIFUser();
        
        try{
            
           
            // The student group is tested first, so a user in both groups is reported as ALUNO.
            if(difUser.hasGroup(SigesNetGroupConstants.ALUNOS_IDENTIFIER)){
                this.putAlunoData(difRequest);
            }
            else if(difUser.hasGroup(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER))
            {
                this.putFuncionarioData(difRequest);
            }
           
            else {
                this.putOutrosData(difUser);
            }
        }catch (Exception e){
            // Catches every exception, including a null record from a lookup; keys put before the
            // failure are not removed here.
            this.getContext().putResponse("Tipo", "ERROR");
        }
        return true;
    }
    
    /**
     * Nome falls back to the login when the name is null or empty, e.g. id 7 with name "" and
     * login "abc" gives "[7] abc".
     */
    private void putOutrosData(DIFUser difUser) {
        this.getContext().putResponse("Tipo", "OUTROS");
        this.getContext().putResponse("Nome", "["+difUser.getId()+"] "+(difUser.getName()==null || "".equals(difUser.getName())?difUser.getLogin(): difUser.getName()));
    }

    /**
     * The employee is looked up by the cd_funcionario request attribute, not by the user object.
     */
    private void putFuncionarioData(DIFRequest difRequest) throws SQLException
    {
       
        FuncionarioData funcionario = CSPFactoryHome.getFactory().getInstituicao(difRequest.getIntegerAttribute("cd_funcionario"));
        this.getContext().putResponse("Tipo", "FUNCIONARIO");
        this.getContext().putResponse("Nome", "["+funcionario.getCodFunc()+"] "+funcionario.getNome());
        this.getContext().putResponse("Depart", "["+funcionario.getCdDepart()+"] "+funcionario.getDepartamento());
        this.getContext().putResponse("Bi", funcionario.getBi());
    }

    /**
     * Course and student codes come from the cd_curso and cd_aluno request attributes; the student
     * and course lookups both use them before any key is written.
     */
    private void putAlunoData(DIFRequest difRequest) throws SQLException
    {
        Integer curso=difRequest.getIntegerAttribute("cd_curso");
        Long aluno=difRequest.getLongAttribute("cd_aluno");
        
        AlunoData alunoData= CSEFactoryHome.getFactory().getInformacoesSituacaoAluno(curso,aluno);
        
        CursoData cursoData = CSEFactoryHome.getFactory().getCurso(curso);
     
        this.getContext().putResponse("Tipo", "ALUNO");
        this.getContext().putResponse("Instituic", "["+cursoData.getCdInstituic()+"] "+cursoData.getDsInstituic());
        this.getContext().putResponse("Nome", "["+alunoData.getCdAluno()+"] "+alunoData.getNmAlunoInt());
        this.getContext().putResponse("Curso", "["+cursoData.getCdCurso()+"] "+cursoData.getNmCurso());
        this.getContext().putResponse("Situacao", "["+alunoData.getCdSituacao()+"] "+alunoData.getCdSituacaoForm());
        this.getContext().putResponse("Bi", alunoData.getNrBi());
        this.getContext().putResponse("Nif", alunoData.getNrContrib());
	
        
	// Only the most recent academic year's history is used; a null result leaves out AnoLec, Plano
	// and Ramo.
	HistAlunoData histAluno= getHistoricoAluno(curso,aluno);
        
       	if(histAluno!=null){
       	

       	    this.getContext().putResponse("AnoLec", histAluno.getCdLectivoFmt());
       	    // Ramo is written only inside this branch, so a branch without a plan is never shown.
       	    if(histAluno.getCdPlano()!=null && !"".equals(histAluno.getCdPlano())){
       	        this.getContext().putResponse("Plano", "["+histAluno.getCdPlano()+"] "+histAluno.getDsPlano());
       	      if(histAluno.getCdRamo()!=null && !"".equals(histAluno.getCdRamo())){
       	          this.getContext().putResponse("Ramo", "["+histAluno.getCdRamo()+"] "+histAluno.getDsRamo());
       	      }
       	  }
       	
       	}
       	
    }
    
    /**
     * Two queries: first the student's last academic year in the course, then the history row for
     * that year.
     */
    public HistAlunoData getHistoricoAluno(Integer cdCurso, Long cdAluno)
    throws SQLException 
    {
    	String ultimoAnoLectivo = CSEFactoryHome.getFactory().getLastLectivo(cdCurso,cdAluno);
    	
    	return CSEFactoryHome.getFactory().getHistAluno(ultimoAnoLectivo, cdCurso,cdAluno);
    }
}
