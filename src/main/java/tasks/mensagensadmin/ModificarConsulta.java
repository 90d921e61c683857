package tasks.mensagensadmin;

import controller.exceptions.TaskException;

import java.util.Calendar;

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
import tasks.taskexceptions.GestaoConsultasException;

import util.dateutils.DateConverter;
import util.reflection.ClassUtil;

/**
 * Realiza a alteracao de uma consulta ja definida.
 * 
 * O business-logic efectua a actualização da informação da consulta num canal.
 * A informação alterada compreende as datas de inicio e de limite e o estado de
 * activação da consulta.
 */
public class ModificarConsulta extends DIFBusinessLogic {

	/**
	 * The not-exists stage shares the value 1 with SUCCESS_REDIRECT_STAGE; only form and period
	 * errors go to stage 2.
	 */
	private static final short REDIRECT_MODIFY_ERROR_STAGE = 2;
    private static final short REDIRECT_QUERY_NOT_EXISTS_STAGE = 1;
    private static final short SUCCESS_REDIRECT_STAGE = 1;
    private ChannelFactory channelFactory = null;
    private TaskContext context = null;
	private DIFTrace objTrace = null;
    private QueryFactory queryFactory = null;
    private DIFRequest request = null;
    private String submitedChannelId = null;
    private String submitedEndDay = null;
    private String submitedEndMonth = null;
    private String submitedEndYear = null;
    private String submitedQueryId = null;
    private String submitedStartDay = null;
    private String submitedStartMonth = null;
    private String submitedStartYear = null;
    private String submitedStatus = null;

    /**
     * Cria o plugin de implementacao do canal, se este estiver definido.
     * @param channelId Identificador do canal.
     * @param initialize Indica se o plugin deve ser inicializado.
     * @return MessageManagerPlugin Plugin do canal ou null se nao estiver definido.
     */
    private MessageManagerPlugin getChannelPlugin(String channelId, boolean initialize) throws Exception {
       
    	//Object return
        MessageManagerPlugin retValue = null;

        //Recolher a informacao do canal. Neste caso o interesse
        //resume-se a obter o nome da classe de implementacao
        //do plugin.
        ChannelData channel = channelFactory.getChannelById(this.submitedChannelId);
        // A null channel makes this line throw. The exception reaches run and becomes a
        // TaskException.
        String pluginClassName = channel.getPluginClass();
        // A null class name, or the text "undefined" in any letter case, means the channel has no
        // plugin, and null is returned.
        if (pluginClassName != null && pluginClassName.compareToIgnoreCase("undefined") != 0) {
        	// The flag is boxed to Boolean and passed as the single constructor argument of the
        	// plugin class.
        	Object[] params = {initialize};
            retValue = (MessageManagerPlugin)ClassUtil.createNewInstance(pluginClassName, params);
        }
        
        //Resultado
        return retValue;
    }

	/**
	 * Realiza a inicializacao das variaveis internas.
	 */
	public boolean init() {

		// Variaveis locais. Reabertas a cada invocacao
		boolean retValue = true;

		// inicializacao do contexto
		this.context = this.getContext();

		// Obtenção do canal de trace DIF
		this.objTrace = this.context.getDIFTrace();

		// No form check happens here. The date fields are checked in run, once the channel plugin
		// is known, because the plugin decides which dates are required.
		try {

			// trace
			this.objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Init", 3);

			// Recolhe objecto encapsulador do pedido
			this.request = this.context.getDIFRequest();

			// cache form parameters
			this.submitedChannelId = (String) this.request.getAttribute("idCanal");
            this.submitedQueryId = (String) this.request.getAttribute("idConsulta");
            this.submitedStatus = (String) this.request.getAttribute("status");
            this.submitedStartDay = (String) this.request.getAttribute("data_inicio_dia");
            this.submitedStartMonth = (String) this.request.getAttribute("data_inicio_mes");
            this.submitedStartYear = (String) this.request.getAttribute("data_inicio_ano");
            this.submitedEndDay = (String) this.request.getAttribute("data_fim_dia");
            this.submitedEndMonth = (String) this.request.getAttribute("data_fim_mes");
            this.submitedEndYear = (String) this.request.getAttribute("data_fim_ano");

			// Inicializacao das factories
			this.queryFactory = QueryFactoryHome.getFactory();
            this.channelFactory = ChannelFactoryHome.getFactory();

			// trace
			this.objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Init", 3);

		} catch (Exception e) {

			// debug
			e.printStackTrace();

			// trace
			this.objTrace.doTrace("..." + DIFTrace.causeMessage(e),
					0);

			throw new TaskException("Erro no metodo init().", e);

		}

		// resultado
		return retValue;

	}

