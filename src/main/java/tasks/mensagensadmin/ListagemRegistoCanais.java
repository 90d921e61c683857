/*
 * Builds the channel table for the current user, with one row for each channel the user is
 * registered to followed by rows for the channels still open for subscription. init stores the
 * user, request, submitted error id and users-channel factory in fields. validator rejects a
 * missing factory. run first raises any submitted error id as an alert and then builds the table,
 * which it stores in the task response as "ListaCanais". An exception in init or run is traced and
 * turned into a false return value.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageTranslationData;
import model.msg.ChannelData;
import model.msg.UsersData;
import model.msg.dao.ChannelFactoryHome;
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
import tasks.taskexceptions.RegistoCanaisException;

/**
 * Lista os canais a que um utilizador esta registado, seguidos dos restantes
 * canais disponiveis para subscricao.
 *
 */
public class ListagemRegistoCanais extends DIFBusinessLogic {

    public static final String ERROR_CHANNEL_HAS_SUBSCRIPTIONS = "8";
    public static final String ERROR_GENERIC = "11";

    public static final String ERROR_MODIFY_REGISTER_NOT_EXISTS = "7";

    public static final String ERROR_REMOVE_REGISTER_NOT_EXISTS = "7";
    /**
     * In this class it is used only to derive the page count from the number of registered
     * channels.
     */
    public static final int MAX_ROWS_PER_PAGE = 8;

    private TaskContext context = null;
    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;
    private DIFRequest request = null;
    /**
     * Raw "errorMessageId" request attribute; null or empty when no error was submitted.
     */
    private String submitedErrorMessageId = null;
    private UsersChannelFactory usersChannelFactory = null;

    /**
     * Reads the user's registrations and all channels, both in the request language, then walks
     * the registrations once. Each registration removes its channel from the all-channels list and
     * emits a registered row, so the second loop renders only channels the user is not registered
     * to.
     */
    private void buildChannelTable(Document dom, Element rootElement)
            throws Exception {

        ArrayList<UsersData> userChannels =
                usersChannelFactory.getChannelsByUser(objUser.getId()
                        .toString(), request.getLanguage());
        ArrayList<ChannelData> channels =
                ChannelFactoryHome.getFactory().getAllChannels(request.getLanguage());

        Datatable table = new Datatable();

        int listSize = userChannels.size();
        // Ceiling division by MAX_ROWS_PER_PAGE: 17 registrations give 17 / 8 = 2 with remainder
        // 1, so 3 pages; 16 give exactly 2; an empty list gives 0.
        int totalPages =
                listSize % MAX_ROWS_PER_PAGE == 0 ? listSize / MAX_ROWS_PER_PAGE : (listSize / MAX_ROWS_PER_PAGE) + 1;

        table.setTotalPages(totalPages);

        table.addHeader("remove", false);
        table.addHeader("nome", false);
        table.addHeader("subscription", false);
        table.addHeader("information", false);

        // One separator per header, in the same order as the headers, carrying the column
        // captions; the remove column gets an empty caption.
        table.addSeparator2("Separator", "remove", "");
        table.addSeparator2("Separator", "nome", "Canais");
        table.addSeparator2("Separator", "subscription", "Subscri&ccedil;&otilde;es");
        table.addSeparator2("Separator", "information", "Informa&ccedil;&atilde;o");

        for (UsersData userChannel : userChannels) {
            // Retira o canal ja registado da lista de canais disponiveis
            for (ChannelData channelData : channels) {
                // Channels are matched by id, and only the first match is removed.
                if( channelData.getId().equals(userChannel.getChannelId()) ) {
                    channels.remove(channelData);
                    // Leaving the inner loop right after remove means the for-each iterator is not
                    // advanced over the changed list, which could otherwise raise
                    // ConcurrentModificationException.
                    break;
                }
            }
            
            // Registered rows are keyed by channel id and get a delete column; description and
            // identifier are also attached as row attributes.
            table.startRow(userChannel.getChannelId());
            table.addDeleteColumn("remove");
            table
                    .addAttributeToRow("nome", userChannel
                            .getChannelDescription());
            table.addAttributeToRow("identifier", userChannel
                    .getChannelIdentifier());
            table
                    .addColumn("nome", false, userChannel
                            .getChannelDescription(), null);
            // The subscription cell holds raw img markup whose title is the literal text
            // ${VAGINFO}.
            table
                    .addColumn(
                            "subscription",
                            false,
                            "<img  alt=\"Subscrito "
                                    + userChannel.getChannelDescription()
                                    + "\" src=\"img/checked.jpg\" " +
                                    "title=\"${VAGINFO}\" />", null);
            table.addColumn("information", true, userChannel
                    .getChannelIdentifier(), null);
        }

        // One message session is created per call and reused to translate the identifier of every
        // unregistered channel.
        MessageSessionLocal msgSession = MessageSessionUtil.getLocalHome()
                .create();

        for (ChannelData channelData : channels) {
            table.startRow(channelData.getId());
            table.addAttributeToRow("validate", channelData.getValidate());
            table.addAttributeToRow("nome", channelData.getChannelDescription());
            table
                    .addColumn("nome", false, channelData
                            .getChannelDescription(), null);

            // A non-null, non-empty identifier message id makes "identificador" the translated
            // message text for the channel's provider and the request language; otherwise the
            // channel description is used.
            if (channelData.getIdentifierMessageId() != null &&
                    !"".equals(channelData.getIdentifierMessageId())) {

                MessageTranslationData description = msgSession.getMessage(
                        new Short(channelData.getProvider()), request.getLanguage(),
                        new Long(channelData.getIdentifierMessageId()));

                table.addAttributeToRow("identificador", description
                        .getMessageText());

            } else {
                table.addAttributeToRow("identificador", channelData.getChannelDescription());
            }
            // Unregistered rows get a subscribe column in place of the delete column of registered
            // rows.
            table.addColumn("subscription", true, "Subscrever", null);
        }

        getContext().putResponse("ListaCanais", table);
    }

