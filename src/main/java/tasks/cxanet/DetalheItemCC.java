/*
 * Shows one entry of the current conta as an Item element. init reads the item number and records
 * whether CSEConfiguration marks the institution as public. validator resolves the conta. run then
 * loads the entry, formats its fields and sets the showPagamentosOnline response flag from
 * PagamentosOnlineConfiguration.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;

import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.rules.cse.config.CSEConfiguration;
import pt.bratevex.siges.model.rules.cxa.config.PagamentosOnlineConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

import util.dateutils.DateConverter;

/**
 * Visualizar Item Conta Corrente
 * 
 */

public class DetalheItemCC extends DIFBusinessLogic {

	private ContaCorrenteData conta;
	private String item;
	/**
	 * PUBLICO or PRIVADO, set in init; run uses it only to choose the label for tipo P.
	 */
	private String tipoInstituicao;

	/********************************************************************/
	public boolean init() {

		DIFRequest request = getContext().getDIFRequest();

		try {
			item = request.getStringAttribute("item");
			if (CSEConfiguration.getInstance().getInstituicaoPublica()) {
				tipoInstituicao = "PUBLICO";
			} else {
				tipoInstituicao = "PRIVADO";
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/********************************************************************/
	public boolean run() {

		Document dom = getContext().getXMLDocument();

		try {

			// The lookup is keyed by both the conta code and the item number, so item has to parse
			// as a long.
			ItemContaCorrenteData itemCC = CXAFactoryHome.getFactory().findItem(Long.valueOf(conta.getCodConta()), Long.valueOf(item));

			Element itemElement = dom.createElement("Item");
			itemElement.setAttribute("numItem", itemCC.getItemConta());
			itemElement.setAttribute("anulado", itemCC.getAnulado());
			// The due date arrives as yyyy-MM-dd and is rewritten as dd-MM-yyyy; text that does
			// not parse becomes N/A instead of failing the whole item.
			try {
				itemElement.setAttribute("dataVencimento", DateConverter.dateToString(
						DateConverter.stringToDate(itemCC.getDataVencimentoFormato3(), "yyyy-MM-dd"), "dd-MM-yyyy"));
			} catch (ParseException e) {
				itemElement.setAttribute("dataVencimento", "N/A");
			}
			itemElement.setAttribute("descricao", itemCC.getDescricao());
			// Tipo code to label token: P gives ${21} for a public institution and ${22}
			// otherwise, E gives ${23}, C ${25}, D ${24}, and any other code N/A; codTipo below
			// keeps the raw code.
			itemElement.setAttribute("tipo",
					itemCC.getTipo().equals("P") ? (tipoInstituicao.equals("PUBLICO") ? "${21}" : "${22}")
							: itemCC.getTipo().equals("E") ? "${23}"
									: itemCC.getTipo().equals("C") ? "${25}"
											: itemCC.getTipo().equals("D") ? "${24}" : "N/A");
			itemElement.setAttribute("codTipo", itemCC.getTipo());
			itemElement.setAttribute("total", itemCC.getDescTotalDivida());
			itemElement.setAttribute("valorMontante", itemCC.getDescValorMontante());
			itemElement.setAttribute("facturado", itemCC.getFacturado());
			itemElement.setAttribute("modalidade", itemCC.getModalidade());
			itemElement.setAttribute("observacoes", itemCC.getObservacoes());
			itemElement.setAttribute("pctAcrescimo", itemCC.getPctAcrescimo());
			itemElement.setAttribute("pctDesconto", itemCC.getPctDesconto());
			itemElement.setAttribute("pctIva", itemCC.getPctIva());
			itemElement.setAttribute("prestacao", itemCC.getPrestacao());
			itemElement.setAttribute("quantidade", itemCC.getQuantidade());
			itemElement.setAttribute("pago", itemCC.getPago());
			itemElement.setAttribute("produto", itemCC.getProduto());
			dom.getDocumentElement().appendChild(itemElement);

			// The flag is stored as the string true or false; a configuration error here is
			// wrapped in TaskException just like an SQL error.
			if (PagamentosOnlineConfiguration.getInstance().getPagamentosActivos()) {
				this.getContext().putResponse("showPagamentosOnline", "true");
			} else {
				this.getContext().putResponse("showPagamentosOnline", "false");
			}

			return true;
		} catch (SQLException e) {
			throw new TaskException("Erro ao pesquisar itemCC!", e);
		} catch (ConfigurationException e) {
			throw new TaskException("Erro ao pesquisar itemCC!", e);
		}
	}

	@Override
	public void validator() throws TaskException {

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
	}
}
