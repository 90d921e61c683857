/*
 * Activates a query on a channel for a period given as separate day, month and year text fields,
 * and optionally has the channel's plugin create a message service for it. init stores the request
 * attributes and the query and channel factories in fields; when any date field is missing or
 * empty it sets an error redirection with id "8" and returns false. validator relies on those
 * fields, rejecting missing ids or factories. run requires the channel to accept messaging type
 * "1" and the query-channel pair not to exist, builds the period, calls the plugin returned by
 * getChannelPlugin when there is one, and inserts the record only when the plugin result is 0.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import model.msg.ChannelData;
import model.msg.QueriesChannelsData;
import model.msg.QueriesData;
import model.msg.dao.ChannelFactory;
import model.msg.dao.ChannelFactoryHome;
import model.msg.dao.QueryFactory;
import model.msg.dao.QueryFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.message.plugin.MessageManagerPlugin;
import tasks.taskexceptions.GestaoAlertasException;
import tasks.taskexceptions.GestaoConsultasException;

import util.reflection.ClassUtil;

/**
 * Active an query in a given channel for a given time period
 * 
 */

public class ActivarConsulta extends DIFBusinessLogic {

    /**
     * Used both to check the channel's messaging type in run and to read the channel's plugin
     * class in getChannelPlugin.
     */
    private ChannelFactory channelFactory = null;

    private TaskContext context = null;

    private DIFTrace objTrace = null;

    /**
     * Obtained in init; run uses it for the existence check, for loading the query's name and code
     * and for the insert.
     */
    private QueryFactory queryFactory = null;

    private DIFRequest request = null;

    private String submitedChannelId = null;

    private String submitedEndDay = null;

    private String submitedEndMonth = null;

    private String submitedEndYear = null;

    /**
     * Raw value of the "idConsulta" attribute; validator rejects it when null or empty.
     */
    private String submitedQueryId = null;

    /**
     * The six date fields stay as text until run parses them; validateFormParams only checks that
     * they are non-empty.
     */
    private String submitedStartDay = null;

    private String submitedStartMonth = null;

    private String submitedStartYear = null;

    /**
     * Stage set by performErrorRedirection for every error redirection.
     */
    private static final short ERROR_REDIRECT_STAGE = 2;

    /**
     * Stage set by run after a successful insert.
     */
    private static final short SUCCESS_REDIRECT_STAGE = 1;

    /**
     * Returns null when the channel's plugin class name is null or equals "undefined" in any
     * letter case; otherwise the class named there is created with a single Boolean argument and
     * cast to MessageManagerPlugin.
     */
    private MessageManagerPlugin getChannelPlugin(String channelId, boolean initialize) throws Exception {
	MessageManagerPlugin retValue = null;
	// The channel is looked up by submitedChannelId; a null result from getChannelById would make
	// the next line throw, which run reports as a TaskException.
	ChannelData channel = channelFactory.getChannelById(submitedChannelId);
	String pluginClassName = channel.getPluginClass();

	if (pluginClassName != null && pluginClassName.compareToIgnoreCase("undefined") != 0) {
	    // a plugin class is defined for the channel
	    // invoke the reflection method to load the class into memory

	    Object params[];
	    // Both branches build a one-element array holding the same value as initialize, for
	    // example true when run passes true.
	    if (initialize) {
		params = new Object[1];
		params[0] = Boolean.valueOf(initialize);
	    } else {
		params = new Object[1];
		params[0] = Boolean.valueOf(false);
	    }

	    // A class that is not a MessageManagerPlugin causes a ClassCastException here, which
	    // propagates to run's catch.
	    retValue = (MessageManagerPlugin) ClassUtil.createNewInstance(pluginClassName, params);
	}
	return retValue;
    }

