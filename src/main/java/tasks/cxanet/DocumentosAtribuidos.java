/*
 * Lists, page by page, the requests not yet concluded that are assigned to the employee code given
 * in the cd_funcionario parameter, as a Datatable stored in the response under Requisicoes. init
 * only copies the three request parameters. run parses the code, counts and fetches the matching
 * requests using the paging clause, and fills one row per request, looking up each requester's
 * name separately.
 */
package tasks.cxanet;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.RequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

/**
 * Task que lista os documentos não concluidos atribuidos ao funcionário indicado num parametro de entrada.
 *
 */
public class DocumentosAtribuidos extends DIFBusinessLogic
{

    /**
     * Kept as a string and parsed only in run, so a bad value shows up there.
     */
    String codFuncionario;
    String numRowsPages;
    String pageCounter;

    public boolean init()
    {

        DIFRequest request = getContext().getDIFRequest();

        codFuncionario = request.getStringAttribute("cd_funcionario");
        pageCounter = request.getStringAttribute("Requisicoes_pageCounter");
        numRowsPages = request.getStringAttribute("MAX_NUM_ROWS");

        return true;
    }

    public boolean run()
    {

        DIFTrace trace = getContext().getDIFTrace();

        ArrayList<RequisicaoData> requisicoes;
        long resultCount;
        OrderByClause orderBy;

        try
        {

            // The rows per page and page number from init go onto the clause before it reaches the
            // find call.
            orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
            orderBy.setNumPages(pageCounter);
            orderBy.setRowsPerPage(numRowsPages);

            // Integer.valueOf throws NumberFormatException for a null or non-numeric code; the
            // catch below traces it and returns false.
            resultCount = CXAFactoryHome.getFactory().countRequisicaoNotConcluidoByFuncionario(Integer.valueOf(codFuncionario));
            requisicoes = CXAFactoryHome.getFactory().findRequisicoesNotConcluidoByFuncionario(Integer.valueOf(codFuncionario), orderBy);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            trace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }
        catch (NumberFormatException e)
        {
            trace.doTrace(e.getLocalizedMessage(), 0);
            return false;
        }

        Datatable datatable = new Datatable();

        // Total pages are computed from the full count, not from the page just fetched.
        datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

        datatable.addHeader("descricao", new Integer(2), false);
        datatable.addHeader("data", new Integer(3), false);
        datatable.addHeader("valor", new Integer(4), false);
        datatable.addHeader("pago", new Integer(5), false);
        datatable.addHeader("funcionario", new Integer(6), false);
        datatable.addHeader("requisitador", new Integer(13), false);


        for (int i = 0; i < requisicoes.size(); i++)
        {
            RequisicaoData requisicao = requisicoes.get(i);

            datatable.startRow(requisicao.getNumRequisicao());
            // The request number serves both as the row key and as the numRequisicao attribute,
            // alongside the situation code.
            datatable.addAttributeToRow("numRequisicao", requisicao.getNumRequisicao());
            datatable.addAttributeToRow("situacao", requisicao.getCodSituacao());

            datatable.addColumn("descricao", true, requisicao.getDescricaoDocumento(), null);

            try
            {
                // A date that fails to parse as dd-MM-yyyy is traced at level 1 and shown as N/A
                // instead of aborting the list.
                datatable.addColumn("data", false,
                        DateConverter.dateToString(DateConverter.stringToDate(requisicao.getDataActualizacao(), "dd-MM-yyyy"), "dd-MM-yyyy"), null);
            }
            catch (ParseException e)
            {
                trace.doTrace("Error parsing date: \"" + requisicao.getDataActualizacao() + "\"", 1);
                datatable.addColumn("data", false, "N/A", null);
            }

            // An empty raw value picks the document's value description, otherwise the request's
            // own; a null or empty result ends as N/A.
            String valor = requisicao.getValor().length() == 0 ? requisicao.getDescValorDocumento() : requisicao.getDescValor();

            if (valor == null || valor.length() == 0)
                valor = "N/A";

            datatable.addColumn("valor", false, valor, null);
            datatable.addColumn("pago", false, requisicao.getPago(), null);
            datatable.addColumn("funcionario", false, requisicao.getNomeFuncionario(), null);

            ContaCorrenteData contaCorrente = null;
            try
            {
                // A failed account lookup leaves the requester cell empty, so every row still has
                // the same columns as the headers.
                contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(new Long(requisicao.getCodConta()));
                datatable.addColumn("requisitador", false, contaCorrente.findNome(), null);
            }
            catch (SQLException e)
            {
                datatable.addColumn("requisitador", false, "", null);
            }
        }

        getContext().putResponse("Requisicoes", datatable);

        return true;
    }
}
