/*
 * Turns the document cart held in the session into stored requests and notifies, by mail, the
 * staff member responsible for each document. validator must run first: it resolves the user's
 * account, whose codes go into every request and whose personal data fills the mail body. run
 * builds one request per cart item, inserts them all in one call and moves the cart to the print
 * key. It then walks the cart again to copy back each request number and date and to queue the
 * mails. The outcome is written as a Resultado element on the response XML, with a success flag, a
 * per-mail message and, when present, the refMB value.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.cxa.ContaCorrenteData;
import model.cxa.PedidoDocumentoData;
import model.cxa.RequisicaoData;
import model.cxa.dao.CXAFactoryHome;
import model.ejb.session.ProgramApplicationSessionLocal;
import model.ejb.session.ProgramApplicationSessionUtil;
import model.interfaces.ProgramData;

import modules.userpreferences.SigesNetUserPreferences;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.persistentactions.pool.mail.MailPersistentPool;
import pt.bratevex.dif.utils.mail.MailAction;
import pt.bratevex.dif.utils.mail.MailType;

import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;

import util.ASCIIConstants;
import util.NumberUtil;
import util.dateutils.DateConverter;

/**
 * Task que submete os pedidos de documentos online na base de dados e envia um mail para o funcionario
 */
@Deprecated
public class EfectuarPedido extends DIFBusinessLogic
{
  /**
   * Set by validator from the resolved account and copied into each request built in run.
   */
  private String codConta;
  private String codCurso;

  /**
   * Account resolved in validator; createEmailContent reads its common personal data.
   */
  private ContaCorrenteData conta;

  /**
   * Builds the HTML body of the notification for one cart item. It must be called after the item's
   * request number and date have been set, since both are printed. A document whose getValorIVA is
   * empty shows N/A as unit value. If the account has no common data, the name, address, tax
   * number and ID lines are left blank. If the program lookup fails, the footer holds an error
   * text instead of the release.
   */
  private String createEmailContent(PedidoDocumentoData pedido)
  {
    StringBuffer content = new StringBuffer();

    content.append("Foi efectuada uma requisi&ccedil;&atilde;o de um documento online.<br /><br /><br />");
    content.append("Os dados da requisi&ccedil;&atilde;o os seguintes:<br /><br />");

    content.append("  N&uacute;mero:        ").append(pedido.getNumRequisao()).append("<br />");
    content.append("  Data:        ").append(pedido.getDataRequisao()).append("<br />");
    content.append("  Documento:        ").append(pedido.getDocumento().getDescricaoDocumento()).append("<br />");
    content.append("  Quantidade:       ").append(pedido.getQuantidade()).append("<br />");
    content.append("  Valor Unitario:      ").append(pedido.getDocumento().getValorIVA().length() == 0 ? "N/A" : NumberUtil.formatCurrency(pedido.getDocumento().getValorIVA())).append("<br />");
    content.append("  Valor Total:      ").append(NumberUtil.formatCurrency(Double.toString(pedido.getValorTotal()))).append("<br />");
    content.append("  Funcionario:      ").append(pedido.getDocumento().getNomeFuncionario()).append("<br />");

    HashMap<String, String> dadosPessoais = null;

    dadosPessoais = conta.getDadosComuns();

    content.append(" Aluno : ").append(dadosPessoais != null ? dadosPessoais.get("Nome") + " <br />" : " <br />");
    content.append(" Morada :").append(dadosPessoais != null ? dadosPessoais.get("Morada") + " <br />" : " <br />");
    content.append(" N&uacute;mero Contribuite : ").append(dadosPessoais != null ? dadosPessoais.get("NrContrib") + " <br />" : " <br />");
    content.append(" BI : ").append(dadosPessoais != null ? dadosPessoais.get("NrBI") + " <br />" : " <br />");

    try
    {
      // The footer release comes from the program record looked up by name; any exception here is
      // caught, so the body is still returned.
      ProgramApplicationSessionLocal home = ProgramApplicationSessionUtil.getLocalHome().create();
      ProgramData progData = home.getProgram("SiGESnet");
      //SERIA BOM ALTERAR PARA .getNetpa() ao inves do hardcoded
      content.append("Netpa v"+progData.getRelease()+" - Bratevex Inform&aacute;tica");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      content.append("Error calculating program description");
    }

    return content.toString();
  }

