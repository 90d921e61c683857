/*
 * Shows one factura of the current conta together with its recibos as XML. init copies the three
 * factura keys from the request, and validator resolves the conta and rejects a request missing
 * any key. run then loads the factura, checks that it belongs to the conta, loads its recibos and
 * appends Factura and, when recibos exist, Recibos under the document root. validator reads fields
 * filled by init, so init has to run first.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.FacturaData;
import model.cxa.ReciboData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

/**
 * Pesquisar factura
 *
 */

public class DetalheFactura extends DIFBusinessLogic {


	/**
	 * Conta resolved in validator; run compares its code with the factura's numConta.
	 */
	private ContaCorrenteData conta;
	/**
	 * The three keys stay strings until run parses them with Integer.valueOf or Long.valueOf;
	 * non-numeric text throws NumberFormatException, which run does not catch.
	 */
	private String idIfinanceira;
	private String idSerie;
	private String numFactura;


	public String getIdIfinanceira() {
		return idIfinanceira;
	}


	public String getIdSerie() {
		return idSerie;
	}


	public String getNumFactura() {
		return numFactura;
	}


	/********************************************************************/
	public boolean init() {

		DIFRequest	request = getContext().getDIFRequest();

		// Plain casts: an attribute of another type throws ClassCastException here, while an
		// absent one leaves the field null for validator to reject.
		numFactura = (String)request.getAttribute("numFactura");
		idIfinanceira= (String)request.getAttribute("idIfinanceira");
		idSerie = (String)request.getAttribute("idSerie");

		return true;
	}


	/********************************************************************/
	public boolean run() {

		Document dom = getContext().getXMLDocument();
		

		try {

			FacturaData factura = CXAFactoryHome.getFactory().getFactura(Long.valueOf(numFactura), Integer.valueOf(idIfinanceira), Integer.valueOf(idSerie));
			// A missing factura and a factura of another conta raise the same message, so the two
			// cases are not told apart in the error.
			if (factura == null || !conta.getCodConta().equals(factura.getNumConta())) {
				throw new TaskException("Erro ao pesquisar factura!", null);
			}
			ArrayList<ReciboData> recibos = CXAFactoryHome.getFactory().getReciboByFactura(Long.valueOf(numFactura),Integer.valueOf(idIfinanceira),Integer.valueOf(idSerie));

			Element facturaElement = dom.createElement("Factura");
			facturaElement.setAttribute("numeroFactura",factura.getNumFactura());
			facturaElement.setAttribute("contribuinte",factura.getContribuinte());
			facturaElement.setAttribute("dataAnulacao",factura.getDataAnulacao());
			facturaElement.setAttribute("dataEmissao",factura.getDataEmissao());
			facturaElement.setAttribute("dataVencimento",factura.getDataVencimento());
			facturaElement.setAttribute("tipo",factura.getDescricaoTipo());
			facturaElement.setAttribute("estado",factura.getEstado());
			facturaElement.setAttribute("morada",factura.getMorada());
			facturaElement.setAttribute("nome",factura.getNome());
			facturaElement.setAttribute("observacoes",factura.getObservacoes());
			facturaElement.setAttribute("valor",factura.getValor());
			facturaElement.setAttribute("idSerieFactura",factura.getIdSerie());
			// The recibo count is written even when it is zero, so the page can tell that no
			// Recibos element was added.
			facturaElement.setAttribute("NumberRecibos",String.valueOf(recibos.size()));
			facturaElement.setAttribute("facturaElectronicaActiva", factura.getFactElecActiva());
			facturaElement.setAttribute("idDocDigital", factura.getIdDocDigital());
			
			if(recibos.size() > 0){
				Element recibosElement = dom.createElement("Recibos");
				// Recibos is attached to the root at once and filled afterwards, so in document
				// order it comes before the Factura element appended at the end of run.
				dom.getDocumentElement().appendChild(recibosElement);

				for(ReciboData recibo : recibos){
					Element reciboElement = dom.createElement("Recibo");
					reciboElement.setAttribute("descricao", recibo.getNome());
					reciboElement.setAttribute("numero", recibo.getNumRecibo());
					reciboElement.setAttribute("idIfinanceira", recibo.getIdIfinanceira());
					reciboElement.setAttribute("idSerie", recibo.getIdSerie());
					reciboElement.setAttribute("serieDoc", recibo.getSerieDoc());
					reciboElement.setAttribute("idDocDigitalRec", recibo.getIdDocDigital());

					recibosElement.appendChild(reciboElement);				
				}
			}

			dom.getDocumentElement().appendChild(facturaElement);

			return true;
		}
		catch (SQLException e) {
			throw new TaskException("Erro ao pesquisar factura!" , e);
		}
	}


	/**
	 * These setters let the three keys be supplied without a request; validator still checks them
	 * for null.
	 */
	public void setIdIfinanceira(String idIfinanceira) {
		this.idIfinanceira = idIfinanceira;
	}


	public void setIdSerie(String idSerie) {
		this.idSerie = idSerie;
	}


	public void setNumFactura(String numFactura) {
		this.numFactura = numFactura;
	}

	@Override
	public void validator() throws TaskException {

		

		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser =  getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();
		// The conta is resolved before the parameter checks, so a failure to obtain it is reported
		// ahead of any missing parameter.
		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
		
		if (numFactura == null) {
			throw new TaskException("Undefined \"numFactura\" parameter", null);
		}
		if (idIfinanceira == null) {
			throw new TaskException("Undefined \"idIfinanceira\" parameter", null);
		}
		if (idSerie == null) {
			throw new TaskException("Undefined \"idSerie\" parameter", null);
		}
	}
}
