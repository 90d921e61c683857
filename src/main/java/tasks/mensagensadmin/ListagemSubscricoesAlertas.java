/*
 * Lists one page at a time the alert subscriptions of the current user and passes the
 * validated-channel count and any submitted error to the XSL. init captures the user, request,
 * error id, paging parameters and two factories. validator requires both factories. run writes the
 * "RegistosCanal" and "mensagemErroId" elements under the document root, then stores the paged
 * table in the response as "ListaSubscricoesAlerts". Entry and exit of init and run are traced at
 * level 3, and any exception makes them return false.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.AlertSubscriptionsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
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
import tasks.taskexceptions.SubscricoesAlertasException;

import util.sql.OrderByClause;

/**
 * Listagem dos Alertas a que o utilizador esta subscrito.
 *
 */
public class ListagemSubscricoesAlertas extends DIFBusinessLogic {

    private String submitedErrorMessageId = null;

    public static final String ERROR_SUBSCRIPTION_EXISTS = "11";
    public static final String ERROR_SUBSCRIPTION_NOT_EXISTS = "12";
    public static final int MAX_ROWS_PER_PAGE = 8;

    /**
     * Page number and rows per page are kept as the raw request strings and handed unparsed to the
     * OrderByClause.
     */
    private String formPageCounter = null;
    private String numRowsPages = null;

    private TaskContext context = null;
    private DIFRequest request = null;
    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;

    private AlertFactory alertFactory = null;
    private UsersChannelFactory usersChannelFactory = null;

    /**
     * Cria uma tabela de Subscricoes.
     */
    private void buildSubscriptionTable(Document dom, Element rootElement) throws Exception {
        // Counts all of the user's subscriptions, not just the fetched page, so the page total
        // covers the whole list.
        long totalAlertsCount = alertFactory.getAlertSubscriptionsCount(objUser.getId().toString());

        // The sort is channel id and then alert id, both descending, with the third argument
        // giving each property's priority. Together with the paging values this clause decides
        // which rows getAlertSubscriptions returns.
        OrderByClause orderBy = alertFactory.getNewOrderByClause(2);
        orderBy.setNumPages(this.formPageCounter);
        orderBy.setRowsPerPage(this.numRowsPages);
        orderBy.addProperty("ChannelId", "DESC", 1);
        orderBy.addProperty("AlertId", "DESC", 2);

        ArrayList<AlertSubscriptionsData> subscriptions =
                alertFactory.getAlertSubscriptions(objUser.getId().toString(),
                        request.getLanguage(), orderBy);
        Datatable table = new Datatable();

        // The pager turns the full subscription count into the number of pages.
        table.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalAlertsCount));

        table.addHeader("remove", false);
        table.addHeader("nome", new Integer(4), false);
        table.addHeader("canal", new Integer(4), false);
        for (int sIndex = 0; sIndex < subscriptions.size(); sIndex++) {
            AlertSubscriptionsData subscription = subscriptions.get(sIndex);
            // The row label joins the alert and channel descriptions with " - ", so "Prazo" and
            // "Geral" give "Prazo - Geral".
            StringBuffer subscriptionName = new StringBuffer(subscription.getAlertDescription());
            subscriptionName.append(" - ");
            subscriptionName.append(subscription.getChannelDescription());

            // Rows are keyed by alert id; the alert and channel ids are also stored as row
            // attributes, so each row carries both ids of its subscription.
            table.startRow(subscription.getAlertId());
            table.addAttributeToRow("alertName", subscription.getAlertName());
            table.addAttributeToRow("alertId", subscription.getAlertId());
            table.addAttributeToRow("channelId", subscription.getChannelId());
            table.addAttributeToRow("subscriptionName", subscriptionName.toString());
            table.addDeleteColumn("remove");
            table.addColumn("nome", true, subscription.getAlertDescription(), null);
            table.addColumn("canal", false, subscription.getChannelDescription(), null);
        }

        getContext().putResponse("ListaSubscricoesAlerts", table);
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
            this.alertFactory = AlertFactoryHome.getFactory();
            usersChannelFactory = UsersChannelFactoryHome.getFactory();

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
        // The validated-channel count goes into the "count" attribute of "RegistosCanal"; a count
        // of 3 becomes count="3".
        long userChannelsCount = usersChannelFactory.getValidatedChannelsByUserCount(
                objUser.getId().toString());

        //REGISTA O NUMERO DE CANAIS VALIDADOS DO UTILIZADOR
        org.w3c.dom.Element userChannelsNode = dom.createElement("RegistosCanal");
        rootElement.appendChild(userChannelsNode);
        userChannelsNode.setAttribute("count", Long.toString(userChannelsCount));

        //REGISTA MENSAGEM DE ERRO (CASO EXISTA)
        org.w3c.dom.Element submitedErrorNode = dom.createElement("mensagemErroId");
        // The error element is appended even with no error, so the XSL can always find it; only a
        // non-empty id adds its value attribute.
        rootElement.appendChild(submitedErrorNode);

        if (submitedErrorMessageId != null && submitedErrorMessageId.length() > 0) {
            submitedErrorNode.setAttribute("value", submitedErrorMessageId);
        }
    }

    @Override
    public void validator() throws TaskException {
        // The factories are checked in this order, and the first one found null aborts with
        // SubscricoesAlertasException carrying the request.
        if (alertFactory == null) {
            throw new SubscricoesAlertasException(
                    "Erro de inicializacao da factory: model.msg.dao.AlertFactory",
                    new Exception(
                            "Erro de inicializacao da factory: model.msg.dao.AlertFactory"),
                    request);
        }

        if (usersChannelFactory == null) {
            throw new SubscricoesAlertasException(
                    "Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory",
                    new Exception(
                            "Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory"),
                    request);
        }
    }
}
