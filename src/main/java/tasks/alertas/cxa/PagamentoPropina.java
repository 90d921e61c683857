package tasks.alertas.cxa;

import controller.exceptions.TaskException;

import java.util.Date;
import java.util.List;

import model.cxa.ItemContaCorrenteData;
import model.cxa.MoedaData;
import model.cxa.dao.CXAFactoryHome;
import model.msg.dao.AlertSubscriptionsPostgresqlHome;
import model.msg.dao.SigesAlertOracleHome;

import org.apache.commons.lang.StringUtils;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.siges.entities.config.alertas.cxa.NetpaAlertaPagamentoPropinaConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cxa.ItemsccNotifica;
import pt.bratevex.siges.model.storedprocs.cxa.CXAStoredProcedures;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

/**
 * 
 * Business Logic para alerta de pagamento de propina.
 *
 */
public class PagamentoPropina extends AlertBusinessLogic {
	/**
	 * Tabela que o trigger está a supervisionar.
	 */
	private static final String TABLE_NAME = "CXA.T_ITEMSCC";

	/**
	 * Ação que o trigger está a supervisionar.
	 */
	private static final String TRIGGER_ACTION = "INSERT";

	/**
	 * Validação que o trigger tem que ter
	 */
	private static final String VALIDATION = "VALIDA_PROPINA ( ''''''||:NEW.CD_TIPO_ITEM||'''''')";

	/**
	 * Contexto de tarefa do SO Alertas.
	 */
	private AlertTaskContext context = null;

	/**
	 * Classe para criação de logs.
	 */
	private DIFTrace objTrace = null;

	/**
	 * Pedido efectuado de alerta.
	 */
	private AlertRequest request = null;

	/**
	 * Inicializa o contexto, o pedido e o trace.
	 */
	public boolean init() {
		boolean retValue = true;
		try {
			context = getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
		} catch (Exception E) {
			E.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.", E);
		}
		return retValue;
	}

	public boolean run() {
		boolean retValue = true;
		TaskOutputHandler out = getContext().getOutputHandler();
		try {
			String message = NetpaAlertaPagamentoPropinaConfiguration.getInstance().getMailBody();

			MoedaData moeda = CXAFactoryHome.getFactory().getMoeda(
					new Integer(request.getStringAttribute("CD_MOEDA")));

			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry
					.getRegistry().getImplementation(
							ISIGESInstanceInitializer.class))
					.getSIGESInstance(null);

			ItemContaCorrenteData itemConta = CXAFactoryHome
					.getFactory()
					.findItem(
							new Long(request.getStringAttribute("NR_CONTA")),
							new Long(request.getStringAttribute("ITEM_CONTA")));

			message = message.replaceAll("@data_fim",
					itemConta != null ? itemConta.getDataVencimento() : "");

			message = message.replace("@prop_desc",
					request.getStringAttribute("DS_ITEM"));

			List<GenericBeanAttributes> referenciasGeneric = CXAStoredProcedures
					.getReferenciasMultibanco(sigesInstance.getSession(),
							request.getStringAttribute("NR_CONTA"),
							request.getStringAttribute("ITEM_CONTA"));

			Boolean temReferenciaMb = false;

			if (referenciasGeneric != null && !referenciasGeneric.isEmpty()
					&& referenciasGeneric.size() == 1) {

				GenericBeanAttributes refGeneric = referenciasGeneric.get(0);

				String entidade = refGeneric.getAttributeAsString("FIELD_ENTIDADE");
				String referencia = refGeneric.getAttributeAsString("FIELD_REFERENCIA");
				String valor = refGeneric.getAttributeAsString("FIELD_MONTANTE");				
				String dataLimite = refGeneric.getAttributeAsString("FIELD_DT_FIM");				
								
				if(valor.equals(request.getStringAttribute("VL_MONTANTE"))){			
					if (StringUtils.isNotEmpty(NetpaAlertaPagamentoPropinaConfiguration.getInstance().getReferenciasBodyMessage())) {
						
						temReferenciaMb = true;
						
						message += NetpaAlertaPagamentoPropinaConfiguration.getInstance().getReferenciasBodyMessage()
								.replace("#ENTIDADE#", entidade)
								.replace("#REFERENCIA#", referencia)
								.replace("#VALOR#", valor +" "+ moeda.getDsSigla())
								.replace("#DATALIMITE#", dataLimite);
					}
				}
			}

			if ((!temReferenciaMb) && StringUtils.isNotEmpty(NetpaAlertaPagamentoPropinaConfiguration.getInstance().getSemReferenciaBodyMessage()) && StringUtils.isNotEmpty(NetpaAlertaPagamentoPropinaConfiguration.getInstance().getReferenciasBodyMessage())) {
				message += NetpaAlertaPagamentoPropinaConfiguration.getInstance().getSemReferenciaBodyMessage();
			}

			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertaPagamentoPropinaConfiguration.getInstance().getMailSubject());
			
