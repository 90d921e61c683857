/*
 * Builds the XML answer that lists one student's grades in one course, with optional filters. init
 * copies request attributes into fields, and validaModoListagem turns the filtrosOn value into a
 * listing mode ("S" or "N") plus the filter values. validator then requires course and student
 * codes, so run depends on init having filled the fields first. run writes the task attributes
 * and, only in mode "S", the option lists for school years, periods, curricular years and
 * statuses. It then bundles every filter into a NotasAlunoFilters and stores the result of
 * NotasAlunoDataPreparation.getListaNotasAluno as the "NotasAluno" response.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;
import model.cse.dao.PeriodoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.netpa.BaseLoigc.NotasAlunoDataPreparation;
import tasks.netpa.BaseLoigc.NotasAlunoFilters;

import util.sql.OrderByClause;

public class NotasAluno extends DIFBusinessLogic
{
	/**
	 * Read from the request attribute "cd_aluno" in init; validator refuses a null value, and
	 * every query here filters by it.
	 */
	private Long cdAluno = null;
	private Integer cdCurso = null;
	private String cdStatusAprovado = null;
	private String codAnoCurricular = null;
	private String codDuracao = null;
	private String codLectivo = null;
	private String disciplina = null;
	/**
	 * Raw request value; any non-empty value, even "false", switches validaModoListagem to mode
	 * "S".
	 */
	private String filtrosOn = null;
	/**
	 * True only when filtrosOn is non-null, non-empty and not "false"; for example filtrosOn
	 * "false" gives mode "S" but mayOrder false.
	 */
	private boolean mayOrder = false;
	/**
	 * Either "S" (filters active) or "N" (no filters), set only by validaModoListagem.
	 */
	private String modoListagem = null;
	/**
	 * Built in init from the request and the listing mode, then handed unchanged to the filters in
	 * run.
	 */
	private OrderByClause notaAlunoOrderBy;
	private String onlyAprovadas = null;
	private String showPeriodo = null;
	/**
	 * True only when the current request is service "148" at stage 7.
	 */
	private boolean stageCreditos;
	/**
	 * init never assigns this, so it stays null unless setStatusesInscricao is called.
	 */
	private Integer[] statusesInscricao;
	private String statusInscricao = null;

	public Long getCdAluno()
    {
		return cdAluno;
	}
		
	public Integer getCdCurso()
    {
		return cdCurso;
	}

	public String getCdStatusAprovado()
    {
		return cdStatusAprovado;
	}
	
	public String getCodAnoCurricular()
    {
		return codAnoCurricular;
	}
	public String getCodDuracao()
    {
		return codDuracao;		
	}

	public String getCodLectivo()
    {
		return codLectivo;
	}
	public String getDisciplina()
    {
		return disciplina;
	}
	public String getFiltrosOn()
    {
		return filtrosOn;		
	}
	
	//Metodo que realiza o select dos anos curriculares do aluno para 
	//posteriormente carregar os mesmos para o xml.
	private void getListaAnosCurr()throws SQLException
	{
		// Appends an "AnosCurr" block under the document root; each call adds a new block rather
		// than replacing one.
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		CSEFactory fact = CSEFactoryHome.getFactory();
		Element rootElement = dom.createElement("AnosCurr");
		root.appendChild(rootElement);
		// A leading L entry with Id "0" and no code comes before the query rows; the first data
		// row also gets Id "0", because rows are numbered from the loop index starting at 0.
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("Id", "0" );
		elementLine.setAttribute("codAsCur", null );
		rootElement.appendChild(elementLine);
		
		// One L row per curricular year returned for this course and student; concatenating with
		// "" turns a null code into the text "null".
		ArrayList<InscricaoData> list = fact.getListaAsCurAluno( getCdCurso(),getCdAluno() );
		
		InscricaoData objAsCur = null;
		for( int i = 0; i < list.size(); i++ )
		{
			objAsCur = (InscricaoData)list.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("Id",""+i);
			elementLine.setAttribute("codAsCur", "" + objAsCur.getCdASCur() );
		}
	}

	//Metodo que realiza o select dos anos lectivos do aluno para 
	//posteriormente carregar os mesmos para o xml.
	private void getListaAnosLectivos() throws SQLException
	{
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		CSEFactory fact = CSEFactoryHome.getFactory();
		// Same layout as AnosCurr: a placeholder row, then one row per school year with both its
		// raw and formatted code.
		Element rootElement = dom.createElement("AnosLectivos");
		root.appendChild(rootElement);
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("Id", "0" );
		elementLine.setAttribute("codLectivo", null );
		elementLine.setAttribute("codLectivoForm", null );
		rootElement.appendChild(elementLine);

		ArrayList<AnoLectivoData> list = fact.getAnoLectivos( getCdCurso(),getCdAluno() );
		AnoLectivoData objAL = null;
		for( int i = 0; i < list.size(); i++ )
		{
			objAL = (AnoLectivoData)list.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("Id",""+i);
			elementLine.setAttribute("codLectivo", "" + objAL.getCdLectivo() );
			elementLine.setAttribute("codLectivoForm", "" + objAL.getCdLectivoForm() );
		}
	}
	
	//Metodo que carrega para o xml os periodos do aluno no ano lectivo seleccionado.
	private void getListaPeriodos()throws SQLException
	{
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		CSEFactory fact = CSEFactoryHome.getFactory();
		Element rootElement = dom.createElement("Periodos");
		root.appendChild(rootElement);
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("id", "0" );
		elementLine.setAttribute("codPer", null );
		elementLine.setAttribute("descPer", null);
		rootElement.appendChild(elementLine);

		ArrayList<PeriodoData> list = null;
		// Periods are queried only once a school year is chosen; without one the "Periodos" block
		// holds just the placeholder row.
		if( getCodLectivo() != null )
		{
			list = fact.getPeriodo( getCdCurso(),getCdAluno(),getCodLectivo() );

			PeriodoData objPer = null;
			for( int i = 0; i < list.size(); i++ )
			{
				objPer = (PeriodoData)list.get(i);
				elementLine = dom.createElement("L");
				rootElement.appendChild(elementLine);
				// Unlike the other option lists, this block uses a lowercase "id" attribute.
				elementLine.setAttribute("id",""+i);
				elementLine.setAttribute("codPer", "" + objPer.getCdDuracao() );
				elementLine.setAttribute("descPer", "" + objPer.getCdDuracaoCalc() );
			}
		}
	}
	
	//Metodo que realiza o select dos status de aluno para 
	//posteriormente carregar os mesmos para o xml.
	private void getListaStatus()throws SQLException
	{
		Document dom = getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		CSEFactory fact = CSEFactoryHome.getFactory();
		Element rootElement = dom.createElement("StatusIns");
		root.appendChild(rootElement);
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("Id", "0" );
		elementLine.setAttribute("codStatus", null );
		elementLine.setAttribute("codStatusFmt", null );
		rootElement.appendChild(elementLine);

		// Status codes are set exactly as the data object returns them, with no "" concatenation
		// as the other lists use.
		ArrayList<InscricaoData> list = fact.getListaStatusAluno(getCdCurso(),getCdAluno() );
		InscricaoData objSI = null;
		for( int i = 0; i < list.size(); i++ )
		{
			objSI = (InscricaoData)list.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("Id",""+i);
			elementLine.setAttribute("codStatus", objSI.getCdStatus() );
			elementLine.setAttribute("codStatusFmt", objSI.getCdStatusForm() );
		}
	}
	
	public String getModoListagem()
    {
		return modoListagem;
	}

	public String getOnlyAprovadas()
    {
		return onlyAprovadas;
	}

	public String getShowPeriodo()
    {
		return showPeriodo;
	}

	public Integer[] getStatusesInscricao()
    {
		return statusesInscricao;
	}

	public String getStatusInscricao()
    {
		return statusInscricao;
	}

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init()
    {
		DIFRequest request = (DIFRequest)getContext().getDIFRequest();
		DIFSession objSession = (DIFSession)getContext().getDIFSession();

		// filtrosOn must be read before validaModoListagem, which decides the listing mode from
		// it.
		setFiltrosOn((String)request.getAttribute("filtrosOn"));
		setShowPeriodo((String)request.getAttribute("SHOW_PERIODO"));
		setOnlyAprovadas((String)request.getAttribute("FILTRAR_APROV"));
		validaModoListagem();
		// Runs after validaModoListagem because the ordering depends on the mode it just set.
		notaAlunoOrderBy = NotasAlunoDataPreparation.prepareOrderByAvaliacoes(request, getModoListagem());
		// Takes the service and stage from the request held by the session, not from the local
		// request variable.
		setStageCreditos(objSession.getDIFRequest().getService().equals("148") && objSession.getDIFRequest().getStage().intValue() == 7);
		
		setCdAluno(request.getLongAttribute("cd_aluno"));
		setCdCurso(request.getIntegerAttribute("cd_curso"));
		
		// Example: filtrosOn null, "" or "false" gives false; "1" gives true.
		this.setMayOrder ((getFiltrosOn() == null) || getFiltrosOn().equals("") || (getFiltrosOn().equals("false"))  ? false : true);
		
		return true;
	}
	
	public boolean isMayOrder() 
    {
		return mayOrder;
	}

	public boolean isStageCreditos()
    {
		return stageCreditos;
	}

	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run()
    {
		// Written before the try block, so TaskAtributes always comes before the option lists in
		// the XML.
		WriteTaskAttributes();
		try
		{
			// Filter mode is on only when validaModoListagem set "S".
			boolean filtroOn = getModoListagem() != null && getModoListagem().equals("S");
			
			// These calls run in this order, which fixes the order of the four option blocks in
			// the XML.
			if( filtroOn )
			{
				getListaAnosLectivos();
				getListaPeriodos();
			    getListaAnosCurr();
			    getListaStatus();
			}
			
			// Collects every filter field so that the data preparation reads one object instead of
			// this task.
			NotasAlunoFilters filters = new NotasAlunoFilters();
			filters.codAnoCurricular = getCodAnoCurricular();
			filters.disciplina = getDisciplina();
			filters.mayOrder = isMayOrder();
			filters.notaAlunoOrderBy = notaAlunoOrderBy;
			filters.onlyAprovadas = getOnlyAprovadas();
			filters.showPeriodo = getShowPeriodo();
			filters.stageCreditos = isStageCreditos();
			filters.statUsesInscricao = getStatusesInscricao();
			filters.statusInscricao = getStatusInscricao();
			
			// The school year and period go as separate arguments next to the filters; both are
			// null in mode "N".
			getContext().putResponse("NotasAluno",
					NotasAlunoDataPreparation.getListaNotasAluno(filters, filtroOn, getCdCurso(), getCdAluno(), getCodLectivo(), getCodDuracao())
					);
			return true;
		}
		catch( SQLException e ) 
		{
			// run declares no checked exceptions, so any SQLException from the lists or the grade
			// query is wrapped in the unchecked TaskException.
			throw new TaskException("Erro em NotasAluno ."  , e);
		}
	}

	public void setCdAluno(Long cdAluno) 
    {
		this.cdAluno = cdAluno;
	}

	public void setCdCurso( Integer cdCurso ) 
    {
		this.cdCurso = cdCurso;
	}
	
	public void setCdStatusAprovado( String cdStatusAprovado )
    {
		this.cdStatusAprovado = cdStatusAprovado;
	}
	
	public void setCodAnoCurricular( String value )
    {
		this.codAnoCurricular = value;
	}
	
	public void setCodDuracao( String value )
    {
		this.codDuracao = value;
	}

	public void setCodLectivo( String value )
    {
		this.codLectivo = value;
	}
	
	public void setDisciplina( String disciplina )
    {
		this.disciplina = disciplina;
	}
	
	public void setFiltrosOn( String value )
    {
		this.filtrosOn = value;
	}
	public void setMayOrder( boolean mayOrder )
    {
		this.mayOrder = mayOrder;
	}

	public void setModoListagem(String value)
    {
		this.modoListagem = value;
	}
	
	public void setOnlyAprovadas( String onlyAprovadas ) 
    {
		this.onlyAprovadas = onlyAprovadas;
	}
	
	public void setShowPeriodo( String value ) 
    {
		this.showPeriodo = value;
	}
	
	public void setStageCreditos( boolean stageCreditos )
    {
		this.stageCreditos = stageCreditos;
	}

	public void setStatusesInscricao( Integer[] statusesInscricao ) 
    {
		this.statusesInscricao = statusesInscricao;
	}

	public void setStatusInscricao( String value )
    {
		this.statusInscricao = value;
	}
	
	//Define o modo de listagem e os filtros a partir do pedido; sem filtros activos limpa-os todos
	private void validaModoListagem()
	{
		DIFRequest request=(DIFRequest)getContext().getDIFRequest();
		
		// Any non-empty filtrosOn activates filters; each request value that is empty becomes
		// null, for example cdLectivo "" leaves codLectivo null.
		if( (getFiltrosOn() != null) && !getFiltrosOn().equals("") )
		{
			setModoListagem("S");
			String cdLectAux = (String)request.getAttribute("cdLectivo");
			String cdPerAux = (String)request.getAttribute("cd_duracao");
			String cdAnoAux = (String)request.getAttribute("cd_ascur");
			String cdstatusAux = (String)request.getAttribute("status");
			String disciplinaAux = (String)request.getAttribute("nomeDisc");
			
			setCodLectivo( (cdLectAux !=null && !cdLectAux.equals("") ) ? cdLectAux : null );
			setCodDuracao( (cdPerAux !=null && !cdPerAux.equals("") ) ? cdPerAux : null );
			setCodAnoCurricular( (cdAnoAux !=null && !cdAnoAux.equals("") ) ? cdAnoAux : null);
			setStatusInscricao( (cdstatusAux !=null && !cdstatusAux.equals("") ) ? cdstatusAux : null );
			setDisciplina( (disciplinaAux !=null && !disciplinaAux.equals("") ) ? disciplinaAux : null );
		}
		else
		{
			// Without filters every filter field is cleared, so request values such as cdLectivo
			// are ignored.
			setModoListagem("N");
			setCodLectivo( null );
			setCodDuracao( null );
			setCodAnoCurricular( null );
			setStatusInscricao( null );
			setDisciplina( null );
		}		
	}
	
	/* (non-Javadoc)
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator()throws TaskException
	{
		DIFTrace objTrace = getContext().getDIFTrace();
		
		// Both codes come from init; a missing one stops the task before run.
		if( getCdCurso() == null || getCdAluno() == null )
			throw new TaskException("Codigo de curso e de aluno invalidos.");
		
		// A missing school year is only traced at level 2, not rejected, and run then lists grades
		// without that filter.
		if( getCodLectivo() == null )
			objTrace.doTrace("....Undetermined 'anolectivo'",2 );
	}	

	//Metodo que carrega para o xml os atributos da tarefa
	private void WriteTaskAttributes()
	{
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();
			// The element name "TaskAtributes" is written exactly as spelled here.
			Element rootElement = dom.createElement("TaskAtributes");
			root.appendChild(rootElement);

			// A null code is written as an empty attribute instead of being left out.
			rootElement.setAttribute("cdAluno", getCdAluno() != null ? getCdAluno().toString() : "" );
			rootElement.setAttribute("cod_curso", getCdCurso() != null ? getCdCurso().toString() : "" );
	}	
}
