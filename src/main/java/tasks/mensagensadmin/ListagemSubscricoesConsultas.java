/*
 * Lists one page at a time the query subscriptions of the current user, adding each query's code,
 * and passes the validated-channel count and any submitted error to the XSL. init reads the user,
 * request, error id, paging strings and the query and users-channel factories. validator requires
 * both factories. run appends "RegistosCanal" and "mensagemErroId" to the document root, then puts
 * the table in the response as "ListaSubscricoesQueries". Entry and exit are traced at level 3,
 * and any exception makes init or run return false.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.QueriesData;
import model.msg.QuerySubscriptionsData;
import model.msg.dao.QueryFactory;
import model.msg.dao.QueryFactoryHome;
import model.msg.dao.UsersChannelFactory;
import model.msg.dao.UsersChannelFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUserInterface;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.SubscricoesConsultasException;

import util.sql.OrderByClause;

/**
 * Listagem das Consultas a que o utilizador esta subscrito.
 *
 */
public class ListagemSubscricoesConsultas extends DIFBusinessLogic {

    private String submitedErrorMessageId = null;

    public static final String ERROR_SUBSCRIPTION_EXISTS = "11";
    public static final String ERROR_SUBSCRIPTION_NOT_EXISTS = "13";
    public static final int MAX_ROWS_PER_PAGE = 8;

    /**
     * Raw paging strings from "ListaSubscricoes_pageCounter" and "NUM_PAGS", passed untouched to
     * the OrderByClause.
     */
    private String formPageCounter = null;
    private String numRowsPages = null;

    private TaskContext context = null;
    private DIFRequest request = null;

    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;

    private QueryFactory queryFactory = null;
    private UsersChannelFactory usersChannelFactory = null;

    /**
     * Cria uma tabela de Subscricoes.
     */
    private void buildSubscriptionTable(Document dom, Element rootElement) throws Exception {
        // Total over every query subscription of the user; it drives the page count, while the
        // list below holds only one page.
        long totalQueriesCount = queryFactory.getQuerySubscriptionsCount(objUser.getId().toString());

        // Channel id and then query id, both descending, with priorities 1 and 2; the clause also
        // carries the paging values that limit the fetched rows.
        OrderByClause orderBy = queryFactory.getNewOrderByClause(2);
        orderBy.setNumPages(this.formPageCounter);
        orderBy.setRowsPerPage(this.numRowsPages);
        orderBy.addProperty("ChannelId", "DESC", 1);
        orderBy.addProperty("QueryId", "DESC", 2);

        ArrayList<QuerySubscriptionsData> subscriptions =
                queryFactory.getQuerySubscriptions(objUser.getId().toString(),
                        request.getLanguage(), orderBy);
        Datatable table = new Datatable();

        // The pager divides the full count into pages using the rows-per-page value set above.
        table.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalQueriesCount));

        table.addHeader("remove", false);
        table.addHeader("nome", new Integer(4), false);
        table.addHeader("codigo", new Integer(10), false);
        for (int sIndex = 0; sIndex < subscriptions.size(); sIndex++) {

            QuerySubscriptionsData subscription = subscriptions.get(sIndex);

            // Subscription rows lack the query code, so each row triggers one extra query lookup
            // by id; a page of 8 rows means 8 lookups.
            QueriesData query = queryFactory.getQueryById(subscription.getQueryId());

            // The label is query description plus " - " plus channel description, so "Notas" and
            // "Geral" give "Notas - Geral".
            StringBuffer subscriptionName = new StringBuffer(subscription.getQueryDescription());
            subscriptionName.append(" - ");
            subscriptionName.append(subscription.getChannelDescription());

            // Rows are keyed by query id; the query and channel ids are repeated as row attributes
            // so each row identifies its subscription.
            table.startRow(subscription.getQueryId());
            table.addAttributeToRow("queryName", subscription.getQueryName());
            table.addAttributeToRow("queryId", subscription.getQueryId());
            table.addAttributeToRow("channelId", subscription.getChannelId());
            table.addAttributeToRow("subscriptionName", subscriptionName.toString());
            table.addDeleteColumn("remove");
            table.addColumn("nome", true, subscription.getQueryDescription(), null);
            // The code column comes from the looked-up query, not from the subscription record.
            table.addColumn("codigo", false, query.getQueryCode(), null);
        }

        getContext().putResponse("ListaSubscricoesQueries", table);
    }

    /**
     * @see tasks.DIFBusinessLogic#init()
     */
    public boolean init() {
        boolean retValue = true;
        context = getContext();
        objTrace = context.getDIFTrace();

        try {
            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);
            objUser = context.getDIFUser();
            request = context.getDIFRequest();
            this.submitedErrorMessageId = (String) request.getAttribute("errorMessageId");
            this.formPageCounter = request.getStringAttribute("ListaSubscricoes_pageCounter");
            this.numRowsPages = request.getStringAttribute("NUM_PAGS");
            this.queryFactory = QueryFactoryHome.getFactory();
            this.usersChannelFactory = UsersChannelFactoryHome.getFactory();

            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
            retValue = false;
        }

        return retValue;
    }

    /* (non-Javadoc)
     * @see tasks.DIFBusinessLogic#run()
     */
    public boolean run() {
        boolean retValue = true;
        try {
            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);

            Document dom = context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();

            setParamsInDom(dom, rootElement);
            buildSubscriptionTable(dom, rootElement);

            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            retValue = false;
        }
        return retValue;
    }

    /**
     * Envia para o XSL o numero de canais validados do utilizador e a
     * mensagem de erro submetida (caso exista), cada um numa
     * tag especifica por atributo.
     */
    private void setParamsInDom(Document dom, Element rootElement) throws Exception {
        // The count of validated channels becomes the "count" attribute of "RegistosCanal",
        // written as a decimal string.
        long userChannelsCount = usersChannelFactory.getValidatedChannelsByUserCount(
                objUser.getId().toString());

        //REGISTA O NUMERO DE CANAIS VALIDADOS DO UTILIZADOR
        org.w3c.dom.Element userChannelsNode = dom.createElement("RegistosCanal");
        rootElement.appendChild(userChannelsNode);
        userChannelsNode.setAttribute("count", Long.toString(userChannelsCount));

        //REGISTA MENSAGEM DE ERRO (CASO EXISTA)
        org.w3c.dom.Element submitedErrorNode = dom.createElement("mensagemErroId");
        // Always appended; the value attribute appears only for a non-null, non-empty error id, so
        // an empty id leaves a bare element.
        rootElement.appendChild(submitedErrorNode);

        if (submitedErrorMessageId != null && submitedErrorMessageId.length() > 0) {
            submitedErrorNode.setAttribute("value", submitedErrorMessageId);
        }
    }

    @Override
    public void validator() throws TaskException {
        // The query factory is checked before the users-channel factory; either being null raises
        // SubscricoesConsultasException with the request attached.
        if (queryFactory == null) {
            throw new SubscricoesConsultasException(
                    "Erro de inicializacao da factory: model.msg.dao.QueryFactory",
                    new Exception(
                            "Erro de inicializacao da factory: model.msg.dao.QueryFactory"),
                    request);
        }

        if (usersChannelFactory == null) {
            throw new SubscricoesConsultasException(
                    "Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory",
                    new Exception(
                            "Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory"),
                    request);
        }
    }
}
