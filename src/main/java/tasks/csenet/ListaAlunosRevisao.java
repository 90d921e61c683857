/*
 * Lists students with grade-revision requests for a search form, as an XML page plus a paged
 * table. init reads the state filter, the changed-grade flag, the paging values and two
 * day/month/year dates from the request into instance fields; dates that don't parse fall back to
 * the ones saved in the session. validator replaces missing dates with the last seven days and
 * saves them to the session. run adds the periods and the states, then the student table built
 * from those fields, then echoes the filter back into the XML and the session.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EstadosPedidoRevisaoData;
import model.cse.dao.PeriodoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * Request-scoped task state: the setters and init fill these fields, and the builders in run read
 * them.
 */
public class ListaAlunosRevisao extends DIFBusinessLogic {

	private OrderByClause orderBy;

	private String codDuracao;

	private Integer codEstado;

	private String dsLectivo;

	private Timestamp endDate;

	private Timestamp initDate;
	
	private String notaAlterada;

	/**
	 * Overwritten by getPeriodos with the factory's current periods; nothing else in the class
	 * reads it.
	 */
	private ArrayList<PeriodoData> periodos = new ArrayList<PeriodoData>();

	/**
	 * Queries the matching students for the current page and their total count with the same
	 * filters. The table goes into the response under "AlunosRevisaoNotas", the name whose
	 * "_pageCounter" attribute init reads back as the page number.
	 */
	private void buildAlunosPedidosRevisaoTable(Document dom) {

		try {

			Boolean ntAlterada = null;
			// Maps the flag: "S" gives true, "N" gives false, and null or any other text passes
			// null to both queries.
			if (getNotaAlterada() != null && getNotaAlterada().equals("S")) {
				ntAlterada = new Boolean(true);
			} else if (getNotaAlterada() != null
					&& getNotaAlterada().equals("N")) {
				ntAlterada = new Boolean(false);
			}

			/* LOCALIZA OS PEDIDOS DE REVISÃO CONFORME OS CRITÉRIOS. */
			ArrayList<AlunoData> alunos = CSEFactoryHome.getFactory()
					.getAlunosPedidoRevisao(initDate, endDate, getCodEstado(),
							ntAlterada, getOrderBy());

			// Counts all rows matching the filters, not only the current page, so the pager can
			// work out the number of pages.
			long counter = CSEFactoryHome.getFactory()
					.countAlunosPedidoRevisao(initDate, endDate, getCodEstado(),
							ntAlterada);

			int totalPages = getOrderBy().getPagerQuery().getTotalPages(counter);

			/* INICIALIZA A TABELA ONDE SERÃO COLOCADOS OS PEDIDOS DE REVISÃO. */
			Datatable datatablePedidos = new Datatable();
			datatablePedidos.setTotalPages(totalPages);

			// DEFINE OS CABEÇALHOS.
			datatablePedidos.addHeader("cdAluno", "CDALUNO", false);
			datatablePedidos.addHeader("nomeAluno", "NOMEALUNO", false);
			datatablePedidos.addHeader("curso", "CURSO", false);

			// With a null list the table keeps its headers and page count but has no rows.
			if (alunos != null) {
				for (int i = 0; i < alunos.size(); i++) {
					AlunoData aluno = alunos.get(i);

					// IDENTIFICAÇÃO DA LINHA.
					String rowId = String.valueOf(i);
					// The row id is the index within the current page, so it starts again at "0"
					// on every page.
					datatablePedidos.startRow(rowId);

					// ATRIBUTOS DA LINHA.
					datatablePedidos.addAttributeToRow("cdDuracao",
							getCodDuracao());
					// The filter values are repeated on every row, so a row carries its own filter
					// context.
					datatablePedidos.addAttributeToRow("cdEstado",
							getCodEstado() != null ? getCodEstado().toString()
									: null);
					datatablePedidos.addAttributeToRow("cdAluno", aluno
							.getCdAluno() != null ? aluno.getCdAluno()
							.toString() : null);
					datatablePedidos.addAttributeToRow("cdCurso", aluno
							.getCdCurso() != null ? aluno.getCdCurso()
							.toString() : null);
					datatablePedidos
							.addAttributeToRow("ntAlterada", getNotaAlterada());

					// COLUNAS DA LINHA.
					datatablePedidos.addColumn("cdAluno", true, aluno
							.getCdAluno(), null);
					datatablePedidos.addColumn("nomeAluno", true, aluno
							.getNmAlunoInt(), null);
					datatablePedidos.addColumn("curso", false, aluno
							.getDsCurso(), null);
				}
			}

			// Only SQLException is caught here. TaskException is thrown without a throws clause,
			// so it is unchecked and reaches run's catch.
			getContext().putResponse("AlunosRevisaoNotas", datatablePedidos);

		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException(e.getMessage());
		}
	}

	/**
	 * @return Returns the codDuracao.
	 */
	public String getCodDuracao() {
		return codDuracao;
	}

	/**
	 * @return Returns the codEstado.
	 */
	public Integer getCodEstado() {
		return codEstado;
	}

