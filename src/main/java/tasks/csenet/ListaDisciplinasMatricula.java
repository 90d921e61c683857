/*
 * Lists the disciplines a student is enrolled in for a course, curricular year and academic year,
 * as a three-column Datatable stored in the response as "listaDiscipMatriculas". init reads the
 * four parameters through the request's typed getters, and validator rejects any that is missing.
 * run fetches the rows through the CSE factory and fills the table; no elements are appended to
 * the XML document.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * Obtem a lista de disciplinas em que o aluno esta matriculado num determinado ano lectivo.
 * <p>
 *  <b>Parametros</b>
 * <li>
 * <b>cod_curso</b> (ou <b>cd_curso</b>) - Codigo do curso.
 * </li>
 * <li>
 * <b>cd_aluno</b> - Codigo do aluno.
 * </li>
 * <li>
 * <b>cd_a_s_cur</b> - Codigo do ano curricular.
 * </li>
 * <li>
 * <b>cdLectivo</b> - Ano lectivo.
 * </li>
 */
public class ListaDisciplinasMatricula extends BaseInformacoesLogic
{
	private String anoLectivo = null;
	private Long codAluno = null;
	private Integer codASCur = null;
	private Integer codCurso = null;

	public String getAnoLectivo()
	{
		return( anoLectivo );
	}

	public Long getCodAluno()
	{
		return( codAluno );
	}

	public Integer getCodASCur()
	{
		return( codASCur );
	}

	public Integer getCodCurso()
	{
		return( codCurso );
	}

	/**
	 * Row ids run from 0 to n-1 in the order the factory returns them. The page count is 1 when
	 * there are rows and 0 when there are none. Any exception is wrapped in RuntimeException,
	 * which run catches and reports as false.
	 */
	private void getDisciplinasMatricula( Document dom, Element root )
	{
		try
		{
			Datatable listaMatriculas = new Datatable();
			listaMatriculas.addHeader( "dsDiscip", new Integer( 1 ), false );
			listaMatriculas.addHeader( "dsDepart", new Integer( 2 ), false );
			// The header key "dsSatus" must match the key used in addColumn below, or the status
			// column has no header.
			listaMatriculas.addHeader( "dsSatus",  new Integer( 5 ), false );

			CSEFactory fact = CSEFactoryHome.getFactory();
			ArrayList<DisciplinaData> listDiscMat = fact.getDisciplinasMatricula( getCodAluno(), getCodCurso(), getCodASCur(), getAnoLectivo() );
			for( int i = 0; i < listDiscMat.size(); i++  )
			{
				DisciplinaData discip = listDiscMat.get( i );
				listaMatriculas.startRow( "" + i );
				listaMatriculas.addColumn( "dsDiscip", false, discip.getCdDiscipForm(), null );
				listaMatriculas.addColumn( "dsDepart", false, discip.getCdDepartForm(), null );
				listaMatriculas.addColumn( "dsSatus", false, discip.getCdStatusForm(), null );
			}
			listaMatriculas.setTotalPages( listDiscMat.size() > 0 ? 1 : 0 );
			getContext().putResponse( "listaDiscipMatriculas", listaMatriculas );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			throw new RuntimeException( e );
		}
	}

	@Override
	public boolean init()
	{
		try
		{
			super.initInformacoes( false );

			DIFRequest difReq = getContext().getDIFRequest();

			// The course code is read from cod_curso first; cd_curso is used only when that gives
			// null.
			setCodCurso( difReq.getIntegerAttribute( "cod_curso" ) );
			if( getCodCurso() == null )
				setCodCurso( difReq.getIntegerAttribute( "cd_curso" ) );

			setCodAluno( difReq.getLongAttribute( "cd_aluno" ) );
			setAnoLectivo( difReq.getStringAttribute( "cdLectivo" ) );
			setCodASCur( difReq.getIntegerAttribute( "cd_a_s_cur" ) );
			return( true );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			getContext().getDIFTrace().doTrace( "...." + DIFTrace.causeMessage(e) );
			return( false );
		}
	}

	@Override
	public boolean run()
	{
		super.executeInformacoes();

		try
		{
			Document dom = getContext().getXMLDocument();
			Element root = dom.getDocumentElement();

			getDisciplinasMatricula( dom, root );
			return( true );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			getContext().getDIFTrace().doTrace( "...." + DIFTrace.causeMessage(e) );
			return( false );
		}
	}

	public void setAnoLectivo( String value )
	{
		anoLectivo = value;
	}

	public void setCodAluno( Long value )
	{
		codAluno = value;
	}

	public void setCodASCur( Integer value )
	{
		codASCur = value;
	}

	public void setCodCurso( Integer value )
	{
		codCurso = value;
	}

	@Override
	public void validator() throws TaskException
	{
		// The checks run in order: course, student, curricular year, academic year. A missing
		// student raises InvalidSigesUserException, which takes the request; the others raise a
		// plain TaskException.
		super.validateInformacoes();

		if( getCodCurso() == null )
			throw new TaskException( "Parametro cod_curso n?o indicado ou inv?lido." );
		if( getCodAluno() == null )
			throw new InvalidSigesUserException( "Parametro cd_aluno n?o indicado ou inv?lido.", null, getContext().getDIFRequest() );
		if( getCodASCur() == null )
			throw new TaskException( "Parametro cd_a_s_cur n?o indicado ou inv?lido." );
		if( getAnoLectivo() == null )
			throw new TaskException( "Parametro cd_lectivo n?o indicado ou inv?lido." );
	}
}
