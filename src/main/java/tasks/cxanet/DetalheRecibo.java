/*
 * Shows one receipt, but only when it is linked to an invoice of the user's current account. init
 * reads the receipt and invoice keys from the request, validator resolves the account and requires
 * the three receipt keys, and run checks the receipt against the invoice before writing a Recibo
 * element into the XML document.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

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

public class DetalheRecibo extends DIFBusinessLogic {

	private ContaCorrenteData conta;
	private String numRecibo;
	private String idIfinanceira;
	private String idSerie;
	private String numeroFactura;
	/**
	 * Series of the invoice, separate from the receipt's idSerie; idIfinanceira is shared by the
	 * invoice and receipt lookups.
	 */
	private String idSerieFactura;

	public String getIdIfinanceira() {
		return idIfinanceira;
	}

	public String getIdSerie() {
		return idSerie;
	}

	public String getNumeroFactura() {
		return numeroFactura;
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();

		this.numRecibo = request.getStringAttribute("numRecibo");
		this.idIfinanceira = request.getStringAttribute("idIfinanceira");
		this.idSerie = request.getStringAttribute("idSerie");
		// These two are read with getAttribute and not checked by validator; a null value makes
		// new Long or new Integer in run throw NumberFormatException, which the SQLException
		// handler does not catch.
		this.numeroFactura = (String) request.getAttribute("numFactura");
		this.idSerieFactura = (String) request.getAttribute("idSerieFactura");

		return true;
	}

	public boolean run() {
		Document dom = getContext().getXMLDocument();

		try {

			FacturaData factura = CXAFactoryHome.getFactory().getFactura(
					new Long(this.numeroFactura),
					new Integer(this.idIfinanceira),
					new Integer(this.idSerieFactura));

			ReciboData recibo = CXAFactoryHome.getFactory().getRecibo(
					new Long(this.numRecibo),
					new Integer(this.idIfinanceira), new Integer(this.idSerie));
			boolean daFactura = false;
			// The flag becomes true if any receipt linked to the invoice matches the loaded
			// receipt on number, series and institution; |= keeps it true once set.
			for (ReciboData reciboFactura : CXAFactoryHome.getFactory().getReciboByFactura(new Long(this.numeroFactura),
					new Integer(this.idIfinanceira), new Integer(this.idSerieFactura))) {
				daFactura |= reciboFactura.getNumRecibo().equals(recibo.getNumRecibo()) && reciboFactura.getIdSerie().equals(recibo.getIdSerie())
						&& reciboFactura.getIdIfinanceira().equals(recibo.getIdIfinanceira());
			}
			// A missing invoice, an invoice on another account or a receipt not linked to it all
			// raise the same error, so the caller cannot tell which check failed.
			if (factura == null || !conta.getCodConta().equals(factura.getNumConta()) || !daFactura) {
				throw new TaskException("Erro ao pesquisar recibo!", null);
			}
			Element reciboElement = dom.createElement("Recibo");
			reciboElement.setAttribute("contribuinte", recibo.getContribuinte());
			reciboElement.setAttribute("dataEmissao", recibo.getDataEmissao());
			reciboElement.setAttribute("estado", recibo.getEstado());
			reciboElement.setAttribute("morada", recibo.getMorada());
			reciboElement.setAttribute("nome", recibo.getNome());
			reciboElement.setAttribute("observacoes", recibo.getObservacoes());
			reciboElement.setAttribute("valor", recibo.getValor());
			// The electronic-invoice flag and invoice document id come from the invoice, the
			// receipt document id from the receipt.
			reciboElement.setAttribute("facturaElectronicaActiva", factura
					.getFactElecActiva());
			reciboElement.setAttribute("idDocDigitalFactura", factura
					.getIdDocDigital());
			reciboElement.setAttribute("idDocDigitalRec", recibo
					.getIdDocDigital());
			dom.getDocumentElement().appendChild(reciboElement);

			return true;
		} catch (SQLException e) {
			throw new TaskException("Erro ao pesquisar recibo!", e);
		}
	}

	public void setIdIfinanceira(String idIfinanceira) {
		this.idIfinanceira = idIfinanceira;
	}

	public void setIdSerie(String idSerie) {
		this.idSerie = idSerie;
	}

	public void setNumeroFactura(String numeroFactura) {
		this.numeroFactura = numeroFactura;
	}

	/**
	 * Only the receipt keys are required here; the invoice number and series are not checked.
	 */
	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();
		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace,
				objUser.hasGroup(new Short("14")));

		if (this.numRecibo == null) {
			throw new TaskException("Undefined \"numRecibo\" parameter.", null);
		}
		if (this.idIfinanceira == null) {
			throw new TaskException("Undefined \"idIfinanceira\" parameter.",
					null);
		}
		if (this.idSerie == null) {
			throw new TaskException("Undefined \"idSerie\" parameter.",
					null);
		}
	}
}
