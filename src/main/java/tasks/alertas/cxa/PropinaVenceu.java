/*
 * Turns one alert request into an e-mail and then records that the notice was sent. After init
 * caches the task context, request and trace, run does three things in order. It fills the
 * configured body template with the item description and with the amount plus the currency
 * acronym. It fetches the Multibanco references for the request's account item and appends either
 * a reference block or a no-reference block. Body and subject go to the output handler, and an
 * ItemsccNotifica row is then inserted in its own transaction, whose failure is swallowed.
 */
package tasks.alertas.cxa;

import controller.exceptions.TaskException;

import java.util.Date;
import java.util.List;

import model.cxa.MoedaData;
import model.cxa.dao.CXAFactoryHome;

import org.apache.commons.lang.StringUtils;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.siges.entities.config.alertas.cxa.NetpaAlertaPropinaVenceuConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cxa.ItemsccNotifica;
import pt.bratevex.siges.model.storedprocs.cxa.CXAStoredProcedures;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

public class PropinaVenceu extends AlertBusinessLogic {

	/**
	 * The three fields are set only by init and read by run, so init must be called first.
	 */
	private AlertTaskContext context = null;

	private DIFTrace objTrace = null;
	
	private AlertRequest request = null;


	/**
	 * Either returns true or throws TaskException wrapping the cause, after printing its stack
	 * trace.
	 */
	public boolean init() {		
		boolean retValue = true;
		try {			
			context= getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
		} catch (Exception E) {			
			E.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.",E);
		}
		return retValue;
	}

	public boolean run() {
		
		boolean retValue = true;
		try {
			TaskOutputHandler out = getContext().getOutputHandler();
			String message = NetpaAlertaPropinaVenceuConfiguration.getInstance().getMailBody();
			
			// CD_MOEDA must parse as an integer or run ends with TaskException. With VL_MONTANTE
			// "120.50" and acronym "EUR", valor becomes "120.50 EUR".
			MoedaData moeda = CXAFactoryHome.getFactory().getMoeda(new Integer(request.getStringAttribute("CD_MOEDA")));
			String valor =  request.getStringAttribute("VL_MONTANTE") + " " + moeda.getDsSigla(); 
			// DS_ITEM and the amount are substituted literally ('$' and '\' included).
			message = message.replace("@prop_desc", request.getStringAttribute("DS_ITEM"));
			message = message.replace("@valor", valor);
		    
		    ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
		    
		    List<GenericBeanAttributes> referenciasGeneric = CXAStoredProcedures.getReferenciasMultibanco(sigesInstance.getSession(), request.getStringAttribute("NR_CONTA"), request.getStringAttribute("ITEM_CONTA"));
		    
		    Boolean temReferenciaMb = false;
		    
			// Only a single reference is used. With zero or several, temReferenciaMb stays false
			// and the no-reference block may be appended instead.
			if(!referenciasGeneric.isEmpty() && referenciasGeneric.size() == 1) {
			
				GenericBeanAttributes refGeneric = referenciasGeneric.get(0);
				String entidade = refGeneric.getAttributeAsString("FIELD_ENTIDADE");
				String referencia = refGeneric.getAttributeAsString("FIELD_REFERENCIA");
				String valorRefmb = refGeneric.getAttributeAsString("FIELD_MONTANTE");
				String dataLimite = refGeneric.getAttributeAsString("FIELD_DT_FIM");
				
				// Amounts are compared as exact strings, so "120.5" and "120.50" do not match. The
				// block also needs a non-empty reference template.
				if(valorRefmb.equals(request.getStringAttribute("VL_MONTANTE")) && StringUtils.isNotEmpty(NetpaAlertaPropinaVenceuConfiguration.getInstance().getReferenciasBodyMessage())) {
					temReferenciaMb = true;
					message += NetpaAlertaPropinaVenceuConfiguration.getInstance().getReferenciasBodyMessage()
							.replace("#ENTIDADE#", entidade)
							.replace("#REFERENCIA#", referencia)
							.replace("#VALOR#", valorRefmb + " " + moeda.getDsSigla())
							.replace("#DATALIMITE#", dataLimite);					
				}	
			}
			
			//Corpo do email indicando que o email não tem referencias
			if(	!temReferenciaMb
					&&
				StringUtils.isNotEmpty(NetpaAlertaPropinaVenceuConfiguration.getInstance().getSemReferenciaBodyMessage()) 
					&&
			    StringUtils.isNotEmpty(NetpaAlertaPropinaVenceuConfiguration.getInstance().getReferenciasBodyMessage())) {				
				
				// Appended only when no reference block was added and both templates are
				// non-empty, so an empty reference template suppresses both blocks.
				message += NetpaAlertaPropinaVenceuConfiguration.getInstance().getSemReferenciaBodyMessage();
			}	
			
			out.addAttribute("body", message);
			out.addAttribute("subject", NetpaAlertaPropinaVenceuConfiguration.getInstance().getMailSubject());						 
		    
		    try {
			    try {
					sigesInstance.getSession().beginTransaction();
					
					// NR_CONTA and ITEM_CONTA must parse as long. A parse error takes the same
					// rollback path as a failed insert.
					ItemsccNotifica itemsccNotifica = new ItemsccNotifica(Long.parseLong(request.getStringAttribute("NR_CONTA")),Long.parseLong(request.getStringAttribute("ITEM_CONTA")),new Date(),"A","Aviso de propina vencida");
					itemsccNotifica = (ItemsccNotifica)sigesInstance.getCXA().getItemsccNotificaDataSet().insert(itemsccNotifica);
					
					sigesInstance.getSession().getTransaction().commit();
				}
				catch (Exception e) {
					// Rolls back before rethrowing, so no transaction is left open on the shared
					// session.
					sigesInstance.getSession().getTransaction().rollback();
					throw new Exception(e);
				}
		    } catch (Exception e) {
		    	// A failed notification record does not abort the alert
		    }
			
		} catch (Exception e) {			
			// Failures before the notification block are traced at level 0 and rethrown, so run
			// returns true only on success.
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(),0);			
			throw new TaskException("Error in run method.",e);
		}
		return retValue;
		
	}

	@Override
	public void subscriptionAdded(String alertId, String channelId, String userId) throws Exception {
	}

	@Override
	public void subscriptionRemoved(String alertId, String channelId, String userId) throws Exception {
	}

	@Override
	public void allSubscriptionsRemoved(String alertId, String channelId) throws Exception {
	}

}
