package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.Calendar;

import model.msg.dao.AlertFactory;
import model.msg.dao.AlertFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.TaskContext;
import tasks.taskexceptions.GestaoAlertasException;

/**
 * Realiza a alteracao de um alerta já definido.
 * 
 * O business-logic efectua a actualização da informação do alerta num canal.
 * A informação alterada compreende as datas de inicio e de limite e o estado de
 * activação do alerta.
 */

public class ModificarAlerta
extends DIFBusinessLogic{

    //Variáveis internas
    private TaskContext context = null;
    private DIFRequest request = null;
    private DIFTrace objTrace = null;
    private AlertFactory alertFactory = null;

    //Cache input parameters
    private String submitedChannelId = null;
    private String submitedAlertId = null;
    private String submitedStartDay = null;
    private String submitedStartMonth = null;
    private String submitedStartYear = null;
    private String submitedEndDay = null;
    private String submitedEndMonth = null;
    private String submitedEndYear = null;
    private String submitedStatus = null;

    //Stages de reencaminhamento.
    private static final short SUCCESS_REDIRECT_STAGE = 1;
    private static final short MODIFY_ERROR_REDIRECT_STAGE = 2;
    /**
     * Shares the value 1 with SUCCESS_REDIRECT_STAGE, so a missing alert goes to the same stage as
     * a successful update, but with the error parameters instead of only the channel.
     */
    private static final short ALERT_NOT_EXISTS_REDIRECT_STAGE = 1;

    /**
    * Realiza a inicializacao das variaveis internas.
    */
    public boolean init(){

        //Variaveis locais. Reabertas a cada invocacao
        boolean retValue = true;

        //inicializacao do contexto
        context = this.getContext();

        //Obtenção do canal de trace DIF
        objTrace = context.getDIFTrace();

        // Any exception here, including one from getFactory, is logged and rethrown as
        // TaskException. A failed form check does not throw: it sets the error redirection and
        // returns false.
        try {

            //trace
            objTrace.doTrace("....Entering " + this.getClass().getName() + ".Init", 3);

            //Recolhe objecto encapsulador do pedido
            request = context.getDIFRequest();

            //cache form parameters
            submitedChannelId = (String) request.getAttribute("idCanal");
            submitedAlertId = (String) request.getAttribute("idAlerta");
            submitedStatus = (String) request.getAttribute("status");
            submitedStartDay = (String) request.getAttribute("data_inicio_dia");
            submitedStartMonth = (String) request.getAttribute("data_inicio_mes");
            submitedStartYear = (String) request.getAttribute("data_inicio_ano");
            submitedEndDay = (String) request.getAttribute("data_fim_dia");
            submitedEndMonth = (String) request.getAttribute("data_fim_mes");
            submitedEndYear = (String) request.getAttribute("data_fim_ano");

            //Inicializacao da factory
            alertFactory = AlertFactoryHome.getFactory();

            //Validacao dos parametros de entrada
            if (this.validateFormParams()) {
                    
                //ok
                retValue = true;

            } else {
                    
                //erro de verificacao do formulario. Redireccionar para a stage de erro
                this.performErrorRedirection("8", MODIFY_ERROR_REDIRECT_STAGE);
                // False ends this task once the redirection to stage 2 has been placed on the
                // request.
                retValue = false;
              
            }


            //trace
            objTrace.doTrace("....Exiting " + this.getClass().getName() + ".Init", 3);

        }
        catch(Exception e) {

            //debug
            e.printStackTrace();

            //trace
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 0);

            throw new TaskException("Erro no metodo init().",e);

        }

        //resultado
        return retValue;

    }

    /**
    * Efectua o reencaminhamento para a stage de erro com parametros de erro.
    * @param error Identificador da chave da mensagem de erro.
    * @param stage Número da stage de reencaminhamento.
    */
    private void performErrorRedirection(String error, short stage){

        // Without a request nothing is redirected and the call has no effect.
        if (request!=null){

            DIFRedirection redirect = request.getDefaultRedirector();
            redirect.setProvider(request.getProvider());
            redirect.setMedia(request.getMedia());
            redirect.setApplication(request.getApplication());
            redirect.setService(request.getService());
            //devolver as opcoes passadas via campos "hidden" para efectuar a chamada a este task
            redirect.setStage(new Short(stage));
            // Every submitted value goes back, empty ones too, so the form can be shown again with
            // what was typed.
            redirect.addParameter("idAlerta", submitedAlertId);
            redirect.addParameter("idCanal", submitedChannelId);
            redirect.addParameter("status", submitedStatus);
            redirect.addParameter("data_inicio_dia", submitedStartDay);
            redirect.addParameter("data_inicio_mes", submitedStartMonth);
            redirect.addParameter("data_inicio_ano", submitedStartYear);
            redirect.addParameter("data_fim_dia", submitedEndDay);
            redirect.addParameter("data_fim_mes", submitedEndMonth);
            redirect.addParameter("data_fim_ano", submitedEndYear);
            redirect.addParameter("errorFlag", Integer.toString(4));
            redirect.addParameter("errorMessageId", error);
            request.setRedirection(redirect);

        }

    }

    /**
    * Executa a logica de alteracao do alerta.
    */
    public boolean run(){

        //Variaveis locais. Reabertas a cada invocacao
        boolean retValue = true;

        // A date part that is not a number passes validateFormParams, which only checks for empty
        // text. It fails here in parseInt, ends as a TaskException, and the alert is not updated.
        try{

            //trace
            objTrace.doTrace("....Entering "+ this.getClass().getName() + ".Run",3);

            //Verificacao se o alerta existe.
            if (alertFactory.getAlertChannel(submitedAlertId, submitedChannelId) != null){

                      //Criacao do calendario de inicio
                      Calendar start = Calendar.getInstance();
                      // Calendar.getInstance is lenient by default, so out-of-range parts roll
                      // over instead of failing. Month "4" with day "31" gives 1 May (month 4
                      // becomes index 3, April, which has 30 days). Seconds and milliseconds are
                      // not reset and keep those of the current time.
                      start.set(Calendar.YEAR, Integer.parseInt(this.submitedStartYear));
                      //Atencao ao valor, o zero e janeiro...
                      start.set(Calendar.MONTH, Integer.parseInt(this.submitedStartMonth) - 1);
                      //Esta funcionalidade tem em conta a validacao do dia dentro do mes
                      start.set(Calendar.DATE, Integer.parseInt(this.submitedStartDay));
                      //Ajustar a hora a 00:00
                      start.set(Calendar.HOUR_OF_DAY, 0);
                      start.set(Calendar.MINUTE, 0);

                      //Criacao do calendario de fim
                      Calendar end = Calendar.getInstance();
                      end.set(Calendar.YEAR, Integer.parseInt(this.submitedEndYear));
                      //Atencao ao valor, o zero e janeiro...
                      end.set(Calendar.MONTH, Integer.parseInt(this.submitedEndMonth) - 1);
                      //Esta funcionalidade tem em conta a validacao do dia dentro do mes
                      end.set(Calendar.DATE, Integer.parseInt(this.submitedEndDay));
                      //Ajustar a hora a 23:59
                      end.set(Calendar.HOUR_OF_DAY, 23);
                      // Together with 00:00 on the start, equal start and end dates give a period
                      // that covers the whole of that day.
                      end.set(Calendar.MINUTE, 59);

                      if (end.before(start)) {
                          this.performErrorRedirection("11", MODIFY_ERROR_REDIRECT_STAGE);
                      } else {
                          //Actualizacao do alerta
                          alertFactory.updateAlert(this.submitedAlertId, this.submitedChannelId, start.getTime(), end.getTime(), this.submitedStatus);

                          //Redireccionar para o ecra de gestao das opcoes
                          DIFRedirection redirect = request.getDefaultRedirector();
                          redirect.setProvider(request.getProvider());
                          redirect.setMedia(request.getMedia());
                          redirect.setApplication(request.getApplication());
                          redirect.setService(request.getService());
                          redirect.setStage(new Short(SUCCESS_REDIRECT_STAGE));
                          //repassar a identificacao do canal
                          redirect.addParameter("idCanal", this.submitedChannelId);
                          request.setRedirection(redirect);
                      }

            } else {

                //Alerta nao existe
                this.performErrorRedirection("17", ALERT_NOT_EXISTS_REDIRECT_STAGE);

            }

          //trace
          objTrace.doTrace("....Exiting "+ this.getClass().getName() + ".Run",3);

        }
        catch(Exception e) {

            //debug
            e.printStackTrace();

            //trace
            objTrace.doTrace("...." + DIFTrace.causeMessage(e));

            throw new TaskException("Erro no metodo run().",e);

        }

        //Resultado
        return retValue;

    }

    /**
    * Efectua a validacao de todos os parametros de entrada do formulario.
    * @return boolean
    */
    private boolean validateFormParams(){

        // A null date field makes length() throw, and the catch turns that into false, so a
        // missing part is rejected like an empty one. The status field is not checked here.
        boolean retValue = false;

        //Tentar efectuar as operacoes.Qualquer falha
        //corresponde a parametros invalidos.
        try {

            //parametro canal e alerta auto-validaveis pelos outputs do graph
            //Validar parametros do alerta
            if (submitedStartDay.length() > 0 && submitedStartMonth.length() > 0 &&
                submitedStartYear.length() > 0 && submitedEndDay.length() > 0 && 
                submitedEndMonth.length() > 0 && submitedEndYear.length() > 0){

                //resultado
                retValue = true;

            } else {

                //resultado
                retValue = false;

            }

         } catch (Exception e) {

            //resultado
            retValue = false;

        }


        //Resultado
        return retValue;

    }

    /**
    * Efectua a validacao dos campos obrigatórios do formulario e campos injectados
    * automaticamente.
    * @throws TaskException
    */
    @Override
    public void validator() throws TaskException{

        //Parâmetro canal não indicado.
        if (this.submitedChannelId != null && this.submitedChannelId.length() > 0){

            //Parâmetro alerta não indicado.
            if (this.submitedAlertId != null && this.submitedAlertId.length() > 0){

                //Verificacao da inicializacao da factory.
                if (this.alertFactory != null){

                        //validacao ok
                        return;

                } else {

                    //factory nao inicializada.
                    throw new GestaoAlertasException("Erro de inicializacao da factory: model.msg.dao.AlertFactory",
                        new Exception("Erro de inicializacao da factory: model.msg.dao.AlertFactory"), this.request);
                }

            } else {

                //excepcao de parametro em falta.
                throw new GestaoAlertasException("Falta parametro obrigatorio: idAlerta.",
                    new Exception("Falta parametro obrigatorio: idAlerta."), this.request);

            }

        } else {

            //excepcao de parametro em falta.
            throw new GestaoAlertasException("Falta parametro obrigatorio: idCanal.",
                new Exception("Falta parametro obrigatorio: idCanal."), this.request);

        }

    }

}