    public boolean init() {
	boolean retValue = true;
	context = getContext();
	// Obtained before the try so the catch can log through objTrace.
	objTrace = context.getDIFTrace();

	try {
	    objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);

	    request = context.getDIFRequest();

	    submitedChannelId = (String) request.getAttribute("idCanal");
	    submitedQueryId = (String) request.getAttribute("idConsulta");
	    submitedStartDay = (String) request.getAttribute("data_inicio_dia");
	    submitedStartMonth = (String) request.getAttribute("data_inicio_mes");
	    submitedStartYear = (String) request.getAttribute("data_inicio_ano");
	    submitedEndDay = (String) request.getAttribute("data_fim_dia");
	    submitedEndMonth = (String) request.getAttribute("data_fim_mes");
	    submitedEndYear = (String) request.getAttribute("data_fim_ano");

	    queryFactory = QueryFactoryHome.getFactory();
	    channelFactory = ChannelFactoryHome.getFactory();

	    // A false result comes with an error redirection already set on the request.
	    if (validateFormParams()) {
		retValue = true;
	    } else {
		performErrorRedirection("8");
		retValue = false;
	    }

	    objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
	} catch (Exception e) {
	    // Any exception is logged at trace level 0 and rethrown wrapped, so init does not return
	    // false because of an exception.
	    e.printStackTrace();
	    objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
	    throw new TaskException("Erro no metodo init().", e);
	}
	return retValue;
    }

    public boolean run() {
	boolean retValue = true;
	try {
	    objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);

	    // A channel that does not accept messaging type "1" makes run throw instead of
	    // redirecting.
	    if (channelFactory.isChannelForMessagingType(submitedChannelId, "1")) {

		// A non-null result means the query is already configured on this channel, leading to
		// error id "10".
		QueriesChannelsData queryChannel = queryFactory.getQueryChannel(submitedQueryId, submitedChannelId);

		if (queryChannel == null) {
		    // Start is midnight of the submitted day; seconds and milliseconds keep the values of
		    // the moment getInstance ran.
		    java.util.Calendar start = java.util.Calendar.getInstance();
		    start.set(java.util.Calendar.YEAR, Integer.parseInt(submitedStartYear));
		    // Month text "1" becomes Calendar.MONTH 0; lenient Calendar rolls an out-of-range day
		    // into the next month.
		    start.set(java.util.Calendar.MONTH, Integer.parseInt(submitedStartMonth) - 1); // Calendar months are zero-based
		    start.set(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(submitedStartDay));
		    start.set(java.util.Calendar.HOUR_OF_DAY, 0);
		    start.set(java.util.Calendar.MINUTE, 0);

		    java.util.Calendar end = java.util.Calendar.getInstance();
		    end.set(java.util.Calendar.YEAR, Integer.parseInt(submitedEndYear));
		    end.set(java.util.Calendar.MONTH, Integer.parseInt(submitedEndMonth) - 1); // Calendar months are zero-based
		    end.set(java.util.Calendar.DAY_OF_MONTH, Integer.parseInt(submitedEndDay));
		    // End is 23:59, so a one-day period gives 00:00 before 23:59 and passes the check
		    // below.
		    end.set(java.util.Calendar.HOUR_OF_DAY, 23);
		    end.set(java.util.Calendar.MINUTE, 59);

		    // Verify time period consistency
		    if (start.before(end)) {

			// Passing true makes the plugin be built with a Boolean.TRUE argument.
			MessageManagerPlugin plugin = getChannelPlugin(submitedChannelId, true);
			// Starts at 0 so that a channel without a plugin goes straight to the insert as if the
			// plugin had succeeded.
			int pluginOpResult = 0;

			if (plugin != null) {

			    // The query's name and code are what the plugin receives, together with the start
			    // and end Calendars and false.
			    QueriesData query = queryFactory.getQueryById(submitedQueryId);

			    // perform message creation
			    pluginOpResult = plugin.createMessageService(query.getQueryName(), query.getQueryCode(),
				    start, end, false);
			}

			// The plugin call comes before the insert, so a non-zero result leaves no
			// query-channel record and surfaces as a TaskException.
			if (pluginOpResult == 0) {

			    // The last argument is the text "false" produced by Boolean.toString, matching the
			    // false passed to createMessageService.
			    queryFactory.insertQuery(submitedQueryId, submitedChannelId, start.getTime(), end.getTime(),
				    Boolean.toString(false));

			    DIFRedirection redirect = request.getDefaultRedirector();
			    redirect.setProvider(request.getProvider());
			    redirect.setMedia(request.getMedia());
			    redirect.setApplication(request.getApplication());
			    redirect.setService(request.getService());
			    redirect.setStage(new Short(SUCCESS_REDIRECT_STAGE));
			    // Only the channel id is passed on success; the error path returns every submitted
			    // field.
			    redirect.addParameter("idCanal", submitedChannelId);
			    request.setRedirection(redirect);

			} else {

			    // the channel plugin reported an error
			    throw new Exception("Plugin invocation failed. Error code was: " + pluginOpResult);

			}

		    } else {
			// the start date is not before the end date
			performErrorRedirection("11");
		    }

		} else {
		    // Reached when the pair already exists.
		    performErrorRedirection("10");
		}
	    } else {
		// Caught just below and rethrown as a TaskException, so the user gets no error redirection
		// for this case.
		throw new Exception("Tentativa de configuracao de consulta num canal que nao o permite.");
	    }
	    objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);
	} catch (Exception e) {
	    // Date parse failures, plugin errors and factory errors all leave run as a TaskException.
	    e.printStackTrace();
	    objTrace.doTrace("...." + DIFTrace.causeMessage(e));
	    throw new TaskException("Erro no metodo run().", e);
	}
	return retValue;
    }

    /**
     * Does nothing when request was never obtained; otherwise returns all submitted values with
     * the error id.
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
	    redirect.addParameter("idConsulta", submitedQueryId);
	    redirect.addParameter("data_inicio_dia", submitedStartDay);
	    redirect.addParameter("data_inicio_mes", submitedStartMonth);
	    redirect.addParameter("data_inicio_ano", submitedStartYear);
	    redirect.addParameter("data_fim_dia", submitedEndDay);
	    redirect.addParameter("data_fim_mes", submitedEndMonth);
	    redirect.addParameter("data_fim_ano", submitedEndYear);

	    // errorFlag is always "3"; only errorMessageId varies between callers.
	    redirect.addParameter("errorFlag", Integer.toString(3));
	    redirect.addParameter("errorMessageId", error);

	    request.setRedirection(redirect);
	}
    }

    /**
     * Checks run in order and the first failure is thrown: channel id, query id, then the two
     * factories.
     */
    @Override
    public void validator() throws TaskException {

	if (submitedChannelId == null || submitedChannelId.length() <= 0) {
	    throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.", new Exception(
		    "Falta parametro obrigatorio: idCanal."), request);
	}

	if (submitedQueryId == null || submitedQueryId.length() <= 0) {
	    throw new GestaoAlertasException("Falta parametro obrigatorio: idAlerta.", new Exception(
		    "Falta parametro obrigatorio: idAlerta."), request);
	}

	if (queryFactory == null) {
	    throw new GestaoConsultasException("Erro de inicializacao da factory: model.msg.dao.QueryFactory",
		    new Exception("Erro de inicializacao da factory: model.msg.dao.QueryFactory"), request);
	}

	if (channelFactory == null) {
	    throw new GestaoConsultasException("Erro de inicializacao da factory: model.msg.dao.ChannelFactory",
		    new Exception("Erro de inicializacao da factory: model.msg.dao.ChannelFactory"), request);
	}

    }

    /**
     * A null date field throws a NullPointerException that is caught and turned into false, so
     * missing and empty fields are handled alike.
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
