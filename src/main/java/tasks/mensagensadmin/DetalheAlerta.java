/*
 * Builds the XML for a form that creates or edits the link between one alert and one channel, and
 * redisplays that form after a failed submission. init reads the request attributes, gets the
 * alert and channel factories and picks one of four modes into operationToSubmit; validator and
 * run both branch on that mode, so they rely on init having run first. run appends, in order, an
 * error-id node, the channel and alert dropdown lists, the details node built for the chosen mode,
 * and a true/false status list. When a stored alert-channel record is missing, the details builder
 * sends the request back to an error stage instead of failing.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import model.msg.AlertsChannelsData;
import model.msg.AlertsData;
import model.msg.ChannelData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.ChannelFactory;
import model.msg.dao.ChannelFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.taskexceptions.GestaoAlertasException;

import util.CommonFunctions;
import util.dateutils.DateConverter;

/**
 * @task messageschannels.Create/Edit channel alert detail information
 */
public class DetalheAlerta extends DIFBusinessLogic {
 
    public static final String ERROR_MESSAGE_ALERTCHANNEL_EXISTS = "10";
    
    public static final String ERROR_MESSAGE_MISSING_PARAMS = "8";

    public static final String ERROR_MESSAGE_GENERIC = "7";

    /**
     * INSERT and MODIFY are chosen from the presence of idAlerta; INSERT_ERROR and MODIFY_ERROR
     * are reached only when the errorFlag attribute parses to 3 or 4.
     */
    public static final int INSERT = 1;
    public static final int MODIFY = 2;
    
    public static final int INSERT_ERROR = 3;
    public static final int MODIFY_ERROR = 4;
    
    private AlertFactory alertFactory = null;
    
    private ChannelFactory channelFactory = null;
    
    private TaskContext context = null;
    
    private DIFTrace objTrace = null;

    /**
     * Stays -1 if init fails before initialiseFormOperation; then no validator case matches and
     * buildAlertDetailsForm appends an empty DetalheAlerta node.
     */
    private int operationToSubmit = -1;
    
    private DIFRequest request = null;

    private String submitedAlertId = null;

    private String submitedChannelId = null;
    
    private String submitedErrorFlag = null;
    
    private String submitedErrorMessageId = null;
    
    private String submitedStatus = null;
    
    /**
     * Stage that performErrorRedirection sends the request to, carrying the submitted ids and an
     * error message id.
     */
    private static final short ERROR_REDIRECT_STAGE = 1;

