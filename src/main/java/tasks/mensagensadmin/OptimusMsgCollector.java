package tasks.mensagensadmin;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import model.msg.transport.CampaignsData;
import model.msg.transport.dao.MSGTransportFactoryHome;
import model.msg.transport.plugin.OptimusMsgManager;

import tasks.job.DIFJobErrorMessage;
import tasks.message.QueryMessage;
import tasks.message.plugin.MessageCollector;
import tasks.message.plugin.MessageCollectorException;

/**
 * Collects the messages of the active campaigns through the plugin and
 * pushes them to the configured JMS queue.
 */


public class OptimusMsgCollector extends MessageCollector<QueryMessage>{
	
	/**
	 * Set by run just before retreaveMessages reads it.
	 */
	private ArrayList<CampaignsData> campaigns;
	private OptimusMsgManager manager = null;
	private Context jndiContext = null;
	private QueueConnectionFactory connectionFactory = null;
	private Queue queue = null;

	/**
	 * Interval values between collection polls.
	 */
	private long interval;

	/**
	 * @return Returns the interval.
	 */
	public long getInterval() {
		return interval;
	}

	/**
	 * Initialize the collector and the plugin
	 */
	protected void initialize() throws MessageCollectorException {

		// Any failure here, including a missing config value or a failed lookup, is logged and
		// rethrown. run then logs it a second time.
		try {

			Hashtable<String, String> env = new Hashtable<String, String>();

			//Create an instance of the plugin
			this.manager = new OptimusMsgManager();

			//Place required configurations 
			env.put(Context.PROVIDER_URL, manager.getConfigValue(Context.PROVIDER_URL));
			env.put( Context.INITIAL_CONTEXT_FACTORY, manager.getConfigValue(Context.INITIAL_CONTEXT_FACTORY));
			env.put(Context.URL_PKG_PREFIXES, manager.getConfigValue(Context.URL_PKG_PREFIXES));
			
			// Recolhe um representante do contexto JNDI
			jndiContext = new InitialContext(env);

			//Recolhe JMS  - java:/ConnectionFactory 
            connectionFactory = (QueueConnectionFactory)jndiContext
            	.lookup("java:/ConnectionFactory");

            //Queue
            queue = (Queue)jndiContext.lookup(manager.getConfigValue("smspro.jms.queue"));


		} catch(Exception e) {

			//Registar log de estado
			super.getDifProcessListener().logProcessError(new DIFJobErrorMessage("Excepção fatal na inicialização do collector.", e.toString()));

			throw new MessageCollectorException("Excepção fatal na inicialização do collector.", e);

		}

	}

	/**
	 * Place messages in the JMS queue
	 */
	protected void registerMessage(List<QueryMessage> msg) throws MessageCollectorException {

		//Connection
        QueueSender sender = null;
        QueueConnection connection = null;

        List<QueryMessage> messages = (List<QueryMessage>)msg;
        try{

            //Recolha de ligação
            connection = connectionFactory.createQueueConnection();

            //Cria uma sessão
            QueueSession session = connection.createQueueSession(false,QueueSession.AUTO_ACKNOWLEDGE);

            //Dados para envio da mensagem
            sender = session.createSender(queue);
            // Counts consecutive send failures and resets to 0 on each success. Failures 1 and 2
            // are logged, failures 3 to 14 are skipped without a log entry, and the 15th in a row
            // aborts the batch. Messages already sent stay on the queue.
            int errorIndex = 0;

            //processar mensagem a mensagem
            for (int mIndex = 0; mIndex < messages.size(); mIndex++){

                try {

                    //Colhe a mensagem da lista
                    QueryMessage message = (QueryMessage)messages.get(mIndex);

                    //Efectuar o envio propriamente dito
                    ObjectMessage jmsMessage = session.createObjectMessage(message);
                    sender.send(jmsMessage);

                    //reset do estado de erro
                    errorIndex = 0;

                } catch (Exception E){

                    //Efectuar registo de erro
                    if (++errorIndex < 3) {

                        //Ainda sem suficientes erros para parar.
                        super.getDifProcessListener().logProcessError(new DIFJobErrorMessage("Erro durante o processamento da mensagem.", E.toString()));

                    } else {

                        //Provoca uma excepcao de interrupcao.
                        if (errorIndex >= 15){
                        	throw new MessageCollectorException("Erros consecutivos durante o prcessamento de mensagens. Processamento abortado.", E);
                        }
                    }

                }

            }

        }catch(Exception E){
            // This also wraps the abort thrown inside the loop, so that exception appears as the
            // cause.
            throw new MessageCollectorException("Erro durante o processamento de mensagens.", E);
        }finally{
            // Closing the connection also closes the session and sender created from it, as JMS
            // defines. A failure while closing is ignored.
            if (connection != null){
                //fechar ligacao
                try{
                    connection.close();
                }catch(JMSException JMSE){}
            }

        }

	}

