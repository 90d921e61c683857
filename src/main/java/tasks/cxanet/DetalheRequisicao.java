/*
 * Builds the detail view of one request as XML and, for a user in group 14, can first change the
 * request's situation. init reads the request number and an optional situation code. validator
 * sets the funcionario flag, loads the caller's current account when that flag is false, and
 * rejects a non-numeric request number. run reads funcionario and conta, which only validator
 * sets, so it depends on validator having run first. It then applies any situation update, loads
 * the request and checks who owns it, and appends Funcionario, Session, optional Situacoes and
 * Requisicao elements under the document root.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cxa.ContaCorrenteData;
import model.cxa.ModoPagamentoData;
import model.cxa.RequisicaoData;
import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

import util.NumberUtil;
import util.dateutils.DateConverter;

/**
 * Tasks executada para obter o detalhe de uma Requisicao.
 *
 */
public class DetalheRequisicao extends DIFBusinessLogic {

    /**
     * Request number as received; validator requires it to be numeric before run converts it with
     * new Long.
     */
    String numRequisicao;
    /**
     * Optional new situation code; when it is null no update is attempted.
     */
    String situacao;
    /**
     * True when the user is in group 14; it selects between the account-owner path and the group
     * path in run.
     */
    boolean funcionario;
    /**
     * The caller's current account, loaded only when funcionario is false; run uses it to check
     * that the request belongs to the caller.
     */
    ContaCorrenteData conta;

    @Override
    public boolean init() {
        DIFRequest difReq = getContext().getDIFRequest();

        numRequisicao = difReq.getStringAttribute("numRequisicao");
        situacao = difReq.getStringAttribute("situacao");

        return true;
    }

    @Override
    public void validator() throws TaskException {
        DIFRequest difReq = getContext().getDIFRequest();
        DIFTrace objTrace = getContext().getDIFTrace();
        DIFUser objUser = getContext().getDIFUser();
        DIFSession objSession = getContext().getDIFSession();

        try {
            // Any exception from the group check is swallowed, which leaves funcionario false.
            funcionario = objUser.hasGroup(Short.valueOf("14"));

        } catch (Exception e) {
            /* ignore */
        }

        if (!funcionario) {
            // Only non-group users need an account, because run compares it with the request's
            // account.
            conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace, objUser.hasGroup(Short.valueOf("14")));
        }