    private void buildAlertDetailsForm(Document dom, Element rootElement) throws Exception {

        Element details = dom.createElement("DetalheAlerta");
        
        if(this.operationToSubmit == MODIFY) {
            // Edit mode loads the stored record for the submitted alert and channel pair; both ids
            // are needed to find it.
            AlertsChannelsData alert = this.alertFactory.getAlertChannel(this.submitedAlertId, this.submitedChannelId);
            if(alert != null) {
                // Stored dates are strings in dd-MM-yyyy form, so they are parsed before being
                // split into day, month and year.
                Date startDate = DateConverter.stringToDate(alert.getStartDate(), "dd-MM-yyyy");
                Date endDate = DateConverter.stringToDate(alert.getEndDate(), "dd-MM-yyyy");
            
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
            
                start.setTime(startDate);
                end.setTime(endDate);
            
                HashMap<String, Integer> startHash = new HashMap<String, Integer>();
                startHash.put("data_inicio_dia", start.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH counts from zero, so one is added: a date in March yields 2 and
                // is stored as 3.
                startHash.put("data_inicio_mes", start.get(Calendar.MONTH) + 1);
                startHash.put("data_inicio_ano", start.get(Calendar.YEAR));
                
                HashMap<String, Integer> endHash = new HashMap<String, Integer>();
                endHash.put("data_fim_dia", end.get(Calendar.DAY_OF_MONTH));
                endHash.put("data_fim_mes", end.get(Calendar.MONTH) + 1);
                endHash.put("data_fim_ano", end.get(Calendar.YEAR));
                
                details.setAttribute("id_alerta", alert.getAlertId());
                details.setAttribute("nome_alerta", alert.getAlertName());
                details.setAttribute("id_canal", alert.getChannelId());
                details.setAttribute("nome_canal", alert.getChannelName());
                
                // The keys are the prefix data_inicio plus _dia, _mes and _ano, matching the
                // prefix passed here, so the helper can rebuild the date string from the map as
                // from request fields.
                String startDateStr = CommonFunctions.parseDateFromRequest(startHash, "data_inicio");
                // A null result becomes an empty string so the attribute is present either way and
                // the template can read it.
                details.setAttribute("data_inicio", (startDateStr == null) ? "" : startDateStr);
                
                String endDateStr = CommonFunctions.parseDateFromRequest(endHash, "data_fim");
                details.setAttribute("data_fim", (endDateStr == null) ? "" : endDateStr);
                
                details.setAttribute("status", alert.getStatus());
                details.setAttribute("operacao", "modificar");
            }
            else {
                // No stored record for the pair: the request is redirected with error id "17", and
                // the details node is still appended with no attributes set.
                this.performErrorRedirection("17");
            }
        }
        else if(this.operationToSubmit == INSERT) {
                // A new link starts with blank fields; only the channel is preset from the
                // request, which validator requires in this mode.
                details.setAttribute("id_alerta", "");
                details.setAttribute("nome_alerta", "");
                details.setAttribute("id_canal", this.submitedChannelId);
                details.setAttribute("data_inicio", "");
                details.setAttribute("data_fim", "");
                details.setAttribute("operacao", "inserir");
            }
        else if((this.operationToSubmit == MODIFY_ERROR) || (this.operationToSubmit == INSERT_ERROR)) {
            // The error modes show what the user submitted, taken from the request, rather than
            // the stored values, so a rejected edit is not lost.
            details.setAttribute("id_alerta", this.submitedAlertId);
            details.setAttribute("id_canal", this.submitedChannelId);
            
            // Unlike edit mode, the dates here come straight from the request's date fields.
            String startDateStr = this.request.parseDateFromRequest("data_inicio");
            details.setAttribute("data_inicio", (startDateStr == null) ? "" : startDateStr);
            
            String endDateStr = this.request.parseDateFromRequest("data_fim");
            details.setAttribute("data_fim", (endDateStr == null) ? "" : endDateStr);
            
            switch(this.operationToSubmit) {
                case INSERT_ERROR:
                    details.setAttribute("operacao", "inserir");
                    
                    break;
                case MODIFY_ERROR:
                    // The names are read again from the stored record, while status keeps the
                    // submitted value rather than the stored one.
                    AlertsChannelsData alert = this.alertFactory.getAlertChannel(this.submitedAlertId, this.submitedChannelId);
                    if(alert != null) {
                        details.setAttribute("nome_alerta", alert.getAlertName());
                        details.setAttribute("nome_canal", alert.getChannelName());
                        details.setAttribute("status", this.submitedStatus);
                        details.setAttribute("operacao", "modificar");
                    }
                    else {
                        // Same error redirect as in edit mode, used when the stored record has
                        // disappeared between submit and redisplay.
                        this.performErrorRedirection("17");
                    }
                    
                    break;
            }
        }
        
        // Appended in every mode, even when no attributes were set.
        rootElement.appendChild(details);
    }

    private void buildAlertsLov(Document dom, Element rootElement) throws Exception {
        // Each alert becomes one L element with its id and name, in the order the factory returns
        // them.
        ArrayList<AlertsData> alerts = this.alertFactory.getAllAlerts();

        Element alertsNode = dom.createElement("Alertas");
        rootElement.appendChild(alertsNode);

        for(int aIndex = 0; aIndex < alerts.size(); aIndex++) {
            AlertsData alert = alerts.get(aIndex);
            
            Element elementLine = dom.createElement("L");
            alertsNode.appendChild(elementLine);
            elementLine.setAttribute("idAlerta", alert.getAlertId());
            elementLine.setAttribute("nomeAlerta", alert.getAlertName());
        }
    }

    private void buildChannelsLov(Document dom, Element rootElement) throws Exception {
        // Only channels of messaging type "2" are offered in the dropdown.
        ArrayList<ChannelData> channels = this.channelFactory.getChannelsByMessagingType("2");

        Element channelsNode = dom.createElement("Canais");
        rootElement.appendChild(channelsNode);

        for(int cIndex = 0; cIndex < channels.size(); cIndex++) {
            ChannelData channel = channels.get(cIndex);
            
            Element elementLine = dom.createElement("L");
            channelsNode.appendChild(elementLine);
            elementLine.setAttribute("idCanal", channel.getId());
            elementLine.setAttribute("nomeCanal", channel.getName());
        }
    }

    private void buildStatusLov(Document dom, Element rootElement) throws Exception {
        // Fixed two-entry list, true and false, that the status dropdown in the details form is
        // filled from.
        Element statusNode = dom.createElement("StatusLov");
        Element elementLine_true = dom.createElement("L");
        Element elementLine_false = dom.createElement("L");
        
        rootElement.appendChild(statusNode);

        statusNode.appendChild(elementLine_true);
        elementLine_true.setAttribute("status", "true");
        
        statusNode.appendChild(elementLine_false);
        elementLine_false.setAttribute("status", "false");
    }

    public boolean init() {
        boolean retValue = true;

        this.context = getContext();
        this.objTrace = this.context.getDIFTrace();

        try {
            this.objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);
            this.request = this.context.getDIFRequest();
            // Attributes are cast to String; a non-String value throws ClassCastException, which
            // the catch below turns into a false return.
            this.submitedChannelId = (String)this.request.getAttribute("idCanal");
            this.submitedAlertId = (String)this.request.getAttribute("idAlerta");
            this.submitedErrorFlag = (String)this.request.getAttribute("errorFlag");
            this.submitedErrorMessageId = (String)this.request.getAttribute("errorMessageId");
            this.submitedStatus = (String)this.request.getAttribute("status");
            
            // If a factory lookup throws, the field stays null and validator later reports it by
            // name.
            this.alertFactory = AlertFactoryHome.getFactory();
            this.channelFactory = ChannelFactoryHome.getFactory();
            
            // Must run after the attributes above are read, since the mode depends on errorFlag
            // and idAlerta.
            this.initialiseFormOperation();
            
            this.objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);
        } catch (Exception e) {
            e.printStackTrace();
            this.objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);
            retValue = false;
        }

        return retValue;
    }
    
    private void initialiseFormOperation() {
        // errorFlag wins over everything else; "4" gives MODIFY_ERROR. A non-numeric flag throws
        // NumberFormatException, caught in init, and a number outside 1 to 4 matches no branch or
        // validator case.
        if((this.submitedErrorFlag != null) && (this.submitedErrorFlag.length() > 0)) {
            this.operationToSubmit = Integer.parseInt(this.submitedErrorFlag);
        }
        else if((this.submitedAlertId != null) && (this.submitedAlertId.length() > 0)) {
            this.operationToSubmit = MODIFY;
        }
        else {
            this.operationToSubmit = INSERT;
        }
    }

    private void performErrorRedirection(String error) {
        // Guards against a call before init has stored the request, in which case nothing is
        // redirected.
        if(this.request != null) {
            DIFRedirection redirect = this.request.getDefaultRedirector();
            redirect.setProvider(this.request.getProvider());
            redirect.setMedia(this.request.getMedia());
            redirect.setApplication(this.request.getApplication());
            redirect.setService(this.request.getService());
            // The error stage is passed boxed as a Short, as the redirector expects.
            redirect.setStage(new Short(DetalheAlerta.ERROR_REDIRECT_STAGE));
            // The ids are passed back so the error stage can show which alert and channel were
            // involved.
            redirect.addParameter("idAlerta", this.submitedAlertId);
            redirect.addParameter("idCanal", this.submitedChannelId);
            redirect.addParameter("errorMessageId", error);
            this.request.setRedirection(redirect);
        }
    }
    
    public boolean run() {
        boolean retValue = true;

        try {
            this.objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);

            // Templates
            Document dom = this.context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();

            // Written first so the error id node precedes the lists in the document.
            this.setParamsInDom(dom, rootElement);
            
            // channels dropdown list
            this.buildChannelsLov(dom, rootElement);

            // alerts dropdown list
            this.buildAlertsLov(dom, rootElement);
            
            // alert details. name, start, end, dropdownlists
            this.buildAlertDetailsForm(dom, rootElement);
            
            // status dropdown list
            this.buildStatusLov(dom, rootElement);

            this.objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);
        } catch (Exception e) {
            e.printStackTrace();
            this.objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            retValue = false;
        }

        return retValue;
    }

    private void setParamsInDom(Document dom, Element rootElement) throws Exception {
        Element submitedErrorNode = dom.createElement("mensagemErroId");
        
        rootElement.appendChild(submitedErrorNode);
        
        // The node is always appended, but its value attribute only exists when an error id was
        // submitted, so the template can test for the attribute.
        if((this.submitedErrorMessageId != null) && (this.submitedErrorMessageId.length() > 0)) {
            submitedErrorNode.setAttribute("value", this.submitedErrorMessageId);
        }
    }
    
    @Override
    public void validator() throws TaskException {
        // Each mode has its own required parameters; only the first missing one is reported, since
        // each check throws.
        switch(this.operationToSubmit) {
            case DetalheAlerta.INSERT:
                // A new link needs at least the channel, because the details form presets id_canal
                // from it.
                if((this.submitedChannelId == null) || (this.submitedChannelId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.", new Exception("Falta parametro obrigatorio: idCanal."), this.request);
                }
                
                break;
            case DetalheAlerta.MODIFY:
                // Editing needs both ids, since the stored record is looked up by the pair.
                if((this.submitedChannelId == null) || (this.submitedChannelId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.", new Exception("Falta parametro obrigatorio: idCanal."), this.request);
                }
                else if((this.submitedAlertId == null) || (this.submitedAlertId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idAlerta.", new Exception("Falta parametro obrigatorio: idAlerta."), this.request);
                }
                
                break;
            case DetalheAlerta.INSERT_ERROR:
                // The error modes also need errorMessageId, which is checked before the ids, so a
                // request missing all three reports errorMessageId.
                if((this.submitedErrorMessageId == null) || (this.submitedErrorMessageId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: errorMessageId.", new Exception("Falta parametro obrigatorio: errorMessageId."), this.request);
                }
                if((this.submitedChannelId == null) || (this.submitedChannelId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.", new Exception("Falta parametro obrigatorio: idCanal."), this.request);
                }
                else if((this.submitedAlertId == null) || (this.submitedAlertId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idAlerta.", new Exception("Falta parametro obrigatorio: idAlerta."), this.request);
                }
                
                break;
            case DetalheAlerta.MODIFY_ERROR:
                if((this.submitedErrorMessageId == null) || (this.submitedErrorMessageId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: errorMessageId.", new Exception("Falta parametro obrigatorio: errorMessageId."), this.request);
                }
                if((this.submitedChannelId == null) || (this.submitedChannelId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.", new Exception("Falta parametro obrigatorio: idCanal."), this.request);
                }
                else if((this.submitedAlertId == null) || (this.submitedAlertId.length() <= 0)) {
                    throw new GestaoAlertasException("Falta parametro obrigatorio: idAlerta.", new Exception("Falta parametro obrigatorio: idAlerta."), this.request);
                }
                
                break;
        }
        
        // Factory checks run after the parameter checks, so a missing parameter is reported before
        // a failed factory lookup.
        if(this.alertFactory == null) {
            throw new GestaoAlertasException("Erro de inicializacao da factory: model.msg.dao.AlertFactory", new Exception("Erro de inicializacao da factory: model.msg.dao.AlertFactory"), this.request);
        }
        else if(this.channelFactory == null) {
            throw new GestaoAlertasException("Erro de inicializacao da factory: model.msg.dao.ChannelFactory", new Exception("Erro de inicializacao da factory: model.msg.dao.ChannelFactory"), this.request);
        }
    }
}
