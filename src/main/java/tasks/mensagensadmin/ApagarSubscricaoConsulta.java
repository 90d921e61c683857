/*
 * Removes the current user's subscription to a query on a channel. init stores the user, the query
 * and channel ids and the query factory in fields, and validator requires both ids and the factory
 * before run relies on them. run deletes the subscription only when isQuerySubscribedByUser
 * confirms it exists and then redirects to stage 1 of service "REGCN". Otherwise it sets an error
 * redirection with id "13" that goes back to the current service with both ids.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import model.msg.dao.QueryFactory;
import model.msg.dao.QueryFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUserInterface;
import tasks.TaskContext;
import tasks.taskexceptions.SubscricoesAlertasException;
import tasks.taskexceptions.SubscricoesConsultasException;

/**
 * Delete a query subscription for a given channel for the current user
 * 
 */

public class ApagarSubscricaoConsulta extends DIFBusinessLogic {

	/**
	 * Assigned at the start of init outside the try, so the catch can write to objTrace.
	 */
	private TaskContext context = null;

	private DIFRequest request = null;

	private DIFTrace objTrace = null;

	/**
	 * The subscription owner; its id is turned into text for both the existence check and the
	 * delete.
	 */
	private DIFUserInterface objUser = null;

	private QueryFactory queryFactory = null;

	private String submitedChannelId = null;

	/**
	 * Raw value of the "idConsulta" attribute; validator rejects it when null or empty.
	 */
	private String submitedQueryId = null;

	/**
	 * Value 1, used by both the success redirection and performErrorRedirection.
	 */
	private static final short REDIRECT_SUCCESS_STAGE = 1;

	private static final short REDIRECT_ERROR_STAGE = 1;

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see tasks.DIFBusinessLogic#init()
	 */
	public boolean init() {

		// Always true: init has no form checks, so it returns true or throws.
		boolean retValue = true;
		context = getContext();
		objTrace = context.getDIFTrace();

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Init", 3);

			objUser = context.getDIFUser();
			request = context.getDIFRequest();
			submitedQueryId = (String) request.getAttribute("idConsulta");
			submitedChannelId = (String) request.getAttribute("idCanal");

			queryFactory = QueryFactoryHome.getFactory();

			objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Init", 3);
		} catch (Exception e) {
			// A failure is logged at trace level 0 and rethrown as a TaskException.
			e.printStackTrace();
			objTrace.doTrace("..." + e.getMessage(), 0);
			throw new TaskException("Erro no metodo init().", e);
		}

		return retValue;
	}

	/**
	 * Does nothing without a request; it stays on the current service, while the success path
	 * switches to "REGCN".
	 */
	private void performErrorRedirection(String error) {
		if (request != null) {
			DIFRedirection redirect = request.getDefaultRedirector();
			redirect.setProvider(request.getProvider());
			redirect.setMedia(request.getMedia());
			redirect.setApplication(request.getApplication());
			redirect.setService(request.getService());
			redirect.setStage(new Short(REDIRECT_SUCCESS_STAGE));
			redirect.addParameter("idCanal", submitedChannelId);
			redirect.addParameter("idConsulta", submitedQueryId);

			redirect.addParameter("errorMessageId", error);
			request.setRedirection(redirect);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see tasks.DIFBusinessLogic#run()
	 */
	public boolean run() {
		boolean retValue = true;
		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Run", 3);

			// A null user or user id throws here and is reported as a TaskException.
			String userId = objUser.getId().toString();
			if (queryFactory.isQuerySubscribedByUser(submitedQueryId,
					submitedChannelId, userId)) {

				// The user id is converted again rather than reusing userId; both hold the same
				// text.
				queryFactory.deleteQuerySubscription(submitedQueryId,
						submitedChannelId, objUser.getId().toString());

				// The success redirection carries no parameters.
				DIFRedirection redirect = request.getDefaultRedirector();
				redirect.setProvider(request.getProvider());
				redirect.setMedia(request.getMedia());
				redirect.setApplication(request.getApplication());
				redirect.setService("REGCN");
				redirect.setStage(new Short(REDIRECT_SUCCESS_STAGE));
				request.setRedirection(redirect);
			} else {
				// the query subscription does not exist for this user
				performErrorRedirection("13");
			}

			objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Run", 3);
		} catch (Exception e) {
			// Factory errors end here and leave as a TaskException, so no error redirection is set
			// for them.
			e.printStackTrace();
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
			throw new TaskException("Erro no metodo run().", e);
		}
		return retValue;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see tasks.DIFBusinessLogic#validator()
	 */
	@Override
	public void validator() throws TaskException {
		// The Channel Id where the query will be removed from should be
		// defined
		if (submitedChannelId == null || submitedChannelId.length() <= 0) {
			throw new SubscricoesConsultasException(
					"Falta parametro obrigatorio: idCanal.", new Exception(
							"Falta parametro obrigatorio: idCanal."), request);
		}

		// The Query Id where the channel will be removed from should be
		// defined
		if (submitedQueryId == null || submitedQueryId.length() <= 0) {
			throw new SubscricoesConsultasException(
					"Falta parametro obrigatorio: idAConsulta.", new Exception(
							"Falta parametro obrigatorio: idAConsulta."),
					request);
		}

		if (queryFactory == null) {
			throw new SubscricoesConsultasException(
					"Erro de inicializacao da factory: model.msg.dao.QueryFactory",
					new Exception(
							"Erro de inicializacao da factory: model.msg.dao.QueryFactory"),
					request);
		}

	}

}
