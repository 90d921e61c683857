/*
 * Builds the list of assessment periods for one course, plan and branch as XML under the task
 * document. init and run delegate to the base class. processEspeficTaskRun stores the redirect
 * view in the session, writes the course, plan and branch codes, and then writes the period list.
 * Whether the current user is a student of exactly this course, plan and branch decides the last
 * argument of the factory query.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextConsumer;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;

public class ListaEpocasAvaliacoesCurso extends BaseBusinessLogicCurso  implements ContextConsumer{

	public boolean init() {
		return super.baseInit();
	}

	
	/**
	 * Runs the base checks first, then rejects a missing plan or branch code with a TaskException,
	 * so writeTaskAttributes and writeListaAvaliacoes can call toString on both codes without a
	 * null check.
	 */
	public void validator() throws TaskException
	{
		super.baseValidator();
		
		if (super.getCodPlano() == null || super.getCodPlano().equals("")) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Plano.");
		}
		if (super.getCodRamo() == null || super.getCodRamo().equals("")) {
			throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Ramo.");
		}
	}

	
	public boolean run() {
		return super.baseRun();
		
		
	}

	
	protected void processEspeficTaskRun(Document dom, Element root) throws Exception 
	{		 
		// The view name is stored under the course-page redirect key before any XML is written, so
		// the session value is set even if a later write throws.
		super.getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "mapaAvalCurso");
		
		writeTaskAttributes(dom);
		writeListaAvaliacoes(dom);
		
	}
	
	
	/**
	 * Returns true only when the student is enrolled in this course and is registered in the same
	 * plan and branch, with codes compared case-insensitively as strings. A missing code, a
	 * missing record or a mismatch gives false, and so does any exception, which is swallowed.
	 * Example: a student in plan 3 against a requested plan 4 returns false before the branch is
	 * looked up.
	 */
	private boolean isAluno()
	{
		boolean isAluno = false;
		AlunoData aluno;
	  	PlanoData plano;
	  	RamoData ramo;
	  	
		try
		{
			
			// Without both a student code and a course code there is nothing to check, so the
			// result stays false.
			if( super.getCodAluno()!=null && super.getCodCurso()!=null)
			{			
			  	CSEFactory fact = CSEFactoryHome.getFactory();
		    	Integer codCurso = new Integer(super.getCodCurso().intValue());
		    	Long codAluno =new  Long(super.getCodAluno().longValue());
		    	
		    	// valida se o aluno pertence ao curso 
		    	aluno = fact.getSituacaoAluno( codCurso,codAluno);
		    	if(aluno == null){ return isAluno;}
			  	
		    	// valida se o aluno pertence ao plano 	
				plano = fact.getAlunoPlano(codCurso, codAluno);
		    	if( plano ==null || super.getCodPlano()==null || !plano.getCdPlano().equalsIgnoreCase(super.getCodPlano().toString()) )
		    	{ 
		    		return isAluno;
		    	}
		    	
		    	// valida se o aluno pertence ao ramo/especialidade
				ramo = fact.getAlunoRamo(codCurso, new Integer(super.getCodPlano().intValue()), codAluno);
		    	if( ramo ==null || super.getCodRamo()==null || !ramo.getCdRamo().equalsIgnoreCase(super.getCodRamo().toString()) )
		    	{ 
		    		return isAluno;
		    	}
		    	
		    	isAluno = true;
			}
		}
		catch(Exception e){}		
		
		return isAluno;
	}
	
	
	
	/**
	 * Adds a TaskAtributes element under the root with the course, plan and branch codes; it
	 * relies on validator having rejected null plan and branch codes.
	 */
	private void writeTaskAttributes(Document dom)
	{
		Element root  = dom.getDocumentElement();
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		
		rootElement.setAttribute("cd_curso", super.getCodCurso().toString());
		rootElement.setAttribute("cd_plano", super.getCodPlano().toString());
		rootElement.setAttribute("cd_ramo",  super.getCodRamo().toString());			
	}

	
	/**
	 * Appends an EpocaAvalia element with one L child per period, carrying its code, group code
	 * and description. The factory's fourth argument is the negation of isAluno, so a verified
	 * student and any other user reach the factory with opposite flags. Any failure is rethrown
	 * unchecked.
	 */
	private void writeListaAvaliacoes(Document dom)
	{
		try
		{
		  	boolean aluno = this.isAluno();
		  	 	
		  	CSEFactory fact = CSEFactoryHome.getFactory();
		  	   
	      	ArrayList<AvaliacaoTurmaData> avaliacoes 	= fact.getEpocasAvaliacaoByCurso(super.getCodCurso().toString(), super.getCodPlano().toString(), super.getCodRamo().toString(),!aluno);
	
			Element root  		= dom.getDocumentElement();
			Element rootElement = dom.createElement("EpocaAvalia");
			root.appendChild(rootElement);
				
			Element row  							= null;
			AvaliacaoTurmaData avaliacao 			= null;
			
			for(int i=0; i < avaliacoes.size(); i++)
	    	{
	    		avaliacao = (AvaliacaoTurmaData)avaliacoes.get(i);
	    		
	      		row  = dom.createElement("L");
	       		rootElement.appendChild(row);
	       		row.setAttribute("cdAvalia", avaliacao.getCdAvalia());
	       		row.setAttribute("cdGruAva", avaliacao.getCdGruAva());	    	
	       		row.setAttribute("dsAvalia", avaliacao.getDsAvalia());
	    	}
		}
		catch(Exception e){ throw new RuntimeException(e);}
	}

}
