/*
 * Builds the list of personal alerts shown to the logged-in user, with counts per alert type. init
 * reads the user, request, display limit and data sources. validator rejects the task if the
 * factory or session bean is missing. run then picks one of two outputs by request stage: a paged
 * Datatable placed in the response (stage 1), or a capped XML list appended to the DOM (stage 3).
 * Both outputs sort alerts by priority, build the message text the same way, and decide whether
 * each row gets a redirect link, further restricted by the user's profile.
 */
package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.ejb.session.ServiceSessionLocal;
import model.ejb.session.ServiceSessionUtil;
import model.msg.AlertsData;
import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;
import model.msg.dao.AlertMessagesHome;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUserInterface;
import tasks.SigesNetGroupConstants;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.AlertasPessoaisException;

import util.sql.OrderByClause;

/**
 * Esta classe implementa a listagem dos alertas pessoais associados ao utilizador
 * aquando do seu login na aplicação.
 *
 */
public class ListagemAlertasPessoais extends DIFBusinessLogic {

    /**
     * Request attribute that caps how many alerts the stage 3 output lists.
     */
    public static final String MAXCOUNTS_PARAM_NAME = "max_alertas";

    private AlertFactory alertFactory = null;
    private TaskContext context = null;
    private String formPageCounter = null;
    /**
     * Overwritten in init by the request value, which must parse as an integer or init fails.
     */
    private int maxCounts = 4;
    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;
    private DIFRequest request = null;
    private ServiceSessionLocal serviceSession = null;

    /**
     * Método que constrói a estrutura de dados necessária à execução da página JSP
     * -Datatable-, colocada na resposta com a chave ListaAlertas.
     *
     * @param dom - objecto DOM
     * @param rootElement - elemento raiz do DOM
     *
     * @throws Exception - caso surja algum erro
     */
    private void buildAlertsDataTable(Document dom,
            Element rootElement) throws Exception {
        // Total row count for the user, needed so the pager can compute the page count before the
        // page itself is fetched.
        long totalAlertsCount = alertFactory.getPersonnalAlertCountsCount(
                Long.toString(objUser.getId().longValue()));
        // Uses the factory's default paging; alerts are ordered by priority, highest first.
        OrderByClause orderBy =
                alertFactory.getNewOrderByClause(1);
        orderBy.addProperty("AlertPriorityId",
                "DESC");
        ArrayList<AlertsData> alertCounts = alertFactory.getPersonnalAlertCounts(
                Long.toString(objUser.getId().longValue()), orderBy);
        AlertsData alert = null;
        Datatable table = new Datatable();
        // Total pages come from the full count, not from the size of the fetched page.
        table.setTotalPages(orderBy.getPagerQuery().getTotalPages(totalAlertsCount));
        // The "ignore" header pairs with the delete column added to each row below.
        table.addHeader("ignore", false);
        table.addHeader("nome", new Integer(1), false);
        for(int cIndex=0; cIndex<alertCounts.size(); cIndex++) {
           alert = alertCounts.get(cIndex);
           String count = alert.getAlertCount();
           String serviceConfigId = alert.getDelegateServiceConfigurationId();
           String stageId = alert.getDelegateTargetStageId();
           // A row links somewhere when it has a delegate service configuration and target stage
           // that are both non-empty and not the literal text "null", or when its alert id is one
           // of three fixed ids.
           boolean redirectLinkAvailable = 
                   (null != serviceConfigId &&
                    serviceConfigId.length() > 0 &&
                    serviceConfigId.compareToIgnoreCase("null") != 0 &&
                    null != stageId && 
                    stageId.length() > 0 &&
                    stageId.compareToIgnoreCase("null") != 0) 
                    || ("1000".equals(alert.getAlertId())) 
                    || ("1003".equals(alert.getAlertId())) 
                    || ("1006".equals(alert.getAlertId()));

           //adiciona tambem a verificacao ao perfil utilizado.
           Short groupId = new Short(alert.getGroupId());
            // The profile check can only clear the link, never grant one; a group id that is not a
            // valid short throws and makes run fail.
            redirectLinkAvailable = 
                    hasAccessToLinkByPerfil(redirectLinkAvailable, groupId);
           // Message key is the notifier message id when present, otherwise the alert name plus
           // "Notifier", e.g. name "X" gives key "XNotifier".
           String messageText =  AlertMessagesHome.getInstance().
                getMessage(alert.getProviderId(), 
                           request.getLanguage(),
                           (alert.getNotifierMessageId()!=null &&
                            !"".equals(alert.getNotifierMessageId()))?
                                    alert.getNotifierMessageId():
                                    (alert.getAlertName() + 
                                     "Notifier"));
           // Each row is keyed by the alert id.
           table.startRow(alert.getAlertId());
           table.addDeleteColumn("ignore");
           // "@count" in the text is replaced by the alert's count, e.g. "@count pending" with
           // count "3" becomes "3 pending".
           table.addColumn("nome", redirectLinkAvailable, 
             messageText.replaceAll("@count", count), null
           );
       }
        // The JSP reads the table from the response under this key.
        getContext().putResponse("ListaAlertas", table);
    }

