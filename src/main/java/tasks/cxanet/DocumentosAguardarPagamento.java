/*
 * Lists, one page at a time, the prepayment requests whose situation is awaiting payment, as a
 * Datatable stored in the response under Requisicoes. init decides whether the call is made as a
 * group-14 user. If it is not, init takes the caller's account code from the session, or computes
 * it and caches it there, and it also reads the paging parameters. run counts and fetches the
 * matching requests, passing null instead of an account code for group users. It builds one row
 * per request and adds a requester column only for group users.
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
 * A Task que lista as requisicões de Pre Pagamento que aguardam pagamento.
 *
 */
@Deprecated
public class DocumentosAguardarPagamento extends DIFBusinessLogic {

    /**
     * Account code whose requests are listed; set only when funcionario is false.
     */
    Long codConta;
    /**
     * True only when the request asks for as=funcionario and the user is also in group 14; either
     * condition alone leaves it false.
     */
    boolean funcionario;
    /**
     * Rows per page and current page number, both passed as strings to the OrderByClause.
     */
    String numRowsPages;
    String pageCounter;

    /**
     * Obtem os atributos necessarios para esta task
     */
    @Override
    public boolean init() {
        // Intercessor - handles DIF input/output
        DIFRequest difReq = getContext().getDIFRequest();

        DIFTrace objTrace = getContext().getDIFTrace();
        DIFUser objUser = getContext().getDIFUser();
        DIFSession objSession = getContext().getDIFSession();

        //indica se o pedido é feito como funcionario
        funcionario = (difReq.getAttribute("as") != null && difReq.getAttribute("as").toString().equals("funcionario"))
                && objUser.hasGroup(Short.valueOf("14"));

        if (!funcionario) {
            //obtem a conta corrente da sessao ou calcula-a
            if (objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE) != null) {
                codConta = (Long) objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE);
            } else {
                ContaCorrenteData contaCorrente = null;
                contaCorrente = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
                // init returns false when no account can be resolved, rather than leaving codConta
                // null.
                if (contaCorrente == null)
                    return false;

                codConta = new Long(contaCorrente.getCodConta());
                objSession.putValue(SigesNetSessionKeys.CD_CONTA_CORRENTE, codConta);
            }
        }

        //numero de pagina actual
        pageCounter = (String) difReq.getAttribute("Requisicoes_pageCounter");

        //numero de linhas por pagina
        numRowsPages = (String) difReq.getAttribute("MAX_NUM_ROWS");

        return true;
    }

    /**
     * Obtem os dados para a pagina
     */
    @Override
    public boolean run() {

        DIFTrace objTrace = getContext().getDIFTrace();

        ArrayList<RequisicaoData> requisicoes;
        long resultCount;
        OrderByClause orderBy;

        try {
            orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
            // The paging settings must be on the clause before it is passed to the find call.
            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);

            if (this.funcionario) {
                // The count covers every match, while the find call receives the paged clause; the
                // count feeds the total number of pages below.
                resultCount = CXAFactoryHome.getFactory().countRequisicaoPrePagBySituacao(null, SituacaoRequisicaoData.AGUARDA_PAGAMENTO);
                requisicoes = CXAFactoryHome.getFactory().findRequisicaoPrePagBysituacao(null, SituacaoRequisicaoData.AGUARDA_PAGAMENTO, orderBy);
            } else {
                resultCount = CXAFactoryHome.getFactory().countRequisicaoPrePagBySituacao(codConta.longValue(), SituacaoRequisicaoData.AGUARDA_PAGAMENTO);
                requisicoes = CXAFactoryHome.getFactory().findRequisicaoPrePagBysituacao(codConta.longValue(), SituacaoRequisicaoData.AGUARDA_PAGAMENTO, orderBy);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }

        Datatable datatable = new Datatable();

        // Total pages come from the full match count, not from the size of the fetched list.
        datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

        datatable.addHeader("descricao", new Integer(2), false);
        datatable.addHeader("data", new Integer(3), false);
        datatable.addHeader("valor", new Integer(4), false);
        datatable.addHeader("refMB", new Integer(5), false);

        if (funcionario)
            datatable.addHeader("requisitador", new Integer(12), false);

        for (int i = 0; i < requisicoes.size(); i++) {
            RequisicaoData requisicao = requisicoes.get(i);

            // Each row is keyed by the request number and carries refMB, a funcionario marker (the
            // word funcionario or empty) and the situation code as row attributes.
            datatable.startRow(requisicao.getNumRequisicao());
            datatable.addAttributeToRow("refMB", requisicao.getRefMB());
            datatable.addAttributeToRow("funcionario", (funcionario ? "funcionario" : ""));
            datatable.addAttributeToRow("situacao", requisicao.getCodSituacao());

            datatable.addColumn("descricao", true, requisicao.getDescricaoDocumento(), null);

            try {
                // A date that fails the dd-MM-yyyy round trip is traced at level 1 and shown as
                // N/A, so one bad row does not abort the list.
                datatable.addColumn("data", false,
                        DateConverter.dateToString(
                                DateConverter.stringToDate(requisicao.getDataActualizacao(), "dd-MM-yyyy"), "dd-MM-yyyy"), null);
            } catch (ParseException e) {
                objTrace.doTrace("Error parsing date: \"" + requisicao.getDataActualizacao() + "\"", 1);
                datatable.addColumn("data", false, "N/A", null);
            }

            // An empty raw value selects the document's value description, otherwise the request's
            // own; a null or empty result becomes N/A.
            String valor = requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento() : requisicao.getDescValor();

            if (valor == null || valor.length() == 0)
                valor = "N/A";

            datatable.addColumn("valor", false, valor, null);
            datatable.addColumn("refMB", true, requisicao.getRefMB(), null);

            if (funcionario) {
                ContaCorrenteData contaCorrente = null;
                try {
                    // One account lookup per row supplies the requester's name; an SQLException
                    // leaves the cell empty instead of failing the page.
                    contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(new Long(requisicao.getCodConta()));
                    datatable.addColumn("requisitador", false, contaCorrente.findNome(), null);
                } catch (SQLException e) {
                    datatable.addColumn("requisitador", false, "", null);
                }
            }
        }

        getContext().putResponse("Requisicoes", datatable);

        return true;
    }
}
