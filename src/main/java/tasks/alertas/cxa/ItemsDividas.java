/*
 * Builds the subject and HTML body of a debt alert for the account named by the request's NR_CONTA
 * attribute. init stores the task context, request and trace, and must run before run, which reads
 * them. For each item in debt on the account, run writes one configured line. It then adds
 * Multibanco reference details when exactly one reference matches that item's debt, or a
 * configured no-reference text otherwise. The subscription callbacks are empty, so this alert
 * creates and removes no database trigger.
 */
package tasks.alertas.cxa;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import org.apache.commons.lang.StringUtils;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.siges.entities.config.alertas.cxa.NetpaAlertasItemsDividasConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.storedprocs.cxa.CXAStoredProcedures;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

/**
 * 
 * Business Logic para alerta de items em dívida.
 *
 */
public class ItemsDividas extends AlertBusinessLogic {
	
	/**
	 *  Contexto de tarefa do SO Alertas.
	 */
	private AlertTaskContext context = null;	
	
	/**
	 * 	Classe para criação de logs.
	 */
	private DIFTrace objTrace = null;
	
	/**
	 * 	Pedido efectuado de alerta.
	 */
	private AlertRequest request = null;

	/**
	 * Inicializa o contexto, o pedido e o trace.
	 */
	public boolean init(){
		boolean retValue = true;
		try {
			context	=	getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
		} catch (Exception E) {
			E.printStackTrace();
			retValue = false;
			// The exception is rethrown, so the false value is never returned; callers only ever
			// see true or a TaskException.
			throw new TaskException("Error in init method.", E);
		}	
		return retValue;		
	}
	
	public boolean run() {
		boolean retValue	=	true;	
		try {
			TaskOutputHandler out = getContext().getOutputHandler();
						
			String message = NetpaAlertasItemsDividasConfiguration.getInstance().getMailBody();
			message += "<br />";
			
			// A missing or non-numeric NR_CONTA makes Long.valueOf throw, which the outer catch
			// traces and rethrows as a TaskException.
			ArrayList<ItemContaCorrenteData> items = CXAFactoryHome.getFactory().findItemsDivida(Long.valueOf(request.getStringAttribute("NR_CONTA")), null);
			// Item type codes map to labels; a type other than P, M or E yields null, and
			// String.replace then throws NullPointerException, failing the whole run.
			HashMap<String, String> tiposItems = new HashMap<String, String>();
			
			tiposItems.put("P", "Propina");
			tiposItems.put("M", "Multa");
			tiposItems.put("E", "Emolumento");			
			
			String itemsMessage = "<br />";
			
			// The SIGES instance is resolved once, and its session is reused for every item's
			// reference lookup.
			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);	
			
			for(ItemContaCorrenteData item: items){
				
				// The template is read again for each item so the placeholders are replaced from a
				// fresh copy every time.
				String line = NetpaAlertasItemsDividasConfiguration.getInstance().getItemLine();
				
				line = line.replace("#TIPO_ITEM#", tiposItems.get(item.getTipo()));
				line = line.replace("#DS_ITEM#", item.getDescricao());
				// The debt is shown as the item's total and the configured currency, separated by
				// one space.
				line = line.replace("#VALOR_DIVIDA#", item.getTotalDivida() +" "+ NetpaAlertasItemsDividasConfiguration.getInstance().getMoeda());
				
				itemsMessage += line + "<br />";

				List<GenericBeanAttributes> referenciasGeneric = CXAStoredProcedures.getReferenciasMultibanco(sigesInstance.getSession(),item.getCodConta() , item.getItemConta());
				
				Boolean temReferenciaMb = false;
				
				// Exactly one reference is required; zero or several references fall through to
				// the no-reference text below.
				if (!referenciasGeneric.isEmpty() && referenciasGeneric.size() == 1) {
					
					GenericBeanAttributes refGeneric = referenciasGeneric.get(0);
					
					String entidade = refGeneric.getAttributeAsString("FIELD_ENTIDADE");
					String referencia = refGeneric.getAttributeAsString("FIELD_REFERENCIA");
					String valor = refGeneric.getAttributeAsString("FIELD_MONTANTE");				
					String dataLimite = refGeneric.getAttributeAsString("FIELD_DT_FIM");
					
					// The reference is shown only when its amount text equals the item's total
					// debt as compared by equals, so differing formats hide it.
					if(valor.equals(item.getTotalDivida())){
						if (StringUtils.isNotEmpty(NetpaAlertasItemsDividasConfiguration.getInstance().getReferenciasBodyMessage())) {
							temReferenciaMb = true;
							itemsMessage += NetpaAlertasItemsDividasConfiguration.getInstance().getReferenciasBodyMessage()
									.replace("#ENTIDADE#", entidade)
									.replace("#REFERENCIA#", referencia)
									.replace("#VALOR#", valor +" "+ NetpaAlertasItemsDividasConfiguration.getInstance().getMoeda())
									.replace("#DATALIMITE#", dataLimite);
						}
					}					
					
				}
				
				// The no-reference text needs both templates to be non-empty, so an empty
				// reference template suppresses both kinds of extra text.
				if ((!temReferenciaMb) && StringUtils.isNotEmpty(NetpaAlertasItemsDividasConfiguration.getInstance().getSemReferenciaBodyMessage()) && StringUtils.isNotEmpty(NetpaAlertasItemsDividasConfiguration.getInstance().getReferenciasBodyMessage())) {
					
					itemsMessage += NetpaAlertasItemsDividasConfiguration.getInstance().getSemReferenciaBodyMessage();
				}				
				
			}
			
			// The final body order is the mail body, a break, the items block (which starts with
			// its own break), another break, and the closing text.
			message += itemsMessage;
			
			message += "<br />";
			
			message += NetpaAlertasItemsDividasConfiguration.getInstance().getMailBodyEnd();
			
			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertasItemsDividasConfiguration.getInstance().getMailSubject());
			
		} catch (Exception e) {				
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);			
			throw new TaskException("Error in run method.", e);
		}	
		return retValue;
	}
	
	/**
	 * No trigger is tied to this alert, so adding or removing subscriptions needs no database
	 * work.
	 */
	@Override
	public void subscriptionAdded(String alertId, String channelId, String userId)
			throws Exception {
	}

	@Override
	public void subscriptionRemoved(String alertId, String channelId,
			String userId) throws Exception {	
	}

	@Override
	public void allSubscriptionsRemoved(String alertId, String channelId)
			throws Exception {
	}
}
