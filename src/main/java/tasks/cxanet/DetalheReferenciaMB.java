/*
 * Shows the detail of one MB reference of the user's current account. init reads refMB from the
 * request, validator resolves the account, and run loads the account items carrying that
 * reference, writing first an Items list with one line per item and then a DetalheReferenciaMB
 * element built from the first item and the account's course. When no item matches, nothing is
 * written and run still returns true.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

public class DetalheReferenciaMB extends DIFBusinessLogic {

	/**
	 * Key passed to getNomeCliente when the course gives no institution name.
	 */
	private static final String PROG_NAME = "CXA";
	private ContaCorrenteData conta;
	private String refMB;

	public boolean init() {
		DIFRequest difReq = getContext().getDIFRequest();

		// Not checked by validator; a null or non-numeric value makes new Long in run throw
		// NumberFormatException, outside the SQLException handler.
		refMB = difReq.getStringAttribute("refMB");

		return true;
	}

	public boolean run() {

		try {
			ArrayList<ItemContaCorrenteData> itensConta = CXAFactoryHome
					.getFactory().findItemsByRefMB(new Long(conta.getCodConta()), new Long(refMB), null);

			if (itensConta != null && itensConta.size() > 0) {
				// The detail header is taken from the first item only; the list is written in full
				// before it.
				ItemContaCorrenteData itemCC = (ItemContaCorrenteData) itensConta
						.get(0);
				writeItensReferenciaMB(itensConta);
				writeDetalheReferenciaMB(itemCC);

			}

			return true;
		} catch (SQLException e) {
			throw new TaskException("Erro ao Detalhe da Referencia MB!", e);
		}

	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();
		this.conta = CXANetTaskCommon.getContaCorrente(getContext(),
				objSession, objTrace, objUser.hasGroup(new Short("14")));

	}

	
	private void writeDetalheReferenciaMB(ItemContaCorrenteData itemCC) {
		Document dom = this.getContext().getXMLDocument();
		String nomeCliente = "";

		try {

			conta.getCodAluno();

			// Any failure here, including a non-numeric course code or a lookup error, is wrapped
			// in a TaskException by the handler below.
			Integer codCurso =  new Integer(conta.getCodCurso());
			
			
			CursoData curso=CSEFactoryHome.getFactory().getCurso(codCurso);
			
			// A missing course or an empty institution name both lead to the configured fallback
			// name.
			nomeCliente = (String) (curso==null ? null : curso.getDsInstituic());

			// Sem instituição no curso, usa o nome do cliente configurado
			if (nomeCliente == null || nomeCliente.equals("")) {
				nomeCliente = SIGESFactoryHome.getFactory()
						.getNomeCliente(PROG_NAME);
			}

			Element itemElement = dom.createElement("DetalheReferenciaMB");
			itemElement.setAttribute("cliente", nomeCliente);
			itemElement.setAttribute("entidade", ((ItemContaCorrenteData) itemCC)
					.getNrEntidade());
			itemElement.setAttribute("referencia", itemCC.getRefMB());
			itemElement.setAttribute("total", itemCC.getValorRefMB());
			itemElement.setAttribute("dataVencimento", itemCC.getDataLimite());
						
			dom.getDocumentElement().appendChild(itemElement);
			
		} catch (Exception e) {
			throw new TaskException("Erro detalhe da ref\u00ef\u00bf\u00bdrencia MB ", e);
		}
	}

	
	private void writeItensReferenciaMB(ArrayList<ItemContaCorrenteData> itensConta)  {
		Document dom =  getContext().getXMLDocument();

		// The Items element is attached to the document before any line is added, so it is present
		// even though run calls this only with at least one item.
		Element root = dom.createElement("Items");
		dom.getDocumentElement().appendChild(root);

		Element lineElement = null;
		ItemContaCorrenteData item = null;
		for (int i = 0; i < itensConta.size(); i++) {
			// One "L" line per item, with quantity, description, unit amount and total debt.
			lineElement = dom.createElement("L");
			root.appendChild(lineElement);
			item = itensConta.get(i);
			lineElement.setAttribute("quant", item.getQuantidade());
			lineElement.setAttribute("descricao", item.getDescricao());
			lineElement.setAttribute("PVPUnit", item.getValorMontante());
			lineElement.setAttribute("PVPTotal", item.getTotalDivida());
		}
		if (lineElement != null)
			root.appendChild(lineElement);
	}
}
