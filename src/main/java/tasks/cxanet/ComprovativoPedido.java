/*
 * Builds the order receipt page: the account holder's personal data goes into the XML document,
 * and each item of the cart saved under CARRINHO_PRINT becomes one row of a single-page datatable.
 * validator loads the current account into conta, and run reads it; when conta is null the four
 * personal-data attributes are empty strings. The table is published as the "Pedidos" response.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.util.HashMap;
import java.util.Iterator;

import model.cxa.ContaCorrenteData;
import model.cxa.PedidoDocumentoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.NumberUtil;

public class ComprovativoPedido extends DIFBusinessLogic {

	private ContaCorrenteData conta;

	public boolean init() {
		return true;
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
	}

	@SuppressWarnings("unchecked")
	public boolean run() {
		Document dom = getContext().getXMLDocument();
		// This reads CARRINHO_PRINT, not the live CARRINHO that the cart tasks edit, and leaves it
		// in the session.
		HashMap<Integer, PedidoDocumentoData> carrinho = (HashMap<Integer, PedidoDocumentoData>) getContext().getDIFSession().getValue(SigesNetSessionKeys.CARRINHO_PRINT);
		HashMap<String, String> dadosPessoais = null;

		// dadosPessoais stays null without an account, so every attribute below falls back to an
		// empty string.
		if (conta != null)
			dadosPessoais = conta.getDadosComuns();

		Element root = dom.getDocumentElement();

		Element element = dom.createElement("DadosPessoais");
		element.setAttribute("nomeAluno", (dadosPessoais != null) ? (String) dadosPessoais.get("Nome") : "");
		element.setAttribute("moradaAluno", (dadosPessoais != null) ? (String) dadosPessoais.get("Morada") : "");
		element.setAttribute("nrBIAluno", (dadosPessoais != null) ? (String) dadosPessoais.get("NrBI") : "");
		element.setAttribute("nrContrAluno", (dadosPessoais != null) ? (String) dadosPessoais.get("NrContrib") : "");
		root.appendChild(element);

		// Each header name below is reused as the column key in addColumn, so the two lists must
		// match by name.
		Datatable pedidosTable = new Datatable();
		pedidosTable.setTotalPages(1);
		pedidosTable.addHeader("numRequisao", new Integer(10), false);
		pedidosTable.addHeader("dataRequisao", new Integer(11), false);
		pedidosTable.addHeader("descricao", new Integer(2), false);
		pedidosTable.addHeader("quantidade", new Integer(3), false);
		pedidosTable.addHeader("valor", new Integer(4), false);
		pedidosTable.addHeader("total", new Integer(5), false);
		pedidosTable.addHeader("nomeFunc", new Integer(12), false);


		Iterator<PedidoDocumentoData> carrinhoIter = (carrinho.values()).iterator();
		// Rows follow HashMap iteration order, not request number or date order.
		while (carrinhoIter.hasNext()) {
			PedidoDocumentoData pedido = carrinhoIter.next();
			// The row id is the request number as text, so two items with the same number share an
			// id.
			pedidosTable.startRow("" + pedido.getNumRequisao());
			pedidosTable.addColumn("numRequisao", false, pedido.getNumRequisao(), null);
			pedidosTable.addColumn("dataRequisao", false, pedido.getDataRequisao(), null);
			pedidosTable.addColumn("descricao", false, pedido.getDocumento().getDescricaoDocumento(), null);
			pedidosTable.addColumn("quantidade", false, String.valueOf(pedido.getQuantidade()), null);
			// An empty valorIVA shows "N/A" instead of being formatted.
			pedidosTable.addColumn("valor", false,
					(pedido.getDocumento().getValorIVA().length() == 0) ? "N/A" : NumberUtil
							.formatCurrency(pedido.getDocumento().getValorIVA()), null);
			// The total comes from the stored getValorTotal and is not recomputed from valor times
			// quantidade.
			pedidosTable.addColumn("total", false,
					NumberUtil.formatCurrency(String.valueOf(pedido.getValorTotal())), null);
			pedidosTable.addColumn("nomeFunc", false, pedido.getDocumento().getNomeFuncionario(),
					null);
		}

		getContext().putResponse("Pedidos", pedidosTable);
		return true;
	}
}