    /* (non-Javadoc)
     * @see tasks.DIFBusinessLogic#init()
     */
    public boolean init() {
        boolean retValue = true;
        context = getContext();
        objTrace = context.getDIFTrace();

        // A failure here leaves the remaining fields null; the cause is traced at level 0 and init
        // returns false.
        try {
            objUser = context.getDIFUser();
            request = context.getDIFRequest();
            submitedErrorMessageId =
                    (String) request.getAttribute("errorMessageId");
            usersChannelFactory = UsersChannelFactoryHome.getFactory();

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e),
                    0);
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
            Document dom = context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();

            // The alert is raised before the table is built, so a non-numeric error id throws
            // NumberFormatException here and no table is produced.
            setParamsInDom(dom, rootElement);
            buildChannelTable(dom, rootElement);

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            retValue = false;
        }
        return retValue;
    }

    /**
     * Regista como alerta a mensagem de erro submetida, caso exista.
     */
    private void setParamsInDom(Document dom, Element rootElement)
            throws Exception {
        //REGISTA MENSAGEM DE ERRO (CASO EXISTA)
        if (submitedErrorMessageId != null &&
                submitedErrorMessageId.length() > 0) {
            // The submitted id is shifted by one before being raised as an alert, so "7" becomes
            // alert "8".
            getContext().putAlert(String.valueOf((Integer.valueOf(submitedErrorMessageId).intValue() + 1)));
        }
    }

    @Override
    public void validator() throws TaskException {
        // An init failure before the factory lookup leaves the factory null and is reported here
        // as RegistoCanaisException with the request attached.
        if (usersChannelFactory == null) {
            throw new RegistoCanaisException(
                    "Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory",
                    new Exception(
                            "Erro de inicializacao da factory: model.msg.dao.UsersChannelFactory"),
                    request);
        }

    }

}