        // Guards the new Long conversions done later in run.
        if (!NumberUtil.isNumber(numRequisicao)) {
            throw new TaskException("N\u00ef\u00bf\u00bdo foi possivel calcular o numero da requisi\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo .", null);
        }
    }

    @Override
    public boolean run() {

        Document dom = getContext().getXMLDocument();

        DIFTrace objTrace = getContext().getDIFTrace();
        DIFSession objSession = getContext().getDIFSession();

        AlunoData aluno = null;
        ArrayList<SituacaoRequisicaoData> situacoes = null;

        // Se foi indicada uma situacao efectua a actualizacao
        if (situacao != null && funcionario) {
            try {
                // A non-numeric situation makes new Integer throw NumberFormatException, which the
                // empty catch swallows, so the page is still built without the update; an
                // SQLException is traced and ends run with false.
                CXAFactoryHome.getFactory().updateSituacao(new Long(numRequisicao), new Integer(situacao));

            } catch (SQLException e) {
                e.printStackTrace();
                objTrace.doTrace(e.getLocalizedMessage(), 0);
                return false;

            } catch (NumberFormatException e) {
            }
        }

        //Devolve os dados da requisiÔøΩ√ÅÔøΩo e o funcionario associado se necessario

        RequisicaoData requisicao;

        try {
            requisicao = CXAFactoryHome.getFactory().findRequisicao(new Long(numRequisicao));
            // For a non-group user the request must belong to the account loaded in validator,
            // otherwise a TaskException is thrown instead of showing the request.
            if (!funcionario && !conta.getCodConta().equals(requisicao.getCodConta())) {
                throw new TaskException("A requisi\u00e7\u00e3o n\u00e3o pertence \u00e0 conta corrente do aluno.", null);
            }
            if (funcionario) {
                // Group users also get the student linked to the request's account, plus the full
                // list of situations for the selection element.
                aluno = CSEFactoryHome.getFactory().getAlunoByConta(new Integer(requisicao.getCodConta()));
                situacoes = CXAFactoryHome.getFactory().findAllSituacoesRequisicao(null);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }

        Element situacoesElement, situacaoElement, situacaoVaziaElement;
        Element rootElement = dom.getDocumentElement();

        // Adiciona boolean que indica se foi  um funcionario a efectuar o pedido
        Element funcionarioElement = dom.createElement("Funcionario");
        // Written as the text true or false for the page.
        funcionarioElement.setAttribute("value", funcionario ? "true" : "false");
        rootElement.appendChild(funcionarioElement);


        Element sessionElement = dom.createElement("Session");
        // Copies the service and stage of the session's request into the attributes _SR_ and _ST_.
        sessionElement.setAttribute("_SR_", objSession.getDIFRequest().getService());
        sessionElement.setAttribute("_ST_", objSession.getDIFRequest().getStage().toString());
        rootElement.appendChild(sessionElement);

        //adiciona a lista de situaÔøΩÔøΩo se o utilizador for um funcionario
        if (funcionario && situacoes != null) {
            situacoesElement = dom.createElement("Situacoes");
            rootElement.appendChild(situacoesElement);

            //Cria uma opÔøΩÔøΩo de nenhum valor escolhido
            situacaoVaziaElement = dom.createElement("Situacao");
            // A leading entry with an empty id and descricao lets the page offer no selection.
            situacaoVaziaElement.setAttribute("id", "");
            situacaoVaziaElement.setAttribute("descricao", "");
            situacoesElement.appendChild(situacaoVaziaElement);

            for (int i = 0; i < situacoes.size(); i++) {
                // This local situacao hides the field of the same name inside the loop; each entry
                // adds its code as id and its acronym as descricao.
                SituacaoRequisicaoData situacao = situacoes.get(i);

                situacaoElement = dom.createElement("Situacao");
                situacaoElement.setAttribute("id", situacao.getCodSituacao());
                situacaoElement.setAttribute("descricao", situacao.getSigla());

                situacoesElement.appendChild(situacaoElement);
            }

        }

        //SEGUNDO NIVEL - Requisicao

        Element documentoElement = dom.createElement("Requisicao");
        rootElement.appendChild(documentoElement);
        documentoElement.setAttribute("id", requisicao.getNumRequisicao());
        documentoElement.setAttribute("descricao", requisicao.getDescricaoDocumento());

        try {
            // Parses and reformats with the same dd-MM-yyyy pattern, so a well-formed date passes
            // through in that form; a date that fails to parse is traced at level 1 and shown as
            // N/A.
            documentoElement.setAttribute("data",
                    DateConverter.dateToString(
                            DateConverter.stringToDate(requisicao.getDataActualizacao(), "dd-MM-yyyy"), "dd-MM-yyyy"));
        } catch (ParseException e) {
            objTrace.doTrace("Error parsing date: \"" + requisicao.getDataActualizacao() + "\"", 1);
            documentoElement.setAttribute("data", "N/A");
        }

        // When the raw value is empty the document's value description is used, otherwise the
        // request's own; for example, an empty value with a null document description ends as N/A
        // below.
        String valor = requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento() : requisicao.getDescValor();

        if (valor == null || valor.length() == 0) {
            valor = "N/A";
        }

        documentoElement.setAttribute("valor", valor);
        documentoElement.setAttribute("funcionario", requisicao.getNomeFuncionario());
        documentoElement.setAttribute("modoEntrega", requisicao.getModoEntrega());
        documentoElement.setAttribute("modoPagamento", requisicao.getModoPagamento()
                );

        documentoElement.setAttribute("pago", requisicao.getPago());
        // The ATM reference is shown only when the payment mode code equals MULTIBANCO; every
        // other mode shows N/A.
        documentoElement.setAttribute("refMB", requisicao.getCodModoPagamento().equals(ModoPagamentoData.MULTIBANCO) ? requisicao.getRefMB() : "N/A");
        documentoElement.setAttribute("situacao", requisicao.getSituacao());
        documentoElement.setAttribute("codSituacao", requisicao.getCodSituacao());
        documentoElement.setAttribute("cancelavel", requisicao.getCancelavel());

        // Set only for group users whose account resolved to a student, as the name followed by
        // getCdCurso and getCdAluno in parentheses, separated by a slash.
        if (aluno != null)
            documentoElement.setAttribute("aluno", aluno.getNmAlunoInt() + " ( " + aluno.getCdCurso() + " / " + aluno.getCdAluno() + " )");

        return true;
    }
}