	/**
	 * @return Returns the dsLectivo.
	 */
	public String getDsLectivo() {
		return dsLectivo;
	}

	/*
	 * METODO QUE PREENCHE O XML COM OS ESTADOS
	 */
	private void getEstados(Document dom, Element root, CSEFactory fact)
			throws SQLException {

		// Output shape is Estados, holding one L element per state with codEstado and descEstado.
		Element rootElement = dom.createElement("Estados");
		root.appendChild(rootElement);

		Element elementLine = null;

		// An L with no attributes comes before the data rows, so the list has one more entry than
		// the query returned.
		elementLine = dom.createElement("L");
		rootElement.appendChild(elementLine);

		ArrayList<EstadosPedidoRevisaoData> estados = fact
				.getEstadosPedidoRevisao();
		EstadosPedidoRevisaoData objPer = null;

		for (int i = 0; i < estados.size(); i++) {
			objPer = estados.get(i);

			elementLine = dom.createElement("L");
			// String concatenation turns a null code or description into the text "null" instead
			// of failing.
			elementLine.setAttribute("codEstado", "" + objPer.getCdEstado());
			elementLine.setAttribute("descEstado", "" + objPer.getDsEstado());
			rootElement.appendChild(elementLine);
		}
	}

	/**
	 * @return Returns the notaAlterada.
	 */
	public String getNotaAlterada() {
		return this.notaAlterada;
	}

	/**
	 * @return Returns the orderBy.
	 */
	public OrderByClause getOrderBy() {
		return orderBy;
	}

	/*
	 * METODO QUE PREENCHE O XML COM OS PERÍODOS
	 */
	private void getPeriodos(Document dom, Element root, CSEFactory fact)
			throws SQLException {

		// Same shape as getEstados: Periodos holding a bare L and then one L per current period.
		Element rootElement = dom.createElement("Periodos");
		root.appendChild(rootElement);

		Element elementLine = null;

		elementLine = dom.createElement("L");
		rootElement.appendChild(elementLine);

		PeriodoData objPer = null;
		periodos = fact.findCurrentPeriodoLectivo();

		for (int i = 0; i < periodos.size(); i++) {
			objPer = periodos.get(i);

			elementLine = dom.createElement("L");
			elementLine
					.setAttribute("codDuracao", "" + objPer.getCdDuracao());
			elementLine.setAttribute("descDuracao", ""
					+ objPer.getCdDuracaoCalc());
			rootElement.appendChild(elementLine);
		}
	}

	/**
	 * Returns false on any failure outside the two date parses. The error is traced at level 0 and
	 * nothing else is reported.
	 */
	public boolean init() {

		DIFRequest request = this.getContext().getDIFRequest();
		DIFSession session = this.getContext().getDIFSession();
		DIFTrace objTrace = this.getContext().getDIFTrace();

		try {

			/* RECEBE VALORES DO FORMULÁRIO. */
			setCodEstado((String) request.getAttribute("cdEstado"));

			setNotaAlterada((String) request.getAttribute("ntAlterada"));

			String pageCounter = (String) request
					.getAttribute("AlunosRevisaoNotas_pageCounter");
			String numRowsPages = (String) request.getAttribute("NUM_PAGS");
			// The pager text values are handed to the clause unparsed, so what it does with
			// missing values is up to it.
			OrderByClause orderByAux = CSEFactoryHome.getFactory()
					.getNewOrderByClause(2);

			orderByAux.setNumPages(pageCounter);
			orderByAux.setRowsPerPage(numRowsPages);
			setOrderBy(orderByAux);

			// Joins the three form fields into one dd-MM-yyyy string.
			String initDateStr = request.getStringAttribute("InitDate_dia");
			initDateStr += "-" + request.getStringAttribute("InitDate_mes");
			initDateStr += "-" + request.getStringAttribute("InitDate_ano");

			try {
				// If the string can't be parsed with that pattern, initDate is set to null.
				initDate = DateConverter.stringToTimestamp(initDateStr,
						"dd-MM-yyyy");
			} catch (ParseException e) {
				initDate = null;
			}

			// With no usable form date the search keeps the last one saved in the session. A valid
			// form date replaces the saved one.
			if (initDate == null) {
				initDate = (Timestamp) session
						.getValue(SigesNetSessionKeys.DATA_INICIO_PESQ);
			} else {
				session.putValue(SigesNetSessionKeys.DATA_INICIO_PESQ,
						initDate);
			}

			String endDateStr = request.getStringAttribute("EndDate_dia");
			endDateStr += "-" + request.getStringAttribute("EndDate_mes");
			endDateStr += "-" + request.getStringAttribute("EndDate_ano");

			try {
				endDate = DateConverter
						.stringToTimestamp(endDateStr, "dd-MM-yyyy");
			} catch (ParseException e) {
				endDate = null;
			}

			// Same fallback as for initDate, under its own session key.
			if (endDate == null) {
				endDate = (Timestamp) session
						.getValue(SigesNetSessionKeys.DATA_FIM_PESQ);
			} else {
				session.putValue(SigesNetSessionKeys.DATA_FIM_PESQ, endDate);
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + e.getMessage(), 0);
			return false;
		}
	}

