/*
 * Turns one alert request into an e-mail about an item's due date and then records that the notice
 * was sent. After init caches the task context, request and trace, run computes the whole days
 * between today and DT_VENCIMENTO. It fills the configured body with that count, the item
 * description and the amount plus currency acronym, then appends a Multibanco reference block or a
 * no-reference block. Body and subject go to the output handler, and an ItemsccNotifica row is
 * then inserted in its own transaction, whose failure is swallowed.
 */
package tasks.alertas.cxa;

import controller.exceptions.TaskException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import model.cxa.MoedaData;
import model.cxa.dao.CXAFactoryHome;

import org.apache.commons.lang.StringUtils;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.siges.entities.config.alertas.cxa.NetpaAlertaVencimentoPropinasConfiguration;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cxa.ItemsccNotifica;
import pt.bratevex.siges.model.storedprocs.cxa.CXAStoredProcedures;
import pt.bratevex.utils.common.DateUtils;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

import util.dateutils.DateConverter;

public class VencimentoPropinas extends AlertBusinessLogic {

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

			String message = NetpaAlertaVencimentoPropinasConfiguration.getInstance().getMailBody();
			
			Calendar date = Calendar.getInstance();
			Date myDate = DateConverter.stringToDate(request.getStringAttribute("DT_VENCIMENTO"), "dd-MM-yyyy");
			date.setTime(myDate);
		    
			// Formatting today as dd-MM-yyyy and parsing it back drops the time of day, so the
			// difference below counts whole calendar days whatever hour the task runs.
			Date sysDate = new Date();
			String truncDateAsString = DateConverter.dateToString(sysDate, "dd-MM-yyyy");
		    Date trucDate = DateConverter.stringToDate(truncDateAsString,"dd-MM-yyyy");
		    // Days from truncated today to the due date parsed from DT_VENCIMENTO; the count
		    // replaces every @dias in the body.
		    Long days = DateUtils.getDateDiffInDays(trucDate, myDate);
			
			// CD_MOEDA must parse as an integer or run ends with TaskException. With VL_MONTANTE
			// "120.50" and acronym "EUR", valor becomes "120.50 EUR".
			MoedaData moeda = CXAFactoryHome.getFactory().getMoeda(new Integer(request.getStringAttribute("CD_MOEDA")));
			String valor =  request.getStringAttribute("VL_MONTANTE") + " " + moeda.getDsSigla(); 
		
			// replaceAll reads '$' and '\' in the replacement text specially, so DS_ITEM and the
			// amount are substituted literally; the day count has only digits and a sign.
			message = message.replaceAll("@dias", days.toString());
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
				if(valorRefmb.equals(request.getStringAttribute("VL_MONTANTE")) && StringUtils.isNotEmpty(NetpaAlertaVencimentoPropinasConfiguration.getInstance().getReferenciasBodyMessage())) {
					temReferenciaMb = true;
					message += NetpaAlertaVencimentoPropinasConfiguration.getInstance().getReferenciasBodyMessage()
							.replace("#ENTIDADE#", entidade)
							.replace("#REFERENCIA#", referencia)
							.replace("#VALOR#", valorRefmb + " " + moeda.getDsSigla())
							.replace("#DATALIMITE#", dataLimite);
				}	
			}
			
			//Corpo do email indicando que o email não tem referencias
			if(	!temReferenciaMb
					&&
				StringUtils.isNotEmpty(NetpaAlertaVencimentoPropinasConfiguration.getInstance().getSemReferenciaBodyMessage()) 
					&&
			    StringUtils.isNotEmpty(NetpaAlertaVencimentoPropinasConfiguration.getInstance().getReferenciasBodyMessage())) {				
				
				// Appended only when no reference block was added and both templates are
				// non-empty, so an empty reference template suppresses both blocks.
				message += NetpaAlertaVencimentoPropinasConfiguration.getInstance().getSemReferenciaBodyMessage();
			}
			
			out.addAttribute("body", message);
	        out.addAttribute("subject", NetpaAlertaVencimentoPropinasConfiguration.getInstance().getMailSubject());						    
								
		    try {
			    try {
					sigesInstance.getSession().beginTransaction();
					
					// NR_CONTA and ITEM_CONTA must parse as long. A parse error takes the same
					// rollback path as a failed insert.
					ItemsccNotifica itemsccNotifica = new ItemsccNotifica(Long.parseLong(request.getStringAttribute("NR_CONTA")),Long.parseLong(request.getStringAttribute("ITEM_CONTA")),new Date(),"A","Aviso de propina prestes a vencer");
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
