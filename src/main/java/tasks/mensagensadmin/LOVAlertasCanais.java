package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;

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
 * Task que Gera lista de canais de alertas disponíveis para subscrição pelo
 * utilizador
 */

public class LOVAlertasCanais extends DIFBusinessLogic {

	/**
	 * MAX_ROWS_PER_PAGE is declared here, but the list built below is not paged by it.
	 */
	public final static int MAX_ROWS_PER_PAGE = 8;
	private AlertFactory alertFactory = null;
	private TaskContext context = null;
	private String formPageCounter = null;
	private String numRowsPages = null;
	private DIFTrace objTrace = null;
	private DIFUserInterface objUser = null;
	private DIFRequest request = null;

	/**
	 * Adiciona uma linha à tabela de canais de Alertas.
	 * 
	 * @param table
	 * @param alertChannel
	 * @throws Exception
	 */
	private void addAlertChannelRow(Datatable table,
			AlertsChannelsData alertChannel) throws Exception {
		// Row label is "<alert description> - <channel description>". For example, description "A"
		// on channel "B" gives "A - B".
		StringBuffer alertChannelName = new StringBuffer(alertChannel
				.getAlertDescription());
		alertChannelName.append(" - ");
		alertChannelName.append(alertChannel.getChannelDescription());

		// Rows are keyed by alert id alone, so one alert on two channels gives two rows with the
		// same key. The channelId row attribute is what tells them apart.
		table.startRow(alertChannel.getAlertId());
		table.addAttributeToRow("alertName", alertChannel.getAlertName());
		table.addAttributeToRow("alertId", alertChannel.getAlertId());
		table.addAttributeToRow("channelId", alertChannel.getChannelId());

		table.addColumn("nome", true, alertChannelName.toString(), null);
		table.addColumn("subscribe", true, "Subscrever Alerta", null);
	}

	/**
	 * Constrói a tabela de canais de alertas
	 * 
	 * @param dom
	 * @param rootElement
	 * @throws Exception
	 */
	private void buildAlertChannelsTable(Document dom, Element rootElement)
			throws Exception {
		AlertsChannelsData alertChannel = null;

		// Two sort properties are added below, at positions 1 and 2.
		OrderByClause orderBy = alertFactory.getNewOrderByClause(2);
		// sort on channelId and alertId, both in descending order
		orderBy.addProperty("ChannelId", "DESC", 1);
		orderBy.addProperty("AlertId", "DESC", 2);

		// valid alert channels for this user
		ArrayList<AlertsChannelsData> alertsChannels = alertFactory
				.getValidAlertChannels(objUser.getId(), objUser.getGroups(),
						request.getLanguage(), orderBy);

		Datatable table = new Datatable();
		table.addHeader("nome", new Integer(2), false);
		table.addHeader("subscribe", new Integer(3), false);

		for (int sIndex = 0; sIndex < alertsChannels.size(); sIndex++) {
			alertChannel = alertsChannels.get(sIndex);
			// on the personal alerts channel only subscription alerts are listed
			if (alertChannel.getChannelId().equals("3")) {
				// Rows on channel "3" cost two extra factory lookups: the alert by id, then the
				// monitored alert by alert id and group id.
				AlertsData alert = alertFactory.getAlertById(alertChannel
						.getAlertId());

				MonitoredAlertsData monitoredAlert = alertFactory
						.getMonitoredAlert((alert.getAlertId()), alert
								.getGroupId());
				// One channel "3" row with no monitored record aborts the whole table. run()
				// catches it and returns false, and "ListaCanaisAlerta" is never put in the
				// response.
				if (monitoredAlert == null) {
					throw new Exception(
							"Alerta registado no canal de Alertas Pessoais sem respectivo registo nos Alertas Monitorizados.");
				}
				// This is an exact, case-sensitive match on "subscript". Rows of any other type
				// are dropped without notice.
				if (monitoredAlert.getAlertType().equals("subscript")) {
					addAlertChannelRow(table, alertChannel);
				}
			} else {
				addAlertChannelRow(table, alertChannel);
			}
		}
		getContext().putResponse("ListaCanaisAlerta", table);
	}

	/**
	 * @return Returns the formPageCounter.
	 */
	public String getFormPageCounter() {
		return formPageCounter;
	}

	/**
	 * @return Returns the numRowsPages.
	 */
	public String getNumRowsPages() {
		return numRowsPages;
	}

	/**
	 * Método de inicialização. Prepara para ser executada a tarefa de
	 * construção de uma lista de canais de Alertas, com vista a poder
	 * subscrever alertas nos canais correspondentes
	 * 
	 * @return Verdadeiro ou falso consoante o resultado da operaçao
	 */
	public boolean init() {
		// Returns false instead of throwing. On failure alertFactory stays null, which validator()
		// rejects.
		boolean retValue = true;
		context = getContext();
		objTrace = context.getDIFTrace();

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Init", 3);

			objUser = context.getDIFUser();
			request = context.getDIFRequest();

			// These are only stored and exposed through the getters; buildAlertChannelsTable does
			// not read them.
			this.formPageCounter = request
					.getStringAttribute("ListaCanaisAlerta_pageCounter");
			this.numRowsPages = request.getStringAttribute("NUM_PAGS");

			alertFactory = AlertFactoryHome.getFactory();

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
	 * Método "core" de execução da Tarefa
	 * 
	 * @return Verdadeiro ou falso consoante o resultado da operação
	 */
	public boolean run() {
		// Relies on init() having set context, objTrace, objUser, request and alertFactory. Any
		// exception is turned into a false result.
		boolean retValue = true;

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Run", 3);

			// obtem manifesto resultado para retorno
			Document dom = this.context.getXMLDocument();
			Element rootElement = dom.getDocumentElement();
			// builds alerts channels list as a table
			this.buildAlertChannelsTable(dom, rootElement);

			objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Run", 3);
		} catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace("...." + e.getMessage());
		}

		return retValue;
	}

	/**
	 * @param formPageCounter
	 *            The formPageCounter to set.
	 */
	public void setFormPageCounter(String formPageCounter) {
		this.formPageCounter = formPageCounter;
	}

	/**
	 * @param numRowsPages
	 *            The numRowsPages to set.
	 */
	public void setNumRowsPages(String numRowsPages) {
		this.numRowsPages = numRowsPages;
	}

	/**
	 * Lança excepções caso a validação dos dados não tenha sucesso.
	 */
	@Override
	public void validator() throws TaskException {
		if (alertFactory == null)
			throw new SubscricoesAlertasException(
					"Erro de inicializacao da factory: model.msg.dao.AlertFactory",
					new Exception(
							"Erro de inicializacao da factory: model.msg.dao.AlertFactory"),
					request);
	}

}
