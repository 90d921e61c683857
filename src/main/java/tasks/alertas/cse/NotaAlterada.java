package tasks.alertas.cse;

import controller.exceptions.TaskException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;
import model.msg.AlertDetailsData;
import model.msg.dao.AlertDetailsPostgresqlHome;
import model.msg.dao.AlertSubscriptionsPostgresqlHome;
import model.msg.dao.SigesAlertOracleHome;

import pt.bratevex.siges.entities.config.alertas.cse.NetpaAlertaNotasAlteradasConfiguration;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

/**
 * 
 * Business Logic para alerta de notas alteradas.
 *
 */
public class NotaAlterada extends AlertBusinessLogic {
	/**
	 * Tabela que o trigger está a supervisionar.
	 */
	private static final String TABLE_NAME = "CSE.T_AVALUNO";
	
	/**
	 * Ação que o trigger está a supervisionar.
	 */
	private static final String TRIGGER_ACTION = "UPDATE";
	
	/**
	 *  Contexto de tarefa do SO Alertas.
	 */
	private AlertTaskContext context = null;	
	
	/**
	 * 	Fábrica do módulo CSE.
	 */
	private CSEFactory cseFactory = null;
			
	/**
	 * 	Classe para criação de logs.
	 */
	private DIFTrace objTrace = null;
	
	/**
	 * 	Pedido efectuado de alerta.
	 */
	private AlertRequest request = null;
	
	/**
	 * Inicializa o contexto, o pedido, o trace e a fábrica CSE.
	 */
	public boolean init(){
		boolean retValue = true;
		try {
			context	=	getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
			cseFactory = CSEFactoryHome.getFactory();
		} catch (Exception E) {
			E.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.", E);
		}	
		return retValue;		
	}
	
	public boolean run() {
		boolean retValue	=	true;	
		try {
			TaskOutputHandler out = getContext().getOutputHandler();

				String cdDiscip		= request.getAttribute("CD_DISCIP").toString();
				String alertDate	= request.getStringAttribute("alert_date");				

				DisciplinaData discipline = cseFactory.getDisciplina(Long.parseLong(cdDiscip));

				String message = NetpaAlertaNotasAlteradasConfiguration.getInstance().getMailBody();

				message = message.replaceAll("@discip", discipline.getCdDiscipForm());
				message = message.replaceAll("@cod_discip", cdDiscip);
				message = message.replaceAll("@data", alertDate.substring(0, alertDate.indexOf(' ')));

				out.addAttribute("body", message);
				out.addAttribute("subject",
						NetpaAlertaNotasAlteradasConfiguration.getInstance().getMailSubject());
		} catch (Exception e) {				
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);			
			throw new TaskException("Error in run method.", e);
		}	
		return retValue;
	}
	
	/**
	 * Trata da criação de um trigger de BD quando se verifica a adição de
	 * uma subscrição a um alerta.
	 */
	@Override
	public void subscriptionAdded(String alertId, String channelId, String userId)
			throws Exception {
		if (!SigesAlertOracleHome.getHome().isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)){
			AlertDetailsData detail = AlertDetailsPostgresqlHome.getHome().getAlertDetail(alertId, "validation");
			SigesAlertOracleHome.getHome().createAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION,
					detail != null ? detail.getValue() : null);
		}
	}

	/**
	 * Trata da remoção de um trigger de BD quando se verifica a remoção de
	 * uma subscrição a um alerta.
	 */
	@Override
	public void subscriptionRemoved(String alertId, String channelId,
			String userId) throws Exception {
		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();
		
		// Testa se já não existem mais subscrições para o alerta.
		// Se já não houver mais, deve ser apagado o trigger associado ao alerta na BD.
		if (!subscriptions.existsSubscriptionsByAlert(alertId)
				&& sigesAlerts.isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION))
			sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
	}
}
