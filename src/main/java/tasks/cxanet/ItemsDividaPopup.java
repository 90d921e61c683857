/*
 * Lists a student's debt items as a paged, sortable Datatable under the Items response, resolving
 * the current account inside this class. validator calls the four-argument getContaCorrente, which
 * fills codigoAluno and codigoCurso from the session when the user passes the group check on code
 * 14, and from the request attributes cd_aluno and cd_curso otherwise. The one-argument overload
 * then looks up the account and requires it to exist and be open. init reads the paging and sort
 * fields and the institution type. run sorts and fetches a page, adds one row per item including a
 * fine column, and closes with a TOTAIS row holding the summed debt.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import pt.bratevex.siges.model.rules.cse.config.CSEConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.ContaCorrenteException;
import tasks.taskexceptions.InvalidSigesUserException;

import util.NumberUtil;
import util.sql.OrderByClause;

public class ItemsDividaPopup extends DIFBusinessLogic {

	/**
	 * Filled by the four-argument getContaCorrente and checked for null, together with
	 * codigoCurso, by the one-argument overload.
	 */
	protected Long codigoAluno = null;

	protected Integer codigoCurso = null;

	private String numRowsPages;

	private String pageCounter;

	private String formDescricao;

	private String formDescricaoInd;

	private String formTipo;

	private String formTipoInd;

	private String formDataVencimento;

	private String formDataVencimentoInd;

	private String formTotal;

	private String formTotalInd;

	private String formTotalDivida;

	private String formTotalDividaInd;

	private String formTotalPago;

	private String formTotalPagoInd;

	private String formAtraso;

	private String formAtrasoInd;

	private String tipoInstituicao;

	private ContaCorrenteData conta;

	/**
	 * Requires both codes to be set; a missing one throws InvalidSigesUserException. An SQL
	 * failure, a missing account or a state other than A each throw ContaCorrenteException, so
	 * only an account in state A is returned.
	 */
	private ContaCorrenteData getContaCorrente(TaskContext context) {

		// Inicializacao das variaveis auxiliares
		DIFRequest request = context.getDIFRequest();
		ContaCorrenteData contaCorrente = null;

		// Verifica se e possivel calcular o codigo do aluno
		try {
			// NumberFormatException only routes either null code into the single catch below,
			// which turns it into InvalidSigesUserException.
			if (codigoCurso == null)
				throw new NumberFormatException();
			if (codigoAluno == null)
				throw new NumberFormatException();
		} catch (NumberFormatException ex) {
			throw new InvalidSigesUserException(
					"N&atilde;o foi possivel calcular o C&oacute;digo do Aluno.", null, request);
		}

		// Verifica se e possivel calcular o codigo do conta corrente
		try {

			contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(
					codigoCurso, codigoAluno);

		} catch (SQLException e) {

			e.printStackTrace();
			throw new ContaCorrenteException(
					"Problema a calcular a Conta Corrente do Aluno.", null, request);
		}

		if (contaCorrente == null) {
			throw new ContaCorrenteException(
					"N&atilde;o foi possivel calcular o c&oacute;digo do Conta Corrente .", null,
					request);
		} else {
			// Verifica se a conta corrente esta aberta
			if (!contaCorrente.getEstado().equals("A")) {
				throw new ContaCorrenteException(
						"A Conta corrente do Aluno encontra-se Fechada.", null, request);
			}
		}

		return contaCorrente;
	}

	/**
	 * Both branches overwrite codigoAluno and codigoCurso before delegating, so the one-argument
	 * overload always checks the codes taken from the source chosen here.
	 */
	private ContaCorrenteData getContaCorrente(TaskContext context,
			DIFSession objSession, DIFTrace objTrace, boolean checkSession)
	{

		// Obter os dados da requisicao
		if (checkSession) {
			// Calcula os codigos da conta corrente

			codigoAluno = (Long) objSession
					.getValue(SigesNetSessionKeys.CD_ALUNO);
			codigoCurso = (Integer) objSession
					.getValue(SigesNetSessionKeys.CD_CURSO);

			// Both codes are replaced together: a session with CD_ALUNO set but no CD_CURSO still
			// falls back to both CXA keys.
			if (codigoAluno == null || "".equals(codigoAluno) || codigoCurso == null
					|| "".equals(codigoCurso)) {

				codigoAluno = (Long) objSession
						.getValue(SigesNetSessionKeys.CXA_CD_ALUNO);
				codigoCurso = (Integer) objSession
						.getValue(SigesNetSessionKeys.CXA_CD_CURSO);
			}

			return getContaCorrente(context);

		} else {
			DIFRequest request = context.getDIFRequest();
			// Whatever these accessors return goes straight into the fields; a null from either
			// one is rejected by the overload.
			codigoAluno = request.getLongAttribute("cd_aluno");
			codigoCurso = request.getIntegerAttribute("cd_curso");
			return getContaCorrente(context);
		}
	}

	public boolean init() {

		// Recolhe os atributos
		DIFRequest difReq = getContext().getDIFRequest();

		this.pageCounter = (String) difReq.getAttribute("Items_pageCounter");
		this.numRowsPages = (String) difReq.getAttribute("MAX_NUM_ROWS");

		// Only the configuration lookup throws ConfigurationException here, before any form field
		// is read; init then returns false.
		try {

			// Determina o tipo de instituicao
			if (CSEConfiguration.getInstance().getInstituicaoPublica())
				tipoInstituicao = "PUBLICO";
			else
				tipoInstituicao = "PRIVADO";

			// Inicializacao dos filtros

			formDescricao = (String) difReq.getAttribute("Items_FORM_descricao");
			formDescricaoInd = (String) difReq.getAttribute("Items_FORM_IND_descricao");
			formTipo = (String) difReq.getAttribute("Items_FORM_tipo");
			formTipoInd = (String) difReq.getAttribute("Items_FORM_IND_tipo");
			formDataVencimento = (String) difReq.getAttribute("Items_FORM_dataVencimento");
			formDataVencimentoInd = (String) difReq
					.getAttribute("Items_FORM_IND_dataVencimento");
			formTotal = (String) difReq.getAttribute("Items_FORM_total");
			formTotalInd = (String) difReq.getAttribute("Items_FORM_IND_total");
			formTotalDivida = (String) difReq.getAttribute("Items_FORM_totalDivida");
			formTotalDividaInd = (String) difReq
					.getAttribute("Items_FORM_IND_totalDivida");
			formTotalPago = (String) difReq.getAttribute("Items_FORM_totalPago");
			formTotalPagoInd = (String) difReq.getAttribute("Items_FORM_IND_totalPago");
			formAtraso = (String) difReq.getAttribute("Items_FORM_atraso");
			formAtrasoInd = (String) difReq.getAttribute("Items_FORM_IND_atraso");

		} catch (ConfigurationException e) {

			e.printStackTrace();
			return false;
		}

		return true;
	}

	public boolean run() {

		// Recolhe objectos necessarios
		DIFTrace objTrace = getContext().getDIFTrace();

		try {

			// Operacoes necessarias para a paginacao

			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(1);

			// Sorting is applied only when the descricao value is present. The first non-empty IND
			// field in this order adds the single sort property, with that field's form value.
			if (this.formDescricao != null) {
				if (formDescricaoInd != null && formDescricaoInd.length() != 0) {
					orderBy.addProperty("Descricao", this.formDescricao);
				} else if (formTipoInd != null && formTipoInd.length() != 0) {
					orderBy.addProperty("Tipo", this.formTipo);
				} else if (formDataVencimentoInd != null
						&& formDataVencimentoInd.length() != 0) {
					orderBy.addProperty("DataVencimento", this.formDataVencimento);
				} else if (formTotalInd != null && formTotalInd.length() != 0) {
					orderBy.addProperty("Total", this.formTotal);
				} else if (formTotalDividaInd != null
						&& formTotalDividaInd.length() != 0) {
					orderBy.addProperty("TotalDivida", this.formTotalDivida);
				} else if (formTotalPagoInd != null && formTotalPagoInd.length() != 0) {
					orderBy.addProperty("TotalPago", this.formTotalPago);
				} else if (formAtrasoInd != null && formAtrasoInd.length() != 0) {
					orderBy.addProperty("Atraso", this.formAtraso);
				}
			}

			orderBy.setNumPages(this.pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			// Obter os itens conta conforme o aluno
			ArrayList<ItemContaCorrenteData> items = CXAFactoryHome.getFactory()
					.findItemsDivida(Long.valueOf(this.conta.getCodConta()), orderBy);
			// The page count below is derived from this count, which depends on the account code
			// alone.
			long resultCount = CXAFactoryHome.getFactory().countItemsDivida(
					Long.valueOf(this.conta.getCodConta()));

			// Definicao do estilo de apresentacao do total em divida
			DataTableStyle style = new DataTableStyle();
			style.setCssClass("destaque");
			style.setColspan(2);

			// IMPLEMENTACAO DE UTILIZACAO DE DATATABLES
			Datatable datatable = new Datatable();

			// Indicar total de paginas que o datatable pode usar
			datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

			// Implementacao do header do datatable
			datatable.addHeader("descricao", "DESCRICAO", true);			
			datatable.addHeader("tipo", "TIPO", true);
			datatable.addHeader("dataVencimento", "DATA_VENCIMENTO", true);
			datatable.addHeader("total", "TOTAL", true);
			datatable.addHeader("multa", "MULTA", false);
			datatable.addHeader("totalPago", "TOTAL_PAGO", true);
			datatable.addHeader("totalDivida", "TOTAL_DIVIDA", true, style);
			
			// Summed in BigDecimal from the raw getTotalDivida strings, skipping empty ones, e.g.
			// 10.50 and 4.25 give 14.75.
			BigDecimal totalDivida = new BigDecimal(0);
			String moeda = "";			
			
			// Listar todos os itens
			for (int i = 0; i < items.size(); i++) {

				ItemContaCorrenteData item = (ItemContaCorrenteData) items.get(i);
				
				if (!item.getTotalDivida().equals("")) {
					totalDivida = totalDivida.add(new BigDecimal(item.getTotalDivida()));
				}
				
				// The currency suffix comes from the first item whose formatted debt contains a
				// space, and is taken from that space on, e.g. " EUR". Without a space,
				// substring(-1) throws, moeda stays empty and the next item is tried.
				if (!item.getDescTotalDivida().equals("") && moeda.equals("")) {
					try {
						moeda = item.getDescTotalDivida().substring(
								item.getDescTotalDivida().indexOf(" "));
					} catch (Exception exp) {
						moeda = "";
					}
				}

				// Implementar os registos
				datatable.startRow(item.getItemConta());
				// Header labels are named tokens here; the tipo cell uses the same token style,
				// and P depends on the institution type set in init.
				datatable.addColumn("descricao", false, item.getDescricao(), null);
				datatable
						.addColumn(
								"tipo",
								false,
								(item.getTipo().equals("P")
										? (tipoInstituicao.equals("PUBLICO") ? "${PROPINA}"
												: "${MENSALIDADE}")
										: item.getTipo().equals("E")
												? "${EMOLUMENTO}"
												: item.getTipo().equals("C")
														? "${CREDITO}"
														: item.getTipo().equals("D")
																? "${DEVOLUCAO_CHEQUE}"
																: "N/A"),
								null);
				datatable
						.addColumn("dataVencimento", false,
								item.getDataVencimentoFormato3(), null);
				datatable.addColumn("total", false, item.getDescTotal(), null);				
				// Commas are stripped, the text is trimmed, and anything from the last space on is
				// dropped before parsing, e.g. "1,250.00 EUR" becomes "1250.00" and parses as
				// 1250.0. A text without a space is parsed whole. The flag is true only for a fine
				// above zero, and the cell shows the original fine text followed by the delay in
				// brackets.
				String multa = item.getMulta().replaceAll(",", "").trim();
				int fimMulta = multa.lastIndexOf(' ');
				datatable.addColumn("multa",
						((new Double(fimMulta < 0 ? multa : multa.substring(0, fimMulta))).doubleValue() > 0), (item.getMulta() + "[" + item.getAtraso() + "]"), null);				
				// The flag is true only for a paid amount above zero after commas are stripped.
				datatable.addColumn("totalPago",
						(new Double(item.getTotalPago().replaceAll(",", ""))).doubleValue() > 0,
						item.getDescTotalPago(), null);
				datatable.addColumn("totalDivida", false, item.getDescTotalDivida(),
						null, style);
			}

			// Total
			// Implementar os registos

			datatable.startRow("TOTAIS");
			// The TOTAIS row fills every column so it lines up with the item rows: empty cells,
			// then a bold label in totalPago, then the sum in totalDivida.
			datatable.addColumn("descricao", false, "", null);
			datatable.addColumn("tipo", false, "", null);
			datatable.addColumn("dataVencimento", false, "", null);
			datatable.addColumn("total", false, "", null);
			datatable.addColumn("multa", false, "", null);			
			datatable.addColumn("totalPago", false, "<b>${TOTAL_DIVIDA}: </b>", null);
			// For example, debts of 10.50 and 4.25 with suffix " EUR" show the formatCurrency text
			// of 14.75 followed by " EUR".
			datatable.addColumn("totalDivida", false, ""
					+ NumberUtil.formatCurrency(totalDivida.toString()) + moeda,
					null, style);

			// Colocar os dados no response
			getContext().putResponse("Items", datatable);

			// Only SQLException is caught, since run makes no configuration lookup.
			return true;

		} catch (SQLException e) {

			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;

		}

	}

	/**
	 * When validator completes, conta holds an account in state A. Every failure to resolve it
	 * leaves validator as one of the exceptions thrown by getContaCorrente.
	 */
	@Override
	public void validator() throws TaskException {

		// Declaracao de variaveis auxiliares

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		// Calcula a conta corrente associada

		conta = this.getContaCorrente(getContext(), objSession, objTrace, objUser
				.hasGroup(new Short("14")));
	}
}
