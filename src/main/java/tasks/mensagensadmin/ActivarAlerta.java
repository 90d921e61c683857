/*
 * Activates an alert on a channel for a period given as separate day, month and year text fields.
 * init stores the request attributes and the alert and channel factories in fields, and when any
 * date field is missing or empty it sets an error redirection with id "8" and returns false.
 * validator relies on those fields, rejecting a missing channel or alert id or a factory that was
 * not obtained. run requires the channel to accept messaging type "2" and the alert-channel pair
 * not to exist yet, turns the text fields into start and end times and inserts the record before
 * redirecting to the success stage.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import model.msg.AlertsChannelsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.ChannelFactory;
import model.msg.dao.ChannelFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.taskexceptions.GestaoAlertasException;

/**
 * Active an alert in a given channel for a given time period
 * 
 */

public class ActivarAlerta extends DIFBusinessLogic {

    /**
     * Obtained in init; validator throws if it is still null, and run uses it both to look up an
     * existing pair and to insert a new one.
     */
    private AlertFactory alertFactory = null;

    private ChannelFactory channelFactory = null;

    /**
     * Assigned at the start of init, outside the try block, so objTrace is available to the catch
     * that logs failures.
     */
    private TaskContext context = null;

    private DIFTrace objTrace = null;

    private DIFRequest request = null;

    /**
     * Raw value of the "idAlerta" attribute; it may be null or empty until validator has checked
     * it.
     */
    private String submitedAlertId = null;

    private String submitedChannelId = null;

    /**
     * The six date fields stay as text until run parses them; validateFormParams checks only that
     * they are non-empty, so non-numeric text fails later in Integer.parseInt.
     */
    private String submitedEndDay = null;

    private String submitedEndMonth = null;

    private String submitedEndYear = null;

    private String submitedStartDay = null;

    private String submitedStartMonth = null;

    private String submitedStartYear = null;

    /**
     * Stage set by performErrorRedirection, so every error outcome goes to the same stage of the
     * current service.
     */
    private static final short ERROR_REDIRECT_STAGE = 2;

    /**
     * Stage set by run after a successful insert.
     */
    private static final short SUCCESS_REDIRECT_STAGE = 1;