	/**
	 * Efectua o reencaminhamento para a stage de erro com parametros de erro.
	 * 
	 * @param error
	 *            Identificador da chave da mensagem de erro.
	 * @param stage
	 *            Número da stage de reencaminhamento.
	 */
	private void performErrorRedirection(String error, short stage) {

		// Without a request nothing is redirected and the call has no effect.
		if (this.request != null) {

			DIFRedirection redirect = this.request.getDefaultRedirector();
			redirect.setProvider(this.request.getProvider());
			redirect.setMedia(this.request.getMedia());
			redirect.setApplication(this.request.getApplication());
			redirect.setService(this.request.getService());
			// devolver as opcoes passadas via campos "hidden" para efectuar a
			// chamada a este task
			redirect.setStage(new Short(stage));
			// Every submitted value goes back, empty ones too, so the form can be shown again with
			// what was typed.
			redirect.addParameter("idConsulta", this.submitedQueryId);
            redirect.addParameter("idCanal", this.submitedChannelId);
            redirect.addParameter("status", this.submitedStatus);
            redirect.addParameter("data_inicio_dia", this.submitedStartDay);
            redirect.addParameter("data_inicio_mes", this.submitedStartMonth);
            redirect.addParameter("data_inicio_ano", this.submitedStartYear);
            redirect.addParameter("data_fim_dia", this.submitedEndDay);
            redirect.addParameter("data_fim_mes", this.submitedEndMonth);
            redirect.addParameter("data_fim_ano", this.submitedEndYear);

            redirect.addParameter("errorFlag", Integer
					.toString(4));
			redirect.addParameter("errorMessageId", error);
			
			this.request.setRedirection(redirect);

		}

	}

