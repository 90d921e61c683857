/*
 * Fills the XML document with the choices for an alert-monitoring form: the alerts that can be
 * monitored, the two alert types and the validity dates. Each group goes under its own element of
 * the root, and the previously submitted choice is echoed as a selection attribute. init reads the
 * submitted values and the alert factory, and validator requires that factory. run appends the
 * error element first and then each list in a fixed order, returning false on any exception.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.msg.AlertsChannelsData;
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
import tasks.taskexceptions.GestaoAlertasException;

/**
 * PopDowns com os alertas a monitorizar, os tipos de alerta e as datas de validade.
 * 
 *
 */
public class LovAlertasGrupos extends DIFBusinessLogic {

    public static final String ERROR_MESSAGE_MISSING_PARAMS="9";
    public static final String ERROR_MONITOREDALERT_EXISTS="5"; 

    private AlertFactory alertFactory = null;

    private TaskContext context = null;
    private DIFTrace objTrace = null;

    private DIFRequest request = null;
    /**
     * Submitted values come straight from request attributes and may be null; the builders that
     * use them write an empty string instead.
     */
    private String submitedAlertId = null;
    private String submitedAlertType = null;
    private String submitedErrorMessageId = null;
    private String submitedGroupId = null;

    /**
     * Cria a lista de alertas a monitorizar.
     */
    private void buildAlertsLov(Document dom, Element rootElement)
            throws Exception {

        // Each alert to monitor becomes one "L" child holding its id and name; with no alerts,
        // "Alertas" still carries its selection attribute but has no children.
        ArrayList<AlertsChannelsData> alerts =
                alertFactory.getAllAlertsToMonitorize();

        org.w3c.dom.Element alertsNode = dom
                .createElement("Alertas");
        // The selected-alert attribute is set before the lines are added; a null submitted id
        // becomes "".
        alertsNode.setAttribute("alertaSeleccionado",
                (submitedAlertId != null ? submitedAlertId : ""));
        rootElement.appendChild(alertsNode);

        for (int aIndex = 0; aIndex < alerts.size(); aIndex++) {
            AlertsChannelsData alert = alerts.get(aIndex);
            org.w3c.dom.Element elementLine = dom.createElement("L");
            alertsNode.appendChild(elementLine);
            elementLine.setAttribute("idAlerta", alert.getAlertId());
            elementLine.setAttribute("nomeAlerta", alert.getAlertName());
        }
    }
    
    @Deprecated
    private void buildGroupsLov(Document dom, Element rootElement)
            throws Exception {

        ArrayList<IMGroup> groups =
            DIFModules.identityManager().group().getAll();
                
        org.w3c.dom.Element groupsNode = dom
                .createElement("Grupos");
        groupsNode.setAttribute("grupoSeleccionado",
                (submitedGroupId != null ? submitedGroupId : ""));
        rootElement.appendChild(groupsNode);

        for (int gIndex = 0; gIndex < groups.size(); gIndex++) {
            IMGroup group = groups.get(gIndex);
            org.w3c.dom.Element elementLine = dom.createElement("L");
            groupsNode.appendChild(elementLine);
            elementLine.setAttribute("idGrupo", group.getGroupId().toString());
            elementLine.setAttribute("nomeGrupo", group.getName());
        }
    }
    
    /**
     * The type list is fixed at two entries, "mandatory" shown as "Geral" and "subscript" for
     * subscription, with the submitted type echoed in "tipoSeleccionado".
     */
    private void buildTiposLov(Document dom, Element rootElement)
            throws Exception {
        
        org.w3c.dom.Element typesNode = dom
                .createElement("Tipos");
        typesNode.setAttribute("tipoSeleccionado",
                (submitedAlertType != null ? submitedAlertType : ""));
        rootElement.appendChild(typesNode);

        org.w3c.dom.Element elementLineMandatory = dom.createElement("L");
        typesNode.appendChild(elementLineMandatory);
        elementLineMandatory.setAttribute("tipo", "mandatory");
        elementLineMandatory.setAttribute("nomeTipo", "Geral");
        
        org.w3c.dom.Element elementLineSubscription = dom.createElement("L");
        typesNode.appendChild(elementLineSubscription);
        elementLineSubscription.setAttribute("tipo", "subscript");
        elementLineSubscription.setAttribute("nomeTipo", "Subscri&ccedil;&atilde;o");
    }
    
