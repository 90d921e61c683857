/*
 * Builds the paged table of document requests that are in the awaiting-collection state. init
 * decides whether the caller acts as staff (the "as" attribute equals "funcionario" and the user
 * is in group 14) or for a single account, and reads the paging attributes. run depends on those
 * fields: it queries the total count and one page of requests, then fills a Datatable that it puts
 * in the response under "Requisicoes". In staff mode the account argument of the queries is null,
 * and each row also gets the requester's name.
 */
package tasks.cxanet;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.RequisicaoData;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * <pre>
 *	Cria a tabela com os documentos que se encontram prontos para levantar para
 * 	uma dada conta.
 * </pre>
 */
@Deprecated
public class DocumentosLevantar extends DIFBusinessLogic
{
  /**
   * Account whose requests are listed; it stays null in staff mode, where run never reads it.
   */
  Long codConta;
  boolean funcionario;

  /**
   * Raw request strings handed to the order-by clause for paging; either may be null when the
   * attribute is absent.
   */
  String numRowsPages;
  String pageCounter; //Número da página para mostrar na tabela

  /**
   * Determina a conta corrente (excepto quando o pedido é feito como funcionário) e inicializa o
   * número de linhas por página e o número da página a mostrar.
   */
  public boolean init()
  {
    DIFRequest  difReq = getContext().getDIFRequest();
    DIFTrace    objTrace = getContext().getDIFTrace();
    DIFUser     objUser = getContext().getDIFUser();
    DIFSession  objSession = getContext().getDIFSession();

    // Both conditions are required, so a request asking for staff mode from a user outside group
    // 14 is handled as an account holder.
    funcionario = (difReq.getAttribute("as") != null && difReq.getAttribute("as").toString().equals("funcionario"))
            && objUser.hasGroup(Short.valueOf("14"));

    if(!funcionario)
    {
      // An account code already cached in the session is reused, so the lookup below runs only
      // while the session has none.
      if(objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE) != null)
      {
        codConta = (Long)objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE);
      }
      else
      {
        ContaCorrenteData contaCorrente = null;

        contaCorrente = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
        // Without an account there is nothing to list, so init returns false and codConta stays
        // unset.
        if(contaCorrente == null)
          return false;

        // ficou definida a Conta Corrente
        codConta = Long.valueOf(contaCorrente.getCodConta());
        // Caching the code lets later requests in the same session take the branch above.
        objSession.putValue(SigesNetSessionKeys.CD_CONTA_CORRENTE, codConta);
      }
    }

    pageCounter  = (String)difReq.getAttribute("Requisicoes_pageCounter");
    numRowsPages = (String)difReq.getAttribute("MAX_NUM_ROWS");


    return true;
  }

  /**
   * Faz a pesquisa dos documentos que estão "aguarda levantamento" ao balcão e preenche o datatable
   * com as colunas descricao, data, valor, pago e funcionario (e requisitador, quando o pedido é
   * feito como funcionário).
   */

  public boolean run()
  {
    DIFTrace    objTrace = getContext().getDIFTrace();

    Datatable datatable;
    ArrayList<RequisicaoData> requisicoes;
    RequisicaoData requisicao;
    OrderByClause orderBy;
    long resultCount;

    try
    {
      // The same clause pages the find call and, once the queries have run, yields the total page
      // count from resultCount.
      orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
      orderBy.setNumPages(pageCounter);
      orderBy.setRowsPerPage(numRowsPages);

      if(funcionario)
      {
        // In staff mode null goes where the account code goes; count and find receive the same
        // arguments, so the page total matches the listed rows.
        resultCount = CXAFactoryHome.getFactory().countRequisicaoBySituacao(null,SituacaoRequisicaoData.AGUARDA_LEVANTAMENTO);
        requisicoes = CXAFactoryHome.getFactory().findRequisicaoBySituacao(null,SituacaoRequisicaoData.AGUARDA_LEVANTAMENTO,orderBy);
      }
      else
      {
        resultCount = CXAFactoryHome.getFactory().countRequisicaoBySituacao(codConta.longValue(),SituacaoRequisicaoData.AGUARDA_LEVANTAMENTO);
        requisicoes = CXAFactoryHome.getFactory().findRequisicaoBySituacao(codConta.longValue(),SituacaoRequisicaoData.AGUARDA_LEVANTAMENTO,orderBy);
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
      objTrace.doTrace(e.getLocalizedMessage(), 0);
      // A database failure ends run with false, and no table is put in the response.
      return false;
    }

    datatable = new Datatable();

    datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

    datatable.addHeader("descricao", new Integer(2),false);
    datatable.addHeader("data", new Integer(3),false);
    datatable.addHeader("valor", new Integer(4),false);
    datatable.addHeader("pago", new Integer(5),false);
    datatable.addHeader("funcionario", new Integer(6),false);
    if(funcionario)
    {
      datatable.addHeader("requisitador", new Integer(13),false);
    }

    for(int i=0; i < requisicoes.size(); i++)
    {
      requisicao = (RequisicaoData)requisicoes.get(i);

      datatable.startRow(requisicao.getNumRequisicao());
      datatable.addAttributeToRow("numRequisicao", requisicao.getNumRequisicao());
      datatable.addAttributeToRow("situacao", requisicao.getCodSituacao());

      datatable.addColumn("descricao", true, requisicao.getDescricaoDocumento(), null);
      try
      {
        // The update date is parsed and printed with the same dd-MM-yyyy pattern, so a well-formed
        // value passes through unchanged and a malformed one falls into the catch and shows N/A.
        datatable.addColumn("data", false, DateConverter.dateToString(DateConverter.stringToDate(requisicao.getDataActualizacao(),"dd-MM-yyyy"),"dd-MM-yyyy"), null);
      }
      catch (ParseException e)
      {
        objTrace.doTrace("Error parsing date: \"" + requisicao.getDataActualizacao() + "\"" ,1);
        datatable.addColumn("data", false, "N/A", null);
      }

      // When the request's own value is empty, the document's value description is shown instead;
      // if the chosen text is null or empty, the cell reads N/A.
      String valor = (requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento(): requisicao.getDescValor());
      if(valor == null || valor.length() == 0)
        valor = "N/A";

			datatable.addColumn("valor", false, valor, null);
      datatable.addColumn("pago", false, requisicao.getPago(), null);
      datatable.addColumn("funcionario", false, requisicao.getNomeFuncionario(), null);
      if(funcionario)
      {
        ContaCorrenteData contaCorrente;
        try
        {
          // One account lookup per row; a failure only blanks that row's requester cell, and the
          // remaining rows are still built.
          contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(new Long(requisicao.getCodConta()));

          datatable.addColumn("requisitador", false, contaCorrente.findNome(), null);
        }
        catch (SQLException e)
        {
          datatable.addColumn("requisitador", false, "", null);
        }
      }

    }

    getContext().putResponse("Requisicoes", datatable);
    return true;
  }
}
