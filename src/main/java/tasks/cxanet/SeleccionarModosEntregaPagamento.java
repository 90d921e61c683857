/*
 * Sets every order in the session cart to the delivery and payment modes found for
 * ModoEntregaData.TESOURARIA and ModoPagamentoData.TESOURARIA, then saves the cart back under
 * CARRINHO. It redirects to stage 10 of the default redirector and passes the request's
 * tipoDocumento along. A missing or empty cart skips the lookups and redirects the same way.
 */
package tasks.cxanet;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import model.cxa.ModoEntregaData;
import model.cxa.ModoPagamentoData;
import model.cxa.PedidoDocumentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

public class SeleccionarModosEntregaPagamento extends DIFBusinessLogic {

  public boolean init() {
    return true;
  }

  public boolean run() {
    DIFSession session = getContext().getDIFSession();
    DIFRequest request = getContext().getDIFRequest();

    HashMap<Integer, PedidoDocumentoData> carrinho = (HashMap) session.getValue(SigesNetSessionKeys.CARRINHO);
    DIFRedirection difred = request.getDefaultRedirector();

    // The parameter is added before the empty-cart check, so both redirects carry it.
    difred.addParameter("tipoDocumento", request.getStringAttribute("tipoDocumento"));

    // Cancelar se não existirem pedidos de documentos
    if (carrinho == null || carrinho.size() == 0) {
      difred.setStage(Short.valueOf("10"));
      request.setRedirection(difred);
      return true;
    }

    // Percorrer o carrinho
    // - Atribuir a cada pedido o modo de entrega e o modo de pagamento da tesouraria
    Iterator<PedidoDocumentoData> carrinhoIter = carrinho.values().iterator();

    ModoEntregaData modoEntrega;
    ModoPagamentoData modoPagamento;
    // Both modes are looked up once and shared by every entry. On SQLException, run returns false
    // without setting a redirection.
    try {
      // Obter o modo de entrega e o modo de pagamento "tesouraria"
      modoEntrega = CXAFactoryHome.getFactory().findModoEntrega(ModoEntregaData.TESOURARIA);
      modoPagamento = CXAFactoryHome.getFactory().findModoPagamento(ModoPagamentoData.TESOURARIA);
    }
    catch (SQLException e) {
      e.printStackTrace();
      return false;
    }

    while (carrinhoIter.hasNext()) {
      PedidoDocumentoData pedido = carrinhoIter.next();

      pedido.setModoEntrega(modoEntrega);
      pedido.setModoPagamento(modoPagamento);

      // Replaces the value under an existing key, which is not a structural change, so the
      // iterator stays valid.
      carrinho.put(Integer.valueOf(pedido.getDocumento().getCodDocumento()), pedido);
    }

    session.putValue(SigesNetSessionKeys.CARRINHO, carrinho);

    difred.setStage(Short.valueOf("10"));
    request.setRedirection(difred);
    return true;
  }
}
