/*
 * Lists the debt items of one current account as a paged, sortable Datatable stored in the
 * response under Items. run needs conta, which only validator sets, through
 * CXANetTaskCommon.getContaCorrente. init reads the page counter, the rows per page and the sort
 * form fields from the request, and picks the institution type from CSEConfiguration. run builds
 * the sort clause and fetches one page of items plus their total count. It adds one row per item
 * while summing the debt, closes with two bottom separator rows carrying the total, and puts a
 * flag telling whether online payments are active.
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
import pt.bratevex.siges.model.rules.cxa.config.PagamentosOnlineConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.NumberUtil;
import util.sql.OrderByClause;

public class ItemsDivida extends DIFBusinessLogic {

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

	/**
	 * Set only by validator; run reads its account code without a null check.
	 */
	private ContaCorrenteData conta;

	public boolean init() {

		// Recolhe os atributos
		DIFRequest difReq = getContext().getDIFRequest();

		// Both values stay raw strings, are handed unparsed to OrderByClause in run, and are null
		// when the request lacks them.
		this.pageCounter = (String) difReq.getAttribute("Items_pageCounter");
		this.numRowsPages = (String) difReq.getAttribute("MAX_NUM_ROWS");

		// Only the configuration lookup throws ConfigurationException here, before any form field
		// is read; init then returns false.
		try {

			// Determina o tipo de instituicao
			if (CSEConfiguration.getInstance().getInstituicaoPublica())
				tipoInstituicao = "PUBLICO";
			else
				tipoInstituicao = "PRIVADA";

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
			// field, in the fixed order descricao, tipo, dataVencimento, total, totalDivida,
			// totalPago, atraso, picks the single property added, with that field's own form
			// value. For example, an empty descricaoInd and a tipoInd of "1" sort by Tipo with
			// formTipo.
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

			// obter os itens conta conforme o aluno
			ArrayList<ItemContaCorrenteData> items = CXAFactoryHome.getFactory()
					.findItemsDivida(Long.valueOf(this.conta.getCodConta()), orderBy);
			// The count is taken from the account code alone, and setTotalPages derives the page
			// count from it through the clause's pager query.
			long resultCount = CXAFactoryHome.getFactory().countItemsDivida(
					Long.valueOf(this.conta.getCodConta()));

			// Definicao do estilo de apresentacao do total em divida
			DataTableStyle style = new DataTableStyle();
			// The same style object marks the totalDivida header, each row's debt cell and the
			// final total separator.
			style.setCssClass("destaque");
			style.setColspan(2);

			//IMPLEMENTACAO DE UTILIZACAO DE DATATABLES
			Datatable datatable = new Datatable();
			
			//Indicar total de paginas que o datatable pode usar
			datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
			
			//Implementacao do header do datatable
			datatable.addHeader("descricao", new Integer(3), true);
			datatable.addHeader("tipo", new Integer("15"), true);
			datatable.addHeader("dataVencimento", new Integer(4), true);
			datatable.addHeader("total", new Integer(5), true);
			datatable.addHeader("totalPago", new Integer(14), true);
			datatable.addHeader("totalDivida", new Integer(6), true, style);
			
			// Summed in BigDecimal from the raw getTotalDivida strings, skipping empty ones, e.g.
			// 10.50, empty and 4.25 give 14.75.
			BigDecimal totalDivida = new BigDecimal(0);
			String moeda = "";
			
	        // Listar todos os itens
			for (int i = 0; i < items.size(); i++) {

				ItemContaCorrenteData item = (ItemContaCorrenteData) items.get(i);
				
				if (!item.getTotalDivida().equals("")) {
					totalDivida = totalDivida.add(new BigDecimal(item.getTotalDivida()));
				}
				
				// The currency suffix is taken once, from the first item with a non-empty
				// formatted debt: everything from its first space on, e.g. "12,00 EUR" gives "
				// EUR" with the leading space. Without a space, indexOf yields -1, substring
				// throws, moeda stays empty and the next item is tried.
				if (!item.getDescTotalDivida().equals("") && moeda.equals("")) {
					try {
						moeda = item.getDescTotalDivida().substring(
								item.getDescTotalDivida().indexOf(" "));
					} catch (Exception exp) {
						moeda = "";
					}
				}
				
				//Implementar os registos
				datatable.startRow(item.getItemConta());
				datatable.addColumn("descricao", true, item.getDescricao(), null);
				// Maps the one-letter type code to a placeholder token. P depends on the
				// institution type chosen in init, and any unlisted code shows N/A.
				datatable.addColumn("tipo", false
					, item.getTipo().equals("P") 
						? (tipoInstituicao.equals("PUBLICO")
							? "${16}"
							: "${17}")
						: item.getTipo().equals("E")
							? "${18}"
							: item.getTipo().equals("C")
								? "${20}"
								: item.getTipo().equals("D")
									? "${19}"
									: "N/A", null);
				datatable.addColumn("dataVencimento", false, item.getDataVencimentoFormato3(), null);
				datatable.addColumn("total", false, item.getDescTotal(), null);
				// The flag is true only for a paid amount above zero; commas are stripped before
				// parsing, e.g. "1,250.00" parses as 1250.0.
				datatable.addColumn("totalPago", (new Double(item.getTotalPago().replaceAll(",", ""))).doubleValue() > 0, item.getDescTotalPago(), null);
				datatable.addColumn("totalDivida", false, item.getDescTotalDivida(), null, style);
			}
			
			//Total
			//Implementar os registos
			datatable.addBottomSeparator((items.size()+1)+"", "totalDivida", "");
			datatable.addBottomSeparator((items.size()+2)+"", "totalDivida", "${6}: " + NumberUtil.formatCurrency(totalDivida.toString()) + moeda, style);
			
			//Colocar os dados no response
			getContext().putResponse("Items", datatable);
				
			// A ConfigurationException here is caught below and makes run return false, although
			// Items has already been put in the response.
			if (PagamentosOnlineConfiguration.getInstance().getPagamentosActivos()) {
				getContext().putResponse("showPagamentosOnline", "true");
			} else {
				getContext().putResponse("showPagamentosOnline", "false");
			}
				
			return true;

		} catch (SQLException e) {

			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;

		} catch (ConfigurationException e) {

			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;
		}

	}

	/**
	 * Stores in conta the account that run reads. The boolean passed is the user's group check,
	 * and its use is decided inside CXANetTaskCommon.
	 */
	@Override
	public void validator() throws TaskException {

		// Declaracao de variaveis auxiliares

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		// Calcula a conta corrente associada

		this.conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession,
				objTrace, objUser.hasGroup(new Short("14")));

	}
}
