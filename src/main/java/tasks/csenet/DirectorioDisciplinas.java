/*
 * Builds a paged directory of active disciplines for the task output. init copies request
 * attributes into the filter fields and builds the ordering and paging clause. run then appends
 * the optional institution and department lists, the academic-year and period lists, and the
 * discipline table, and finally writes the filter state back as attributes. Order matters:
 * getAnosLectivos fills a missing codLectivo with the first year returned, and getPeriodos,
 * getListaDisciplinas and writeTaskAttributes read that value. Failures in the XML list builders
 * are printed and ignored, while a failure while building the discipline table makes run throw a
 * TaskException.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.cse.dao.DisciplinaDataFilter;
import model.cse.dao.PeriodoData;
import model.siges.dao.DepartamentoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class DirectorioDisciplinas extends DIFBusinessLogic {

	/**
	 * Filter fields start as null and stay null whenever init finds no matching request attribute.
	 */
	private Integer codCurso = null;
	private Integer codDepartamento = null;
	private Integer codDisciplina = null;
	private Integer codDocente = null;
	private String codDuracao = null;
	private Integer codInstituicao = null;
	private String codLectivo = null;
	private String descDisciplina = null;
	/**
	 * Set by prepareOrderByDisciplinas during init, and dereferenced in getListaDisciplinas
	 * without a null check, so run relies on a completed init.
	 */
	private OrderByClause discOrderBy = null;
	/**
	 * Only the exact text "true", in any letter case, turns the department filter on (see
	 * isFilterDepartamentoOn).
	 */
	private String filterDepartamento = null;
	/**
	 * When this is "false" in any case, init may take the docente code from cd_funcionario.
	 */
	private String filterDocente = null;
	/**
	 * showInstituicoes needs this to be non-null and different from "Grupo".
	 */
	private String multiInst = null;
	private String nomeCurso = null;
	private String nomeDocente = null;

	/**
	 * Appends an AnosLectivos element with one L child per academic year, holding both the raw
	 * code and the formatted code.
	 */
	private void getAnosLectivos(Document dom, Element root, CSEFactory fact) {
		try {
			Element rootElement = dom.createElement("AnosLectivos");
			root.appendChild(rootElement);
			Element elementLine = null;

			ArrayList<AnoLectivoData> list = fact.getAnoLectivos();

			AnoLectivoData objAL = null;

			for (int i = 0; i < list.size(); i++) {
				objAL = list.get(i);
				// Only the first year in the list can fill a missing codLectivo, because later
				// iterations see a non-null value; with years [A, B] and no cdLectivo in the
				// request, codLectivo becomes A's code.
				if (this.getCodLectivo() == null) {
					this.setCodLectivo(objAL.getCdLectivo());
				}

				elementLine = dom.createElement("L");
				elementLine.setAttribute("codLectivo", "" + objAL.getCdLectivo());
				elementLine.setAttribute("codLectivoForm", "" + objAL.getCdLectivoForm());
				rootElement.appendChild(elementLine);

			}

		} catch (Exception e) {
			// The exception is only printed, so a partly filled AnosLectivos element stays in the
			// document and run carries on.
			e.printStackTrace();
		}

	}

	/**
	 * @return the codCurso
	 */
	public Integer getCodCurso() {
		return this.codCurso;
	}

	/**
	 * @return the codDepartamento
	 */
	public Integer getCodDepartamento() {
		return this.codDepartamento;
	}

	/**
	 * @return the codDisciplina
	 */
	public Integer getCodDisciplina() {
		return this.codDisciplina;
	}

	/**
	 * @return the codDocente
	 */
	public Integer getCodDocente() {
		return this.codDocente;
	}

	/**
	 * @return the codDuracao
	 */
	public String getCodDuracao() {
		return this.codDuracao;
	}

	/**
	 * @return the codInstituicao
	 */
	public Integer getCodInstituicao() {
		return this.codInstituicao;
	}

	/**
	 * @return the codLectivo
	 */
	public String getCodLectivo() {
		return this.codLectivo;
	}

	/**
	 * @return the descDisciplina
	 */
	public String getDescDisciplina() {
		return this.descDisciplina;
	}

	/**
	 * Builds the filter from the current field values; null fields are passed through unchanged,
	 * and Activa is always set to "S" whatever the request holds.
	 */
	private DisciplinaDataFilter getDisciplinasFilter() {

		DisciplinaDataFilter filter = new DisciplinaDataFilter();

		filter.setCdLectivo(this.getCodLectivo());
		filter.setCdDuracao(this.getCodDuracao());
		filter.setCdDocente(this.getCodDocente());
		filter.setCdDepart(this.getCodDepartamento());
		filter.setCdDiscip(this.getCodDisciplina());
		filter.setDsDiscip(this.getDescDisciplina());
		filter.setCdCurso(this.getCodCurso());
		filter.setCdInstituicao(this.getCodInstituicao());
		filter.setActiva("S");

		return filter;
	}

	/**
	 * @return the discOrderBy
	 */
	public OrderByClause getDiscOrderBy() {
		return this.discOrderBy;
	}

	/**
	 * @return the filterDepartamento
	 */
	public String getFilterDepartamento() {
		return this.filterDepartamento;
	}

	/**
	 * @return the filterDocente
	 */
	public String getFilterDocente() {
		return this.filterDocente;
	}

	/**
	 * Appends a Departamentos element with a leading L entry, followed by one entry per
	 * department.
	 */
	private void getListaDepartamentos(Document dom, Element root) {

		try {
			Element rootElement = dom.createElement("Departamentos");
			root.appendChild(rootElement);
			Element elementLine = null;

			SIGESFactory fact = SIGESFactoryHome.getFactory();
			ArrayList<DepartamentoData> list;
			// A non-null institution code limits the list to that institution's departments;
			// otherwise every department is listed.
			if ((getCodInstituicao() != null) && (!getCodInstituicao().equals(""))) {
				list = fact.getDepartamentoByInstituic(getCodInstituicao());
			} else {
				list = fact.getDepartamentos();
			}

			// The first entry is added before any department, with both attributes passed as null.
			elementLine = dom.createElement("L");
			elementLine.setAttribute("codDepartamento", null);
			elementLine.setAttribute("desigDepartamento", null);
			rootElement.appendChild(elementLine);
			for (DepartamentoData objDep : list) {
				elementLine = dom.createElement("L");
				elementLine.setAttribute("codDepartamento", objDep.getCdDepart());
				elementLine.setAttribute("desigDepartamento", "" + objDep.getCdDepartForm());
				rootElement.appendChild(elementLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fetches one ordered page of disciplines that match the filter, counts every match to get the
	 * page total, and puts a Datatable into the response context; the dom parameter is not used
	 * here.
	 */
	private void getListaDisciplinas(Document dom, CSEFactory fact) throws SQLException, ConfigurationException {

		// The FUC header and FUC cells are added only when the "fuc" application is registered.
		boolean fucRegistered = DEMRegistryImpl.getRegistry().getApplication("fuc").isRegistered();

		DisciplinaDataFilter filter = getDisciplinasFilter();

		ArrayList<DisciplinaData> list = fact.getDisciplinasByFilter(filter, this.getDiscOrderBy());
		// The count uses the same filter without the order clause, so totalPages reflects all
		// matches and not only the fetched page.
		long counter = fact.countDisciplinasByFilter(filter);

		int totalPages = this.getDiscOrderBy().getPagerQuery().getTotalPages(counter);
		DisciplinaData objDiscip = null;

		Datatable disciplinasTable = new Datatable();

		disciplinasTable.setTotalPages(totalPages);
		disciplinasTable.addHeader("cdDiscip", "CODDISCIP", true);
		disciplinasTable.addHeader("descricao", "DESCDISCIP", true);
		if (fucRegistered)
			disciplinasTable.addHeader("fuc", "FUC", true);

		for (int i = 0; i < list.size(); i++) {
			objDiscip = list.get(i);

			// The literal comes first, so a null getHasFuc simply counts as not published.
			boolean fucPublicada = "S".equals(objDiscip.getHasFuc());

			// Each row is keyed by the discipline code; every row carries the same codLectivo,
			// which was defaulted earlier by getAnosLectivos when the request had none.
			disciplinasTable.startRow("" + objDiscip.getCdDiscip());
			disciplinasTable.addAttributeToRow("descricao", objDiscip.getCdDiscipForm());
			disciplinasTable.addAttributeToRow("cd_lectivo", getCodLectivo());
			disciplinasTable.addAttributeToRow("cd_instituic", objDiscip.getCdInstituic());

			disciplinasTable.addColumn("cdDiscip", false, objDiscip.getCdDiscip(), null);
			disciplinasTable.addColumn("descricao", true, objDiscip.getCdDiscipForm(), null);

			if (fucRegistered) {
				// The FUC cell is flagged only for published entries, and its text is one of two
				// placeholder keys chosen by the same flag.
				disciplinasTable.addColumn("fuc", fucPublicada, (fucPublicada ? "${CONSULTAR}" : "${POR_PUBLICAR}"),
						null);
			}
		}

		// The table goes to the response context under the key that prepareOrderByDisciplinas also
		// uses as the prefix of its request attribute names.
		getContext().putResponse("directorioDisciplinas", disciplinasTable);
	}

	/**
	 * Appends an Instituicoes element with a leading L entry, followed by every institution,
	 * whatever the current filters are.
	 */
	private void getListaInstituicoes(Document dom, Element root) {
		try {
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			ArrayList<InstituicaoData> allInst = fact.getAllInstituic();
			Element elementLine;
			Element rootElement = dom.createElement("Instituicoes");
			root.appendChild(rootElement);

			elementLine = dom.createElement("L");
			elementLine.setAttribute("codInstituicao", null);
			elementLine.setAttribute("descInstituicao", null);
			rootElement.appendChild(elementLine);

			for (int i = 0; i < allInst.size(); i++) {
				InstituicaoData instituic = allInst.get(i);
				elementLine = dom.createElement("L");
				rootElement.appendChild(elementLine);
				elementLine.setAttribute("codInstituicao", instituic.getCdInstituic());
				elementLine.setAttribute("descInstituicao", instituic.getDsInstituic());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the multiInst
	 */
	public String getMultiInst() {
		return this.multiInst;
	}

	/**
	 * @return the nomeCurso
	 */
	public String getNomeCurso() {
		return this.nomeCurso;
	}

	/**
	 * @return the nomeDocente
	 */
	public String getNomeDocente() {
		return this.nomeDocente;
	}

	/**
	 * Appends a Periodos element that always begins with an empty L entry, followed by the periods
	 * of codLectivo.
	 */
	private void getPeriodos(Document dom, Element root, CSEFactory fact) {

		try {
			Element rootElement = dom.createElement("Periodos");
			root.appendChild(rootElement);
			Element elementLine = null;

			elementLine = dom.createElement("L");
			rootElement.appendChild(elementLine);

			ArrayList<PeriodoData> list = new ArrayList<PeriodoData>();

			// With no academic year the list stays empty, so only the leading entry is written.
			if (this.getCodLectivo() != null) {
				list = fact.getPeriodo(this.getCodLectivo());
			}

			PeriodoData objPer = null;
			for (int i = 0; i < list.size(); i++) {
				objPer = list.get(i);

				elementLine = dom.createElement("L");
				elementLine.setAttribute("codDuracao", "" + objPer.getCdDuracao());
				// NB: Necessário mostrar o label calculado
				elementLine.setAttribute("descDuracao", "" + objPer.getCdDuracaoCalc());
				rootElement.appendChild(elementLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initializes the task.
	 * 
	 * @return <b>true</b> if success and <b>false</b> otherwise.
	 */
	public boolean init() {
		try {

			// Each setter below reads one request attribute; an absent attribute leaves that field
			// null.
			DIFRequest difReq = getContext().getDIFRequest();

			this.setMultiInst(difReq.getStringAttribute("MULTI_INST"));
			// Called here so subclasses can replace how filterDocente is set, and it runs before
			// the check below reads that value.
			loadFilterDocente();
			this.setFilterDepartamento(difReq.getStringAttribute("DEPAR_FILTRO"));
			this.setCodLectivo(difReq.getStringAttribute("cdLectivo"));
			this.setCodDuracao(difReq.getStringAttribute("cdDuracao"));
			this.setCodDocente(difReq.getIntegerAttribute("cdDocente"));
			// For example, DOCENTE_FILTRO "FALSE" with no cdDocente makes cd_funcionario the
			// docente code.
			if ((this.getFilterDocente() != null) && (this.getFilterDocente().equalsIgnoreCase("false"))
					&& (this.getCodDocente() == null)) {
				this.setCodDocente(difReq.getIntegerAttribute("cd_funcionario"));
			}
			this.setCodDepartamento(difReq.getIntegerAttribute("cdDepart"));
			// A department code takes precedence: the institution is taken from that department,
			// and cdInstituic from the request is ignored even when the department has no
			// institution.
			if (this.getCodDepartamento() != null) {
				DepartamentoData departData = SIGESFactoryHome.getFactory().getDepartamento(this.getCodDepartamento());
				if (departData.getCdInstituicao() != null && !departData.getCdInstituicao().equals("")) {
					// The department's institution code is parsed as a number; a parse error
					// reaches the catch below and init returns false.
					this.setCodInstituicao(new Integer(departData.getCdInstituicao()));
				}
			} else
				this.setCodInstituicao(difReq.getIntegerAttribute("cdInstituic"));
			this.setCodDisciplina(difReq.getIntegerAttribute("cdDiscip"));
			this.setDescDisciplina(difReq.getStringAttribute("dsDiscip"));
			this.setCodCurso(difReq.getIntegerAttribute("cod_curso"));
			this.setNomeCurso(difReq.getStringAttribute("nomeCurso"));
			this.setNomeDocente(difReq.getStringAttribute("nomeDocente"));

			// Must run here because getListaDisciplinas uses discOrderBy for both the query and
			// the page total.
			prepareOrderByDisciplinas(difReq);

			return true;
		} catch (Exception e) {
			// Any failure is printed and traced with its cause, and init returns false.
			e.printStackTrace();
			getContext().getDIFTrace().doTrace(
					"...." + DIFTrace.causeMessage(e), 1);
			return false;
		}
	}

	public boolean isFilterDepartamentoOn() {
		// Compares the lower-cased value, so "TRUE" and "True" both count as on.
		return this.getFilterDepartamento() != null && this.getFilterDepartamento().toLowerCase().equals("true");
	}

	public void loadFilterDocente() {
		// Reads DOCENTE_FILTRO from the request; subclasses override this to fix the value
		// instead.
		this.setFilterDocente(getContext().getDIFRequest().getStringAttribute("DOCENTE_FILTRO"));
	}

	/**
	 * Prepares the <b>order by clause</b> object.
	 * 
	 * @param req
	 */
	private void prepareOrderByDisciplinas(DIFRequest req) {

		// Each sortable column has a mode attribute and an IND attribute, and both are handed
		// together to addProperty.
		String cdDiscipMode = (String) req.getAttribute("directorioDisciplinas_FORM_cdDiscip");
		String cdDiscipInd = (String) req.getAttribute("directorioDisciplinas_FORM_IND_cdDiscip");
		String descMode = (String) req.getAttribute("directorioDisciplinas_FORM_descricao");
		String descInd = (String) req.getAttribute("directorioDisciplinas_FORM_IND_descricao");
		String pageCounter = (String) req.getAttribute("directorioDisciplinas_pageCounter");
		String numRowsPages = (String) req.getAttribute("NUM_PAGS");

		// Order By
		OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(2);
		// The page counter and rows per page are passed on as the raw request strings, possibly
		// null.
		orderBy.setNumPages(pageCounter);
		orderBy.setRowsPerPage(numRowsPages);
		// Properties are added in this order, discipline code first and formatted code second.
		orderBy.addProperty("CdDiscip", cdDiscipMode, cdDiscipInd);
		orderBy.addProperty("CdDiscipForm", descMode, descInd);

		this.setDiscOrderBy(orderBy);
	}

	/**
	 * The final action of the task.
	 * 
	 * @return <b>true</b> if success and <b>false</b> otherwise.
	 */
	public boolean run() {
		Document dom = (Document) this.getContext().getXMLDocument();
		Element root = dom.getDocumentElement();
		try {
			CSEFactory fact = CSEFactoryHome.getFactory();

			// Years must be read before periods and the table, since getAnosLectivos may set the
			// codLectivo they use.
			if (showInstituicoes())
				this.getListaInstituicoes(dom, root);

			if (this.isFilterDepartamentoOn()) {
				this.getListaDepartamentos(dom, root);
			}

			this.getAnosLectivos(dom, root, fact);
			this.getPeriodos(dom, root, fact);
			this.getListaDisciplinas(dom, fact);

			writeTaskAttributes(dom, root);
			return true;
		} catch (Exception e) {
			// Any failure here, including one from getListaDisciplinas, is wrapped with its cause,
			// so run never returns false.
			throw new TaskException("Erro na Directorio de disciplinas .", e);
		}
	}

	/**
	 * @param codCurso
	 *            the codCurso to set
	 */
	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	/**
	 * @param codDepartamento
	 *            the codDepartamento to set
	 */
	public void setCodDepartamento(Integer codDepartamento) {
		this.codDepartamento = codDepartamento;
	}

	/**
	 * @param codDisciplina
	 *            the codDisciplina to set
	 */
	public void setCodDisciplina(Integer codDisciplina) {
		this.codDisciplina = codDisciplina;
	}

	/**
	 * @param codDocente
	 *            the codDocente to set
	 */
	public void setCodDocente(Integer codDocente) {
		this.codDocente = codDocente;
	}

	/**
	 * @param codDuracao
	 *            the codDuracao to set
	 */
	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	/**
	 * @param codInstituicao
	 *            the codInstituicao to set
	 */
	public void setCodInstituicao(Integer codInstituicao) {
		this.codInstituicao = codInstituicao;
	}

	/**
	 * @param codLectivo
	 *            the codLectivo to set
	 */
	public void setCodLectivo(String codLectivo) {
		this.codLectivo = codLectivo;
	}

	/**
	 * @param descDisciplina
	 *            the descDisciplina to set
	 */
	public void setDescDisciplina(String descDisciplina) {
		this.descDisciplina = descDisciplina;
	}

	/**
	 * @param discOrderBy
	 *            the discOrderBy to set
	 */
	public void setDiscOrderBy(OrderByClause discOrderBy) {
		this.discOrderBy = discOrderBy;
	}

	/**
	 * @param filterDepartamento
	 *            the filterDepartamento to set
	 */
	public void setFilterDepartamento(String filterDepartamento) {
		this.filterDepartamento = filterDepartamento;
	}

	/**
	 * @param filterDocente
	 *            the filterDocente to set
	 */
	public void setFilterDocente(String filterDocente) {
		this.filterDocente = filterDocente;
	}

	/**
	 * @param multiInst
	 *            the multiInst to set
	 */
	public void setMultiInst(String multiInst) {
		this.multiInst = multiInst;
	}

	/**
	 * @param nomeCurso
	 *            the nomeCurso to set
	 */
	public void setNomeCurso(String nomeCurso) {
		this.nomeCurso = nomeCurso;
	}

	/**
	 * @param nomeDocente
	 *            the nomeDocente to set
	 */
	public void setNomeDocente(String nomeDocente) {
		this.nomeDocente = nomeDocente;
	}

	/**
	 * Decision rule for the showing or not, of the Instituicoes HtmlSelect.
	 */
	protected boolean showInstituicoes() {
		// Example: with multiInst "X" and the department filter off, codInstituicao 5 gives false
		// and a null codInstituicao gives true; with the filter on it is true either way.
		return ((this.getMultiInst() != null) && !this.getMultiInst().equals("Grupo"))
				&& ((this.isFilterDepartamentoOn()) || (!this.isFilterDepartamentoOn() && this.getCodInstituicao() == null));
	}

	/**
	 * Writes every filter field as an attribute of a TaskAtributes element, turning null into ""
	 * so each attribute is always present; showInst and filterDepart are written as "true" or
	 * "false".
	 */
	private void writeTaskAttributes(Document dom, Element root) {
		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);
		rootElement.setAttribute("cdDiscip", (this.getCodDisciplina() != null ? this.getCodDisciplina().toString()
		                : ""));
		rootElement.setAttribute("cdLectivo", (this.getCodLectivo() != null ? this.getCodLectivo() : ""));
		rootElement.setAttribute("cdDuracao", (this.getCodDuracao() != null ? this.getCodDuracao() : ""));
		rootElement.setAttribute("cdDocente", (this.getCodDocente() != null ? this.getCodDocente().toString() : ""));
		rootElement
		                .setAttribute("cdDepart", (this.getCodDepartamento() != null ? this.getCodDepartamento()
		                                .toString() : ""));
		rootElement.setAttribute("cod_curso", (this.getCodCurso() != null ? this.getCodCurso().toString() : ""));
		rootElement.setAttribute("dsDiscip", (this.getDescDisciplina() != null ? this.getDescDisciplina() : ""));
		rootElement.setAttribute("cdInstituic",
		                (this.getCodInstituicao() != null ? this.getCodInstituicao().toString() : ""));
		rootElement.setAttribute("nomeCurso", (this.getNomeCurso() != null ? this.getNomeCurso() : ""));
		rootElement.setAttribute("nomeDocente", (this.getNomeDocente() != null ? this.getNomeDocente() : ""));
		rootElement.setAttribute("showInst", this.showInstituicoes() + "");
		rootElement.setAttribute("filterDocente", (this.getFilterDocente() != null ? this.getFilterDocente() : ""));
		rootElement.setAttribute("filterDepart", this.isFilterDepartamentoOn() + "");

	}
}
