/*
 * Builds the administration page that lists the alerts of one selected channel. init reads the
 * selected channel id, the error message id and the paging values from the request, obtains the
 * alert and channel factories and creates an empty plugin status map; validator throws if either
 * factory is missing. run then fills the response in a fixed order: it records every channel's
 * plugin status in channelPluginStatusList, writes the "Canais" option list into the XML document,
 * builds the paged alert table only when a channel id was submitted, and finally appends the
 * selected channel and error id nodes. The status map is shared state read by buildAlertTable and
 * setParamsInDom, so it must be filled before either runs.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;

import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.ChannelData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.AlertMessagesHome;
import model.msg.dao.ChannelFactory;
import model.msg.dao.ChannelFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.message.plugin.MessageManagerPlugin;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.GestaoAlertasException;

import util.reflection.ClassUtil;
import util.sql.OrderByClause;

/**
 * Listagem de alertas de um canal. Componente tipicamente inserida num
 * manifesto de layout.
 */

public class ListagemAlertas extends DIFBusinessLogic {

	public final static String ERROR_GENERIC = "11";
	public final static String ERROR_SUBSCRIPTIONS_EXIST = "10";
	public final static String ERROR_ALERT_NOT_EXISTS = "17";
	public final static int MAX_ROWS_PER_PAGE = 8;
	private AlertFactory alertFactory = null;
	private ChannelFactory channelFactory = null;
	/**
	 * Maps channel id to whether that channel's plugin is active; a channel missing from the map
	 * is treated as inactive by both readers.
	 */
	private HashMap<String, Boolean> channelPluginStatusList = null;
	private TaskContext context = null;
	private String formPageCounter = null;
	private String numRowsPages = null;
	private DIFTrace objTrace = null;
	private DIFRequest request = null;
	/**
	 * Null or empty means no channel was chosen: no alert table is built and the canalSeleccionado
	 * node gets empty value and status.
	 */
	private String submitedChannelId = null;
	private String submitedErrorMessageId = null;

	/**
	 * Constrói o elemento Alertas
	 * 
	 * @param dom
	 * @param rootElement
	 * @throws Exception
	 */
	private void buildAlertTable(Document dom, Element rootElement)
			throws Exception {
		ArrayList<AlertsChannelsData> alerts = null;
		AlertsChannelsData alertChannel = null;
		AlertsData alert = null;
		Datatable table = null;

		// The total is counted separately from the paged query so that the page count reflects all
		// alerts of the channel, not only the rows of the current page.
		long totalAlertsCount = alertFactory
				.getAlertsByChannelCount(submitedChannelId);

		OrderByClause orderBy = alertFactory.getNewOrderByClause(2);
		// Page number and rows per page are passed as the raw request strings read in init.
		orderBy.setNumPages(formPageCounter);
		orderBy.setRowsPerPage(numRowsPages);

		orderBy.addProperty("ChannelName", "DESC", 1);
		orderBy.addProperty("AlertName", "DESC", 2);

		alerts = this.alertFactory.getAlertsByChannel(submitedChannelId,
				orderBy);
		table = new Datatable();

		// The pager of orderBy turns the total alert count into a number of pages using the rows
		// per page set above.
		table.setTotalPages(orderBy.getPagerQuery().getTotalPages(
				totalAlertsCount));
		table.addHeader("remove", false);
		table.addHeader("nome", new Integer(3), false);
		table.addHeader("descricao", new Integer(6), false);
		table.addHeader("modify", new Integer(6), false);

		for (int aIndex = 0; aIndex < alerts.size(); aIndex++) {
			alertChannel = alerts.get(aIndex);
			// Looked up per row because each alert can belong to a different channel; no entry
			// gives false.
			Boolean pluginStatus = channelPluginStatusList
					.get(alertChannel.getChannelId());
			boolean channelPluginStatus = (pluginStatus != null) ? pluginStatus
					.booleanValue() : false;
			// An extra lookup per row, needed because the provider and message id for the
			// description are only on the full alert record.
			alert = alertFactory.getAlertById(alertChannel.getAlertId());

			table.startRow(alertChannel.getAlertId());
			table.addAttributeToRow("alertName", alertChannel.getAlertName());
			// Removing and modifying are only offered when the channel's plugin is active or the
			// channel has no plugin at all.
			if (channelPluginStatus)
				table.addDeleteColumn("remove");
			table.addColumn("nome", true, alertChannel.getAlertName(), null);
			// The description comes from AlertMessagesHome by provider and request language; the
			// key is the alert's message id when it is non-null and non-empty, otherwise the alert
			// name plus "Name", so an alert named "Expiry" with no message id uses the key
			// "ExpiryName".
			table
					.addColumn(
							"descricao",
							false,
							AlertMessagesHome
									.getInstance()
									.getMessage(
											alert.getProviderId(),
											this.request.getLanguage(),
											(alert.getMessageId() != null && !""
													.equals(alert
															.getMessageId())) ? alert
													.getMessageId()
													: (alert.getAlertName() + "Name")),
							null);
			table.addColumn("modify", channelPluginStatus,
					"Modificar Alerta", null);
		}
		getContext().putResponse("ListaAlertas", table);
	}

