/*
 * Lists the queries of a messaging channel for administration, together with a selector of
 * available channels. init reads the chosen channel, error message id, paging values and the data
 * sources. run first records each channel's plugin status in a shared map, then writes the channel
 * list, the query table when a channel was submitted, and the submitted parameters back into the
 * DOM. The status map drives which rows can be removed or modified and which status is shown, so
 * it must be filled before the table and parameters are built.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import model.ejb.session.MessageSessionLocal;
import model.ejb.session.MessageSessionUtil;
import model.interfaces.MessageTranslationData;
import model.msg.ChannelData;
import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.dao.ChannelFactory;
import model.msg.dao.ChannelFactoryHome;
import model.msg.dao.QueryFactory;
import model.msg.dao.QueryFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.message.plugin.MessageManagerPlugin;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.GestaoConsultasException;

import util.dateutils.DateConverter;
import util.reflection.ClassUtil;
import util.sql.OrderByClause;

/**
 * Esta classe implementa a listagem das consultas associadas a um canal de mensagens.
 *
 * @see tasks.DIFBusinessLogic#init()
 * @see tasks.DIFBusinessLogic#run()
 *
 */
public class ListagemConsultas extends DIFBusinessLogic {

    public static final int MAX_ROWS_PER_PAGE = 8;

    public static final String ERROR_GENERIC = "11";
    public static final String ERROR_QUERY_NOT_EXISTS = "19";
    public static final String ERROR_SUBSCRIPTIONS_EXIST = "10";
    private ChannelFactory channelFactory = null;
    /**
     * Channel id to plugin status, filled by populateChannelStatusList and read by buildQueryTable
     * and setParamsInDom.
     */
    private HashMap<String,Boolean> channelPluginStatusList = null;
    private TaskContext context = null;
    private String formPageCounter = null;
    private MessageSessionLocal messageSession = null;
    private String numRowsPages = null;
    private DIFTrace objTrace = null;
    private QueryFactory queryFactory = null;
    private DIFRequest request = null;
    /**
     * Empty or null means no channel was chosen, so no query table is built.
     */
    private String submitedChannelId = null;
    private String submitedErrorMessageId = null;

    /**
     * Método que constrói a estrutura de dados da LOV dos canais de mensagens disponíveis.
     *
     * Formato resultante - <Canais>
     *                          <L Id="0"/>
     *                          <L Id="0" idCanal="XXX" nomeCanal="Canal 1"/>
     *                      </Canais>
     *
     * @param dom - objecto DOM
     * @param rootElement - elemento raiz do DOM
     *
     * @throws Exception - caso surja algum erro
     */
    private void buildChannelsLov(Document dom, Element rootElement) throws Exception {
        // Only channels of messaging type "1" go into the selector.
        ArrayList<ChannelData> channels = channelFactory.getChannelsByMessagingType("1");
        Element channelsNode = dom.createElement("Canais");
        rootElement.appendChild(channelsNode);
        // Leading entry with Id "0" and no channel data, ahead of the real channels.
        Element elementLine = dom.createElement("L");
        elementLine.setAttribute("Id", "0");
        elementLine.setAttribute("idCanal", null);
        elementLine.setAttribute("nomeCanal", null);
        channelsNode.appendChild(elementLine);
        for(int cIndex=0; cIndex<channels.size(); cIndex++) {
            ChannelData channel = channels.get(cIndex);
            elementLine = dom.createElement("L");
            channelsNode.appendChild(elementLine);
            // Ids are the list index starting at 0, so the first real channel also gets Id "0".
            elementLine.setAttribute("Id", Integer.toString(cIndex));
            elementLine.setAttribute("idCanal", channel.getId());
            elementLine.setAttribute("nomeCanal", channel.getName());
        }
    }