    public boolean init() {
	boolean retValue = true;
	// Taken before the try so the catch below can always write to the trace.
	context = getContext();
	objTrace = context.getDIFTrace();

	try {
	    objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);

	    request = context.getDIFRequest();

	    submitedChannelId = (String) request.getAttribute("idCanal");
	    submitedAlertId = (String) request.getAttribute("idAlerta");
	    submitedStartDay = (String) request.getAttribute("data_inicio_dia");
	    submitedStartMonth = (String) request.getAttribute("data_inicio_mes");
	    submitedStartYear = (String) request.getAttribute("data_inicio_ano");
	    submitedEndDay = (String) request.getAttribute("data_fim_dia");
	    submitedEndMonth = (String) request.getAttribute("data_fim_mes");
	    submitedEndYear = (String) request.getAttribute("data_fim_ano");

	    alertFactory = AlertFactoryHome.getFactory();
	    channelFactory = ChannelFactoryHome.getFactory();

	    // A false result comes with an error redirection already set on the request, so the caller
	    // gets a target even though init failed.
	    if (validateFormParams()) {
		retValue = true;
	    } else {
		performErrorRedirection("8");
		retValue = false;
	    }

	    objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
	} catch (Exception e) {
	    e.printStackTrace();
	    objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
	    throw new TaskException("Erro no metodo init().", e);
	}
	return retValue;
    }

    /**
     * Depends on the fields set by init; none of them is re-read from the request here.
     */
    public boolean run() {
	boolean retValue = true;
	try {
	    objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);

	    // A channel that does not accept messaging type "2" is not redirected: the plain Exception
	    // thrown below is caught and rethrown as a TaskException.
	    if (channelFactory.isChannelForMessagingType(submitedChannelId, "2")) {

		// A non-null result means the alert is already configured on this channel, which leads to
		// error id "10" instead of an insert.
		AlertsChannelsData alertChannel = alertFactory.getAlertChannel(submitedAlertId, submitedChannelId);

		if (alertChannel == null) {
		    // Start is midnight of the submitted day; seconds and milliseconds are not set, so
		    // they keep the values of the moment getInstance ran.
		    java.util.Calendar start = java.util.Calendar.getInstance();
		    start.set(java.util.Calendar.YEAR, Integer.parseInt(submitedStartYear));
		    // Month text "1" becomes Calendar.MONTH 0; Calendar is lenient by default, so an
		    // out-of-range day such as 31 in a 30-day month rolls into the next month instead of
		    // failing.
		    start.set(java.util.Calendar.MONTH, Integer.parseInt(submitedStartMonth) - 1); // Calendar months are zero-based
		    start.set(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(submitedStartDay));
		    start.set(java.util.Calendar.HOUR_OF_DAY, 0);
		    start.set(java.util.Calendar.MINUTE, 0);

		    java.util.Calendar end = java.util.Calendar.getInstance();
		    end.set(java.util.Calendar.YEAR, Integer.parseInt(submitedEndYear));
		    end.set(java.util.Calendar.MONTH, Integer.parseInt(submitedEndMonth) - 1); // Calendar months are zero-based
		    end.set(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(submitedEndDay));
		    // End is 23:59 of the submitted day, so a period whose start and end fall on the same
		    // day spans that whole day.
		    end.set(java.util.Calendar.HOUR_OF_DAY, 23);
		    end.set(java.util.Calendar.MINUTE, 59);

		    // Only an end strictly before the start is refused with error id "11"; equal days give
		    // 00:00 against 23:59 and are accepted.
		    if (end.before(start)) {
			performErrorRedirection("11");
		    } else {
			// The insert happens before the redirection is built, so a failing insert goes to the
			// catch and no success redirection is set.
			alertFactory.insertAlert(submitedAlertId, submitedChannelId, start.getTime(), end.getTime());

			DIFRedirection redirect = request.getDefaultRedirector();
			redirect.setProvider(request.getProvider());
			redirect.setMedia(request.getMedia());
			redirect.setApplication(request.getApplication());
			redirect.setService(request.getService());
			redirect.setStage(new Short(SUCCESS_REDIRECT_STAGE));
			// Only the channel id is passed on success; the error path in performErrorRedirection
			// returns every submitted field.
			redirect.addParameter("idCanal", submitedChannelId);
			request.setRedirection(redirect);
		    }
		} else {
		    performErrorRedirection("10");
		}
	    } else {
		throw new Exception("Tentativa de configuracao de alerta num canal que nao o permite.");
	    }
	    objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);
	} catch (Exception e) {
	    e.printStackTrace();
	    objTrace.doTrace("...." + DIFTrace.causeMessage(e));
	    throw new TaskException("Erro no metodo run().", e);
	}
	return retValue;
    }

    /**
     * Does nothing when request was never obtained, so it is safe to call even if init failed
     * early.
     */
    private void performErrorRedirection(String error) {
	if (request != null) {
	    DIFRedirection redirect = request.getDefaultRedirector();
	    redirect.setProvider(request.getProvider());
	    redirect.setMedia(request.getMedia());
	    redirect.setApplication(request.getApplication());
	    redirect.setService(request.getService());
	    redirect.setStage(new Short(ERROR_REDIRECT_STAGE));
	    redirect.addParameter("idCanal", submitedChannelId);
	    redirect.addParameter("idAlerta", submitedAlertId);
	    redirect.addParameter("data_inicio_dia", submitedStartDay);
	    redirect.addParameter("data_inicio_mes", submitedStartMonth);
	    redirect.addParameter("data_inicio_ano", submitedStartYear);
	    redirect.addParameter("data_fim_dia", submitedEndDay);
	    redirect.addParameter("data_fim_mes", submitedEndMonth);
	    redirect.addParameter("data_fim_ano", submitedEndYear);

	    // Besides the fixed errorFlag "3", the error id and all submitted values are sent back
	    // with the redirection.
	    redirect.addParameter("errorFlag", Integer.toString(3));
	    redirect.addParameter("errorMessageId", error);

	    request.setRedirection(redirect);
	}
    }

    /**
     * Checks run in a fixed order and the first failure is thrown, so a request missing both ids
     * reports only idCanal.
     */
    @Override
    public void validator() throws TaskException {

	if (submitedChannelId == null || submitedChannelId.length() <= 0) {
	    throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.", new Exception(
		    "Falta parametro obrigatorio: idCanal."), request);
	}

	if (submitedAlertId == null || submitedAlertId.length() <= 0) {
	    throw new GestaoAlertasException("Falta parametro obrigatorio: idAlerta.", new Exception(
		    "Falta parametro obrigatorio: idAlerta."), request);
	}

	if (alertFactory == null) {
	    throw new GestaoAlertasException("Erro de inicializacao da factory: model.msg.dao.AlertFactory",
		    new Exception("Erro de inicializacao da factory: model.msg.dao.AlertFactory"), request);
	}

	if (channelFactory == null) {
	    throw new GestaoAlertasException("Erro de inicializacao da factory: model.msg.dao.ChannelFactory",
		    new Exception("Erro de inicializacao da factory: model.msg.dao.ChannelFactory"), request);
	}

    }

    /**
     * A null date field raises a NullPointerException that the catch turns into false, so a
     * missing attribute is treated like an empty one.
     */
    private boolean validateFormParams() {
	boolean retValue = false;
	try {
	    if (submitedStartDay.length() > 0 && submitedStartMonth.length() > 0 && submitedStartYear.length() > 0
		    && submitedEndDay.length() > 0 && submitedEndMonth.length() > 0 && submitedEndYear.length() > 0) {
		retValue = true;
	    } else {
		retValue = false;
	    }

	} catch (Exception e) {
	    retValue = false;
	}
	return retValue;
    }

}