    /**
     * Método que constrói a estrutura de dados necessária ao deployment dos alertas
     * pessoais na JSP -AlertasPessoaisIterator-.
     *
     * Formato resultante - <AlertsCounts>
     *                          <L alertId="9999" count="3" message="mensagem" hasLink="true"/>
     *                          ...
     *                     </AlertsCounts>
     *
     * @param dom - objecto DOM
     * @param rootElement - elemento raiz do DOM
     *
     * @throws Exception - caso surja algum erro
     */
    private void buildAlertsIteratorData(Document dom,
            Element rootElement) throws Exception {

        // The pager is disabled so every alert is fetched; the cap is applied in the loop instead.
        OrderByClause orderBy =
                alertFactory.getNewOrderByClause(1);
        orderBy.disablePager();
        orderBy.addProperty("AlertPriorityId", "DESC");

        ArrayList<AlertsData> alertCounts = alertFactory.getPersonnalAlertCounts(
                Long.toString(objUser.getId().longValue()), orderBy);
        // Kept as the full number of alerts so the total reported below is not reduced by the cap.
        int totalCounts = alertCounts.size();
        AlertsData alert = null;
        Element alertsCountsNode = dom.createElement("AlertsCounts");
        rootElement.appendChild(alertsCountsNode);
        // Stops at whichever is smaller, the alert count or maxCounts; with 7 alerts and a limit
        // of 4, four L nodes are written.
        for(int aIndex=0; aIndex<totalCounts && aIndex<maxCounts; aIndex++) {
            alert = alertCounts.get(aIndex);
            String count = alert.getAlertCount();
            String serviceConfigId = alert.getDelegateServiceConfigurationId();
            String stageId = alert.getDelegateTargetStageId();

            boolean redirectLinkAvailable = (
                    null != serviceConfigId &&
                    serviceConfigId.length() > 0 &&
                    serviceConfigId.compareToIgnoreCase("null") != 0 &&
                    null != stageId &&
                    stageId.length() > 0 &&
                    stageId.compareToIgnoreCase("null") != 0)
                    || ("1000".equals(alert.getAlertId()))
                    || ("1003".equals(alert.getAlertId()))
                    || ("1006".equals(alert.getAlertId()));

            //adiciona tambem a verificacao ao perfil utilizado.
            Short groupId = new Short(alert.getGroupId());
            // Same link rule and profile restriction as in the Datatable output.
            redirectLinkAvailable =
                    hasAccessToLinkByPerfil(redirectLinkAvailable, groupId);

            String messageText = AlertMessagesHome.getInstance().getMessage
                    (alert.getProviderId(), request.getLanguage(),
                       (alert.getNotifierMessageId()!=null &&
                        !"".equals(alert.getNotifierMessageId()))?
                                    alert.getNotifierMessageId():
                                    (alert.getAlertName() + "Notifier"));

            Element countNode = dom.createElement("L");
            countNode.setAttribute("alertId", alert.getAlertId());
            // The raw count is kept alongside the message text with the count already substituted
            // in.
            countNode.setAttribute("count", alert.getAlertCount());
            countNode.setAttribute("message", messageText.replaceAll
                                       ("@count", count));
            countNode.setAttribute("hasLink", Boolean.toString(redirectLinkAvailable));
            alertsCountsNode.appendChild(countNode);
        }

        // Reports the full total even when fewer nodes were listed, e.g. total="7" with four L
        // nodes.
        Element counts = dom.createElement("TotalAlertsCounts");
        counts.setAttribute("total", Integer.toString(totalCounts));
        rootElement.appendChild(counts);
    }