	/**
	 * Constrói o Elemento XML Canais
	 * 
	 * @param dom
	 * @param rootElement
	 * @throws Exception
	 */
	private void buildChannelsLov(Document dom, Element rootElement)
			throws Exception {
		ArrayList<ChannelData> channels = null;
		ChannelData channel = null;
		Element elementLine = null;
		Element channelsNode = null;

		// Only channels returned for messaging type "2" appear in the option list.
		channels = channelFactory.getChannelsByMessagingType("2");
		channelsNode = dom.createElement("Canais");
		rootElement.appendChild(channelsNode);

		// A leading line with Id "0" and no channel id or name gives the list an empty first
		// choice before the real channels.
		elementLine = dom.createElement("L");
		elementLine.setAttribute("Id", "0");

		// empty first option
		elementLine.setAttribute("idCanal", null);
		elementLine.setAttribute("nomeCanal", null);
		channelsNode.appendChild(elementLine);

		for (int cIndex = 0; cIndex < channels.size(); cIndex++) {
			channel = channels.get(cIndex);
			elementLine = dom.createElement("L");
			channelsNode.appendChild(elementLine);
			elementLine.setAttribute("Id", Integer.toString(cIndex));
			elementLine.setAttribute("idCanal", channel.getId());
			elementLine.setAttribute("nomeCanal", channel.getName());
		}
	}

	/**
	 * Cria o plugin do canal, se o canal tiver uma classe de plugin definida.
	 * 
	 * @param channelId
	 * @param initialize
	 * @return o plugin do canal, ou null se não estiver definido
	 * @throws Exception
	 */
	private MessageManagerPlugin getChannelPlugin(String channelId,
			boolean initialize) throws Exception {
		MessageManagerPlugin retValue = null;
		ChannelData channel = this.channelFactory.getChannelById(channelId);
		String pluginClassName = channel.getPluginClass();
		// A null class name or "undefined" in any letter case means the channel has no plugin, and
		// null is returned.
		if (pluginClassName != null
				&& pluginClassName.compareToIgnoreCase("undefined") != 0) {
			// The initialize flag is autoboxed and passed as the only element of the argument
			// array given to ClassUtil.
			Object[] params = { initialize };
			retValue = (MessageManagerPlugin) ClassUtil.createNewInstance(
					pluginClassName, params);
		}
		return retValue;
	}

