/*
 * Lists, page by page, the requests in the sent situation, and can first move one of them to
 * concluded; the result is a Datatable stored in the response under Requisicoes. init works out
 * whether the call is made as a group-14 user and whether an employee code was passed. It also
 * finds the caller's account code when the user is not in that group, the request to conclude, and
 * a one-shot REQUISITAR flag taken from the session. run applies the conclusion only when the
 * request is allowed, then counts and fetches sent requests. When none remain it may point the
 * default redirector at another service, and it adds a Requisitar element when the flag was set.
 */
package tasks.cxanet;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.RequisicaoData;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * A Task que lista as requisicões enviadas depois de actualizar a situacão
 * se necessario para Concluido
 *
 */
@Deprecated
public class DocumentosEnvio extends DIFBusinessLogic {

    /**
     * Caller's account code, set only for non-group users, either from the session cache or from a
     * fresh lookup.
     */
    Long codConta;
    /**
     * Request to move to concluded; the update needs it to be non-empty and concluido to be true.
     */
    String numRequisicao;
    /**
     * True only when the text of the concluido parameter is exactly true.
     */
    boolean concluido;
    boolean funcionario;
    /**
     * True when a non-empty cd_funcionario parameter was given; it removes the confirmar header
     * and its cells.
     */
    boolean isFuncionarioImpersonated;
    /**
     * Copy of the session's REQUISITAR flag; false when the session holds no value.
     */
    boolean requisitar;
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

        isFuncionarioImpersonated = difReq.getAttribute("cd_funcionario") != null && !difReq.getAttribute("cd_funcionario").equals("");

        //indicador de se a requisicão deve ser actualizada
        concluido = (difReq.getAttribute("concluido") != null && difReq.getAttribute("concluido").toString().equals("true"));

