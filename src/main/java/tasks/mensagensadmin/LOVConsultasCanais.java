package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.QueriesChannelsData;
import model.msg.dao.QueryFactory;
import model.msg.dao.QueryFactoryHome;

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
 * Task que Gera lista de canais de consultas disponíveis para subscrição pelo
 * utilizador
 */

public class LOVConsultasCanais extends DIFBusinessLogic {

	/** Task context */
	private TaskContext context = null;
	/** Request object containing data relative to the form */
	private DIFRequest request = null;
	/** Trace object */
	private DIFTrace objTrace = null;
	/** User object */
	private DIFUserInterface objUser = null;
	/** Query Factory object */
	private QueryFactory queryFactory = null;
	/** Maximum number of rows allowed per page */
	public final static int MAX_ROWS_PER_PAGE = 8;
	/** Grid page counter */
	private String formPageCounter = null;
	/** Number of rows allowed per page */
	private String numRowsPages = null;

	/**
	 * Builds the query channels table
	 * 
	 * @param dom
	 * @param rootElement
	 * @throws Exception
	 */
	private void buildAlertChannelsTable(Document dom, Element rootElement)
			throws Exception {
		QueriesChannelsData queryChannel = null;

		// The page total comes from this factory count, not from the rows listed. Channel "3"
		// entries skipped in the loop still count toward it.
		long totalQueriesCount = queryFactory.getValidQueryChannelsCount(
				objUser.getId(), objUser.getGroups());

		OrderByClause orderBy = queryFactory.getNewOrderByClause(2);
		// Page number and rows per page come straight from the request strings. The same clause is
		// used later to work out the total number of pages.
		orderBy.setNumPages(formPageCounter);
		orderBy.setRowsPerPage(numRowsPages);

		orderBy.addProperty("ChannelId", "DESC", 1);
		orderBy.addProperty("QueryId", "DESC", 2);

		// valid query channels for this user
		ArrayList<QueriesChannelsData> queriesChannels = queryFactory
				.getValidQueryChannels(objUser.getId(), objUser.getGroups(),
						request.getLanguage(), orderBy);
		Datatable table = new Datatable();
		table.setTotalPages(orderBy.getPagerQuery().getTotalPages(
				totalQueriesCount));
		// Headers must match the column names used in addColumn below.
		table.addHeader("nome", new Integer(2), false);
		table.addHeader("subscribe", new Integer(3), false);

		for (int sIndex = 0; sIndex < queriesChannels.size(); sIndex++) {
			queryChannel = queriesChannels.get(sIndex);

			// the personal alerts channel is not listed
			if (!queryChannel.getChannelId().equals("3")) {

				// Row label is "<query description> - <channel description>". For example, "Q" on
				// channel "C" gives "Q - C".
				StringBuffer queryChannelName = new StringBuffer(queryChannel
						.getQueryDescription());
				queryChannelName.append(" - ");
				queryChannelName.append(queryChannel.getChannelDescription());

				// Rows are keyed by query id alone. The channelId attribute separates one query
				// listed on several channels.
				table.startRow(queryChannel.getQueryId());
				table.addAttributeToRow("queryId", queryChannel.getQueryId());
				table.addAttributeToRow("channelId", queryChannel
						.getChannelId());
				table
						.addAttributeToRow("queryName", queryChannel
								.getQueryName());

				table.addColumn("nome", true, queryChannelName.toString(),
						null);
				table.addColumn("subscribe", true, "Subscrever Consulta", null);
			}
		}
		getContext().putResponse("ListaCanaisConsulta", table);
	}

	/**
	 * Init method. Prepares data to be used for query subscription
	 * 
	 * @return The result of init operation
	 */
	public boolean init() {
		// Returns false instead of throwing. queryFactory then stays null and validator() rejects
		// it.
		boolean retValue = true;
		context = getContext();
		objTrace = context.getDIFTrace();

		try {

			objUser = context.getDIFUser();
			request = context.getDIFRequest();

			formPageCounter = request
					.getStringAttribute("ListaCanaisConsulta_pageCounter");
			numRowsPages = request.getStringAttribute("NUM_PAGS");

			queryFactory = QueryFactoryHome.getFactory();

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
			retValue = false;
		}
		return retValue;
	}

	/**
	 * Main task execution method
	 * 
	 * @return boolean The result of the run operation
	 */
	public boolean run() {
		// Relies on init() having set context, objTrace, objUser, request and queryFactory.
		boolean retValue = true;

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Run", 3);

			// obtem manifesto resultado para retorno
			Document dom = context.getXMLDocument();
			Element rootElement = dom.getDocumentElement();
			// builds query channels list as a table
			buildAlertChannelsTable(dom, rootElement);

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
	 * Throws an exception if the task was not properly initialized
	 * 
	 * @throws TaskException
	 */
	@Override
	public void validator() throws TaskException {
		if (queryFactory == null)
			throw new SubscricoesAlertasException(
					"Erro de inicializacao da factory: model.msg.dao.AlertFactory",
					new Exception(
							"Erro de inicializacao da factory: model.msg.dao.AlertFactory"),
					request);
	}
}