	/**
	 * The order matters: the two lists and the table append their elements to the root before
	 * TaskAtributes. Any exception from them is traced at level 1 and makes run return false.
	 */
	public boolean run() {

		try {
			// DECLARAÇÃO DE VARIÁVEIS
			Document dom = this.getContext().getXMLDocument();

			Element root = dom.getDocumentElement();

			CSEFactory cseFact = CSEFactoryHome.getFactory();

			/* PREENCHE O XML */
			getPeriodos(dom, root, cseFact);
			getEstados(dom, root, cseFact);
			buildAlunosPedidosRevisaoTable(dom);
			WriteFilterDataToXML(dom);

			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			this.getContext().getDIFTrace().doTrace(
					"...." + ex.getMessage(), 1);
			return false;
		}
	}

	/**
	 * @param codDuracao
	 *            The codDuracao to set.
	 */
	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	/**
	 * @param codEstado
	 *            The codEstado to set.
	 */
	public void setCodEstado(Integer codEstado) {
		this.codEstado = codEstado;
	}

	/**
	 * new Integer throws NumberFormatException for null as well as for non-numeric text, so both
	 * cases end up as null.
	 */
	public void setCodEstado(String codEstado) {
		try {
			this.codEstado = new Integer(codEstado);
		} catch (NumberFormatException nfe) {
			this.codEstado = null;
		}
	}

	/**
	 * @param dsLectivo
	 *            The dsLectivo to set.
	 */
	public void setDsLectivo(String dsLectivo) {
		this.dsLectivo = dsLectivo;
	}

	/**
	 * @param notaAlterada
	 *            The notaAlterada value to set.
	 */
	public void setNotaAlterada(String notaAlterada) {
		// An empty string is stored as null, so getters and the "S"/"N" checks treat it as no
		// value.
		if (notaAlterada != null && notaAlterada.length() > 0) {
			this.notaAlterada = notaAlterada;
		} else {
			this.notaAlterada = null;
		}
	}

	/**
	 * @param orderBy
	 *            The orderBy to set.
	 */
	public void setOrderBy(OrderByClause orderBy) {
		this.orderBy = orderBy;
	}

	@Override
	public void validator() {

		// Runs only when a date is still missing after the form and session fallbacks in init.
		if (endDate == null || initDate == null) {
			try {
				PeriodoData periodo = CSEFactoryHome
						.getFactory().getPeriodoDateOfAnoLectivo();

				if (periodo == null) {
					throw new TaskException(
							"N\u00ef\u00bf\u00bdo existem Anos Lectivos configurados (Calculo das datas do ano lectivo)!");
				}

				// The default range ends now and starts seven days earlier. Saving both to the
				// session lets init reuse them on later requests that send no dates.
				endDate = new Timestamp(System.currentTimeMillis());
				initDate = new Timestamp(DateConverter.addDays(endDate, -7)
						.getTime());

				DIFSession session = this.getContext().getDIFSession();
				session.putValue(SigesNetSessionKeys.DATA_INICIO_PESQ, initDate);
				session.putValue(SigesNetSessionKeys.DATA_FIM_PESQ, endDate);

			} catch (Exception e) {
				// Any failure here, the factory call included, is only printed, and the dates stay
				// as they were.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the filter values to the session as strings, then writes them and both dates as
	 * dd-MM-yyyy attributes on a TaskAtributes element for the form.
	 */
	private void WriteFilterDataToXML(Document dom) {

		// Guarda sessao todos os parametros do formulario

		DIFSession objSession = this.getContext().getDIFSession();
		objSession.putValue(SigesNetSessionKeys.SER_RECLAMACAO_CD_ESTADO,
				(getCodEstado() != null) ? getCodEstado().toString() : null);
		objSession.putValue(SigesNetSessionKeys.SER_RECLAMACAO_CD_DURACAO,
				(getCodDuracao() != null) ? getCodDuracao().toString() : null);
		objSession.putValue(SigesNetSessionKeys.SER_RECLAMACAO_NT_ALTERADA,
				(getNotaAlterada() != null) ? getNotaAlterada().toString()
						: null);

		Element root = dom.getDocumentElement();

		Element rootElement = dom.createElement("TaskAtributes");
		root.appendChild(rootElement);

		// A date that is still null after validator gets no attribute.
		if (initDate != null) {
			rootElement.setAttribute("dataInicio", DateConverter
					.timestampToString(initDate, "dd-MM-yyyy"));
		}

		if (endDate != null) {
			rootElement.setAttribute("dataFim", DateConverter
					.timestampToString(endDate, "dd-MM-yyyy"));
		}

		rootElement.setAttribute("cdEstado",
				(getCodEstado() != null) ? getCodEstado().toString() : null);
		rootElement.setAttribute("ntAlterada",
				(getNotaAlterada() != null) ? getNotaAlterada().toString()
						: null);
	}
}