	/**
	 * Processa as campanhas associadas de forma a colher as mensagens.
	 * 
	 * @return List Lista de mensagens.
	 */
	@SuppressWarnings("unchecked")
    protected List<QueryMessage> retreaveMessages() throws MessageCollectorException {

        //Return msgs
		ArrayList<QueryMessage> retValue = new ArrayList<QueryMessage>();

		//Obter cada uma das mensagens referente a cada campanha
		for (int cIndex = 0; cIndex < campaigns.size(); cIndex++){

			// One failing campaign aborts the whole collection, and the messages already gathered
			// from earlier campaigns are dropped with the list.
			try {

                //Tentar obter a campanha
                CampaignsData campaign = (CampaignsData)campaigns.get(cIndex);

                //Obter estado interno do campanha.(valor tipo Boolean)
                boolean campaignInternalStatus = Boolean.parseBoolean(campaign.getInternalStatus());

                //Efectuar a verificação do estado real da campanha (através da invocação do plugin)
                //Aproveita-se para obter as mensagens.
                if (manager.getCampaignStatus(Integer.parseInt(campaign.getCampaignId()))==1) {

                    //Tentar obter mensagens
                    ArrayList<QueryMessage> campaignMessages = manager.getMessages(campaign.getCampaignCode());

                    //Adiciona as mensagens apenas se a campanha estiver activa internamente.
                    if (campaignInternalStatus) {
                        // Messages are fetched whenever the plugin reports status 1, but they are
                        // kept only when the internal status text parses as true.
                        retValue.addAll(campaignMessages);
                    }

                }

            } catch (Exception E) {
                throw new MessageCollectorException("Erro durante a obtencao das mensagens.", E);
            }

		}

		//Resultado
        return retValue;
	}

	/**
	 * Inicia o processamento do collector. Efectua a inicializacao do servico
	 * e executa a logica de obtencao das mensagens da plataforma
	 * campanha.
	 */
	public void run() {

		// State 1 marks the run as started. The finally block always sets state 4 and notifies the
		// listener, even after a failure, and no exception leaves run.
		try {

            //Inicializacao o collector e plugin
			this.initialize();

            //Actualizacao do estado (em execucao)
            super.setProcessState((byte) 1);

            //Obter todas as campanhas directamente da factory.
            campaigns = MSGTransportFactoryHome.getFactory().getCampaigns();

            //Obter mensagens associadas a cada uma das campanhas
            List<QueryMessage> messages = this.retreaveMessages();

            //Enviar as mensagens para a fila JMS
            this.registerMessage(messages);
            
            
        } catch (Exception e) {
        	
            //debug
            e.printStackTrace();

			//Registar log de estado (tratado como erro fatal)
            super.getDifProcessListener().logProcessError(new DIFJobErrorMessage("Excepção fatal que impossibilita a continuação do processamento dos itens.", e.toString()));

        } finally {
            
            //Libertar o contexto JNDI
            if (jndiContext != null) {
                try {
                    jndiContext.close();
                } catch (NamingException NE) {}
                jndiContext = null;
            }

        	//Processo terminado
            super.setProcessState((byte) 4);
            
            //Notificar o fim do processo (do item).
            super.getDifProcessListener().processFinished();

        }

	}

    /**
	 * Define o valor do intervalo entre invocacoes do servico.
	 * @param interval The interval to set.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

}
