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
 * Subscribes the current user to a query on a channel. It follows the alert task but has no
 * post-insert hook. init reads idConsulta and idCanal, validator rejects null or empty values, and
 * run writes the subscription and sets the redirection.
 */
public class InserirSubscricaoConsulta extends DIFBusinessLogic {

    private TaskContext context = null;
    private DIFRequest request = null;
    private DIFTrace objTrace = null;
    private DIFUserInterface objUser = null;
    private QueryFactory queryFactory = null;
    private String submitedChannelId = null;
    private String submitedQueryId = null;

    /**
     * Both outcomes redirect to REGCN stage 1. Only the error path adds errorMessageId, which is
     * how the two are told apart.
     */
    private static final short REDIRECT_SUCCESS_STAGE = 1;

    // ----------------------------------------------------------------------
    // Obs: Caso tenha que mudar o servico de redirecionamento em caso de
    // erro, a constant REDIRECT_ERROR_STAGE deve ser alterada para
    // apontar para um outro estagio que realize a integracao correspondente.
    // ----------------------------------------------------------------------
    private static final short REDIRECT_ERROR_STAGE = 1;

    /**
     * Always returns true; failures are rethrown as TaskException. The entry and exit traces use
     * level 3, while the error trace uses level 0.
     */
    public boolean init() {

        boolean retValue = true;
        context = this.getContext();
        objTrace = context.getDIFTrace();

        try {

            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);

            // Pega uma referencia para o objeto usuario vinculado com a
            // transacao.
            objUser = context.getDIFUser();

            // Pega uma referencia para o objeto request.
            request = context.getDIFRequest();

            // Recupera o atributo que representa o identificador de pesquisa
            // que o usuario deseja inscrever-se.
            submitedQueryId = (String) request.getAttribute("idConsulta");

            // Recupera o atributo que representa o canal selecionado
            // anteriormente
            submitedChannelId = (String) request.getAttribute("idCanal");

            // Recupera uma instancia da factory:
            queryFactory = QueryFactoryHome.getFactory();

            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);

        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + e.getMessage(), 0);
            throw new TaskException("Erro no metodo init().", e);
        }

        return retValue;
    }

    /**
     * Does nothing when request is null. Sends the submitted channel and query ids back together
     * with the error id.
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
            redirect.addParameter("idConsulta", submitedQueryId);
            redirect.addParameter("errorMessageId", error);
            request.setRedirection(redirect);
        }
    }

    public boolean run() {
        boolean retValue = true;

        try {

            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Run", 3);

            // Pega o identificador do usuario vinculado com a transacao
            String userId = objUser.getId().toString();

            // Checked first so an existing subscription is not inserted twice. A duplicate gets
            // error id "11" and no write.
            if (!queryFactory.isQuerySubscribedByUser(submitedQueryId, submitedChannelId, userId)) {

                // Grava a inscricao no banco de dados.
                queryFactory.insertQuerySubscription(submitedQueryId, submitedChannelId, userId);

                // redirectiona para o inicio com uma mensagem de sucesso:
                DIFRedirection redirect = request.getDefaultRedirector();
                // The success redirection carries no parameters, unlike the error one.
                redirect.setProvider(request.getProvider());
                redirect.setMedia(request.getMedia());
                redirect.setApplication(request.getApplication());
                redirect.setService("REGCN");
                redirect.setStage(new Short(REDIRECT_SUCCESS_STAGE));

                request.setRedirection(redirect);
            } else {
                performErrorRedirection("11");
            }

            // Reached on both the insert path and the duplicate path, but not when an exception is
            // thrown.
            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Run", 3);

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

        // Depends on fields set by init, and an empty id is treated as missing. The factory check
        // comes last, so a missing parameter is reported before a factory failure.
        if ((this.submitedChannelId == null) || (this.submitedChannelId.length() <= 0)) {
            throw new SubscricoesConsultasException("Falta parametro obrigatorio: idCanal.", new Exception("Falta parametro obrigatorio: idCanal."), request);
        }

        if ((this.submitedQueryId == null) || (this.submitedQueryId.length() <= 0)) {
            throw new SubscricoesConsultasException("Falta parametro obrigatorio: idConsulta.", new Exception("Falta parametro obrigatorio: idConsulta."), request);
        }

        if (this.queryFactory == null) {
            throw new SubscricoesConsultasException("Erro de inicializacao da factory: model.msg.dao.QueryFactory",
                    new Exception("Erro de inicializacao da factory: model.msg.dao.QueryFactory"), request);
        }
    }

}