        if (!funcionario) {
            //obtem a conta corrente da sessao ou calcula-a
            if (objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE) != null) {
                codConta = (Long) objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE);
            } else {
                ContaCorrenteData contaCorrente = null;
                contaCorrente = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
                // init returns false when no account can be resolved.
                if (contaCorrente == null)
                    return false;

                codConta = new Long(contaCorrente.getCodConta());
                objSession.putValue(SigesNetSessionKeys.CD_CONTA_CORRENTE, codConta);
            }
        }

        //OBTEM O NUMERO DE REQUISICAO QUE DEVERÁ SER ACTUALIZADA
        numRequisicao = (String) difReq.getAttribute("numRequisicao");

        //le o indicador REQUISITAR da sessao e remove-o
        requisitar = (objSession.getValue(SigesNetSessionKeys.REQUISITAR) == null ? false : ((Boolean) objSession.getValue(SigesNetSessionKeys.REQUISITAR)).booleanValue());

        // The flag is removed once read, so the Requisitar element appears only on the first run
        // after it was set.
        if (requisitar) {
            objSession.removeValue(SigesNetSessionKeys.REQUISITAR);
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

        Document dom = getContext().getXMLDocument();

        DIFTrace objTrace = getContext().getDIFTrace();
        DIFSession objSession = getContext().getDIFSession();

        // Se a source é a concluido  efectua a actualizacão
        if (numRequisicao != null && numRequisicao.length() != 0 && concluido) {
            try {
                // Group users may conclude any request; other users may conclude only one found
                // among their own account's sent requests, compared as text with numRequisicao.
                boolean pertenceConta = funcionario;
                if (!funcionario) {
                    for (RequisicaoData req : CXAFactoryHome.getFactory().findRequisicaoBySituacao(codConta.longValue(),
                            SituacaoRequisicaoData.ENVIADO, CXAFactoryHome.getFactory().getNewOrderByClause(0))) {
                        if (String.valueOf(req.getNumRequisicao()).equals(numRequisicao)) {
                            pertenceConta = true;
                            break;
                        }
                    }
                }
                // A request that is not in the caller's sent list is skipped silently and the list
                // is still built; a non-numeric numRequisicao makes new Long throw
                // NumberFormatException, which is swallowed the same way.
                if (pertenceConta)
                    CXAFactoryHome.getFactory().updateSituacao(new Long(numRequisicao), SituacaoRequisicaoData.CONCLUIDO);
            } catch (SQLException e) {
                e.printStackTrace();
                objTrace.doTrace(e.getLocalizedMessage(), 0);
                return false;
            } catch (NumberFormatException e) {
            }
        }

        ArrayList<RequisicaoData> requisicoes;
        long resultCount;
        OrderByClause orderBy;

        try {
            // The update above runs before this count and query, so both are taken after the
            // situation change.
            orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);

            // The session request's default redirector is changed in place below; run still builds
            // and returns the table in either case.
            DIFRedirection difred = objSession.getDIFRequest().getDefaultRedirector();

            if (funcionario) {
                resultCount = CXAFactoryHome.getFactory().countRequisicaoBySituacao(null, SituacaoRequisicaoData.ENVIADO);
            } else {
                resultCount = CXAFactoryHome.getFactory().countRequisicaoBySituacao(codConta.longValue(), SituacaoRequisicaoData.ENVIADO);
            }

            // Sem requisicoes enviadas redirecciona para outro servico
            if (resultCount == 0 && numRequisicao != null) {
                // When no sent requests remain and numRequisicao is not null, even if it is empty,
                // the redirector is pointed at service 172 for group users or 158 otherwise, at
                // stage 1.
                if (funcionario)
                    difred.setService("172");
                else
                    difred.setService("158");

                difred.setStage(new Short("1"));
            }

            if (funcionario) {
                requisicoes = CXAFactoryHome.getFactory().findRequisicaoBySituacao(null, SituacaoRequisicaoData.ENVIADO, orderBy);
            } else {
                requisicoes = CXAFactoryHome.getFactory().findRequisicaoBySituacao(codConta.longValue(), SituacaoRequisicaoData.ENVIADO, orderBy);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }

        Datatable datatable = new Datatable();

        // Total pages come from the full count of sent requests.
        datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

        datatable.addHeader("descricao", new Integer(2), false);
        datatable.addHeader("data", new Integer(3), false);
        datatable.addHeader("valor", new Integer(4), false);

        if (funcionario)
            datatable.addHeader("requisitador", new Integer(13), false);

        // Coluna de confirmacao apenas quando nao foi indicado um funcionario
        if (!isFuncionarioImpersonated) {
            // The confirmar header uses the overload without a number; it and its cells are both
            // left out when an employee code was given, which keeps headers and columns aligned.
            datatable.addHeader("confirmar", false);
        }

        for (int i = 0; i < requisicoes.size(); i++) {
            RequisicaoData requisicao = requisicoes.get(i);

            datatable.startRow(requisicao.getNumRequisicao());
            // Rows are keyed by request number and carry a funcionario marker and the situation
            // code as attributes.
            datatable.addAttributeToRow("funcionario", (funcionario ? "funcionario" : ""));
            datatable.addAttributeToRow("situacao", requisicao.getCodSituacao());

            datatable.addColumn("descricao", true, requisicao.getDescricaoDocumento(), null);

            try {
                // A date that fails to parse as dd-MM-yyyy is traced at level 1 and shown as N/A.
                datatable.addColumn("data", false,
                        DateConverter.dateToString(
                                DateConverter.stringToDate(requisicao.getDataActualizacao(), "dd-MM-yyyy"), "dd-MM-yyyy"), null);
            } catch (ParseException e) {
                objTrace.doTrace("Error parsing date: \"" + requisicao.getDataActualizacao() + "\"", 1);
                datatable.addColumn("data", false, "N/A", null);
            }

            // An empty raw value picks the document's value description, otherwise the request's
            // own; a null or empty result ends as N/A.
            String valor = requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento() : requisicao.getDescValor();

            if (valor == null || valor.length() == 0)
                valor = "N/A";

            datatable.addColumn("valor", false, valor, null);

            if (funcionario) {
                ContaCorrenteData contaCorrente = null;
                try {
                    // For group users each row needs its own account lookup for the requester
                    // name; an SQLException leaves the cell empty.
                    contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(new Long(requisicao.getCodConta()));
                    datatable.addColumn("requisitador", false, contaCorrente.findNome(), null);
                } catch (SQLException e) {
                    datatable.addColumn("requisitador", false, "", null);
                }
            }

            if (!isFuncionarioImpersonated) {
                // Every confirmation cell holds the same fixed text, passed with the same true
                // flag as descricao.
                datatable.addColumn("confirmar", true, "${5}", null);
            }
        }
        getContext().putResponse("Requisicoes", datatable);

        if (requisitar) {
            Element requisitarElement = dom.createElement("Requisitar");
            dom.getDocumentElement().appendChild(requisitarElement);
            // Inside this branch requisitar is true, so the value written is always S.
            requisitarElement.setAttribute("value", requisitar ? "S" : "N");
        }

        return true;
    }

}
