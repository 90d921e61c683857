/*
 * Sends a missed-summary alert and keeps one database trigger on CSD.T_SUMARIOS_AULAS tied to the
 * alert's subscriptions. Adding a subscription creates the trigger if it is absent; removing one,
 * or all of them, deletes it once the alert has no subscription left. run needs init to have
 * stored the request and trace. It loads every class linked to CD_SUMARIO and joins one filled
 * copy of the body per class into the message.
 */
package tasks.alertas.smd;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.msg.dao.AlertSubscriptionsPostgresqlHome;
import model.msg.dao.SigesAlertOracleHome;

import pt.bratevex.siges.entities.config.alertas.smd.NetpaAlertaFaltouSumarioConfiguration;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

import util.dateutils.TimeConverter;

public class FaltouSumario extends AlertBusinessLogic {

	/**
	 * These three values identify the trigger in every create, check and delete call, so all three
	 * must stay the same across those calls.
	 */
	private static final String TABLE_NAME 		= "CSD.T_SUMARIOS_AULAS";
	private static final String TRIGGER_ACTION 	= "INSERT OR UPDATE";
	/**
	 * Condition given to createAlertTrigger: it passes the changed row's old and new CD_ESTADO to
	 * VALIDA_SUMARIO_FALTOU; the string goes through unchanged, so its quoting must stay as
	 * written.
	 */
	private static final String VALIDATION 		= "VALIDA_SUMARIO_FALTOU ( '''''' || :OLD.CD_ESTADO || '''''' , '''''' || :NEW.CD_ESTADO || '''''' )";
	
	private AlertTaskContext context = null;
	private DIFTrace objTrace = null;
	private AlertRequest request = null;
	
	/**
	 * Deletes the trigger only when no subscription for alertId remains and the trigger exists,
	 * the same test subscriptionRemoved uses.
	 */
	@Override
	public void allSubscriptionsRemoved(String alertId, String channelId)
			throws Exception {
		//Quando todas as inscricoes deste alerta sao removidas
		
		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();
		
		if (!subscriptions.existsSubscriptionsByAlert(alertId) && sigesAlerts.isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)){
			sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
		}
	}
	
	/**
	 * Returns true on success; failures are rethrown as TaskException.
	 */
	public boolean init() {

		boolean retValue = true;

		try {
			context = getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
		} 
		catch (Exception E) {
			E.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.", E);
		}

		return retValue;
		
	}

	
	public boolean run() {
		
		boolean retValue = true;
		
		try {
			String 	message 	= "";
			String 	bodyMessage = "";			
			TaskOutputHandler out = getContext().getOutputHandler();
			// CD_SUMARIO is required and must parse as an Integer in the next call; otherwise the
			// exception is wrapped in TaskException.
			String cdSumario = request.getAttribute("CD_SUMARIO").toString();
			message = NetpaAlertaFaltouSumarioConfiguration.getInstance().getMailBody();
			
			// With no classes found, an empty body is still added.
			ArrayList<DetalheAulaData> aulas = CSHFactoryHome.getFactory().getAulasBySumario(new Integer(cdSumario));
			
			for (DetalheAulaData aula : aulas) {
				// Each class starts from a fresh copy of the template, so its placeholders are
				// filled again, e.g. two classes give "A\nB\n".
				String newAulaMessage = message;

				newAulaMessage = newAulaMessage.replaceAll("@desc_discip", aula.getDsDiscip());
				newAulaMessage = newAulaMessage.replaceAll("@cd_discip", aula.getCdDiscip());
				newAulaMessage = newAulaMessage.replaceAll("@turma", aula.getCdTurma());
				newAulaMessage = newAulaMessage.replaceAll("@dia", aula.getDtOcupacao());
				newAulaMessage = newAulaMessage.replaceAll("@hora", TimeConverter.minutesToHoursString(aula.getHoraInicio()));
				
				bodyMessage += newAulaMessage + "\n";
			}
			out.addAttribute("body", bodyMessage);
			out.addAttribute("subject", NetpaAlertaFaltouSumarioConfiguration.getInstance().getMailSubject());

		} catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace( e.getLocalizedMessage(), 0 );
			throw new TaskException("Error in run method.", e);
		}
		
		return retValue;
	}

	
	/**
	 * Creates the trigger only if it does not exist, so later subscriptions do not create it
	 * again.
	 */
	@Override
	public void subscriptionAdded(String alertId, String channelId,
			String userId) throws Exception {
		//Quando e adicionada uma inscricao a este alerta
		
		if (!SigesAlertOracleHome.getHome().isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)){
			SigesAlertOracleHome.getHome().createAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION, VALIDATION);
		}
		
	}
	
	@Override
	public void subscriptionRemoved(String alertId, String channelId,
			String userId) throws Exception {
		//Quando uma inscricao deste alerta e removida

		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();
		
		// Deletes only after the last subscription is gone; while others remain, the trigger
		// stays.
		if (!subscriptions.existsSubscriptionsByAlert(alertId) && sigesAlerts.isTriggerCreated(alertId, TABLE_NAME, TRIGGER_ACTION)){
			sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
		}
		
	}

}
