/*
 * Shows the detail of one current-account movement: a credit, loaded as a RecebimentoData, or a
 * debit, loaded as an ItemContaCorrenteData, chosen by the request's tipo. init copies request
 * parameters into fields, validator then resolves the user's current account and requires tipo and
 * item, and run uses both to load the movement and its related records. A credit lists, paged, the
 * items linked to it; a debit lists, paged and optionally sorted, the payments linked to it, plus
 * its invoices with their receipts. Movement fields and tables go into the response context, while
 * invoices are written as elements into the XML document.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.FacturaData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.RecebimentoData;
import model.cxa.ReciboData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.utils.logging.DIFLogger;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class DetalheMovimento extends DIFBusinessLogic {

	/**
	 * Set by validator; run reads its account code for every lookup, so it must be filled before
	 * run.
	 */
	private ContaCorrenteData conta;
	/**
	 * Paging values, kept as raw strings and handed to the OrderByClause as they are.
	 */
	private String pageCounter;
	private String numRowsPages;
	/**
	 * Sort values from the table form; a value is used only when its matching indicator field is
	 * non-empty, and only in the debit branch.
	 */
	private String formValor;
	private String formValorInd;
	private String formData;
	private String formDataInd;
	/**
	 * tipo selects the branch in run; item is the numeric id of the payment or account item,
	 * parsed with new Long each time it is used.
	 */
	private String tipo;
	private String item;

	/**
	 * Builds the "Operacoes" table from account items, one row per item keyed by its item number,
	 * with description, due date and total; the page count is computed by the caller.
	 */
	private void createDatatableFromItems(Document dom,
			ArrayList<ItemContaCorrenteData> items, int totalPages) {
		Datatable datatable = new Datatable();
		datatable.setTotalPages(totalPages);

		// Define os cabeçalhos da tabela de operações
		datatable.addHeader("descricao", new Integer(1), false);
		datatable.addHeader("data", new Integer(2), true);
		datatable.addHeader("valor", new Integer(3), true);

		for (int i = 0; i < items.size(); i++) {
			ItemContaCorrenteData item = (ItemContaCorrenteData) items.get(i);

			datatable.startRow(item.getItemConta());

			datatable.addColumn("descricao", true, item.getDescricao(), null);

			datatable.addColumn("data", false, item.getDataVencimentoFormato3(), null);

			datatable.addColumn("valor", false, item.getDescTotal(), null);

			// Each row is tagged "debito", the same value run accepts for tipo.
			datatable.addAttributeToRow("tipo", "debito");
		}

		getContext().putResponse("Operacoes", datatable);
	}

	/**
	 * Counterpart of createDatatableFromItems for payments; it uses the same "Operacoes" key, and
	 * run calls only one of the two per request.
	 */
	private void createDatatableFromRecebimentos(Document dom,
			ArrayList<RecebimentoData> recebimentos, int totalPages) {
		Datatable datatable = new Datatable();
		datatable.setTotalPages(totalPages);

		// Define os cabeçalhos da tabela de operações
		datatable.addHeader("tipo", new Integer(17), false);
		datatable.addHeader("data", new Integer(2), true);
		datatable.addHeader("valor", new Integer(3), true);

		for (int i = 0; i < recebimentos.size(); i++) {
			RecebimentoData recebimento = (RecebimentoData) recebimentos.get(i);

			datatable.startRow(recebimento.getNumRecebimento());

			// The row attributes item and tipo carry the payment number and "credito", the same
			// names and values init reads as parameters.
			datatable.addAttributeToRow("item", recebimento.getNumRecebimento());

			datatable.addColumn("tipo", true, recebimento.getDescTipoPagamento(), null);

			datatable.addColumn("data", false, recebimento.getData(), null);

			datatable.addColumn("valor", false, recebimento.getDescValor(), null);

			datatable.addAttributeToRow("tipo", "credito");
		}

		getContext().putResponse("Operacoes", datatable);
	}

	/**
	 * Writes a Facturas element with a count attribute and one factura child per invoice; for each
	 * invoice it queries the receipts and nests them. Example: two invoices, the first with no
	 * receipts, give count="2", and the first factura gets NumberRecibos="0" and no Recibos child.
	 */
	private void createFacturas(Document dom, ArrayList<FacturaData> facturas) {
		Element facturasElement = dom.createElement("Facturas");
		facturasElement.setAttribute("count", String.valueOf(facturas.size()));

		for (int i = 0; i < facturas.size(); i++) {
			Element factura = dom.createElement("factura");
			factura.setAttribute("num", ((FacturaData) facturas.get(i))
					.getNumFactura());
			factura.setAttribute("tipo", ((FacturaData) facturas.get(i))
					.getDescricaoTipo());

			factura.setAttribute("idIfinanceira", ((FacturaData) facturas
					.get(i)).getIdIfinanceira());
			factura.setAttribute("idSerie", ((FacturaData) facturas.get(i))
					.getIdSerie());
			factura.setAttribute("serie", ((FacturaData) facturas.get(i))
					.getIdSerie());
			factura.setAttribute("serieDoc", ((FacturaData) facturas.get(i))
					.getSerieDoc());
			factura.setAttribute("facturaElectronicaActiva", ((FacturaData) facturas
					.get(i)).getFactElecActiva());
			
			factura.setAttribute("idDocDigital", ((FacturaData) facturas
					.get(i)).getIdDocDigital());
			
			ArrayList<ReciboData> recibosList = new ArrayList<ReciboData>();
			try {
				// Invoice number, institution and series strings are parsed here; a parse failure
				// is caught by the same handler as a query failure.
				recibosList = CXAFactoryHome.getFactory().getReciboByFactura(
						new Long(facturas.get(i).getNumFactura()),
						new Integer(facturas.get(i).getIdIfinanceira()),
						new Integer(facturas.get(i).getIdSerie()));
			} catch (Exception e) {
				// Any failure is logged at info level and rethrown, which aborts the whole build;
				// the Facturas element built so far is lost because it is attached to the document
				// only after the loop.
				DIFLogger.getLogger().info(
						"Erro a obter os recibos da factura "
								+ facturas.get(i).getNumFactura() + " : "
								+ e.getMessage());
				throw new TaskException("Erro ao pesquisar dados!", e);
			}

			factura.setAttribute("NumberRecibos", String.valueOf(recibosList
					.size()));

			// The Recibos wrapper is added only when at least one receipt exists.
			if (recibosList.size() > 0) {
				Element recibosElement = dom.createElement("Recibos");
				factura.appendChild(recibosElement);
				for (ReciboData recibo : recibosList) {
					Element reciboElement = dom.createElement("Recibo");
					reciboElement.setAttribute("descricao", recibo.getNome());
					reciboElement.setAttribute("numero", recibo.getNumRecibo());
					reciboElement.setAttribute("idIfinanceira", recibo
							.getIdIfinanceira());
					reciboElement.setAttribute("idSerie", recibo.getIdSerie());
					reciboElement.setAttribute("serieDoc", recibo
							.getSerieDoc());
					reciboElement.setAttribute("idDocDigitalRec", recibo
							.getIdDocDigital());
					recibosElement.appendChild(reciboElement);
				}
			}
			facturasElement.appendChild(factura);
		}

		dom.getDocumentElement().appendChild(facturasElement);
	}

	/**
	 * Debit movement fields; movimento_tipo echoes the request's tipo, which on this path is
	 * "debito".
	 */
	private void createMovimento(Document dom, ItemContaCorrenteData item) {

		getContext().putResponse("movimento_descricao", item.getDescricao());

		getContext().putResponse("movimento_data", item.getDataVencimentoFormato3());

		getContext().putResponse("movimento_valor", item.getDescTotal());

		getContext().putResponse("movimento_tipo", tipo);
	}

	/**
	 * Credit movement fields, including payment type, bank, branch, cheque, cancellation date and
	 * justification.
	 */
	private void createMovimento(Document dom, RecebimentoData recebimento) {

		getContext()
				.putResponse("movimento_descricao", recebimento.getDescricao());

		getContext().putResponse("movimento_data", recebimento.getData());

		getContext().putResponse("movimento_valor", recebimento.getDescValor());

		getContext().putResponse("movimento_dsTipoPagamento",
				recebimento.getDescTipoPagamento());

		getContext().putResponse("movimento_cdTipoPagamento",
				recebimento.getCdTipoPagamento());

		getContext().putResponse("movimento_banco", recebimento.getBanco());

		getContext().putResponse("movimento_balcao", recebimento.getBalcao());

		getContext().putResponse("movimento_cheque", recebimento.getCheque());

		getContext().putResponse("movimento_dtAnulado",
				recebimento.getDataAnulacao());

		getContext().putResponse("movimento_dsJustificacao",
				recebimento.getDescJustificacao());

		getContext().putResponse("movimento_facElectActiva",
				recebimento.getFactElecActiva());

		// The credit-note document id is published only when the payment type code is "6" and the
		// id is neither null nor empty; otherwise the key is absent from the response.
		if (recebimento.getCdTipoPagamento().equals("6")
				&& recebimento.getIdDocDigitalNtCred() != null
				&& !"".equals(recebimento.getIdDocDigitalNtCred())) {
			getContext().putResponse("movimento_idDocDigitalNtCred",
					recebimento.getIdDocDigitalNtCred());
		}

		// The refund document id is published whenever it is non-empty, whatever the payment type.
		if (recebimento.getIdDocDigitalReemb() != null
				&& !"".equals(recebimento.getIdDocDigitalReemb())) {
			getContext().putResponse("movimento_idDocDigitalReemb",
					recebimento.getIdDocDigitalReemb());
		}
	}

	/**
	 * Only copies request strings into fields; missing parameters stay null and are checked later
	 * by validator, and the method always returns true.
	 */
	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();

		this.pageCounter = request.getStringAttribute("Operacoes_pageCounter");
		this.numRowsPages = request.getStringAttribute("MAX_NUM_ROWS");
		this.formValor = request.getStringAttribute("Operacoes_FORM_valor");
		this.formValorInd = request
				.getStringAttribute("Operacoes_FORM_IND_valor");
		this.formData = request.getStringAttribute("Operacoes_FORM_data");
		this.formDataInd = request
				.getStringAttribute("Operacoes_FORM_IND_data");
		this.tipo = (String) request.getStringAttribute("tipo");
		this.item = (String) request.getStringAttribute("item");

		return true;
	}

	/**
	 * Dispatches on tipo; each branch loads the movement, then one page of linked rows, then a
	 * separate count to size the pager.
	 */
	public boolean run() {
		Document dom = getContext().getXMLDocument();

		DIFTrace objTrace = getContext().getDIFTrace();
		// Comparison is case-sensitive; validator has already rejected a null tipo.
		if (this.tipo.equals("credito")) {
			try {
				// The credit branch sets paging only; no sort property is added, so the form sort
				// fields have no effect here.
				OrderByClause orderBy = CXAFactoryHome.getFactory()
						.getNewOrderByClause(1);
				orderBy.setNumPages(this.pageCounter);
				orderBy.setRowsPerPage(this.numRowsPages);

				// A non-numeric item makes new Long throw NumberFormatException, which the
				// SQLException handler does not catch.
				RecebimentoData recebimento = CXAFactoryHome.getFactory()
						.getRecebimento(new Long(this.conta.getCodConta()),
								new Long(this.item));

				createMovimento(dom, recebimento);

				ArrayList<ItemContaCorrenteData> items = CXAFactoryHome
						.getFactory().findItemsByRecebimento(
								new Long(this.conta.getCodConta()),
								new Long(this.item), orderBy);

				// The count is queried without the OrderByClause, so it covers all linked rows,
				// not just the current page, and drives the total page count.
				long resultCount = CXAFactoryHome.getFactory()
						.countItemsByRecebimento(
								new Long(this.conta.getCodConta()),
								new Long(this.item));

				createDatatableFromItems(dom, items, orderBy.getPagerQuery()
						.getTotalPages(resultCount));
			} catch (SQLException e) {
				throw new TaskException("Erro ao pesquisar dados!", e);
			}
		} else if (this.tipo.equals("debito")) {
			try {
				OrderByClause orderBy = CXAFactoryHome.getFactory()
						.getNewOrderByClause(1);
				// The value sort wins over the date sort: if both indicators are non-empty, only
				// "Valor" with formValor is added and the date is ignored.
				if ((this.formValorInd != null)
						&& (this.formValorInd.length() != 0)) {
					orderBy.addProperty("Valor", this.formValor);
				} else if ((this.formDataInd != null)
						&& (this.formDataInd.length() != 0)) {
					orderBy.addProperty("DateData", this.formData);
				}
				orderBy.setNumPages(this.pageCounter);
				orderBy.setRowsPerPage(this.numRowsPages);

				ItemContaCorrenteData itemcc = CXAFactoryHome.getFactory()
						.findItem(new Long(this.conta.getCodConta()),
								new Long(this.item));

				createMovimento(dom, itemcc);

				ArrayList<RecebimentoData> recebimentos = CXAFactoryHome
						.getFactory().getRecebimentosByItem(
								new Long(this.conta.getCodConta()),
								new Long(this.item), orderBy);

				long resultCount = CXAFactoryHome.getFactory()
						.countRecebimentosByItem(
								new Long(this.conta.getCodConta()),
								new Long(this.item));

				createDatatableFromRecebimentos(dom, recebimentos, orderBy
						.getPagerQuery().getTotalPages(resultCount));

				// Invoices are looked up by the item number of the loaded item rather than by the
				// request string.
				ArrayList<FacturaData> facturas = CXAFactoryHome.getFactory()
						.getFacturasByItem(new Long(this.conta.getCodConta()),
								new Long(itemcc.getItemConta()));

				createFacturas(dom, facturas);
			} catch (SQLException e) {
				throw new TaskException("Erro ao pesquisar dados!", e);
			}
		} else {
			// Any other tipo is traced and run returns false without putting movement data or a
			// table in the response.
			objTrace.doTrace("Undefined \"tipo\" parameter", 1);
			return false;
		}
		return true;
	}

	/**
	 * Resolves the account before checking parameters, so an account lookup failure is reported
	 * ahead of a missing tipo or item.
	 */
	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();
		this.conta = CXANetTaskCommon.getContaCorrente(getContext(),
				objSession, objTrace, objUser.hasGroup(new Short("14")));
		if (this.tipo == null) {
			throw new TaskException("Undefined \"tipo\" parameter", null);
		}
		if (this.item == null)
			throw new TaskException("Undefined \"item\" parameter", null);
	}
}