    /**
     * Método que constrói a estrutura de dados necessária à execução da página JSP
     * -Datatable-, colocada na resposta com a chave ListaConsultas.
     *
     * @param dom - objecto DOM
     * @param rootElement - elemento raiz do DOM
     *
     * @throws Exception - caso surja algum erro
     */
    private void buildQueryTable(Document dom, Element rootElement) throws Exception {
    	// Full count for the channel, used only to compute the total page count.
    	long totalQueriesCount = queryFactory.getQueriesByChannelCount(submitedChannelId);
        OrderByClause orderBy = queryFactory.getNewOrderByClause(2);
        // Page number and rows per page come from the submitted form values read in init.
        orderBy.setNumPages(formPageCounter);
        orderBy.setRowsPerPage(numRowsPages);
        // Ordered by channel name, then query name, both descending.
        orderBy.addProperty("ChannelName", "DESC", 1);
        orderBy.addProperty("QueryName", "DESC", 2);
        ArrayList<QueriesChannelsData> queries = queryFactory.getQueriesByChannel(submitedChannelId, orderBy);
        QueriesChannelsData queryChannel = null;
        Datatable table = new Datatable();
        table.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalQueriesCount));
        table.addHeader("remove", false);
        table.addHeader("nome", new Integer(3), false);
        table.addHeader("codigo", new Integer(13), false);
        table.addHeader("status", new Integer(17), false);
        table.addHeader("descricao", new Integer(6), false);
        table.addHeader("modify", new Integer(6), false);
        for(int aIndex=0; aIndex<queries.size(); aIndex++) {
            queryChannel = queries.get(aIndex);
            // Looked up with the submitted channel id and created without initialization, only to
            // ask whether action 3 is allowed.
            MessageManagerPlugin plugin = getChannelPlugin(submitedChannelId, false);
            // Status is looked up by the row's own channel id; a channel missing from the map
            // counts as inactive.
            Boolean pluginStatus = channelPluginStatusList.get(queryChannel.getChannelId());
            boolean channelPluginStatus = (pluginStatus != null ? pluginStatus.booleanValue() : false);
            boolean allowRemoveFlag = true;
            // When the plugin forbids action 3, a query can be removed only while the current time
            // is outside its active period.
            if(plugin != null && !plugin.allowAction(3)) {
            	Date startDate = DateConverter.stringToDate(queryChannel.getStartDate(), "dd-MM-yyyy");
            	// The end date is pushed to 23:59:00, so a query ending today stays non-removable
            	// until that time.
            	Date endDate = DateConverter.stringToDate(queryChannel.getEndDate() + " 23:59:00", "dd-MM-yyyy HH:mm:ss");
            	Date currentDate = Calendar.getInstance().getTime();
            	// Removable when the period has not started yet or has already ended.
            	allowRemoveFlag = !(startDate.before(currentDate) && endDate.after(currentDate));
            }
            QueriesData query = queryFactory.getQueryById(queryChannel.getQueryId());
            // Description text comes from the message translation matching the query's provider,
            // message id and the request language.
            MessageTranslationData message = messageSession.getMessage(new Short(query.getProviderId()), request.getLanguage(), new Long(query.getMessageId()));
        	// Each row is keyed by the query id.
        	table.startRow(queryChannel.getQueryId());
        	table.addAttributeToRow("queryName", queryChannel.getQueryName());
            // The row attribute and the delete column use the same rule: plugin active and removal
            // allowed.
            table.addAttributeToRow("allowRemoveFlag", (allowRemoveFlag && channelPluginStatus ? "true" : "false"));
        	if(channelPluginStatus && allowRemoveFlag) {
				table.addDeleteColumn("remove");
            }
        	table.addColumn("nome", true, queryChannel.getQueryName(), null);
        	table.addColumn("codigo", false, query.getQueryCode(), null);
            // Status is left blank when the channel plugin is inactive.
            table.addColumn("status", false, (channelPluginStatus ? queryChannel.getStatus() : ""), null);
            table.addColumn("descricao", false, message.getMessageText(), null);
        	// Only active channels offer the modify link.
        	if(channelPluginStatus) {
        		table.addColumn("modify", true, "Modificar Consulta", null);
        	}
        }
        // The JSP reads the table from the response under this key.
        getContext().putResponse("ListaConsultas", table);
    }

    /**
     * Método que tenta instanciar o plugin especificado num canal.
     *
     * @param channelId
     * @param initialize
     * @return MessageManagerPlugin
     * @throws Exception
     */
    private MessageManagerPlugin getChannelPlugin(String channelId, boolean initialize) throws Exception {
        // Returns null when the channel names no plugin class or names "undefined" (case ignored).
        MessageManagerPlugin retValue = null;
        ChannelData channel = channelFactory.getChannelById(channelId);
        String pluginClassName = channel.getPluginClass();
        if(pluginClassName != null && pluginClassName.compareToIgnoreCase("undefined") != 0) {
        	// The flag is the single constructor argument passed to the plugin class.
        	Object[] params = {initialize};
            retValue = (MessageManagerPlugin)ClassUtil.createNewInstance(pluginClassName, params);
        }
        return retValue;
    }

    /**
     * @see tasks.DIFBusinessLogic#init()
     */
    public boolean init() {
        boolean retValue = true;
        context = getContext();
        objTrace = context.getDIFTrace();
        try {
            objTrace.doTrace("....Entering "
                    + this.getClass().getName() + ".Init", 3);
            request = context.getDIFRequest();
            submitedChannelId = (String) request.getAttribute("idCanal");
            submitedErrorMessageId = (String) request.getAttribute("errorMessageId");
            // Paging reads the same form key as the alerts listing.
            formPageCounter = request.getStringAttribute("ListaAlertas_pageCounter");
            numRowsPages = request.getStringAttribute("NUM_PAGS");
            messageSession = MessageSessionUtil.getLocalHome().create();
            queryFactory = QueryFactoryHome.getFactory();
            channelFactory = ChannelFactoryHome.getFactory();
            // Starts empty for each task and is filled in run.
            channelPluginStatusList = new HashMap<String,Boolean>();
            objTrace.doTrace("....Exiting "
                    + this.getClass().getName() + ".Init", 3);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
            retValue = false;
        }
        return retValue;
    }

    /**
     * Determina o estado do plugin de cada canal; canais sem plugin ficam activos.
     *
     * @throws Exception - caso surja algum erro
     */
    private void populateChannelStatusList() throws Exception {
    	// Covers every channel, not just those in the selector, so any row's channel can be looked
    	// up.
    	ArrayList<ChannelData> channels = channelFactory.getAllChannels();
    	for(int cIndex=0; cIndex<channels.size(); cIndex++) {
    		ChannelData channel = channels.get(cIndex);
    		// A failure to look up the channel or create its plugin is not caught here and ends
    		// the whole run.
    		MessageManagerPlugin plugin = getChannelPlugin(channel.getId(), true);
    		boolean status = false;
    		try {
    			// A channel with a plugin takes the plugin's reported status.
    			if(plugin != null) {
    				status = plugin.getPluginStatus();
    			} else {
    				// A channel with no plugin is always treated as active.
    				status = true;
    			}    			
    		} catch(Exception E) {
    			// A plugin whose status check throws is treated as inactive.
    			status = false;
    		}    		
    		channelPluginStatusList.put(channel.getId(), new Boolean(status));
    	}
    }
    
    /**
     * @see tasks.DIFBusinessLogic#run()
     */
    public boolean run() {
        boolean retValue = true;
        try {
            objTrace.doTrace("....Entering "
                    + this.getClass().getName() + ".Run", 3);
            Document dom = context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();
            // Must run first, since the table and parameter nodes read the status map.
            populateChannelStatusList();
            buildChannelsLov(dom, rootElement);
            // The query table is built only for a non-empty submitted channel.
            if(submitedChannelId != null && submitedChannelId.length() > 0) {
                buildQueryTable(dom, rootElement);
            }
            // Written last so the page can resubmit the chosen channel and show any error.
            setParamsInDom(dom, rootElement);
            objTrace.doTrace("....Exiting "
                    + this.getClass().getName() + ".Run", 3);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            retValue = false;
        }
        return retValue;
    }

    /**
     * Método que define os parâmetros de entrada no DOM, os quais têm de ser guardados, numa
     * primeira instância enviados, e depois utilizados quando o utilizador submete a página de seguida.
     *
     * Formato resultante - <canalSeleccionado value="XXX" status="true"/>
     *
     * @param dom - objecto DOM
     * @param rootElement - elemento raiz do DOM
     *
     * @throws Exception - caso surja algum erro
     */
    private void setParamsInDom(Document dom, Element rootElement) throws Exception {
        Element submitedChannelNode = dom.createElement("canalSeleccionado");
        rootElement.appendChild(submitedChannelNode);
        // With a channel, status comes from the map and defaults to "false" if the channel is
        // absent.
        if(submitedChannelId != null && submitedChannelId.length() > 0) {
    		submitedChannelNode.setAttribute("value", submitedChannelId);
    		Boolean pluginStatus = channelPluginStatusList.get(submitedChannelId);
    		submitedChannelNode.setAttribute("status", (pluginStatus != null ? pluginStatus.toString() : "false"));        		
        } else {
        	// With no channel, the value is empty and status is "true".
        	submitedChannelNode.setAttribute("value", "");
    		submitedChannelNode.setAttribute("status", "true");        		
        }
        Element submitedErrorNode = dom.createElement("mensagemErroId");
        rootElement.appendChild(submitedErrorNode);
        // The error node is always added, but gets a value only when an id was submitted.
        if(submitedErrorMessageId != null && submitedErrorMessageId.length() > 0) {
        	submitedErrorNode.setAttribute("value", submitedErrorMessageId);
        }
    }

    /**
     * @see tasks.DIFBusinessLogic#validator()
     */
    @Override
    public void validator() throws TaskException {
        // Checks fields filled by init; any failure there leaves them null and fails validation
        // here.
        if(messageSession == null) {
            throw new GestaoConsultasException("Erro de inicializacao do Bean: model.ejb.session.MessageSessionLocal",
            		new Exception("Erro de inicializacao do Bean: model.ejb.session.MessageSessionLocal"),request);
        }
        if(queryFactory == null) {
            throw new GestaoConsultasException(("Erro de inicializacao da factory: model.msg.dao.QueryFactory"),
            		new Exception("Erro de inicializacao da factory: model.msg.dao.QueryFactory"),request);
        }
        if(channelFactory == null) {
            throw new GestaoConsultasException(("Erro de inicializacao da factory: model.msg.dao.ChannelFactory"),
            		new Exception("Erro de inicializacao da factory: model.msg.dao.ChannelFactory"),request);
        }
    }
}