  public boolean init()
  {
    return true;
  }

  /**
   * Generates request numbers for the orders and sends a mail to the employee responsible for each
   * ordered document. Stores the items in the session.
   */
  public boolean run()
  {

    Document    dom = getContext().getXMLDocument();
    DIFTrace    objTrace = getContext().getDIFTrace();
    DIFSession  objSession = getContext().getDIFSession();

    /* Map que contem todos os pedidos que foram efectuados.
     * Key - Indice
     * Out - pedido de documentos(PedidoDocumentoData)
     */
    HashMap<Integer, PedidoDocumentoData> carrinho =
      (HashMap<Integer, PedidoDocumentoData>)objSession.getValue(SigesNetSessionKeys.CARRINHO);
    // With no cart in the session, the response carries sucesso=false, yet run itself still
    // returns true.
    if (carrinho == null)
    {
      Element resultadoElement = dom.createElement("Resultado");
      resultadoElement.setAttribute("sucesso", "false");
      dom.getDocumentElement().appendChild(resultadoElement);
      return true;
    }
    // The array is filled in the order of carrinho.values(). The second loop below walks the same
    // unchanged map again, so index i pairs each item with the request built from it.
    RequisicaoData[] requisicoes = new RequisicaoData[carrinho.size()];

    Iterator<PedidoDocumentoData> carrinhoIter = carrinho.values().iterator();
    int i = 0;
    while(carrinhoIter.hasNext())
    {
      PedidoDocumentoData pedido = (PedidoDocumentoData)carrinhoIter.next();
      RequisicaoData requisicao = new RequisicaoData();

      requisicao.setCodConta(codConta);
      requisicao.setCodCurso(codCurso);
      requisicao.setCodDocumento(pedido.getDocumento().getCodDocumento());
      requisicao.setQuantidade(String.valueOf(pedido.getQuantidade()));
      requisicao.setCodModoEntrega(pedido.getModoEntrega().getCodModoEntrega());
      requisicao.setCodModoPagamento(pedido.getModoPagamento().getCodModoPagamento());
      // The update date is today in dd-MM-yyyy; this same text is later copied onto the item as
      // its request date.
      requisicao.setDataActualizacao(DateConverter.dateToString(new Date(), "dd-MM-yyyy"));

      requisicoes[i] = requisicao;
      i++;
    }

    try
    {
      // All requests go in one call; the returned value, which may be null, is only emitted as the
      // refMB attribute.
      Long refMB = CXAFactoryHome.getFactory().insertRequisicoes(requisicoes);

      /* Referencia pagamento */
      objSession.putValue(SigesNetSessionKeys.CARRINHO_PRINT, carrinho);
      // Once the cart is saved under the print key, the second-time marker and the cart key are
      // cleared, so a repeated submit finds no cart and gets sucesso=false.
      objSession.removeValue(SigesNetSessionKeys.SECOND_TIME);

      /* Esvaziar o carrinho */
      objSession.removeValue(SigesNetSessionKeys.CARRINHO);

      carrinhoIter = carrinho.values().iterator();
      i = 0;

      StringBuffer sb = new StringBuffer();

      while(carrinhoIter.hasNext())
      {
        PedidoDocumentoData pedido = (PedidoDocumentoData)carrinhoIter.next();

        /* Actualizacao de modo a ficar preenchida a informacao tabela */
        pedido.setNumRequisao(requisicoes[i].getNumRequisicao());
        // Request number and date are read back from the array elements passed to the insert,
        // matched by the index set up above.
        pedido.setDataRequisao(requisicoes[i].getDataActualizacao());

        /* Enviar mails para o funcionario a explicar o pedido */
        if (pedido.getDocumento().getCodFuncionario() != null &&
            pedido.getDocumento().getCodFuncionario().length() > 0)
        {
          // Only items whose document names a responsible staff member get a mail; that member's
          // code is parsed as an Integer to fetch the e-mail address.
          FuncionarioData funcionario= CSPFactoryHome.getFactory().getContactos(new Integer(pedido.getDocumento().getCodFuncionario()));
          try
          {
            // Any failure while building or queueing the mail is wrapped in a TaskException and
            // caught by the outer catch. One failed mail therefore only adds a failure line to the
            // message, and the loop goes on with the next item.
            try
            {
              MailAction mail = SigesNetUserPreferences.getUserPreferences(super.getContext()).
                  buildSigesMailAction("cxanet",
                                       EfectuarPedido.class.getSimpleName(),
                                       "Requisi"+ASCIIConstants.ccedil+ASCIIConstants.atilde+"o de Documento Efectuada",
                                       funcionario.getEmail(),
                                       createEmailContent(pedido),
                                       MailType.HTML);
              // The success line below is written only after the action has been added to the pool
              // without an exception.
              MailPersistentPool.getPool().addAction(mail);
            }
            catch (Exception e)
            {
              throw new TaskException(e);
            }
            sb.append("Enviado mail para funcionario "+pedido.getDocumento().getNomeFuncionario()+
                      " com sucesso, do pedido n&atilde;o "+pedido.getNumRequisao()+"<br />");
          }
          catch(Exception e)
          {
            e.printStackTrace();

            sb.append("N&atilde;o conseguiu enviar o mail para funcion&aacute;rio "+pedido.getDocumento().getNomeFuncionario()+" do pedido n&uacute;mero "+pedido.getNumRequisao()+"<br />");
          }
        }
        // i advances for every item, mailed or not, which keeps it aligned with the requests
        // array.
        i++;
      }
      Element rootElement = dom.getDocumentElement();
      Element resultadoElement = dom.createElement("Resultado");
      resultadoElement.setAttribute("sucesso", "true");
      resultadoElement.setAttribute("message", sb.toString());
      // refMB is left out when the insert returned null.
      if(refMB != null)
        resultadoElement.setAttribute("refMB", refMB.toString());
      rootElement.appendChild(resultadoElement);
    }
    catch (SQLException e)
    {
      // When the insert fails, the cart is still in the session, because it is removed only after
      // insertRequisicoes returns.
      e.printStackTrace();
      objTrace.doTrace(e.getLocalizedMessage(), 0);

      Element rootElement = dom.getDocumentElement();
      Element resultadoElement = dom.createElement("Resultado");
      resultadoElement.setAttribute("sucesso", "false");

      if(e.getErrorCode() >= 20000)
      {
        resultadoElement.setAttribute("message",
                                      e.getMessage().substring(
                                      e.getMessage().indexOf(":")+1,
                                      (e.getMessage().indexOf("ORA-",e.getMessage().indexOf(":")) != -1 ?
                                      e.getMessage().indexOf("ORA-",e.getMessage().indexOf(":")) :
                                      e.getMessage().length())));
      }
      rootElement.appendChild(resultadoElement);
    }
    return true;
  }

  /**
   * Obtains the current account of the user and its account and course codes.
   *
   * @throws TaskException it's throws when an exception is thrown inside task .
   *
   */
  @Override
  public void validator() throws TaskException
  {
    DIFTrace    objTrace = getContext().getDIFTrace();
    DIFUser     objUser = getContext().getDIFUser();
    DIFSession  objSession = getContext().getDIFSession();

    // ficou definida a Conta Corrente
    conta = CXANetTaskCommon.getContaCorrente(getContext(),
                                              objSession,
                                              objTrace,
                                              objUser.hasGroup(Short.valueOf("14")));

    // These codes, and conta itself, are what run and createEmailContent read, so they must be set
    // before run.
    codConta = conta.getCodConta();
    codCurso = conta.getCodCurso();
  }

}
