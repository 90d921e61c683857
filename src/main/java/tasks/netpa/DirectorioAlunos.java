/*
 * Builds a student directory page. init copies the filter values from the request into fields and
 * prepares the sort and paging clause. run appends the selection lists to the XML: institutions
 * only when multiInst is set and not "Grupo", then academic years, periods and curricular years.
 * It then puts a paged Datatable of matching students in the response under "Alunos" and echoes
 * the filters in a TaskAtributes element. The call order matters: GetAnosLectivos fills in a
 * missing cdLectivo with the first listed year, and the later steps read that value. A
 * SQLException is wrapped in a TaskException.
 */
package tasks.netpa;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;
import model.cse.dao.PeriodoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class DirectorioAlunos extends DIFBusinessLogic
{
	/**
	 * Curricular-year filter passed to the student query and count.
	 */
	private Integer cdASCur = null;
	private Integer cdDiscip = null;
	/**
	 * Read from the request but used only when echoed in TaskAtributes.
	 */
	private Integer cdDocente = null;

	private String cdDuracao = null;

	/**
	 * Academic-year filter; when the request has none, GetAnosLectivos sets it to the first year
	 * in the list.
	 */
	private String cdLectivo = null;

	private Integer cod_curso = null;

	private Integer codInstituicao = null;

	/**
	 * Like nomeCurso, only echoed back in TaskAtributes.
	 */
	private String dsDiscip = null;

	/**
	 * When non-null and not "Grupo", run adds the institution list.
	 */
	private String multiInst = null;

	/**
	 * Name filter read from the nomeAluno request attribute.
	 */
	private String nome = null;

	private String nomeCurso = null;

	/**
	 * Built in init by prepareOrderByAlunos; GetListaAlunos reads its pager, so it must be set
	 * before run.
	 */
	private OrderByClause orderBy = null;

	/**
	 * Besides listing every academic year, this sets the default year: with no cdLectivo in the
	 * request and years A then B, cdLectivo becomes A's code.
	 */
	private void GetAnosLectivos(Document dom, Element root, CSEFactory fact) throws SQLException
	{
		Element rootElement = dom.createElement("AnosLectivos");
		root.appendChild(rootElement);
		Element elementLine = null;

		ArrayList<AnoLectivoData> list = fact.getAnoLectivos();
		AnoLectivoData objAL = null;
		for (int i = 0; i < list.size(); i++)
		{
			objAL = (AnoLectivoData) list.get(i);
			if (this.getCdLectivo() == null)
				this.setCdLectivo(objAL.getCdLectivo());
			elementLine = dom.createElement("L");
			elementLine.setAttribute("codLectivo", "" + objAL.getCdLectivo());
			elementLine.setAttribute("codLectivoForm", "" + objAL.getCdLectivoForm());
			rootElement.appendChild(elementLine);
		}
	}

	/**
	 * @return Returns the cdASCur.
	 */
	public Integer getCdASCur()
	{
		return cdASCur;
	}

	/**
	 * @return Returns the cdDiscip.
	 */
	public Integer getCdDiscip()
	{
		return cdDiscip;
	}

	/**
	 * @return Returns the cdDocente.
	 */
	public Integer getCdDocente()
	{
		return cdDocente;
	}

	/**
	 * @return Returns the cdDuracao.
	 */
	public String getCdDuracao()
	{
		return cdDuracao;
	}

	/**
	 * @return Returns the cdLectivo.
	 */
	public String getCdLectivo()
	{
		return cdLectivo;
	}

	/**
	 * @return Returns the cod_curso.
	 */
	public Integer getCod_curso()
	{
		return cod_curso;
	}

	/**
	 * @return Returns the codInstituicao.
	 */
	public Integer getCodInstituicao()
	{
		return codInstituicao;
	}

	/**
	 * @return Returns the dsDiscip.
	 */
	public String getDsDiscip()
	{
		return dsDiscip;
	}

	/**
	 * The list query takes orderBy, so it returns one sorted page. The count uses the same filters
	 * without it, so it counts every match, and the pager turns that count into the total number
	 * of pages.
	 */
	private void GetListaAlunos(Document dom, CSEFactory fact) throws SQLException
	{
		ArrayList<AlunoData> list;
		list = fact.getAlunos(this.getCod_curso(), this.getCdLectivo(), this.getCdDuracao(), this
				.getCdASCur(), this.getCdDiscip(), this.getNome(), this.getCodInstituicao(),this.getOrderBy());
		
		long counter = fact.countAlunos(this.getCod_curso(), this.getCdLectivo(), this.getCdDuracao(), this
				.getCdASCur(), this.getCdDiscip(), this.getNome(), this.getCodInstituicao());
		
		int totalPages = this.getOrderBy().getPagerQuery().getTotalPages(counter);
		
		Datatable alunosTable = new Datatable();
		alunosTable.setTotalPages(totalPages);
		
		// colocar na tabela os atributos que fazem parte do hidden form

		alunosTable.addHeader("cdAluno","COD",true);
		alunosTable.addHeader("nomeAluno","NOME",true);
		alunosTable.addHeader("dsCurso","CURSO",false);
		
		
		for (AlunoData aluno : list){
			// The row key joins the course and student codes, e.g. course 12 and student 345 give
			// "12-345"; both codes are also attached to the row as attributes.
			alunosTable.startRow(aluno.getCdCurso()+"-"+aluno.getCdAluno());
			alunosTable.addAttributeToRow("cdAluno",aluno.getCdAluno());
			alunosTable.addAttributeToRow("cdCurso",aluno.getCdCurso());
			
			alunosTable.addColumn("cdAluno",false,aluno.getCdAluno(),null);
			alunosTable.addColumn("nomeAluno",true,aluno.getNmAlunoInt(),null);
			alunosTable.addColumn("dsCurso",false,aluno.getCdCurso()+" - "+aluno.getDsCurso(),null);
		}
		
		this.getContext().putResponse("Alunos",alunosTable);
	}

	/**
	 * One L element is added ahead of the list entries with both attributes given null; each entry
	 * then repeats its curricular-year code in Id and codAsCur.
	 */
	private void getListaAnosCurr(Document dom, Element root, CSEFactory fact) throws SQLException
	{
		Element rootElement = dom.createElement("AnoCurricular");
		root.appendChild(rootElement);
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("Id", null);
		elementLine.setAttribute("codAsCur", null);
		rootElement.appendChild(elementLine);
		ArrayList<HistAlunoData> list = fact.getListaAllAsCur();
		for (Iterator<HistAlunoData> it = list.iterator(); it.hasNext();)
		{
			HistAlunoData objAsCur = it.next();
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("Id", "" + objAsCur.getCdASCur());
			elementLine.setAttribute("codAsCur", "" + objAsCur.getCdASCur());
		}
	}

	/**
	 * Any exception from the institution lookup is rethrown as a SQLException carrying only its
	 * message, so run's SQLException handler catches it.
	 */
	private void GetListaInstituicoes(Document dom, Element root, SIGESFactory fact)
			throws SQLException
	{
		ArrayList<InstituicaoData> allInst=null;
		try{
		allInst =fact.getAllInstituic();
		}
		catch (Exception e){
			throw new SQLException (e.getMessage());
		}
		Element rootElement = dom.createElement("Instituicoes");
		root.appendChild(rootElement);
		Element elementLine = dom.createElement("L");
		elementLine.setAttribute("codInstituicao", null);
		elementLine.setAttribute("descInstituicao", null);
		rootElement.appendChild(elementLine);
		for (int i = 0; i < allInst.size(); i++)
		{
			InstituicaoData instituic = (InstituicaoData) allInst.get(i);
			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);
			elementLine.setAttribute("codInstituicao", instituic.getCdInstituic());
			elementLine.setAttribute("descInstituicao", instituic.getDsInstituic());
		}
	}

	/**
	 * @return Returns the multiInst.
	 */
	public String getMultiInst()
	{
		return multiInst;
	}

	/**
	 * @return Returns the nome.
	 */
	public String getNome()
	{
		return nome;
	}

	/**
	 * @return Returns the nomeCurso.
	 */
	public String getNomeCurso()
	{
		return nomeCurso;
	}

	/**
	 * @return Returns the orderBy.
	 */
	public OrderByClause getOrderBy() {
		return orderBy;
	}

	/**
	 * A leading L element with no attributes comes first. Periods are fetched only when cdLectivo
	 * is set, and after GetAnosLectivos that is false only when the request had no year and no
	 * years exist.
	 */
	private void GetPeriodos(Document dom, Element root, CSEFactory fact) throws SQLException
	{
		Element rootElement = dom.createElement("Periodos");
		root.appendChild(rootElement);
		Element elementLine = null;
		elementLine = dom.createElement("L");
		rootElement.appendChild(elementLine);

		ArrayList<PeriodoData> list = new ArrayList<PeriodoData>();
		if (this.getCdLectivo() != null)
		{
			list = fact.getPeriodo(this.getCdLectivo());
		}
		PeriodoData objPer = null;
		for (int i = 0; i < list.size(); i++)
		{
			objPer = (PeriodoData) list.get(i);
			elementLine = dom.createElement("L");
			elementLine.setAttribute("codDuracao", "" + objPer.getCdDuracao());
			elementLine.setAttribute("descDuracao", "" + objPer.getCdDuracaoCalc());
			rootElement.appendChild(elementLine);
		}
	}

	/**
	 * Always returns true; the sort and paging clause is built last, from the same request.
	 */
	public boolean init()
	{
		DIFRequest difReq = this.getContext().getDIFRequest();

		this.setMultiInst(difReq.getStringAttribute("MULTI_INST"));
		this.setCodInstituicao(difReq.getIntegerAttribute("cdInstituic"));
		this.setCdASCur(difReq.getIntegerAttribute("cdASCur"));
		this.setCdDiscip(difReq.getIntegerAttribute("cdDiscip"));
		this.setCdDocente(difReq.getIntegerAttribute("cdDocente"));
		this.setCod_curso(difReq.getIntegerAttribute("cod_curso"));
		this.setCdLectivo(difReq.getStringAttribute("cdLectivo"));
		this.setCdDuracao(difReq.getStringAttribute("cdDuracao"));
		this.setDsDiscip(difReq.getStringAttribute("dsDiscip"));
		this.setNomeCurso(difReq.getStringAttribute("nomeCurso"));
		this.setNome(difReq.getStringAttribute("nomeAluno"));
		
		this.prepareOrderByAlunos(difReq);	
		
		return true;
	}

	private void prepareOrderByAlunos(DIFRequest req) {
		
		
		// The sort and paging keys start with "Alunos_", the same name under which GetListaAlunos
		// puts the table.
		String cdAlunoMode = (String)req.getAttribute("Alunos_FORM_cdAluno");
		String cdAlunoInd = (String)req.getAttribute("Alunos_FORM_IND_cdAluno");
		String descMode = (String)req.getAttribute("Alunos_FORM_nomeAluno");
		String descInd = (String)req.getAttribute("Alunos_FORM_IND_nomeAluno");
		String pageCounter = (String)req.getAttribute("Alunos_pageCounter");
		String numRowsPages = (String)req.getAttribute("NUM_PAGS");
		
		OrderByClause orderByAux = CSEFactoryHome.getFactory().getNewOrderByClause(2);

		orderByAux.setNumPages(pageCounter);
		orderByAux.setRowsPerPage(numRowsPages);
		
		// Each sortable column gets the mode and index the form sent for it; CdAluno and
		// NmAlunoInt pair with the cdAluno and nomeAluno headers.
		orderByAux.addProperty("CdAluno",cdAlunoMode,cdAlunoInd);
		orderByAux.addProperty("NmAlunoInt",descMode,descInd);
		
		this.setOrderBy(orderByAux);
		
	}

	public boolean run()
	{
		Document dom = this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		try
		{
			CSEFactory fact = CSEFactoryHome.getFactory();
			SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
			// Caso multiInst seja diferente de null e de "Grupo"
			// então preenche-se o combo
			if (this.getMultiInst() != null && !this.getMultiInst().equals("Grupo"))
			{
				this.GetListaInstituicoes(dom, root, sigesFact);
			}
			// Must run before GetPeriodos, GetListaAlunos and WriteTaskAttributes, which all read
			// the cdLectivo it may default.
			this.GetAnosLectivos(dom, root, fact);
			this.GetPeriodos(dom, root, fact);
			this.getListaAnosCurr(dom, root, fact);
			this.GetListaAlunos(dom, fact);
			this.WriteTaskAttributes(dom, root);

		}
		catch (SQLException e)
		{
			throw new TaskException("Erro na Directorio de Alunos .", e);
		}
		return true;
	}

	/**
	 * @param cdASCur
	 *            The cdASCur to set.
	 */
	public void setCdASCur(Integer cdASCur)
	{
		this.cdASCur = cdASCur;
	}

	/**
	 * @param cdDiscip
	 *            The cdDiscip to set.
	 */
	public void setCdDiscip(Integer cdDiscip)
	{
		this.cdDiscip = cdDiscip;
	}

	/**
	 * @param cdDocente
	 *            The cdDocente to set.
	 */
	public void setCdDocente(Integer cdDocente)
	{
		this.cdDocente = cdDocente;
	}

	/**
	 * @param cdDuracao
	 *            The cdDuracao to set.
	 */
	public void setCdDuracao(String cdDuracao)
	{
		this.cdDuracao = cdDuracao;
	}

	/**
	 * @param cdLectivo
	 *            The cdLectivo to set.
	 */
	public void setCdLectivo(String cdLectivo)
	{
		this.cdLectivo = cdLectivo;
	}

	/**
	 * @param cod_curso
	 *            The cod_curso to set.
	 */
	public void setCod_curso(Integer cod_curso)
	{
		this.cod_curso = cod_curso;
	}

	/**
	 * @param codInstituicao
	 *            The codInstituicao to set.
	 */
	public void setCodInstituicao(Integer codInstituicao)
	{
		this.codInstituicao = codInstituicao;
	}

	/**
	 * @param dsDiscip
	 *            The dsDiscip to set.
	 */
	public void setDsDiscip(String dsDiscip)
	{
		this.dsDiscip = dsDiscip;
	}

	/**
	 * @param multiInst
	 *            The multiInst to set.
	 */
	public void setMultiInst(String multiInst)
	{
		this.multiInst = multiInst;
	}

	/**
	 * @param nome
	 *            The nome to set.
	 */
	public void setNome(String nome)
	{
		this.nome = nome;
	}

	/**
	 * @param nomeCurso
	 *            The nomeCurso to set.
	 */
	public void setNomeCurso(String nomeCurso)
	{
		this.nomeCurso = nomeCurso;
	}

	/**
	 * @param orderBy The orderBy to set.
	 */
	public void setOrderBy(OrderByClause orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Echoes every filter value, with null written as an empty string; cdLectivo is written after
	 * any default set by GetAnosLectivos.
	 */
	private void WriteTaskAttributes(Document dom, Element root)
	{
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		rootElement.setAttribute("cdInstituic", this.getCodInstituicao() != null ? this
				.getCodInstituicao().toString() : "");
		rootElement.setAttribute("nomeAluno", this.getNome() != null ? this.getNome() : "");
		rootElement.setAttribute("cdASCur", this.getCdASCur() != null ? this.getCdASCur()
				.toString() : "");
		rootElement.setAttribute("cdDiscip", this.getCdDiscip() != null ? this.getCdDiscip()
				.toString() : "");
		rootElement.setAttribute("cdDocente", this.getCdDocente() != null ? this.getCdDocente()
				.toString() : "");
		rootElement.setAttribute("cod_curso", this.getCod_curso() != null ? this.getCod_curso()
				.toString() : "");
		rootElement.setAttribute("cdLectivo", this.getCdLectivo() != null ? this.getCdLectivo()
				.toString() : "");
		rootElement.setAttribute("cdDuracao", this.getCdDuracao() != null ? this.getCdDuracao()
				.toString() : "");
		rootElement.setAttribute("dsDiscip", this.getDsDiscip() != null ? this.getDsDiscip()
				: "");
		rootElement.setAttribute("nomeCurso", this.getNomeCurso() != null ? this.getNomeCurso()
				: "");
		rootElement.setAttribute("multiInst", this.getMultiInst() != null ? this.getMultiInst()
				: "");
	}
}
