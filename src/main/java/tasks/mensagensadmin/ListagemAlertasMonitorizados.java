/*
 * Lists every monitored alert, each an alert and group pair, as a paged table with a delete column
 * on each row. init reads the error message id and the paging values from the request and obtains
 * the alert factory; validator throws if that factory is missing. run first appends the
 * mensagemErroId node and then builds the table, putting it in the response as "ListaAlertas". No
 * filter is applied: both the total count and the page query cover all monitored alerts.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.AlertsData;
import model.msg.MonitoredAlertsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.transferobjects.IMGroup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.modules.DIFModules;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.GestaoAlertasException;

import util.sql.OrderByClause;

/**
 * Listagem de alertas monitorizados.
 * Componente tipicamente inserida num manifesto de layout.
 */

public class ListagemAlertasMonitorizados extends DIFBusinessLogic 
{
	
	public final static String ERROR_GENERIC = "7";
	public final static String ERROR_MONITOREDALERT_EXISTS = "10";
	public final static String ERROR_MONITOREDALERT_NOT_EXISTS = "13";
	public final static int MAX_ROWS_PER_PAGE = 8;
	
	private AlertFactory alertFactory = null;
	private TaskContext context = null;
	private DIFRequest request = null;
	private DIFTrace objTrace = null;
	private String submitedErrorMessageId = null;
	private String formPageCounter = null;
	private String numRowsPages = null;
	
	
	/**
	 * Constrói o elemento Alertas.
	 * 
	 * @param dom
	 * @param rootElement
	 * @throws Exception
	 */
	private void buildAlertTable(Document dom, Element rootElement) throws Exception {
		ArrayList<MonitoredAlertsData> alerts = null;
		MonitoredAlertsData monitoredAlert = null;
		AlertsData alert = null;
		Datatable table = null;
		IMGroup group = null;
		
		// Counted separately from the paged query so the page count covers all monitored alerts,
		// not just the current page.
		long totalAlertsCount = alertFactory.getAllMonitoredAlertsCount();  
		
		OrderByClause orderBy = alertFactory.getNewOrderByClause(2);
		orderBy.setNumPages(formPageCounter);
		orderBy.setRowsPerPage(numRowsPages);
		
		// Rows are ordered by alert id, then group id, both descending.
		orderBy.addProperty("AlertId","DESC", 1);
		orderBy.addProperty("GroupId", "DESC", 2);
		
		alerts = this.alertFactory.getAllMonitoredAlerts(orderBy);
		table = new Datatable();
		
		table.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalAlertsCount));
		table.addHeader("remove", false);
		table.addHeader("nome", new Integer(1), false);
		table.addHeader("grupo", new Integer(2), false);
		table.addHeader("tipo", new Integer(14), false);
		
		for(int aIndex = 0; aIndex < alerts.size(); aIndex++) {
			monitoredAlert = alerts.get(aIndex);
			String alertType = monitoredAlert.getAlertType();
			String alertTypeName = null;
			// "subscript" and "mandatory" get display labels; any other type leaves the label
			// null, which is what the tipo column then receives.
			if (alertType.equals("subscript")) {
				alertTypeName = "Subscri&ccedil;&atilde;o";
			} else if (alertType.equals("mandatory")) {
				alertTypeName = "Geral";
			}
			
			// The alert record is fetched per row because the monitored entry holds only ids, and
			// the alert name is needed for display.
			alert = alertFactory.getAlertById(monitoredAlert.getAlertId());
			// The group id string is parsed with new Short, so a non-numeric id throws
			// NumberFormatException and run returns false.
			group = DIFModules.identityManager().group().getById(
					new Short(monitoredAlert.getGroupId()));
			
			// Builds the combined label "alert name - group name", stored as a row attribute, e.g.
			// alert "A" in group "G" gives "A - G".
			StringBuffer params = new StringBuffer();
			params.append(alert.getAlertName());
			params.append(" - ");
			params.append(group.getName());
		
			table.startRow(monitoredAlert.getAlertId());
			table.addAttributeToRow("alertId", monitoredAlert.getAlertId());
			table.addAttributeToRow("groupId", monitoredAlert.getGroupId());
			table.addAttributeToRow("monitoredAlertName", params.toString());
			table.addAttributeToRow("alertName", alert.getAlertName());
			
			// Every row gets a delete column; there is no per-row condition as in the channel
			// alert listing.
			table.addDeleteColumn("remove");
			
			table.addColumn("nome", true, alert.getAlertName(), null);
			table.addColumn("grupo", false, group.getName(), null);
			table.addColumn("tipo", false, alertTypeName, null);
				
		}
		getContext().putResponse("ListaAlertas", table);
	}
	
	
	/**
	 * Método de inicialização.
	 * Prepara para ser executada a tarefa de construção da lista de Alertas monitorizados
	 * 
	 * @return Verdadeiro ou falso consoante o resultado da operaçao
	 */
	public boolean init() {
		boolean retValue = true;
		context = this.getContext();
		objTrace = context.getDIFTrace();
		
		try {
			request = context.getDIFRequest();
			submitedErrorMessageId = (String) request.getAttribute("errorMessageId");
			this.formPageCounter = this.request.getStringAttribute("ListaAlertas_pageCounter");
			this.numRowsPages = request.getStringAttribute("NUM_PAGS");
				
			alertFactory = AlertFactoryHome.getFactory();
				
		} catch (Exception e)
		{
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
		boolean retValue = true;
		
		try {
			//obtem manifesto resultado para retorno
			Document dom = this.context.getXMLDocument();
			Element rootElement = dom.getDocumentElement();
			
			// The error node is appended before the table is built, so it is present in the
			// document even when building the table fails.
			this.setParamsInDom(dom, rootElement);
			//builds alerts list as a table
			this.buildAlertTable(dom, rootElement);
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			retValue = false;
		}
		return retValue;
	}
	
	/**
	 * @param dom
	 * @param rootElement
	 * @throws Exception
	 */
	private void setParamsInDom(Document dom, Element rootElement) throws Exception {
		Element submitedErrorNode = dom.createElement("mensagemErroId");
		rootElement.appendChild(submitedErrorNode);
		// The value attribute is only set when an error id was submitted; otherwise the node stays
		// empty.
		if (this.submitedErrorMessageId != null && this.submitedErrorMessageId.length() > 0)
			submitedErrorNode.setAttribute("value", this.submitedErrorMessageId);
	}
	

	/**
	 * Lança excepções caso a factory não tenha sido inicializada
	 */
	@Override
	public void validator() throws TaskException {
		// Only the alert factory is needed here, as the group lookup goes through DIFModules
		// instead of a factory field.
		if (alertFactory == null)
			throw new GestaoAlertasException("Erro de inicializacao da factory: model.msg.dao.AlertFactory", 
					new Exception("Erro de inicializacao da factory: model.msg.dao.AlertFactory"), request);
	}
	
}