	/**
	 * Método de inicialização. Prepara para ser executada a tarefa de
	 * construção da lista de Alertas de um canal
	 * 
	 * @return Verdadeiro ou falso consoante o resultado da operaçao
	 */
	public boolean init() {
		boolean retValue = true;
		this.context = this.getContext();
		objTrace = context.getDIFTrace();

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Init", 3);
			this.request = this.context.getDIFRequest();
			/* Identifier of the selected channel. */
			this.submitedChannelId = (String) this.request
					.getAttribute("idCanal");
			this.submitedErrorMessageId = (String) this.request
					.getAttribute("errorMessageId");
			formPageCounter = request
					.getStringAttribute("ListaAlertas_pageCounter");
			numRowsPages = request.getStringAttribute("NUM_PAGS");
			this.alertFactory = AlertFactoryHome.getFactory();
			this.channelFactory = ChannelFactoryHome.getFactory();
			// The map is created empty on every init, so statuses never carry over between
			// executions of the task.
			this.channelPluginStatusList = new HashMap<String, Boolean>();
			objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Init", 3);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Regista o estado do plugin de cada canal; canais sem plugin ficam
	 * activos.
	 * 
	 * @throws Exception
	 */
	private void populateChannelStatusList() throws Exception {
		// Every channel is checked here, not only the messaging type "2" channels in the option
		// list, so a submitted id of any channel can find its status.
		ArrayList<ChannelData> channels = this.channelFactory
				.getAllChannels();
		for (int cIndex = 0; cIndex < channels.size(); cIndex++) {
			ChannelData channel = channels.get(cIndex);
			// Failures while creating the plugin are outside the inner try and abort run, whereas
			// failures while reading its status only mark the channel inactive.
			MessageManagerPlugin plugin = this.getChannelPlugin(
					channel.getId(), true);
			boolean status = false;
			try {
				if (plugin != null) {
					status = plugin.getPluginStatus();
				} else {
					// A channel without a plugin counts as active, which enables its delete and
					// modify columns.
					status = true;
				}
			} catch (Exception E) {
				// A plugin whose status check throws is recorded as inactive instead of failing
				// the whole listing.
				status = false;
			}
			this.channelPluginStatusList.put(channel.getId(), new Boolean(status));
		}
	}

	/**
	 * Método "core" de execução da Tarefa
	 * 
	 * @return Verdadeiro ou falso consoante o resultado da operação
	 */
	public boolean run() {
		boolean retValue = true;

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Run", 3);
			// obtem manifesto resultado para retorno
			Document dom = this.context.getXMLDocument();
			Element rootElement = dom.getDocumentElement();
			// Must run before buildAlertTable and setParamsInDom, which read the statuses it
			// records.
			this.populateChannelStatusList();
			/* Builds the list of channels. */
			this.buildChannelsLov(dom, rootElement);
			// builds alerts list as a table
			if (this.submitedChannelId != null
					&& this.submitedChannelId.length() > 0) {
				this.buildAlertTable(dom, rootElement);
			}
			// Runs whether or not a channel was submitted, so the selected channel and error nodes
			// are always present on success.
			this.setParamsInDom(dom, rootElement);
			objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Run", 3);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception makes run return false; nodes already appended to the document stay
			// there.
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			retValue = false;
		}
		return retValue;
	}

	/**
	 * @param dom
	 * @param rootElement
	 */
	private void setParamsInDom(Document dom, Element rootElement)
			throws Exception {
		Element submitedChannelNode = dom.createElement("canalSeleccionado");
		rootElement.appendChild(submitedChannelNode);
		if (this.submitedChannelId != null
				&& this.submitedChannelId.length() > 0) {
			submitedChannelNode.setAttribute("value", this.submitedChannelId);
			Boolean pluginStatus = this.channelPluginStatusList
					.get(this.submitedChannelId);
			// The status is the string form of the Boolean, "true" or "false"; a submitted id with
			// no map entry also yields "false".
			submitedChannelNode.setAttribute("status",
					(pluginStatus != null) ? pluginStatus.toString() : "false");
		} else {
			submitedChannelNode.setAttribute("value", "");
			submitedChannelNode.setAttribute("status", "");
		}
		// The mensagemErroId node is always appended, but its value attribute is set only when an
		// error id was submitted.
		Element submitedErrorNode = dom.createElement("mensagemErroId");
		rootElement.appendChild(submitedErrorNode);
		if (this.submitedErrorMessageId != null
				&& this.submitedErrorMessageId.length() > 0) {
			submitedErrorNode.setAttribute("value",
					this.submitedErrorMessageId);
		}

	}

	/**
	 * Lança excepções caso as factories não tenham sido inicializadas
	 */
	@Override
	public void validator() throws TaskException {
		// Both factories are checked, since run needs the channel factory for the status map and
		// option list and the alert factory for the table.
		if (alertFactory == null)
			throw new GestaoAlertasException(
					"Erro de inicializacao da factory: model.msg.dao.AlertFactory",
					new Exception(
							"Erro de inicializacao da factory: model.msg.dao.AlertFactory"),
					request);
		if (channelFactory == null)
			throw new GestaoAlertasException(
					"Erro de inicializacao da factory: model.msg.dao.ChannelFactory",
					new Exception(
							"Erro de inicializacao da factory: model.msg.dao.ChannelFactory"),
					request);
	}

}
