/*
 * Builds the response for a page listing the optional disciplines that can be chosen, taken for
 * the current lectivo period. `init` copies course, plan, branch, discipline and page-top values
 * from the session into fields, reads the group, set and filter values from the request, and
 * builds the sort clause. `validator` then requires course, plan and branch. `run` queries the
 * disciplines into a `Datatable` under "DisciplinasOpcao", appends filter, duration and attribute
 * elements to the XML document, and stores in the session the page to come back to.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DuracaoData;
import model.cse.dao.PeriodoData;
import model.cse.dao.PlanDiscData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.DEMRegistryImpl;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaDisciplinaContextConsumer;
import tasks.csenet.baselogic.BaseInformacoesLogic;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class LequeOpcoes extends BaseInformacoesLogic implements PaginaDisciplinaContextConsumer {

	/**
	 * Course, plan, branch and discipline come from the session in `init`; `validator` rejects a
	 * null course, plan or branch.
	 */
	private Integer					codCurso					= null;
	private Long					codDiscip					= null;
	private Long					codDiscipFiltro				= null;
	private Integer					codGrupo					= null;
	private Integer					codPlano					= null;
	private Integer					codRamo						= null;
	/**
	 * Taken from the request's "conjunto" value and passed only to the query by group.
	 */
	private Long					conjunto					= null;
	/**
	 * Built in `prepareOrderByPlanos` during `init`, so it is set before `run` queries with it.
	 */
	private OrderByClause			disOrderBy					= null;
	private String					dsDiscipFiltro				= null;
	private String					duracaoFiltro				= null;
	private String					topoPagina					= null;

	/**
	 * Adds a "TaskAttributes" element under the document root; each null id is written as an empty
	 * string, while `topoPagina` is passed unchanged.
	 */
	private void createAttributesXML() {

		org.w3c.dom.Document dom = getContext().getXMLDocument();
		Element rootElement = dom.createElement("TaskAttributes");
		rootElement.setAttribute("codCurso", getCodCurso() == null ? "" : getCodCurso().toString());
		rootElement.setAttribute("codPlano", getCodPlano() == null ? "" : getCodPlano().toString());
		rootElement.setAttribute("codRamo", getCodRamo() == null ? "" : getCodRamo().toString());
		rootElement.setAttribute("codDiscip", getCodDiscip() == null ? "" : getCodDiscip().toString());
		rootElement.setAttribute("topoPagina", getTopoPagina());

		dom.getDocumentElement().appendChild(rootElement);
	}

	public Integer getCodCurso() {

		return codCurso;
	}

	public Long getCodDiscip() {

		return codDiscip;
	}

	public Long getCodDiscipFiltro() {

		return codDiscipFiltro;
	}

	public Integer getCodGrupo() {

		return codGrupo;
	}

	public Integer getCodPlano() {

		return codPlano;
	}

	public Integer getCodRamo() {

		return codRamo;
	}

	public Long getConjunto() {

		return conjunto;
	}

	/**
	 * Picks the query from `codGrupo`: with no group it lists options for the context discipline,
	 * course, plan and branch; otherwise it lists the options of that group and set. Both queries
	 * apply the same filters, sort clause and lectivo code.
	 */
	private void getDisciplinasOpcao() throws SQLException, ConfigurationException {

		boolean fucRegistered = DEMRegistryImpl.getRegistry().getApplication("fuc").isRegistered(); 
		
		CSEFactory fact = CSEFactoryHome.getFactory();

		// Only the first current period is used; with no current period the lectivo code stays an
		// empty string.
		ArrayList<PeriodoData> periods = fact.findCurrentPeriodoLectivo();
		String anoLectivo = "";
		if (periods.size() > 0) {
			PeriodoData period = periods.get(0);
			anoLectivo = period.getCdLectivo();
		}
		
		ArrayList<PlanDiscData> discs = null;
		String conjunto = "";
		int row = 0;

		if (getCodGrupo() == null) {
			discs = fact.getDiscipOptByDiscip(getCodDiscip(), getCodCurso(), getCodPlano(), getCodRamo(), getCodDiscipFiltro(), 
					getDsDiscipFiltro(), getDuracaoFiltro(), disOrderBy, anoLectivo);
		} else {
			discs = fact.getDiscipOptByGrupo(getCodGrupo(), getCodDiscipFiltro(), getDsDiscipFiltro(), getDuracaoFiltro(), getConjunto(), 
					disOrderBy, anoLectivo);
		}

		// The FUC header is added only while the "fuc" application is registered, and the matching
		// column at the end of the loop uses the same flag, so headers and columns stay aligned.
		Datatable lequeOpcoesTable = new Datatable();
		lequeOpcoesTable.addHeader("cdDiscip", new Integer(4), true);
		lequeOpcoesTable.addHeader("dsDiscip", new Integer(3), true);
		lequeOpcoesTable.addHeader("credito", new Integer(10), true);
		lequeOpcoesTable.addHeader("duracao", new Integer(2), true);
		if (fucRegistered) {
			lequeOpcoesTable.addHeader("fuc", "FUC", true);	
		}
		
		PlanDiscData disc = null;
		// For sets A, A, B this emits a separator, two rows, another separator and one row. `row`
		// counts only separators, while each data row is keyed by the list index `i`.
		for (int i = 0; i < discs.size(); i++) {
			disc = discs.get(i);

			// Separator row whenever a new conjunto starts
			if (disc.getConjunto() != null && !conjunto.equals(disc.getConjunto()) ) {
				lequeOpcoesTable.addSeparator2("" + row, "cdDiscip", disc.getDsConjunto() );	
				row++;
			}
			
			
			lequeOpcoesTable.startRow("" + i);
			
			DIFSession objSession = getContext().getDIFSession();
			objSession.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP );
			// Published only when the record's flag is exactly "S"; any other value, null
			// included, counts as unpublished.
			boolean fucPublicada = "S".equals(disc.getHasFuc());
			
			lequeOpcoesTable.addColumn("cdDiscip", false, disc.getCdDiscip(), null);
			lequeOpcoesTable.addColumn("dsDiscip", true, disc.getDsDiscip(), null);
			lequeOpcoesTable.addColumn("credito", false, disc.getNrCredito(), null);
			lequeOpcoesTable.addColumn("duracao", false, disc.getDsDuracao(), null);
			lequeOpcoesTable.addAttributeToRow("cdDiscip",disc.getCdDiscip());
			lequeOpcoesTable.addAttributeToRow("cd_lectivo",anoLectivo);
			lequeOpcoesTable.addAttributeToRow("cd_instituic",disc.getCdInstituicao());
			// A session value is joined with "", so a null value is written as the text "null".
			lequeOpcoesTable.addAttributeToRow("cd_curso", objSession.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP )+"");
			lequeOpcoesTable.addAttributeToRow("cd_plano", objSession.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP )+"");
			lequeOpcoesTable.addAttributeToRow("cd_ramo", objSession.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP )+"");
			
			if (fucRegistered) {
				// The boolean marks the cell as active only when the FUC is published, and the
				// text placeholder differs in the two cases.
				lequeOpcoesTable.addColumn("fuc", fucPublicada, fucPublicada ? "${CONSULTAR}" : "${POR_PUBLICAR}", null);	
			}
			// A null set is stored as "", so the next record with a non-null set still differs and
			// opens a new separator.
			conjunto = disc.getConjunto() != null ? disc.getConjunto() : "";
			
		}

		getContext().putResponse("DisciplinasOpcao", lequeOpcoesTable);

	}

	public OrderByClause getDisOrderBy() {

		return disOrderBy;
	}

	public String getDsDiscipFiltro() {

		return dsDiscipFiltro;
	}

	public String getDuracaoFiltro() {

		return duracaoFiltro;
	}

	/**
	 * Writes the current filter values back under "FilterData"; null ids become empty strings, and
	 * `dsDiscip` is written as it stands.
	 */
	private void getFilterData(org.w3c.dom.Document dom, Element root) {

		Element element = dom.createElement("FilterData");
		root.appendChild(element);

		element.setAttribute("cdDiscip", getCodDiscipFiltro() == null ? "" : "" + getCodDiscipFiltro());
		element.setAttribute("dsDiscip", getDsDiscipFiltro());
		element.setAttribute("cdDuracao", getDuracaoFiltro() == null ? "" : "" + getDuracaoFiltro());

	}

	/**
	 * Lists the durations under "Duracoes", starting with an "L" entry whose attributes are both
	 * empty. On an `SQLException` the trace is printed and whatever entries were already appended
	 * stay in the document.
	 */
	private void getListaDuracao(org.w3c.dom.Document dom, Element root) {

		try {
			Element element = dom.createElement("Duracoes");
			root.appendChild(element);
			DuracaoData disc = null;

			CSEFactory fact = CSEFactoryHome.getFactory();
			ArrayList<DuracaoData> duracoes = fact.getListaDuracoes();

			Element listElem = dom.createElement("L");
			element.appendChild(listElem);

			listElem.setAttribute("dsDuracao", "");
			listElem.setAttribute("cdDuracao", "");

			for (int i = 0; i < duracoes.size(); i++) {
				listElem = dom.createElement("L");
				element.appendChild(listElem);
				disc = duracoes.get(i);

				listElem.setAttribute("dsDuracao", disc.getDescDuracao());
				listElem.setAttribute("cdDuracao", disc.getCodDuracao());
			}
		}
		catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Getter for property topoPagina.
	 * 
	 * @return Value of property topoPagina.
	 */
	public String getTopoPagina() {

		return topoPagina;
	}

	/**
	 * Returns false on any exception after tracing its cause, leaving the fields set so far in
	 * place.
	 */
	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFSession objSession = getContext().getDIFSession();

		try {
			super.initInformacoes(true);

			setCodDiscip((Long) objSession.getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP));
			setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO_CTX_DISCIP));
			setCodPlano((Integer) objSession.getValue(SigesNetSessionKeys.CD_PLANO_CTX_DISCIP));
			setCodRamo((Integer) objSession.getValue(SigesNetSessionKeys.CD_RAMO_CTX_DISCIP));
			setTopoPagina((String) objSession.getValue(SigesNetSessionKeys.TOPO_PAGINA_CTX_DISCIP));

			// Sets `conjunto` from the request's "conjunto" long value.
			setConjunto(request.getLongAttribute("conjunto"));

			try {
				// A missing "cd_grupo" makes `new Integer(null)` throw `NumberFormatException`, so
				// the group becomes null and the query by discipline is used.
				setCodGrupo(new Integer((String) request.getAttribute("cd_grupo")));
			}
			catch (NumberFormatException ex) {
				setCodGrupo(null);
			}

			// Must run after the request is available, because it reads the table's sort fields
			// from it.
			prepareOrderByPlanos();

			try {
				setCodDiscipFiltro(new Long((String) request.getAttribute("cdDiscip")));
			}
			catch (NumberFormatException ex) {
				setCodDiscipFiltro(null);
			}

			try {
				setDsDiscipFiltro((String) request.getAttribute("dsDiscip"));
			}
			catch (NumberFormatException ex) {
				setCodDiscipFiltro(null);
			}

			try {
				setDuracaoFiltro((String) request.getAttribute("cdDuracao"));
			}
			catch (NumberFormatException ex) {
				setDuracaoFiltro(null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...."+DIFTrace.causeMessage(e));			
			return false;
		}

		return true;
	}

	/**
	 * Always sorts first by set name descending, so rows of one set come together and get one
	 * separator. Then at most one user column is added, checked in this order: code, credits,
	 * duration, FUC, name. A mode is ignored when it is blank or "NOT_SET". For example, with
	 * credits "ASC" and name "DESC" both sent, only credits is used. With none set, name
	 * descending is used.
	 */
	private void prepareOrderByPlanos() {

		OrderByClause orderBy;
		DIFRequest req = getContext().getDIFRequest();

		String cdDiscipMode = (String) req.getAttribute("DisciplinasOpcao_FORM_cdDiscip");
		String cdDiscipInd = (String) req.getAttribute("DisciplinasOpcao_FORM_IND_cdDiscip");

		String dsDiscipMode = (String) req.getAttribute("DisciplinasOpcao_FORM_dsDiscip");
		String dsDiscipInd = (String) req.getAttribute("DisciplinasOpcao_FORM_IND_dsDiscip");

		String creditoMode = (String) req.getAttribute("DisciplinasOpcao_FORM_credito");
		String creditoInd = (String) req.getAttribute("DisciplinasOpcao_FORM_IND_credito");

		String duracaoMode = (String) req.getAttribute("DisciplinasOpcao_FORM_duracao");
		String duracaoInd = (String) req.getAttribute("DisciplinasOpcao_FORM_IND_duracao");
		
		String fucMode = (String) req.getAttribute("DisciplinasOpcao_FORM_fuc");
		String fucInd = (String) req.getAttribute("DisciplinasOpcao_FORM_IND_fuc");
		
		orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(0);
		orderBy.addProperty("DsConjunto", "DESC");
		
		if ((StringUtils.isNotBlank(cdDiscipMode)) && (!"NOT_SET".equals(cdDiscipMode))) orderBy.addProperty("CdDiscip",cdDiscipMode, cdDiscipInd);
		else if ((StringUtils.isNotBlank(creditoMode)) && (!"NOT_SET".equals(creditoMode))) orderBy.addProperty("NrCredito",creditoMode, creditoInd);
		else if ((StringUtils.isNotBlank(duracaoMode)) && (!"NOT_SET".equals(duracaoMode))) orderBy.addProperty("CdDuracao",duracaoMode, duracaoInd);
		else if ((StringUtils.isNotBlank(fucMode)) && (!"NOT_SET".equals(fucMode))) orderBy.addProperty("HasFuc",fucMode, fucInd);
		else if ((StringUtils.isNotBlank(dsDiscipMode)) && (!"NOT_SET".equals(dsDiscipMode))) orderBy.addProperty("DsDiscip",dsDiscipMode, dsDiscipInd);
		else orderBy.addProperty("DsDiscip", "DESC");
		
		setDisOrderBy(orderBy);

	}

	/**
	 * Order matters: the table query comes first, so an exception there skips the filter, duration
	 * and attribute elements and the session redirect.
	 */
	public boolean run() {

		// Runs the base class's information step before this page's own output.
		super.executeInformacoes();
		org.w3c.dom.Document dom = getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();

		try {
			Element root = dom.getDocumentElement();

			getDisciplinasOpcao();

			getFilterData(dom, root);

			getListaDuracao(dom, root);
           
			createAttributesXML();

            //Define o regresso a para a página lequeOpcoesDiscip
			getContext().getDIFSession().putValue(SigesNetSessionKeys.PAG_DISCIP_CTX_REDIRECT, "lequeOpcoesDiscip");
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...."+DIFTrace.causeMessage(e));
			return false;
		}


		return true;
	}

	public void setCodCurso(Integer value) {

		codCurso = value;
	}

	/**
	 * Any parse failure, a null or non-numeric string included, leaves the course null, which
	 * `validator` then rejects.
	 */
	public void setCodCurso(String value) {

		try {
			codCurso = Integer.valueOf(value);
		}
		catch (Exception e) {
			codCurso = null;
		}
	}


	public void setCodDiscip(Long value) {

		codDiscip = value;
	}

	/**
	 * Same parsing rule as for the course: anything unparsable gives null.
	 */
	public void setCodDiscip(String value) {

		try {
			codDiscip = Long.valueOf(value);
		}
		catch (Exception e) {
			codDiscip = null;
		}
	}


	public void setCodDiscipFiltro(Long value) {

		codDiscipFiltro = value;
	}

	public void setCodGrupo(Integer value) {

		codGrupo = value;
	}

	public void setCodPlano(Integer value) {

		codPlano = value;
	}

	/**
	 * Unparsable input gives null, which `validator` rejects.
	 */
	public void setCodPlano(String value) {

		try {
			codPlano = Integer.valueOf(value);
		}
		catch (Exception e) {
			codPlano = null;
		}
	}

	public void setCodRamo(Integer value) {

		codRamo = value;
	}

	/**
	 * Unparsable input gives null, which `validator` rejects.
	 */
	public void setCodRamo(String value) {

		try {
			codRamo = Integer.valueOf(value);
		}
		catch (Exception e) {
			codRamo = null;
		}
	}


	public void setConjunto(Long conjunto) {

		this.conjunto = conjunto;
	}

	public void setDisOrderBy(OrderByClause clause) {

		disOrderBy = clause;
	}

	public void setDsDiscipFiltro(String value) {

		dsDiscipFiltro = value;
	}

	public void setDuracaoFiltro(String value) {

		duracaoFiltro = value;
	}

	/**
	 * Setter for property topoPagina.
	 * 
	 * @param topoPagina
	 *            New value of property topoPagina.
	 */
	public void setTopoPagina(String topoPagina) {

		this.topoPagina = topoPagina;
	}

	@Override
	public void validator() throws TaskException {

		super.validateInformacoes();
		
		if (getCodCurso() == null) throw new TaskException("Parametro cod_curso n?o indicado ou inv?lido.");
		if (getCodPlano() == null) throw new TaskException("Parametro cd_plano n?o indicado ou inv?lido.");
		if (getCodRamo()  == null) throw new TaskException("Parametro cd_ramo n?o indicado ou inv?lido.");
	}

}