			// Falhas no registo da notificação não impedem o envio do alerta
			try {
				try {
					sigesInstance.getSession().beginTransaction();
					ItemsccNotifica itemsccNotifica	= new ItemsccNotifica(Long.parseLong(request.getStringAttribute("NR_CONTA")), Long.parseLong(request.getStringAttribute("ITEM_CONTA")),
						new Date(), "A", "Aviso de pagamento de propina");
					
					itemsccNotifica = (ItemsccNotifica) sigesInstance.getCXA().getItemsccNotificaDataSet().insert(itemsccNotifica);
					sigesInstance.getSession().getTransaction().commit();
				} catch (Exception e) { 
					sigesInstance.getSession().getTransaction().rollback();
					throw new Exception(e);
				}
			} catch (Exception e) {}

		} catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			throw new TaskException("Error in run method.", e);
		}
		return retValue;
	}

	/**
	 * Trata da criação de um trigger de BD quando se verifica a adição de uma
	 * subscrição a um alerta.
	 */
	@Override
	public void subscriptionAdded(String alertId, String channelId,
			String userId) throws Exception {
		
		if (!SigesAlertOracleHome.getHome().isTriggerCreated(alertId,
				TABLE_NAME, TRIGGER_ACTION))
			SigesAlertOracleHome.getHome().createAlertTrigger(alertId,
					TABLE_NAME, TRIGGER_ACTION, VALIDATION);
	}

	/**
	 * Trata da remoção de um trigger de BD quando se verifica a remoção de uma
	 * subscrição a um alerta.
	 */
	@Override
	public void subscriptionRemoved(String alertId, String channelId,
			String userId) throws Exception {
		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome
				.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();

		// Testa se já não existem mais subscrições para o alerta.
		// Se já não houver mais, deve ser apagado o trigger associado ao alerta
		// na BD.
		if (!subscriptions.existsSubscriptionsByAlert(alertId)
				&& sigesAlerts.isTriggerCreated(alertId, TABLE_NAME,
						TRIGGER_ACTION))
			sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
	}

	/**
	 * Trata da remoção de um trigger de BD quando se verifica a remoção de
	 * TODAS as subscrições a um alerta.
	 */
	@Override
	public void allSubscriptionsRemoved(String alertId, String channelId)
			throws Exception {
		AlertSubscriptionsPostgresqlHome subscriptions = AlertSubscriptionsPostgresqlHome
				.getHome();
		SigesAlertOracleHome sigesAlerts = SigesAlertOracleHome.getHome();

		if (!subscriptions.existsSubscriptionsByAlert(alertId)
				&& sigesAlerts.isTriggerCreated(alertId, TABLE_NAME,
						TRIGGER_ACTION))
			sigesAlerts.deleteAlertTrigger(alertId, TABLE_NAME, TRIGGER_ACTION);
	}
}