    /**
     * Retira o link de redireccionamento quando o grupo do alerta não corresponde
     * ao perfil do utilizador.
     *
     * @param redirectLinkAvailable
     * @param groupId
     * @return boolean
     * @throws UserPreferencesException
     */
    protected boolean hasAccessToLinkByPerfil(boolean redirectLinkAvailable, final Short groupId) throws UserPreferencesException{
        // Each branch only sets false, so the link survives only if, for every role the user holds
        // among student, teacher and staff, the alert's group is one allowed for that role; users
        // with none of these roles keep the value passed in.
        if (SigesNetUserPreferences.getUserPreferences(getContext()).isAluno() &&
            !SigesNetGroupConstants.ALUMNI_IDENTIFIER.equals(groupId) &&
            !SigesNetGroupConstants.ALUNOS_IDENTIFIER.equals(groupId) &&
            !SigesNetGroupConstants.ALUNOS_LECCIONAMENTO_IDENTIFIER.equals(groupId)){
            // A student keeps the link only for the alumni, student and student-teaching groups.
            redirectLinkAvailable = false;
        } else if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente() &&
                !SigesNetGroupConstants.DOCENTES_IDENTIFIER.equals(groupId)){
            redirectLinkAvailable = false;
        } else if (SigesNetUserPreferences.getUserPreferences(getContext()).isFuncionario() &&
                !SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.equals(groupId)) {
            redirectLinkAvailable = false;
        }
        // Returns the input unchanged when no branch applied.
        return redirectLinkAvailable;
    }

    /**
     * @see tasks.DIFBusinessLogic#init()
     */
    public boolean init() {
        boolean retValue = true;
        // Context and trace are set before the try so the catch block can trace the failure.
        context = getContext();
        objTrace = context.getDIFTrace();
        try {
            objTrace.doTrace("....Entering "
                    + this.getClass().getName() + ".Init", 3);
            objUser = context.getDIFUser();
            request = context.getDIFRequest();
            // A missing or non-numeric attribute throws here, so init returns false.
            maxCounts = Integer.parseInt((String) request.getAttribute(MAXCOUNTS_PARAM_NAME));
            formPageCounter = request.getStringAttribute("ListaAlertas_pageCounter");
            serviceSession = ServiceSessionUtil.getLocalHome().create();
            alertFactory = AlertFactoryHome.getFactory();
            objTrace.doTrace("....Exiting "
                    + this.getClass().getName() + ".Init", 3);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 0);
            // Any failure leaves later fields null, which validator then reports for the factory
            // or session bean.
            retValue = false;
        }
        return retValue;
    }

    /**
     * @see tasks.DIFBusinessLogic#run()
     */
    public boolean run() {
        boolean retValue = true;
        try {
            objTrace.doTrace("....Entering "
                    + this.getClass().getName() + ".Run", 3);
            Document dom = context.getXMLDocument();
            Element rootElement = dom.getDocumentElement();
            // Stage 1 yields the paged table, stage 3 the capped XML list; any other stage fails
            // the run.
            short stage = request.getStage();
            if (stage == 1) {
                buildAlertsDataTable(dom, rootElement);
            } else if (stage == 3) {
                buildAlertsIteratorData(dom, rootElement);
            } else {
                throw new Exception
                    ("Esta Stage do servico nao e suportada por esta implementacao.");
            }
            objTrace.doTrace("....Exiting "
                    + this.getClass().getName() + ".Run", 3);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));
            // Errors are traced and turned into a false result instead of being propagated.
            retValue = false;
        }
        return retValue;
    }

    /**
     * @see tasks.DIFBusinessLogic#validator()
     */
    @Override
    public void validator() throws TaskException {
        // Checks fields filled by init, so it only makes sense after init has run.
        if(alertFactory == null) {
            throw new AlertasPessoaisException(("Erro de inicializacao da factory: model.msg.dao.AlertFactory"),
            		new Exception("Erro de inicializacao da factory: model.msg.dao.AlertFactory"),request);
        }
        if(serviceSession == null) {
            throw new AlertasPessoaisException("Erro de inicializacao do Bean: model.ejb.session.ServiceSessionLocal",
            		new Exception("Erro de inicializacao do Bean: model.ejb.session.ServiceSessionLocal"),request);
        }
    }

}
