/*
 * Builds a student's subject listing with its filter choices. init reads year, period, student,
 * course and a combined evaluation code from the request, plus the sort and paging fields of the
 * Disciplinas table, and returns false when student or course is missing or reading throws. run
 * writes year, period and evaluation lists to the XML document, puts a Datatable of subjects into
 * the response, then records the chosen filters in FilterData. Order matters: each list step fills
 * a missing filter from its first row and the next query uses it, so FilterData comes last to show
 * those defaults.
 */
package tasks.netpa;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.StringTokenizer;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.PeriodoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ListaDisciplinasAlunos extends DIFBusinessLogic
{


	private Long codAluno  = null;
	private Integer codCurso = null;
	private String codLectivo = null;
	private String codPeriodo = null;
	/**
	 * Combined evaluation code in the form group-epoch, as decoded into codGruAva and
	 * codEpAvaliacao.
	 */
	private String epoavaliacao = null; 
	private Integer codEpAvaliacao = null;
	private Integer codGruAva = null;
	
	/**
	 * Built in init and shared by the count and page queries of GetListaDisciplinas.
	 */
	private OrderByClause discOrderBy;
	
	
	
	
	/**
	 * Splits on '-': "3-7" gives group 3 and epoch 7, and a third token is ignored. A null,
	 * non-numeric or one-part value such as "3" throws, and both fields are reset to null, so a
	 * group parsed before the failure is not kept.
	 */
	private void decodeEpoAva(String epoAvaCoded)
	{
		try {
			StringTokenizer tokenStr = new StringTokenizer( epoAvaCoded , "-");
			setCodGruAva(new Integer( tokenStr.nextToken()));
			setCodEpAvaliacao(new Integer(tokenStr.nextToken()));
		}catch ( Exception e)
		{
			setCodGruAva( null);
			setCodEpAvaliacao( null );
		}
	}
	
	/**
	 * Inverse of decodeEpoAva: ("3", "7") gives "3-7".
	 */
	private String endecodeEpoAva(String gruAva , String epoAva)
	{
		return gruAva + "-" + epoAva;
	}
	
	public boolean init()
	{
		boolean ret = false;
		
		try
		{
			DIFRequest difReq = this.getContext().getDIFRequest();
			prepareOrderByDisciplinas( difReq );
			
			setCodLectivo(difReq.getStringAttribute("cdLectivo"));
			setCodPeriodo(difReq.getStringAttribute("cdDuracao"));
			setCodAluno( difReq.getLongAttribute("cd_aluno"));
			setCodCurso( difReq.getIntegerAttribute("cd_curso"));
			setEpoavaliacao( (String) difReq.getAttribute("epoavaliacao"));
			// A decoding failure does not fail init; the null epoch is later filled by
			// GetEpocasAvaliacao.
			decodeEpoAva( getEpoavaliacao());
		
			ret = CheckParams();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
			ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Each sortable column takes a mode and index from form fields that share the Disciplinas
	 * prefix with the response key used in GetListaDisciplinas. The page counter and rows per page
	 * are passed on as the raw request strings.
	 */
	private void prepareOrderByDisciplinas( DIFRequest req )
	{

		String cdLectMode = (String) req.getAttribute( "Disciplinas_FORM_cdDiscip" );
		String cdLectInd 	= (String) req.getAttribute( "Disciplinas_FORM_IND_cdDiscip" );
		
		String descMode = (String) req.getAttribute( "Disciplinas_FORM_descricao" );
		String descInd 	= (String) req.getAttribute( "Disciplinas_FORM_IND_descricao" );
		
		String pageCounter = (String) req.getAttribute( "Disciplinas_pageCounter" );
		String numRowsPages = (String) req.getAttribute( "NUM_PAGS" );
			
		discOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause( 2 );
		discOrderBy.setNumPages( pageCounter  );
		discOrderBy.setRowsPerPage( numRowsPages );
		discOrderBy.addProperty("CdDiscip", cdLectMode, cdLectInd );
		discOrderBy.addProperty("CdDiscipForm", descMode, descInd );
	
	}

	public boolean run()
	{
		boolean ret = false;
		Document dom = this.getContext().getXMLDocument();

		try
		{
			Element root = dom.getDocumentElement();
			CSEFactory fact = CSEFactoryHome.getFactory();
			// The list steps catch and print their own exceptions, so a failed query still lets
			// run return true; only a failure getting the factory, the root or writing FilterData
			// gives false.
			GetAnosLectivos( dom , root , fact );
			GetPeriodos( dom , root , fact );
			GetEpocasAvaliacao( dom, root , fact );
			GetListaDisciplinas(dom , root , fact );

			WriteFilterDataToXML( dom );
			ret = true;
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
			ret = false;
		}
		return ret;
	}
	
	private void WriteFilterDataToXML( Document dom)
	{
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("FilterData");
		root.appendChild( rootElement );
			
		rootElement.setAttribute("cdLectivo", getCodLectivo() );
		// Period and evaluation fall back to an empty string when neither the request nor a list
		// row supplied one.
		rootElement.setAttribute("cdDuracao", getCodPeriodo() != null ? getCodPeriodo() : "");
		rootElement.setAttribute("epoavaliacao", getEpoavaliacao() != null ? getEpoavaliacao() : "");
	}
	
	/**
	 * Only student and course are required; year, period and evaluation may be absent because the
	 * list steps choose defaults.
	 */
	private boolean CheckParams()
	{
		boolean ret = true;
		DIFTrace objTrace = this.getContext().getDIFTrace();

		if ( 	getCodAluno() == null) { objTrace.doTrace("....Undetermined 'cd_aluno'", 1); return false;}
		if ( 	getCodCurso() == null) { objTrace.doTrace("....Undetermined 'cd_curso'", 1); return false;}

		return  ret;
	}
	
private void GetAnosLectivos(Document dom, Element root , CSEFactory fact )
{
	try {
			Element rootElement = dom.createElement("AnosLectivos");
			root.appendChild( rootElement );
			Element elementLine = null ;
			ArrayList<AnoLectivoData> list = fact.getAnoLectivos(getCodCurso(), getCodAluno());
			AnoLectivoData objAL = null;
			for ( int i = 0 ; i < list.size(); i++)
			{
				objAL = list.get( i );
				// With no requested year the first row's year becomes the filter, so GetPeriodos
				// and every later query use it.
				if ( getCodLectivo() == null)
					setCodLectivo( objAL.getCdLectivo() );
					
				elementLine = dom.createElement("L");
				// Id is the row's position in the list, starting at 0.
				elementLine.setAttribute("Id", "" + i);
				elementLine.setAttribute("codLectivo", "" + objAL.getCdLectivo() );
				elementLine.setAttribute("codLectivoForm", "" + objAL.getCdLectivoForm() );
				rootElement.appendChild(elementLine);
				
			}
	}
	catch ( Exception e )
	{
		e.printStackTrace();
	}

}

private void GetPeriodos( Document dom , Element root , CSEFactory fact )
{
	try {
			// The query runs before the Periodos element is created, so a failing query leaves no
			// Periodos element, whereas AnosLectivos and EpocasAvaliacao are appended first and
			// stay empty.
			ArrayList<PeriodoData> list = fact.getPeriodo(getCodCurso(), getCodAluno() , getCodLectivo() );
			Element rootElement=dom.createElement("Periodos");
			root.appendChild( rootElement );
			Element elementLine = null;
			PeriodoData objPer = null;
			for ( int i = 0 ; i < list.size(); i++)
			{
				objPer = list.get( i );
				
				// The first period becomes the default when the request gave none, and the
				// evaluation and subject queries then use it.
				if ( getCodPeriodo() == null )
					setCodPeriodo( objPer.getCdDuracao() );

				elementLine = dom.createElement("L");
				elementLine.setAttribute("Id", "" + i);
				elementLine.setAttribute("codPer", "" + objPer.getCdDuracao() );
				elementLine.setAttribute("Per", "" + objPer.getCdDuracaoCalc() );
				rootElement.appendChild(elementLine);
			}
	}
	catch ( Exception e )
	{
		e.printStackTrace();
	}

}

private void GetEpocasAvaliacao(Document dom, Element root, CSEFactory fact )
{
	try {
		Element rootElement = dom.createElement("EpocasAvaliacao");
		root.appendChild( rootElement );
		  
		ArrayList<EpocaAvaliacaoData> list =  fact.getEpocasAvaliacao(getCodCurso(), getCodAluno(), getCodLectivo(), getCodPeriodo() );

		EpocaAvaliacaoData objAD  =  null;
		
		for ( ListIterator<EpocaAvaliacaoData> pIterator = list.listIterator(); pIterator.hasNext(); )
		{
			objAD =   pIterator.next();
			
			// the first evaluation period becomes the default selection
			if ( getCodEpAvaliacao() == null)
			{	
				// The default is chosen only when decoding the request value gave no epoch;
				// epoavaliacao is rewritten so FilterData shows the same group-epoch pair. The
				// codes are parsed with new Integer, so a non-numeric code throws and ends the
				// loop through the catch below.
				setCodEpAvaliacao( new Integer(objAD.getCdAvalia()) );
				setCodGruAva( new Integer(objAD.getCdGruAva()));
				setEpoavaliacao( endecodeEpoAva( objAD.getCdGruAva(), objAD.getCdAvalia() ));
			}
			Element elementLine = dom.createElement("L");
			// Id holds only the evaluation code, while epoava holds the combined value that
			// decodeEpoAva parses back on the next request.
			elementLine.setAttribute("Id", objAD.getCdAvalia() );
			elementLine.setAttribute("IdAvalia", "" +  objAD.getCdAvalia() );
			elementLine.setAttribute("IdGruAva", "" +  objAD.getCdGruAva() );
			elementLine.setAttribute("GruAva", "" +  objAD.getCdGruAvaForm() );
			elementLine.setAttribute("epoava", endecodeEpoAva( objAD.getCdGruAva() , objAD.getCdAvalia() ) );
			rootElement.appendChild(elementLine);
		}
	}
	catch ( Exception  e)
	{
		e.printStackTrace();
	}

}

private void GetListaDisciplinas(Document dom, Element root, CSEFactory fact )
{
	try {
		long counter = 0L;
		
		ArrayList<DisciplinaData> list = null;
		
		try
		{
			// A NullPointerException from the count query is taken as zero rows rather than
			// aborting the table.
			counter  = fact.countDisciplinas(getCodCurso(), getCodAluno(), getCodLectivo(), getCodPeriodo(), getCodGruAva(), getCodEpAvaliacao() );
		}	
		catch ( NullPointerException npe)
		{
			counter = 0L;
		}
		
		// The page count is derived from the row total by the pager of the ordering clause built
		// in init.
		int totalPages = discOrderBy.getPagerQuery().getTotalPages( counter );
		
		try
		{
			list =  fact.getListaDisciplinas(getCodCurso(), getCodAluno(), getCodLectivo(), getCodPeriodo(), getCodGruAva(), getCodEpAvaliacao(), discOrderBy );
		}
		catch ( NullPointerException npe) { 
			// Same fallback for the page query: an empty list still yields a table with headers
			// and the computed page count.
			list = new ArrayList<DisciplinaData>();
		}

		DisciplinaData objDiscip = null;
		
		Datatable disciplinasTable = new Datatable();
		disciplinasTable.setTotalPages( totalPages );
		disciplinasTable.addHeader("cdDiscip", new Integer( 8 ), true );
		disciplinasTable.addHeader("descricao", new Integer( 9 ), true );
		
		for ( int i = 0  ; i < list.size(); i++)
		{
			objDiscip = list.get( i );
			// Each row is keyed by the subject code and also carries the description as a row
			// attribute, besides the two columns.
			disciplinasTable.startRow( "" + objDiscip.getCdDiscip() );
			disciplinasTable.addAttributeToRow("descricao", objDiscip.getCdDiscipForm() );
			
			disciplinasTable.addColumn("cdDiscip", false , objDiscip.getCdDiscip() , null );
			disciplinasTable.addColumn("descricao", true , objDiscip.getCdDiscipForm() , null );
		}	
		
		// Stored under Disciplinas, the prefix of the sort and paging fields read in
		// prepareOrderByDisciplinas.
		this.getContext().putResponse("Disciplinas", disciplinasTable );
	}
	catch ( NullPointerException np)
	{
		np.printStackTrace();
	}
	catch ( Exception e) 
	{
		e.printStackTrace();
	}
}

	public Integer getCodGruAva()
	{
		return codGruAva;
	}

	public String getCodLectivo()
	{
		return codLectivo;
	}

	public void setCodGruAva(Integer codGruAva)
	{
		this.codGruAva = codGruAva;
	}

	public void setCodLectivo(String codLectivo)
	{
		this.codLectivo = codLectivo;
	}

	public Integer getCodEpAvaliacao()
	{
		return codEpAvaliacao;
	}

	public String getCodPeriodo()
	{
		return codPeriodo;
	}

	public void setCodEpAvaliacao(Integer codEpAvaliacao)
	{
		this.codEpAvaliacao = codEpAvaliacao;
	}

	public void setCodPeriodo(String codPeriodo)
	{
		this.codPeriodo = codPeriodo;
	}

	public String getEpoavaliacao()
	{
		return epoavaliacao;
	}

	public void setEpoavaliacao(String epoavaliacao)
	{
		this.epoavaliacao = epoavaliacao;
	}

	public Long getCodAluno()
	{
		return codAluno;
	}

	public void setCodAluno(Long codAluno)
	{
		this.codAluno = codAluno;
	}

	public Integer getCodCurso()
	{
		return codCurso;
	}

	public void setCodCurso(Integer codCurso)
	{
		this.codCurso = codCurso;
	}


}
