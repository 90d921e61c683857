/*
 * Builds the page data for the disciplines of one curricular area in a course plan: XML elements
 * appended to the context document, plus a Datatable stored in the response as "listaDiscArea".
 * init reads course, plan, branch, area, cycle and filter values from the request, falls back to
 * session values for plan and branch, and prepares the sort and paging clause. validator requires
 * course, plan and area. run appends the filter echo, the area summary and the curricular-year
 * list, and the enrolment statuses when a student code is known; then it builds the table. With
 * filtrosOn equal to "On", the table is filtered, sorted and paged; otherwise it is grouped by
 * curricular year with ECTS subtotals.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;
import model.cse.dao.PlanAreaData;
import model.cse.dao.PlanDiscData;
import model.cse.dao.PlanoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ListaDisciplinasArea extends BaseInformacoesLogic
{
	private Long codAluno = null;
	private String codAnoCurricular = null;
	private Integer codArea = null;
	private String codCiclo = null;
	private Integer codCurso = null;
	private String codOrgCurso = null;
	private Integer codPlano = null;
	private Integer codRamo = null;
	private String descDisciplina = null;
	private OrderByClause disOrderBy = null;
	private String filtrosOn = null;
	private String status = null;

	/**
	 * Sets up headers for the chosen mode and then loads rows. In filtered mode the code and
	 * description headers are sortable and a cdLectivo column is added, because rows are not
	 * grouped under year separators there. Both modes share the credit, ECTS and period columns,
	 * and the row layout in setListaAreaCommun must follow this header set.
	 */
	private void createTabelDiscArea( Document dom, DIFTrace objTrace, boolean hasOrder, CSEFactory fact ) throws Exception
	{
		Datatable listaDiscAreaTable = new Datatable();
		listaDiscAreaTable.addHeader( "cdDiscip", hasOrder ? new Integer( 25 ) : new Integer( 5 ), hasOrder );
		listaDiscAreaTable.addHeader( "dsDiscip", hasOrder ? new Integer( 26 ) : null,				hasOrder );
		if( hasOrder )
			listaDiscAreaTable.addHeader( "cdLectivo", new Integer( 2 ), false );
		listaDiscAreaTable.addHeader( "credito",   new Integer( 6 ), false );
		listaDiscAreaTable.addHeader( "ects",      new Integer( 27 ), false );
		listaDiscAreaTable.addHeader( "periodo",   new Integer( 7 ), false );

		ArrayList<PlanDiscData> lisDiscip = null;
		if( hasOrder )
		{ // com ordenacao
			objTrace.doTrace( "....Curso organizado por anos curriculares, COM filtros", 4 );

			Integer statusAux;
			// A status or year that is null or non-numeric makes the Integer constructor throw
			// NumberFormatException, so it reaches the query as null instead of failing the
			// request.
			try { statusAux = new Integer( getStatus() ); } catch( NumberFormatException nfe ) { statusAux = null; }

			Integer anoCur;
			try { anoCur = new Integer( getCodAnoCurricular() ); } catch( NumberFormatException nfe ) { anoCur = null; }

			lisDiscip = getListaDisciplinasActivas( listaDiscAreaTable, anoCur, statusAux, disOrderBy, fact );
		}
		else
		{ // sem ordenacao
			objTrace.doTrace( "....Curso organizado por anos curriculares, SEM filtros", 4 );
			// The unfiltered list is fetched without the order clause, so the whole area is shown
			// at once; for that reason the page count is fixed at 1.
			lisDiscip = fact.getAgrupaListaDisciplinasArea( "S", getCodAluno(), getCodCurso(), getCodPlano(), getCodRamo(), getCodArea() );
			listaDiscAreaTable.setTotalPages( 1 );
		}
		// Year separators and subtotals are drawn only in the unfiltered mode, where the rows
		// arrive grouped by curricular year.
		setListaAreaCommun( listaDiscAreaTable, lisDiscip, !hasOrder, fact );
		getContext().putResponse( "listaDiscArea", listaDiscAreaTable );
	}

	public Long getCodAluno()
	{
		return( codAluno );
	}

	public String getCodAnoCurricular()
	{
		return( codAnoCurricular );
	}

	public Integer getCodArea()
	{
		return( codArea );
	}

	public String getCodCiclo()
	{
		return( codCiclo );
	}

	public Integer getCodCurso()
	{
		return( codCurso );
	}

	public String getCodOrgCurso()
	{
		return( codOrgCurso );
	}

	public Integer getCodPlano()
	{
		return( codPlano );
	}

	public Integer getCodRamo()
	{
		return( codRamo );
	}

	public String getDescDisciplina()
	{
		return( descDisciplina );
	}

	/**
	 * Writes the current filter values back into the document so the form can show what was
	 * applied; the values are null when init cleared blank inputs.
	 */
	private void getFilterData( Document dom, Element root )
	{
		Element element = dom.createElement( "FilterData" );
		root.appendChild( element );
		element.setAttribute( "cdLectivo", getCodAnoCurricular() );
		element.setAttribute( "dsDiscip",  getDescDisciplina() );
		element.setAttribute( "cdStatus",  getStatus() );
	} // getFilterData()

	public String getFiltrosOn()
	{
		return( filtrosOn );
	}

	/**
	 * Emits a single L element (id 1) with the area's code, cycle, description, credit limits and
	 * totals. Approved disciplines and credits are added only for a known student. Any failure,
	 * including a null area, is wrapped in RuntimeException, which run catches and turns into a
	 * false result.
	 */
	private void getInfoArea( Document dom, Element root, CSEFactory fact )
	{
		try
		{
			Element element = dom.createElement( "InfoArea" );
			root.appendChild( element );
			PlanAreaData area = fact.getPlanArea( getCodCurso(), getCodPlano(), getCodRamo(), getCodArea(), getCodCiclo() );
			Element listElem = dom.createElement( "L" );
			element.appendChild( listElem );
			listElem.setAttribute( "id", "1" );
			listElem.setAttribute( "codArea", area.getCdArea() );
			listElem.setAttribute( "codCiclo", area.getCdCiclo() );
			listElem.setAttribute( "descArea", area.getCdAreaForm() );
			listElem.setAttribute( "maxCreditos", area.getNrMaxCre() );
			listElem.setAttribute( "minCreditos", area.getNrMinCre() );
			listElem.setAttribute( "totalCreditos", area.getTotalCreditos() );
			listElem.setAttribute( "totalDiscip", area.getTotalDiscip() );
			if( getCodAluno() != null )
			{
				// The area code is read back as a string and parsed to Integer for the per-student
				// totals, so a non-numeric code would fail here and abort the whole block.
				listElem.setAttribute( "totalDiscAprovadas",  "" + fact.getTotalDiscipAprovadas( getCodCurso(), getCodAluno(), new Integer( area.getCdArea() ) ) );
				listElem.setAttribute( "totalCredAprovadas", "" + fact.getTotalCreditosAprovados( getCodCurso(), getCodAluno(), new Integer( area.getCdArea() ) ) );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	} // getInfoArea()

	/**
	 * The first L element (id 0, empty cdLectivo) acts as a blank choice; each curricular year
	 * follows with ids 1..n. A SQLException is only printed, so the page still renders without the
	 * year list.
	 */
	private void getListaAnosCurriculares( Document dom, Element root, CSEFactory fact )
	{
		try
		{
			Element element = dom.createElement( "ListaAnosCurr" );
			root.appendChild( element );
			ArrayList<PlanDiscData> anosCurr = fact.getListaAnosCurrPlanoRamo( getCodCurso(), getCodPlano(), getCodRamo() );
			Element listElem = dom.createElement( "L" );
			element.appendChild( listElem );
			listElem.setAttribute( "id", "0" );
			listElem.setAttribute( "cdLectivo", "" );
			PlanDiscData ascur = null;
			for( int i = 0; i < anosCurr.size(); i++ )
			{
				ascur = anosCurr.get( i );
				listElem = dom.createElement( "L" );
				element.appendChild( listElem );
				listElem.setAttribute( "id", "" + ( i + 1 ) );
				listElem.setAttribute( "cdLectivo", ascur.getCdASCur() );
			}
		}
		catch( SQLException e )
		{
			e.printStackTrace();
		}
	} // getListaAnosCurriculares()

	/**
	 * Runs a count and a fetch with identical criteria; when no area is set, the whole plan is
	 * queried. The count passes through the order clause's pager to set the table's page count.
	 * For example, 45 matches at 20 rows per page should give 3 pages, if the pager rounds up.
	 * orderBy must already be built by prepareOrderByAreas during init.
	 */
	private ArrayList<PlanDiscData> getListaDisciplinasActivas( Datatable listaDiscAreaTable, Integer anoCur, Integer codStatus, OrderByClause orderBy, CSEFactory fact ) throws SQLException
	{
		ArrayList<PlanDiscData> lisDiscip = null;
		long counter = 0;
		if( getCodArea() == null )
		{
			counter = fact.getTotalDisciplinas( "S", getCodAluno(), getCodCurso(), getCodPlano(), getCodRamo(), anoCur, getDescDisciplina(), codStatus, null );
			lisDiscip = fact.getListaDisciplinas( "S", getCodAluno(), getCodCurso(), getCodPlano(), getCodRamo(), anoCur, getDescDisciplina(), codStatus, null, orderBy );
		}
		else
		{
			counter = fact.getTotalListaDisciplinasArea( "S", getCodAluno(), getCodCurso(), getCodPlano(), getCodRamo(), getCodArea(), anoCur, getDescDisciplina(), codStatus, null );
			lisDiscip = fact.getListaDisciplinasArea( "S", getCodAluno(), getCodCurso(), getCodPlano(), getCodRamo(), getCodArea(), anoCur, getDescDisciplina(), codStatus, null, orderBy );
		}
		listaDiscAreaTable.setTotalPages( orderBy.getPagerQuery().getTotalPages( counter ) );
		return( lisDiscip );
	}

	/**
	 * Same layout as the year list: a blank id-0 entry, then one entry per status with its code
	 * and description. A SQLException is only printed.
	 */
	private void getListaStatusInscricao( Document dom, Element root, CSEFactory fact )
	{
		try
		{
			Element element = dom.createElement( "StatusInscricao" );
			root.appendChild( element );
			ArrayList<InscricaoData> allStatus = fact.getListaStatusAluno( getCodCurso(), getCodAluno() );
			Element listElem = dom.createElement( "L" );
			element.appendChild( listElem );
			listElem.setAttribute( "id", "0" );
			listElem.setAttribute( "cdStatus", "" );
			listElem.setAttribute( "dsStatus", "" );
			InscricaoData statusData = null;
			for( int i = 0; i < allStatus.size(); i++ )
			{
				statusData = allStatus.get( i );
				listElem = dom.createElement( "L" );
				element.appendChild( listElem );
				listElem.setAttribute( "id", "" + ( i + 1 ) );
				listElem.setAttribute( "cdStatus", statusData.getCdStatus() );
				listElem.setAttribute( "dsStatus", statusData.getCdStatusForm() );
			}
		}
		catch( SQLException e )
		{
			e.printStackTrace();
		}
	} // getListaStatusInscricao()

	public String getStatus()
	{
		return( status );
	}

	@Override
	public boolean init()
	{
		DIFUser objUser = getContext().getDIFUser();
		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFSession objSession = getContext().getDIFSession();

		try
		{
			super.initInformacoes( false );
			// The student code is accepted only for a logged-in user with a positive id; otherwise
			// it stays null, which turns off the status list and the approved totals.
			if( objUser.getId() != null && objUser.getId() > 0 && objUser.isUserLogged() )
				setCodAluno( (String)request.getAttribute( "cd_aluno" ) );
			setCodCurso( (String)request.getAttribute( "cod_curso" ) );
			setCodPlano( request.getIntegerAttribute( "cd_plano" ) );
			// A plan missing from the request is taken from the session; setCodPlano turns a null
			// session value into null, and validator then rejects it.
			if( getCodPlano() == null )
				setCodPlano( (Integer)objSession.getValue( SigesNetSessionKeys.CD_PLANO ) );
			// Nothing earlier in init sets the branch, so on a fresh instance this always runs: it
			// uses the session branch if there is one, otherwise 0.
			if( getCodRamo() == null )
				if( objSession.getValue( SigesNetSessionKeys.CD_RAMO ) == null )
					setCodRamo( 0 );
				else
					setCodRamo( (Integer)objSession.getValue( SigesNetSessionKeys.CD_RAMO ) );
			setCodArea( (String)request.getAttribute( "cd_area" ) );
			setCodCiclo( (String)request.getAttribute( "cd_ciclo" ) );
			setFiltrosOn( (String)request.getAttribute( "filtrosOn" ) );

			setCodAnoCurricular( (String)request.getAttribute( "cdLectivo" ) );
			setDescDisciplina( (String)request.getAttribute( "dsDiscip" ) );
			setStatus( (String)request.getAttribute( "cdStatus" ) );

			// Blank form fields arrive as empty strings; turning them into null makes them count
			// as absent in the filter echo and in the integer parsing in createTabelDiscArea.
			if( getCodAnoCurricular() != null && getCodAnoCurricular().equals( "" ) )
				setCodAnoCurricular( null );
			if( getDescDisciplina() != null && getDescDisciplina().equals( "" ) )
				setDescDisciplina( null );
			if( getStatus() != null && getStatus().equals( "" ) )
				setStatus( null );

			// disOrderBy is needed by the filtered path in run, which dereferences it without a
			// null check.
			prepareOrderByAreas();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			objTrace.doTrace( "..." + DIFTrace.causeMessage(e), 0 );
			return( false );
		}
		return( true );
	}

	/**
	 * Reads the sort mode and indicator for the code and description headers from the table's form
	 * fields, plus the page counter and rows per page. It combines them into the clause that both
	 * sorts and pages the filtered query.
	 */
	private void prepareOrderByAreas()
	{
		DIFRequest request = getContext().getDIFRequest();

		String cdLectMode = (String)request.getAttribute( "listaDiscArea_FORM_cdLectHeader" );
		String cdLectInd = (String)request.getAttribute( "listaDiscArea_FORM_IND_cdLectHeader" );
		String descMode = (String)request.getAttribute( "listaDiscArea_FORM_descricao" );
		String descInd = (String)request.getAttribute( "listaDiscArea_FORM_IND_descricao" );
		String pageCounter = (String)request.getAttribute( "listaDiscArea_pageCounter" );
		String numRowsPages = (String)request.getAttribute( "NUM_PAGS" );

		disOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause( 2 );
		disOrderBy.setNumPages( pageCounter );
		disOrderBy.setRowsPerPage( numRowsPages );
		disOrderBy.addProperty( "CdDiscip", cdLectMode, cdLectInd );
		disOrderBy.addProperty( "DsDiscip", descMode, descInd );
	} // prepareOrderByAreas()

	@Override
	public boolean run()
	{
		super.executeInformacoes();
		DIFTrace objTrace = getContext().getDIFTrace();
		Document dom = getContext().getXMLDocument();

		try
		{
			Element root = dom.getDocumentElement();

			CSEFactory fact = CSEFactoryHome.getFactory();

			getFilterData( dom, root );

			getInfoArea( dom, root, fact );

			getListaAnosCurriculares( dom, root, fact );

			if( getCodAluno() != null )
			{
				objTrace.doTrace( "....filtros ligados e aluno autenticado", 4 );
				getListaStatusInscricao( dom, root, fact );
			}

			// The organisation code is loaded from the plan in the request's language only when it
			// is not already set. intValue needs non-null course and plan values, which validator
			// enforces.
			if( getCodOrgCurso() == null )
			{
				PlanoData plano = fact.getPlano( getCodCurso().intValue(), getCodPlano().intValue(), super.getContext().getDIFRequest().getDIF2LanguageISO() );
				setCodOrgCurso( plano.getCdOrgCurso() );
			}

			// Filtering is on only for the exact, case-sensitive value "On"; anything else,
			// including null, selects the grouped unfiltered view.
			boolean hasOrder = getFiltrosOn() != null && getFiltrosOn().equals( "On" ) ? true : false;

				createTabelDiscArea( dom, objTrace, hasOrder, fact );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			objTrace.doTrace( "..." + DIFTrace.causeMessage(e), 0 );
			return( false );
		}
		return( true );
	}

	/**
	 * A null or non-numeric string makes the Long constructor throw NumberFormatException, which
	 * leaves the code as null instead of propagating.
	 */
	public void setCodAluno( String value )
	{
		try
		{
			codAluno = new Long( value );
		}
		catch( NumberFormatException nfe )
		{
			codAluno = null;
		}
	}

	public void setCodAnoCurricular( String value )
	{
		codAnoCurricular = value;
	}

	/**
	 * A null or non-numeric area string becomes null, which validator then rejects.
	 */
	public void setCodArea( String value )
	{
		try
		{
			codArea = new Integer( value );
		}
		catch( NumberFormatException nfe )
		{
			codArea = null;
		}
	}

	public void setCodCiclo( String value )
	{
		codCiclo = value;
	}

	/**
	 * A null or non-numeric course string becomes null, which validator then rejects.
	 */
	public void setCodCurso( String value )
	{
		try
		{
			codCurso = new Integer( value );
		}
		catch( NumberFormatException nfe )
		{
			codCurso = null;
		}
	}

	public void setCodOrgCurso( String value )
	{
		codOrgCurso = value;
	}

	/**
	 * Unboxing a null argument throws NullPointerException, and that is caught here too, so a
	 * missing plan from the request or session becomes null.
	 */
	public void setCodPlano( Integer value )
	{
		try
		{
			codPlano = new Integer( value );
		}
		catch( NumberFormatException | NullPointerException nfe )
		{
			codPlano = null;
		}
	}

	public void setCodRamo( Integer value )
	{
		try
		{
			codRamo = new Integer( value );
		}
		catch( NumberFormatException nfe )
		{
			codRamo = null;
		}
	}

	public void setDescDisciplina( String value )
	{
		descDisciplina = value;
	}

	public void setFiltrosOn( String value )
	{
		filtrosOn = value;
	}

	/**
	 * Writes one row per discipline and, when separatorAno is set, year headers and ECTS
	 * subtotals. Example: years 1, 1, 2 with ECTS 6, 6, 5 give header row 0, rows 1-2, subtotal
	 * "12" at row 3, header row 4 and row 5. The closing block at row 6 then gives subtotal "5"
	 * and a total of 17. ECTS values are truncated to int, so 4.5 counts as 4.
	 */
	private void setListaAreaCommun( Datatable listaDiscAreaTable, ArrayList<PlanDiscData> listDisciplinas, boolean separatorAno, CSEFactory fact ) throws Exception
	{
		String cd_LecOld = "";
		int row = 0;
		PlanDiscData discip = null;
		int subTotalCreEur = 0;
		int totalCreEur = 0;
		for( int i = 0; i < listDisciplinas.size(); i++ )
		{
			discip = listDisciplinas.get( i );
			// A year change first closes the previous group's subtotal, except before the first
			// group, when cd_LecOld is still "".
			if( separatorAno && !cd_LecOld.equals( discip.getCdASCur() ) )
			{
				if( !cd_LecOld.equals( "" ) )
				{
					listaDiscAreaTable.addBottomSeparator( "" + row, "ects", subTotalCreEur + " ${27}" );
					row++;
					subTotalCreEur = 0;
				}
				listaDiscAreaTable.addSeparator2( "" + row, discip.getCdASCur() + "${20}" );
				row++;
			}
			// Missing or empty ECTS values are skipped in the sums; a non-numeric value makes
			// Double throw, which ends run with false.
			if( discip.getNrCreEur() != null && !discip.getNrCreEur().equals( "" ) )
			{
				subTotalCreEur += new Double( discip.getNrCreEur() ).intValue();
				totalCreEur += new Double( discip.getNrCreEur() ).intValue();
			}
			listaDiscAreaTable.startRow( "" + row );
			listaDiscAreaTable.addColumn( "cdDiscip", false, discip.getCdDiscip(), null );
			listaDiscAreaTable.addColumn( "dsDiscip", true, discip.getDsDiscip(), null );
			listaDiscAreaTable.addAttributeToRow( "codDiscip", discip.getCdDiscip() );
			listaDiscAreaTable.addAttributeToRow( "homePage", discip.getHomePage() );
			listaDiscAreaTable.addAttributeToRow( "codRamo", discip.getCdRamo() );
			// The year goes in its own column only when no separators show it.
			if( !separatorAno )
			listaDiscAreaTable.addColumn( "cdLectivo", false, discip.getCdASCur() + "${20}", null );
			listaDiscAreaTable.addColumn( "credito", false, discip.getNrCredito(), null );
			listaDiscAreaTable.addColumn( "ects", false, discip.getNrCreEur(), null );
			listaDiscAreaTable.addColumn( "periodo", false, discip.getDsDuracao(), null );
			cd_LecOld = discip.getCdASCur();
			row++;
		}
		// The closing block is skipped when no discipline was listed; it shares one row id for the
		// final separator, the last subtotal, a spacer and the grand total.
		if( separatorAno && !cd_LecOld.equals( "" ) )
		{
			listaDiscAreaTable.addSeparator2( "" + row, null );
			listaDiscAreaTable.addBottomSeparator( "" + row, "ects", subTotalCreEur + " ${27}" );
			listaDiscAreaTable.addBottomSeparator( "" + row, "ects", "" );
			listaDiscAreaTable.addBottomSeparator( "" + row, "ects", "${9}:     " + totalCreEur + " ${27}" );
		}
	} // setListaAreaCommun()

	public void setStatus( String value )
	{
		status = value;
	}

	/**
	 * Checks course, plan and area in that order; the first missing one raises a TaskException.
	 */
	@Override
	public void validator() throws TaskException
	{
		super.validateInformacoes();

		if( getCodCurso() == null )
			throw new TaskException( "....Undetermined 'cod_curso'" );
		if( getCodPlano() == null )
			throw new TaskException( "....Undetermined 'cd_plano'" );
		if( getCodArea() == null )
			throw new TaskException( "....Undetermined 'cd_area'" );
	}
}
