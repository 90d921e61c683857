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
 * Subscribes the current user to an alert on a channel. init reads idAlerta and idCanal from the
 * request, validator rejects them when null or empty, and run writes the subscription and sets the
 * redirection.
 */
public class InserirSubscricaoAlerta extends DIFBusinessLogic {

    private TaskContext context = null;
    private DIFRequest request = null;
    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;
    private AlertFactory alertFactory = null;
    private String submitedChannelId = null;
    private String submitedAlertId = null;

    /**
     * Success and error both redirect to REGCN stage 1. Only the error path adds errorMessageId,
     * and that parameter is what tells the two outcomes apart.
     */
    private static final short REDIRECT_SUCCESS_STAGE = 1;

    // ----------------------------------------------------------------------
    // Obs: Caso tenha que mudar o servico de redirecionamento em caso de
    // erro, a constant REDIRECT_ERROR_STAGE deve ser alterada para
    // apontar para um outro estagio que realize a integracao correspondente.
    // ----------------------------------------------------------------------
    private static final short REDIRECT_ERROR_STAGE = 1;

    /**
     * Always returns true. Any failure while reading the context or getting the factory is
     * rethrown as TaskException.
     */
    public boolean init() {

        boolean retValue = true;
        context = this.getContext();
        objTrace = context.getDIFTrace();

        try {
            // Pega uma referencia para o objeto usuario vinculado com a
            // transacao.
            objUser = context.getDIFUser();

            // Pega uma referencia para o objeto request.
            request = context.getDIFRequest();

            // Recupera o atributo que representa o identificador do alerta
            // que o usuario deseja inscrever-se.
            submitedAlertId = (String) request.getAttribute("idAlerta");
            // Recupera o atributo que representa o canal selecionado
            // anteriormente
            submitedChannelId = (String) request.getAttribute("idCanal");

            // Recupera uma instancia da factory:
            alertFactory = AlertFactoryHome.getFactory();

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 0);
            throw new TaskException("Erro no metodo run().", e);
        }

        return retValue;
    }

    /**
     * Sets a redirection only when init has stored the request. It sends the submitted ids back
     * together with the error id.
     */
    private void performErrorRedirection(String error) {
        
        
        // redirectiona para o inicio com uma mensagem de erro:
        if (request != null) {
            DIFRedirection redirect = request.getDefaultRedirector();
            redirect.setProvider(request.getProvider());
            redirect.setMedia(request.getMedia());
            redirect.setApplication(request.getApplication());
            redirect.setService("REGCN");
            redirect.setStage(new Short(REDIRECT_ERROR_STAGE));
            redirect.addParameter("idCanal", submitedChannelId);
            redirect.addParameter("idAlerta", submitedAlertId);
            redirect.addParameter("errorMessageId", error);
            request.setRedirection(redirect);
        }
    }

    public boolean run() {
        boolean retValue = true;

        try {

            String userId = objUser.getId().toString();
            // The lookup runs before the insert, so an existing subscription is never written
            // again. That case takes the error redirection instead.
            if (!alertFactory.isAlertSubscribedByUser(submitedAlertId, submitedChannelId, userId)) {

                // Grava a inscricao no banco de dados.
                alertFactory.insertAlertSubscription(submitedAlertId, submitedChannelId, userId);
                // A failure in the lookup, the class creation or subscriptionAdded removes the
                // subscription just written before it ends as TaskException. The class named by the
                // alert's event must implement AlertBusinessLogic, or the cast fails.
                try {
                    AlertsData alert = alertFactory.getAlertById(submitedAlertId);
                    String className = alert.getAlertEvent();
                    AlertBusinessLogic business = (AlertBusinessLogic) ClassUtil.createNewInstance(className);
                    business.subscriptionAdded(submitedAlertId, submitedChannelId, userId);
                } catch (Exception e) {
                    alertFactory.deleteAlertSubscription(submitedAlertId, submitedChannelId, userId);
                    throw e;
                }

                // redirectiona para o inicio com uma mensagem de sucesso:
                DIFRedirection redirect = request.getDefaultRedirector();
                redirect.setProvider(request.getProvider());
                redirect.setMedia(request.getMedia());
                redirect.setApplication(request.getApplication());
                redirect.setService("REGCN");
                redirect.setStage(new Short(REDIRECT_SUCCESS_STAGE));

                request.setRedirection(redirect);

            } else {

                performErrorRedirection("11");

            }

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + e.getMessage());
            throw new TaskException("Erro no metodo run().", e);
        }

        return retValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see tasks.DIFBusinessLogic#validator()
     */
    @Override
    public void validator() throws TaskException {

        // Reads fields set by init, so it only makes sense after init. An empty id counts as
        // missing. The factory check comes last, so a missing parameter is reported before a
        // factory failure.
        if ((this.submitedChannelId == null) || (this.submitedChannelId.length() <= 0)) {
            throw new SubscricoesAlertasException("Falta parametro obrigatorio: idCanal.", new Exception("Falta parametro obrigatorio: idCanal."), request);
        }

        if ((this.submitedAlertId == null) || (this.submitedAlertId.length() <= 0)) {
            throw new SubscricoesAlertasException("Falta parametro obrigatorio: idAlerta.", new Exception("Falta parametro obrigatorio: idAlerta."), request);
        }

        if (this.alertFactory == null) {
            throw new SubscricoesAlertasException("Erro de inicializacao da factory: model.msg.dao.AlertFactory",
                    new Exception("Erro de inicializacao da factory: model.msg.dao.AlertFactory"), request);
        }
    }

}
