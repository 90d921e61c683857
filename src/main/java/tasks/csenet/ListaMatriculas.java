/*
 * Lists a student's enrolment history per school year for one course and plan as a table placed in
 * the response. init reads the course, student, plan, branch and cd_a_s_cur codes from request
 * attributes into fields and sets up the inherited information step. validator then requires all
 * five codes, and run executes the information step before building the table. The three phases
 * share data only through these fields.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.InvalidSigesUserException;

public class ListaMatriculas extends BaseInformacoesLogic
{
    private Long codAluno = null;

    private Integer codASCur = null;
    private Integer codCurso = null;
    private Integer codPlano = null;
    private Integer codRamo  = null;
	
    
    public Long getCodAluno() 				{ return codAluno; }
    public Integer getCodASCur() 			{ return codASCur; }
    public Integer getCodCurso() 			{ return codCurso; }
    public Integer getCodPlano() 			{ return codPlano; }
    public Integer getCodRamo() 			{ return codRamo;  }
	
    
    /**
     * Builds a Datatable with three columns: the formatted school year, the number of subjects and
     * the number passed. Each row is keyed by the raw school-year code and also carries the
     * formatted code as the cdLectivoFmt row attribute.
     */
    private void getMatriculas( Document dom, Element root )
    {
   		try
   		{
   			try
   			{    	
   				Datatable listaMatriculas = new Datatable();
   				
   				listaMatriculas.addHeader("dsLectivo",   		new Integer(1), false );
   				listaMatriculas.addHeader("nrDiscip", 			new Integer(2), false );
   				listaMatriculas.addHeader("nrDisApr", 			new Integer(3), false );
   				
   		    	CSEFactory fact 			 	= (CSEFactory)CSEFactoryHome.getFactory();
   		    	ArrayList<HistAlunoData> listDiscMat    = fact.getListaMatriculas(getCodCurso(), getCodAluno(), 
   		    																  getCodPlano(), getCodASCur()  );
                
   		    	HistAlunoData matricula = null;   		    
   		    	for(int i=0; i < listDiscMat.size(); i++)
   		    	{
   		    		matricula = (HistAlunoData)listDiscMat.get(i);    	
   		        	
   		    		listaMatriculas.startRow(matricula.getCdLectivo());    	
   		    		listaMatriculas.addColumn( "dsLectivo", true  , matricula.getCdLectivoFmt(), null );
   		    		listaMatriculas.addAttributeToRow( "cdLectivoFmt", matricula.getCdLectivoFmt() );
   		    	
   		    		listaMatriculas.addColumn( "nrDiscip", false, matricula.getNrDiscip(), null );
   		    		listaMatriculas.addColumn( "nrDisApr", false, matricula.getNrDisApr() , null );
   		    	}	
   		    	// Page count follows from the row count: 12 rows give 1 page, and an empty history
   		    	// gives 0.
   		    	listaMatriculas.setTotalPages( listDiscMat.size() > 0?1:0 );
   		    	
   		    	super.getContext().putResponse("listaMatriculas", listaMatriculas );
   			}
   			catch(Exception e)
   			{
   				// The error is printed and rethrown unchecked; run catches it, traces it and
   				// returns false.
   				e.printStackTrace();
   				throw new RuntimeException(e);
   			}
   		}
   	  	finally{}
     }
    
    
 	public boolean init() 
	{
		try
		{	
		 	/*
			 * I -> Obter os parametros: 'cod_curso', 'cd_aluno' ,'cd_plano,  'cd_a_s_cur',  'cd_ramo'
			 */				  
			DIFRequest difReq = super.getContext().getDIFRequest();
			setCodCurso(  difReq.getIntegerAttribute("cod_curso" ) );
			// cod_curso takes precedence; cd_curso is read only when the first attribute is
			// absent, and both are read before initInformacoes is called.
			if (getCodCurso() == null){  setCodCurso(difReq.getIntegerAttribute("cd_curso") ); }
			super.initInformacoes(false);
						
			this.setCodAluno( difReq.getLongAttribute("cd_aluno") );
		    		
		    this.setCodPlano(	difReq.getIntegerAttribute("cd_plano") );
		    this.setCodRamo(	difReq.getIntegerAttribute("cd_ramo" ) );
		    this.setCodASCur(	difReq.getIntegerAttribute("cd_a_s_cur" ) );
		    
			return true;
		}
		catch(Exception e)
		{
			// Any failure while reading attributes is traced and makes init return false instead
			// of throwing.
			e.printStackTrace();
			super.getContext().getDIFTrace().doTrace( "...." + DIFTrace.causeMessage(e));
			return false;
		}
	} 
	
	
	
	public boolean run()
	{
		try
		{			
			// The inherited information step runs before the table is built; a failure in either
			// is traced and turns into a false result.
			super.executeInformacoes();
			Document dom = super.getContext().getXMLDocument();
		    Element root = dom.getDocumentElement();
			
			getMatriculas( dom, root );
		    
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			super.getContext().getDIFTrace().doTrace( "...." + DIFTrace.causeMessage(e));
			return false;
		}
	}
	
	
    public void setCodAluno(Long codAluno) 				{	this.codAluno = codAluno;	}
    public void setCodASCur(Integer codASCur) 			{   this.codASCur = codASCur; 	}
    public void setCodCurso(Integer codCurso) 			{   this.codCurso = codCurso; 	}
    public void setCodPlano(Integer codPlano) 			{   this.codPlano = codPlano; 	}
    public void setCodRamo(Integer codRamo) 			{    this.codRamo = codRamo;	}
	

	/**
	 * The inherited information is checked first, then each code in turn. A missing student code
	 * raises the invalid-user exception built with the request, and every other missing code
	 * raises a TaskException naming the parameter.
	 */
	public void validator() throws TaskException 
	{
		super.validateInformacoes();
		
		if (getCodCurso() == null) {
			throw new TaskException(".....'cod_curso' nao indicado ou invalido.");
		}
		
		if (getCodAluno() == null) {
			throw new InvalidSigesUserException(".....'cd_aluno' nao indicado ou invalido.", null, super.getContext().getDIFRequest());
		}
		
		if (getCodPlano() == null) {
			throw new TaskException(".....'cd_plano' nao indicado ou invalido.");
		}

		if (getCodASCur() == null) {
			throw new TaskException(".....'cd_a_s_cur' nao indicado ou invalido.");
		}
		
		if (getCodRamo() == null) {
			throw new TaskException(".....'cd_ramo' nao indicado ou invalido.");
		}
	}
	
}