    /**
     * The "data_inicio" and "data_fim" request values are read through parseDateFromRequest and
     * echoed as attributes of "Validade". A null result is written as an empty string, so both
     * attributes are always present.
     */
    private void buildValidityDates(Document dom, Element rootElement) throws Exception {
        org.w3c.dom.Element validityNode = dom
        .createElement("Validade");
        rootElement.appendChild(validityNode);
        
        String startDateStr = request.parseDateFromRequest("data_inicio");
        validityNode.setAttribute("data_inicio", startDateStr==null?"":startDateStr);
        
        String endDateStr = request.parseDateFromRequest("data_fim");
        validityNode.setAttribute("data_fim", endDateStr==null?"":endDateStr);
    }

    /* (non-Javadoc)
     * @see tasks.DIFBusinessLogic#init()
     */
    public boolean init() {
        boolean retValue = true;
        context = getContext();
        objTrace = context.getDIFTrace();

        // Any failure here is traced at level 0 and makes init return false, leaving later fields
        // such as the factory null.
        try {
            request = context.getDIFRequest();
            this.submitedGroupId =
                    (String) request.getAttribute("idGrupo");
            this.submitedAlertId = (String) request.getAttribute("idAlerta");
            this.submitedAlertType =
                    (String) request.getAttribute("tipoAlerta");
            this.submitedErrorMessageId =
                    (String) request.getAttribute("errorMessageId");
            this.alertFactory = AlertFactoryHome.getFactory();

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e),
                    0);
            retValue = false;
        }

        return retValue;
    }

    /* (non-Javadoc)
     * @see tasks.DIFBusinessLogic#run()
     */
    public boolean run() {
        boolean retValue = true;
        try {
            objTrace.doTrace("....Entering " + this.getClass().getName()
                    + ".Run", 3);

            Document dom = context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();

            // The call order fixes the order of children under the root: mensagemErroId, Alertas,
            // Tipos, Validade.
            setErrorCodeInDom(dom, rootElement);
            buildAlertsLov(dom, rootElement);
            buildTiposLov(dom, rootElement);
            buildValidityDates(dom, rootElement);
            objTrace.doTrace("....Exiting " + this.getClass().getName()
                    + ".Run", 3);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            retValue = false;
        }
        return retValue;
    }

    /**
     * Verifica se existe alguma erro na task para enviar para o XSL.
     */
    private void setErrorCodeInDom(Document dom, Element rootElement)
            throws Exception {

        //REGISTA MENSAGEM DE ERRO (CASO EXISTA)
        org.w3c.dom.Element submitedErrorNode = dom
                .createElement("mensagemErroId");
        // The error element is appended even without an error; only a non-empty id gives it a
        // value attribute.
        rootElement.appendChild(submitedErrorNode);

        if (submitedErrorMessageId != null
                && submitedErrorMessageId.length() > 0) {
            submitedErrorNode.setAttribute("value", submitedErrorMessageId);
        }
    }

    @Override
    public void validator() throws TaskException {
        // A null alert factory, left by a failed init, raises GestaoAlertasException with the
        // request attached.
        if (alertFactory == null) {
            throw new GestaoAlertasException(
                    "Erro de inicializacao da factory: model.msg.dao.AlertFactory",
                    new Exception(
                            "Erro de inicializacao da factory: model.msg.dao.AlertFactory"),
                    request);
        }
    }

}
