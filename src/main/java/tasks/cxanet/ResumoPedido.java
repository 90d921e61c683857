/*
 * Builds the order summary XML for the cart held in the session under CARRINHO. init settles the
 * document type: from the request, else from the session (which it then removes), else "N". run
 * drops cart entries of other types through cleanCarrinho. It then writes a Pedidos element with
 * one L per entry, computes each line total with calcValorFinal, stores it on the entry, and
 * finally writes the grand total and saves the cart back. An absent or empty cart gives Pedidos
 * vazio="true" and no TipoDocumento element.
 */
package tasks.cxanet;

import java.util.HashMap;
import java.util.Iterator;

import model.cxa.PedidoDocumentoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;

import util.NumberUtil;

public class ResumoPedido extends DIFBusinessLogic {

  /**
   * Set by init and read by run. It is never null after init.
   */
  String tipoDocumento;

  public boolean init() {
    DIFRequest request = getContext().getDIFRequest();
    DIFSession objSession = getContext().getDIFSession();

    tipoDocumento = request.getStringAttribute("tipoDocumento");

    // Se não vier configurado no request,
    // ir buscar o tipo de Documento à sessão
    if (tipoDocumento == null) {
      tipoDocumento = (String) objSession.getValue(SigesNetSessionKeys.TIPO_DOCUMENTO);

      if (tipoDocumento != null) {
        // Removing the session value means it is used once. A later request without the parameter
        // falls back to "N".
        objSession.removeValue(SigesNetSessionKeys.TIPO_DOCUMENTO);
      }
      else {
        // Tipo de documento por omissão
        tipoDocumento = "N";
      }
    }

    return true;
  }

  public boolean run() {
    Document dom = getContext().getXMLDocument();
    DIFSession objSession = getContext().getDIFSession();

    // cleanCarrinho has already written the filtered cart to the session, so entries of other
    // types are dropped even when the summary ends up empty.
    HashMap<Integer, PedidoDocumentoData> carrinho = cleanCarrinho(tipoDocumento);
    Element rootElement = dom.getDocumentElement();
    Element pedidoElement = dom.createElement("Pedidos");
    rootElement.appendChild(pedidoElement);

    // Cancelar se o carrinho estiver vazio
    if (carrinho == null || carrinho.size() == 0) {
      // Returns before the TipoDocumento element is created, so an empty summary carries no type.
      pedidoElement.setAttribute("vazio", "true");
      return true;
    }

    double total = 0;
    String suffix = null;

    Element tipoElement = dom.createElement("TipoDocumento");
    dom.getDocumentElement().appendChild(tipoElement);

    tipoElement.setAttribute("value", tipoDocumento);

    // Percorrer o carrinho
    Iterator<PedidoDocumentoData> carrinhoIter = carrinho.values().iterator();

    while (carrinhoIter.hasNext()) {
      PedidoDocumentoData pedido = carrinhoIter.next();

      // The suffix is the first item's getDescValor text from its last space onward, e.g. "10.00
      // €" gives " €". It is reused for every total. Without a space the suffix is empty.
      if (suffix == null) {
        String descValor = pedido.getDocumento().getDescValor();
        int espaco = descValor.lastIndexOf(' ');
        suffix = espaco < 0 ? "" : descValor.substring(espaco);
      }

      Element pedidoLElement = dom.createElement("L");
      pedidoLElement.setAttribute("descricaoDocumento", pedido.getDocumento().getDescricaoDocumento());
      pedidoLElement.setAttribute("valor",
                                  (pedido.getDocumento().getValorIVA().length() == 0) ? "N/A" : pedido.getDocumento().getDescValorIVA());
      pedidoLElement.setAttribute("quantidade", String.valueOf(pedido.getQuantidade()));

      pedido.setValorTotal(calcValorFinal(pedido));
      total += pedido.getValorTotal();
      // The key already exists here, so put only replaces the value. HashMap does not count that
      // as a structural change, so the values iterator stays valid.
      carrinho.put(Integer.valueOf(pedido.getDocumento().getCodDocumento()), pedido);

      pedidoLElement.setAttribute("total", NumberUtil.formatCurrency(String.valueOf(pedido.getValorTotal())) + suffix);
      pedidoLElement.setAttribute("modoEntrega", pedido.getModoEntrega().getResumo());
      pedidoLElement.setAttribute("modoPagamento", pedido.getModoPagamento().getResumo());

      pedidoElement.appendChild(pedidoLElement);
    }

    // The grand total reuses the first entry's suffix.
    pedidoElement.setAttribute("total", NumberUtil.formatCurrency(String.valueOf(total)) + suffix);
    objSession.putValue(SigesNetSessionKeys.CARRINHO, carrinho);

    return true;
  }

  /** @todo Pensar se as taxas devem ser cumulativas */
  private double calcValorFinal(PedidoDocumentoData _pedido) {
    // If not defined price
    if (_pedido.getDocumento().getValorIVA().length() == 0) {
      // With no price, the line contributes 0 to the total.
      return 0;
    }

    // Each rate is applied in turn to the running value, so the rates compound. For example,
    // quantity 2 at "10.00" gives 20; a delivery acrescimo of "10" gives 22; a payment desconto of
    // "5" gives 20.9. A rate of exactly "0" is skipped; "0.0" is parsed and changes nothing.
    double valorTotal = _pedido.getQuantidade() *
        Double.parseDouble(_pedido.getDocumento().getValorIVA());

    if (!_pedido.getModoEntrega().getAcrescimo().equals("0")) {
      valorTotal += (valorTotal *
                     Double.parseDouble(_pedido.getModoEntrega().getAcrescimo()) /
                     100.0);
    }

    if (!_pedido.getModoEntrega().getDesconto().equals("0")) {
      valorTotal -= (valorTotal *
                     Double.parseDouble(_pedido.getModoEntrega().getDesconto()) /
                     100.0);
    }

    if (!_pedido.getModoPagamento().getAcrescimo().equals("0")) {
      valorTotal += (valorTotal *
                     Double.parseDouble(_pedido.getModoPagamento().getAcrescimo()) /
                     100.0);
    }

    if (!_pedido.getModoPagamento().getDesconto().equals("0")) {
      valorTotal -= (valorTotal *
                     Double.parseDouble(_pedido.getModoPagamento().getDesconto()) /
                     100.0);
    }

    return valorTotal;
  }

  /**
   * Removes every session-cart entry whose document type code differs from _tipoDocumento, saves
   * the map back under CARRINHO and returns it. Returns null when the session holds no cart.
   */
  private HashMap<Integer, PedidoDocumentoData> cleanCarrinho(String _tipoDocumento) {
    DIFSession objSession = getContext().getDIFSession();
    HashMap<Integer, PedidoDocumentoData> carrinho = (HashMap) objSession.getValue(SigesNetSessionKeys.CARRINHO);

    if (carrinho == null)
      return null;

    // Percorrer o carrinho
    // - Remover documentos de outro tipo de documento
    Iterator<PedidoDocumentoData> carrinhoIter = carrinho.values().iterator();
    while (carrinhoIter.hasNext()) {
      PedidoDocumentoData pedido = carrinhoIter.next();

      if (!pedido.getDocumento().getCodTipoDocumento().equals(_tipoDocumento))
        carrinhoIter.remove();
    }

    objSession.putValue(SigesNetSessionKeys.CARRINHO, carrinho);
    return carrinho;
  }
}
