/*
 * Removes the current user's subscription to an alert on a channel. init stores the user, the
 * alert and channel ids and the alert factory in fields, and validator requires both ids and the
 * factory. run deletes the subscription only when it exists, then loads the alert, creates the
 * AlertBusinessLogic class named by its event and calls subscriptionRemoved on it, and redirects
 * to stage 1 of service "REGCN". When the user holds no such subscription, run sets an error
 * redirection with id "12" instead.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import model.msg.AlertsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUserInterface;
import tasks.TaskContext;
import tasks.message.AlertBusinessLogic;
import tasks.taskexceptions.SubscricoesAlertasException;

import util.reflection.ClassUtil;

/**
 * Delete a alert subscription for a given channel for the current user
 * 
 */

public class ApagarSubscricaoAlerta extends DIFBusinessLogic {

	/**
	 * Assigned at the start of init outside the try, so objTrace can be used in the catch.
	 */
	private TaskContext context = null;
	private DIFRequest request = null;
	private DIFTrace objTrace = null;
	/**
	 * The subscription owner; run turns its id into text and uses it for the check, the delete and
	 * the notification.
	 */
	private DIFUserInterface objUser = null;
	private AlertFactory alertFactory = null;
	private String submitedChannelId = null;
	private String submitedAlertId = null;

	/**
	 * Value 1, used for the success redirection and also by performErrorRedirection.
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

		// Always true: init either returns true or throws, as it performs no form checks.
		boolean retValue = true;
		context = getContext();
		objTrace = context.getDIFTrace();

		try {
			objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Init", 3);

			objUser = context.getDIFUser();
			request = context.getDIFRequest();
			submitedAlertId = (String) request.getAttribute("idAlerta");
			submitedChannelId = (String) request.getAttribute("idCanal");

			alertFactory = AlertFactoryHome.getFactory();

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
	 * Does nothing when request was never obtained; otherwise it redirects to service "REGCN" with
	 * the two ids and the error id.
	 */
	private void performErrorRedirection(String error) {
		if (request != null) {
			DIFRedirection redirect = request.getDefaultRedirector();
			redirect.setProvider(request.getProvider());
			redirect.setMedia(request.getMedia());
			redirect.setApplication(request.getApplication());
			redirect.setService("REGCN");
			redirect.setStage(new Short(REDIRECT_SUCCESS_STAGE));
			redirect.addParameter("idCanal", submitedChannelId);
			redirect.addParameter("idAlerta", submitedAlertId);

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

			// A null user or user id throws here, which the catch reports as a TaskException.
			String userId = objUser.getId().toString();
			if (alertFactory.isAlertSubscribedByUser(submitedAlertId,
					submitedChannelId, userId)) {

				// The delete is issued before the event class is created, so a failure loading the
				// alert or its class is reported as a TaskException after deleteAlertSubscription
				// has already been called.
				alertFactory.deleteAlertSubscription(submitedAlertId,
						submitedChannelId, userId);

				AlertsData alert = alertFactory
						.getAlertById(submitedAlertId);
				// The alert event text is used as a fully qualified class name; a class that is
				// not an AlertBusinessLogic fails the cast below.
				String className = alert.getAlertEvent();
				AlertBusinessLogic business = (AlertBusinessLogic) ClassUtil
						.createNewInstance(className);
				business.subscriptionRemoved(submitedAlertId,
						submitedChannelId, userId);

				// The success redirection carries no ids, unlike the error one.
				DIFRedirection redirect = request.getDefaultRedirector();
				redirect.setProvider(request.getProvider());
				redirect.setMedia(request.getMedia());
				redirect.setApplication(request.getApplication());
				redirect.setService("REGCN");
				redirect.setStage(new Short(REDIRECT_SUCCESS_STAGE));
				request.setRedirection(redirect);
			} else {
				// the subscription alert does not exist for this user
				performErrorRedirection("12");
			}

			objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Run", 3);
		} catch (Exception e) {
			// Any error from the factory, the reflection or the notification ends here and leaves
			// as a TaskException.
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
		// The Channel Id where the alert will be removed from should be
		// defined
		if (submitedChannelId == null || submitedChannelId.length() <= 0) {
			throw new SubscricoesAlertasException(
					"Falta parametro obrigatorio: idCanal.", new Exception(
							"Falta parametro obrigatorio: idCanal."), request);
		}

		// The Alert Id where the channel will be removed from should be
		// defined
		if (submitedAlertId == null || submitedAlertId.length() <= 0) {
			throw new SubscricoesAlertasException(
					"Falta parametro obrigatorio: idAlerta.", new Exception(
							"Falta parametro obrigatorio: idAlerta."), request);
		}

		if (alertFactory == null) {
			throw new SubscricoesAlertasException(
					"Erro de inicializacao da factory: model.msg.dao.AlertFactory",
					new Exception(
							"Erro de inicializacao da factory: model.msg.dao.AlertFactory"), request);
		}

	}

}