	/**
	 * Efectua a alteracao dos dados de uma consulta.
	 */
	public boolean run() {

		// Variaveis locais. Reabertas a cada invocacao
		boolean retValue = true;

		// Every exception below ends as TaskException with no redirection set by this method. This
		// includes a failed plugin call, a missing channel, and a date part that is not a number.
		try {

			// trace
			this.objTrace.doTrace("....Entering " + this.getClass().getName()
					+ ".Run", 3);

			// Verificacao se a consulta existe.
            QueriesChannelsData queryChannel = null;
            // Null means the query is not linked to this channel. The flow then jumps to the stage
            // 1 redirection with error 19.
            queryChannel = this.queryFactory.getQueryChannel(this.submitedQueryId, this.submitedChannelId);
            if (queryChannel != null) {

            	//Experimentar inicializar o canal
            	MessageManagerPlugin plugin = this.getChannelPlugin(this.submitedChannelId, true);
            	
            	//Controlar os campos de data obrigatorios do formulario de acordo com as permissoes
            	//de actualizacao
            	boolean formValidationResult = false;
            	boolean allowAlterStart = false;
            	boolean allowAlterEnd = false;
            	// Action 0 governs the start date and action 1 the end date. Without a plugin both
            	// dates are always editable and the plain form check applies.
            	if (plugin != null) {
            		
            		//com plugin
            		formValidationResult = this.validateFormParams(plugin);
            		allowAlterStart = plugin.allowAction(0);
            		allowAlterEnd = plugin.allowAction(1);
            		
            	} else {
            		
            		//sem plugin
            		formValidationResult = this.validateFormParams();
            		allowAlterStart = true;
            		allowAlterEnd = true;
            		
            	}
                
                //Efectuar a validacao dos campos obrigatorios do formulario de acordo
            	//com as permissoes de actualizacao
                if (formValidationResult) {
                      
                	//Objecto com os dados existentes. Este objecto e necessario
                	//caso alguma data nao seja mais passivel de ser actualizada
                	//para efeitos de repor a data existente.
                	QueriesChannelsData existingData = null;
                	// Stored dates are read only when at least one date is locked. Otherwise
                	// existingData stays null and neither else branch below reads it.
                	if (!allowAlterStart || !allowAlterEnd) {
                		existingData = this.queryFactory.getQueryChannel(this.submitedQueryId, this.submitedChannelId);
                	}
                	
                    // Atencao ao valor, o zero e janeiro...
                	//Actualizacao da data de inicio de acordo com as permissoes.
                    Calendar start = Calendar.getInstance();
                    // When the start is locked, the stored start is parsed as dd-MM-yyyy, for
                    // example "05-03-2024", and the submitted start fields are ignored.
                    if (allowAlterStart) {
	                    // The calendar is lenient, so out-of-range parts roll over: month "2" with
	                    // day "30" in 2023 gives 2 March. parseInt throws on text that is not a
	                    // number.
	                    start.set(Calendar.YEAR, Integer.parseInt(this.submitedStartYear));
	                    start.set(Calendar.MONTH, Integer.parseInt(this.submitedStartMonth) - 1);
	                    // Esta funcionalidade tem em conta a validacao do dia
	                    // dentro do mes
	                    start.set(Calendar.DATE, Integer.parseInt(this.submitedStartDay));
                    } else {
                    	//utilizar data existente (não actualizável)
                    	start.setTime(DateConverter.stringToDate(existingData.getStartDate(), "dd-MM-yyyy"));
                    }
                    
                    //Ajustar a hora a 00:00
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    // Seconds and milliseconds are not reset here.
                    start.set(Calendar.MINUTE, 0);

                    // Actualizacao data limite de acordo com as permissoes
                    Calendar end = Calendar.getInstance();
                    if (allowAlterEnd) {
	                    end.set(Calendar.YEAR, Integer.parseInt(this.submitedEndYear));
	                    // Atencao ao valor, o zero e janeiro...
	                    end.set(Calendar.MONTH, Integer.parseInt(this.submitedEndMonth) - 1);
	                    // Esta funcionalidade tem em conta a validacao do dia
	                    // dentro do mes
	                    end.set(Calendar.DATE, Integer.parseInt(this.submitedEndDay));
                    } else {
                    	//utilizar data existente (não actualizável)
                    	end.setTime(DateConverter.stringToDate(existingData.getEndDate(), "dd-MM-yyyy"));
                    }

                    // Ajustar a hora a 23:59
                    end.set(Calendar.HOUR_OF_DAY, 23);
                    // Start at 00:00 and end at 23:59 let equal dates pass the check below. An end
                    // date earlier than the start date leads to error 11, and nothing is changed.
                    end.set(Calendar.MINUTE, 59);

                    // Validacao do periodo
                    if (start.before(end)) {
                        
                    	// Efectua de acordo com as permissoes do plugin
                    	// em questao.
                    	boolean pluginOpResult = true;
                    	// Only a channel with a plugin is told of the new status, and that happens
                    	// before the query is stored. A false result throws, so updateQuery is
                    	// never reached.
                    	if (plugin != null) {
                    		
                    		//Invocar plugin
                    		boolean statusValue = Boolean.parseBoolean(this.submitedStatus);
                    		QueriesData query = this.queryFactory.getQueryById(this.submitedQueryId);
                    		// Boolean.parseBoolean is true only for "true" in any letter case. Any
                    		// other non-empty status text, which validation accepts, deactivates
                    		// the service.
                    		if (statusValue) {
                    			pluginOpResult = plugin.activateQueryService(query.getQueryCode());
                    		} else {
                    			pluginOpResult = plugin.deActivateQueryService(query.getQueryCode());
                    		} 
                    		
                    	} 
                    	
                    	//Validacao da invocacao do plugin
                    	if (pluginOpResult) {
                    		
                            //Operacao ok. Actualizar consulta.
                            this.queryFactory.updateQuery(this.submitedQueryId, this.submitedChannelId, start.getTime(), end.getTime(), this.submitedStatus);
                            
                            // Redireccionar para o ecra de gestao das opcoes
                            DIFRedirection redirect = this.request.getDefaultRedirector();
                            redirect.setProvider(this.request.getProvider());
                            redirect.setMedia(this.request.getMedia());
                            redirect.setApplication(this.request.getApplication());
                            redirect.setService(this.request.getService());
                            redirect.setStage(new Short(SUCCESS_REDIRECT_STAGE));
                            
                            // repassar a identificacao do canal
                            redirect.addParameter("idCanal", this.submitedChannelId);
                            
                            this.request.setRedirection(redirect);
                            
                    	} else {

                    		// Thrown inside the try, so it is logged and rethrown as TaskException
                    		// like any other failure.
                    		throw new Exception("Plugin invocation failed.");
                    		
                    	}

                    } else {
                        
                        // Erro de validacao de periodo
                        this.performErrorRedirection("11", Short.valueOf(REDIRECT_MODIFY_ERROR_STAGE));
                        
                    }

                } else {

                      // Erro formulario
                      this.performErrorRedirection("8", Short.valueOf(REDIRECT_MODIFY_ERROR_STAGE));

                }

            } else {

                // Consulta nao existe
                this.performErrorRedirection("19", Short.valueOf(REDIRECT_QUERY_NOT_EXISTS_STAGE));
            
            }

			// trace
			this.objTrace.doTrace("....Exiting " + this.getClass().getName()
					+ ".Run", 3);

			// Resultado
			return retValue;

		} catch (Exception e) {

			// debug
			e.printStackTrace();

			// trace
			this.objTrace.doTrace("...." + DIFTrace.causeMessage(e));

			throw new TaskException("Erro no metodo run().", e);

		}

	}

