/*
 * Reads the lapse limits of a course plan (maximum registrations, minimum ECTS and maximum ECTS)
 * and puts them into the response as a datatable named prescricoes. init and run go through the
 * base class. processEspeficTaskRun queries the plan-lapse data set filtered by course and plan.
 * It narrows the query to the student's own records when a student code is present and the access
 * check passes, and then records the redirect view in the session.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.List;

import model.cse.dao.CSEFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.Cursos;
import pt.bratevex.siges.model.data.cse.Planos;
import pt.bratevex.siges.model.data.cse.PrescPlano;
import pt.bratevex.utils.common.StringUtils;

import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class ListaPrescricoes extends BaseBusinessLogicCurso
{	
	public boolean init() 
	{ 
		return super.baseInit();
	}
	
	
	protected void processEspeficTaskRun( Document dom, Element root ) throws Exception 
	{		
		Integer codCurso =  new Integer( super.getCodCurso().intValue() ); 
	 	Integer codPlano =  new Integer( super.getCodPlano().intValue() ); 
	    
	  	// Student filtering applies only when a student code exists and checkIFValidateAccess
	  	// accepts it; otherwise all rows for the plan are listed.
	  	boolean alunoInfo = (super.getCodAluno() != null && super.checkIFValidateAccess(CSEFactoryHome.getFactory()));

		ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
	   	Query<PrescPlano>	 dsPrescPlano 	= sigesInstance.getCSE().getPrescPlanoDataSet().query();
	   	
	   	// Filter paths are built from class simple names with the first letter lowered, so this
	   	// path reads planos.id.codeCurso; renaming those classes changes the paths.
	   	dsPrescPlano = dsPrescPlano.addFilter( new Filter(StringUtils.toLowerFirstChar(Planos.class.getSimpleName()) + ".id." + "codeCurso", FilterType.EQUALS, codCurso.toString()))	;
	   	dsPrescPlano = dsPrescPlano.addFilter( new Filter(StringUtils.toLowerFirstChar(Planos.class.getSimpleName()) + ".id." + "codePlano", FilterType.EQUALS, codPlano.toString()))	;

	   	List<PrescPlano> lista = null;

	   	if( alunoInfo )
	   	{
			Long codAlunoAux =  new Long(super.getCodAluno().longValue()); 

			// The suffix es is appended to Alunos before the first letter is lowered, which gives
			// planos.cursos.alunoses.id.codeAluno.
			dsPrescPlano = dsPrescPlano.addFilter( new Filter(StringUtils.toLowerFirstChar(Planos.class.getSimpleName()) + "." +
																  StringUtils.toLowerFirstChar(Cursos.class.getSimpleName()) + "." +
					  										      StringUtils.toLowerFirstChar(Alunos.class.getSimpleName()+"es") + ".id." +
					  										      "codeAluno", FilterType.EQUALS, codAlunoAux.toString()))	;

	   	}
	   	
	   	lista = dsPrescPlano.asList(); 
	   	
	  	Datatable datatable = new Datatable();
	   	// Total pages is fixed at 1, even when the query returns no rows.
	   	datatable.setTotalPages(1);
	   	
	  	datatable.addHeader("totalInscricaoes" , "TOTAL_INSCRICOES", true);
	  	datatable.addHeader("minECTS" , "MIN_ECTS", true);
	  	datatable.addHeader("maxECTS" , "MAX_ECTS", true);
	  	
	   	// Rows are keyed by their position in the result, starting at 0.
	   	int i = 0;
	   	for (PrescPlano prescPlano : lista) 
	   	{
	   	 	datatable.startRow(String.valueOf(i++));
	   	 	datatable.addColumn("totalInscricaoes", false, prescPlano.getNumberMaxInsc().toString(), null);
	   	 	datatable.addColumn("minECTS", false, prescPlano.getNumberMinEcts().toString(), null);
	   	 	datatable.addColumn("maxECTS", false, prescPlano.getNumberMaxEcts().toString(), null);   	 	
	   	}
		super.getContext().putResponse("prescricoes", datatable);
		super.getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_CURSO_CTX_REDIRECT, "tabelaPrescrCurso");
	}	
 			
	
	public boolean run()
	{
		return super.baseRun();
	}
	
	
	
	/**
	 * After the base checks, a missing plan code is rejected, since processEspeficTaskRun unboxes
	 * it with intValue.
	 */
	public void validator() throws TaskException {
		 baseValidator();
		
		if (super.getCodPlano() == null) {
			throw new TaskException( " N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Plano.");
		}
	}
		
	
}