	/**
	 * Efectua a validacao de todos os parametros de entrada do formulario.
	 * 
	 * @return boolean Resultado da validacao dos parametros do formulario.
	 */
	private boolean validateFormParams() {

		//Object return
		boolean retValue = false;

		// Tentar efectuar as operacoes.Qualquer falha
		// corresponde a parametros invalidos.
		try {

			// parametro canal e consulta auto-validaveis pelos outputs do graph
			// Validar parametros da consulta
			if (this.submitedStartDay.length() > 0
					&& this.submitedStartMonth.length() > 0
					&& this.submitedStartYear.length() > 0
					&& this.submitedEndDay.length() > 0
					&& this.submitedEndMonth.length() > 0
					&& this.submitedEndYear.length() > 0
					&& this.submitedStatus.length() > 0) {

				// resultado
				retValue = true;

			} else {

				// resultado
				retValue = false;

			}

		} catch (Exception e) {

			// resultado
			retValue = false;

		}

		// Resultado
		return retValue;

	}
	
    /**
     * Este metodo efectua a validacao dos parametros de formulario em funcao
     * das permissoes de utilizacao dos campos data de actualizacao.
     * @param plugin Plugin de implementacao do canal associado a consulta a 
     * actualizar.
     * @return boolean Resultado da validacao dos parametros do formulario em
     * funcao das permissoes.  
     */
    private boolean validateFormParams(MessageManagerPlugin plugin) throws Exception {
        
    	//Object return
    	boolean retValue = false;
    	
    	//Tentar efectuar as operacoes. Qualquer falha
        // corresponde a parametros invalidos.
    	try {

    		//Validar campo data de inicio do formulario
    		if (plugin.allowAction(0)) {
    			
    			//Permitida actualizacao do campo data. Campos obrigatorios.
    			retValue = (this.submitedStartDay.length() > 0 && this.submitedStartMonth.length() > 0 && this.submitedStartYear.length() > 0);
    			
    		} else {
    			
    			//Parametros de data de inicio automaticamente validos.
    			//usa-se a data anterior existente.
    			retValue = true;
    			
    		}

    		//Apenas efectuar a validacao da data limite se a de inicio ja se encontra validada.
    		//e se esta permitida a actualizacao da data limite. Caso contrario os parametros
    		//de data de fim nao alteram o resultado (usa-se a data anterior existente).
    		if (retValue && plugin.allowAction(1)) {
    			
    			//Permitida actualizacao do campo data. Campos obrigatorios.
    			retValue = (this.submitedEndDay.length() > 0 && this.submitedEndMonth.length() > 0 && this.submitedEndYear.length() > 0);
    			
    		}

    		//Por ultimo actualizar o resultado com a validade do parametro do estado adicionalmente
    		//ao resultado da validacao das datas.
    		retValue = retValue && (this.submitedStatus.length() > 0);
    		
    	} catch (Exception e) {
    	
    		//Formulario invalido
    		retValue = false;
    		
    	}
    	
    	//Resultado
    	return retValue;
    	
    } 

	/**
	 * Efectua a validacao dos campos obrigatórios do formulario e campos
	 * injectados automaticamente.
	 * 
	 * @throws TaskException
	 */
	@Override
	public void validator() throws TaskException {

		// Parâmetro canal não indicado.
		if (this.submitedChannelId != null && this.submitedChannelId.length() > 0) {

			// Parâmetro consulta não indicado.
			if (this.submitedQueryId != null && this.submitedQueryId.length() > 0) {

				// Verificacao da inicializacao das factories.
				if (this.queryFactory == null) {

					// factory nao inicializada.
                    
					throw new GestaoConsultasException("Erro de inicializacao da factory: model.msg.dao.QueryFactory",
                        new Exception("Erro de inicializacao da factory: model.msg.dao.QueryFactory"), this.request);
                
				} else if (this.channelFactory == null) {

					// factory nao inicializada.
                    
					throw new GestaoConsultasException("Erro de inicializacao da factory: model.msg.dao.ChannelFactory",
                        new Exception("Erro de inicializacao da factory: model.msg.dao.ChannelFactory"), this.request);
                
				} else {

					// validacao ok
					return;

				}

			} else {

				// excepcao de parametro em falta.
				throw new GestaoConsultasException("Falta parametro obrigatorio: idConsulta.", new Exception(
						"Falta parametro obrigatorio: idConsulta."),
						this.request);

			}

		} else {

			// excepcao de parametro em falta.
			throw new GestaoConsultasException("Falta parametro obrigatorio: idCanal.", new Exception(
					"Falta parametro obrigatorio: idCanal."), this.request);

		}

	}

}
