/*
 * Base for alerts that mail a staff member the list of disciplines returned by a generated query,
 * each with its remaining days. init caches the context, request, trace and SIGES instance. run
 * then takes the subclass's body template and main query and restricts the query to the code in
 * CD_FUNCIONARIO. It renders each row as an HTML list item and substitutes the list and a
 * home-page link into the body. Finally it hands body and subject to the output handler. Every
 * subclass shown builds its main query with getQuery, which asks the database for the SQL text.
 */
package tasks.alertas.fuc;

import controller.exceptions.TaskException;

import java.math.BigDecimal;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.exception.InternalFrameworkException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFTrace;
import tasks.message.AlertBusinessLogic;
import tasks.message.AlertRequest;
import tasks.message.AlertTaskContext;
import tasks.output.TaskOutputHandler;

public abstract class AbstractAlertasFUC extends AlertBusinessLogic {

	private AlertTaskContext context = null;

	private DIFTrace objTrace = null;

	protected AlertRequest request = null;
	
	/**
	 * Set by init and used by getQuery and run for the database session, so init must precede
	 * both.
	 */
	protected ISIGESInstance siges = null;
	
	/**
	 * Inserted as the second argument of the query-generator call in getQuery.
	 */
	protected abstract String getDiasPeriodicidadeAvisos() throws ConfigurationException;
	
	protected String getHomeURL() throws InternalFrameworkException {
		return TagLibUtils.getLink(HttpUtils.getBaseURL() + TagLibUtils.getStageLink("difhomestage"),"home","netP@","home","",null);
	}
	
	protected abstract String getMailBody() throws ConfigurationException;	
	
	protected abstract String getMainQuery() throws DataSetException, ConfigurationException;
	
	/**
	 * Calls the Oracle function P_ALERTS.QUERY_LIMITES_FUC, which returns SQL text as a single
	 * value. negative maps to 'S' or 'N', so getQuery("VALIDAR", true) passes 'VALIDAR', the
	 * configured days and 'S'.
	 */
	protected String getQuery(String accao, boolean negative) throws DataSetException, ConfigurationException {
		
		SQLDataSet result = new SQLDataSet(siges.getSession(), " SELECT SIGES.P_ALERTS.QUERY_LIMITES_FUC('" + accao + "','" + getDiasPeriodicidadeAvisos() + "','" + (negative ? "S" : "N") + "') SQL_QUERY FROM DUAL", SQLDialect.ORACLE);
		
		String sqlQuery = result.query().singleValue().getAttributeAsString("SQL_QUERY");
		
		return sqlQuery;
		
	}
	
	public abstract String getSubject() throws ConfigurationException;
	
	public final boolean init() {
		boolean retValue = true;
		try {
		
			context= getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
			siges = ((ISIGESInstanceInitializer)DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
			
		} catch (Exception e) {			
			e.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.",e);
		}
		
		return retValue;		
	}

	public final boolean run() {
		
		boolean retValue = true;
				
		try {
		
			String message = getMailBody();
			
			// CD_FUNCIONARIO is trimmed and normalized through BigDecimal, so " 1234 " and
			// "1.234E3" both become "1234". A non-numeric value, including "null", throws.
			String cdDocente = new BigDecimal(String.valueOf(request.getAttribute("CD_FUNCIONARIO")).trim()).toPlainString();
			
			// The generated SQL must accept a trailing AND condition.
			String sqlQuery = getMainQuery() + " AND CD_DOCENTE = " + cdDocente;
			
			SQLDataSet result = new SQLDataSet(siges.getSession(), sqlQuery, SQLDialect.ORACLE);
			
			String disciplinas = "<ul>";
			
			// Each row becomes "<li>DS_DISCIP (CD_DISCIP) faltam DIAS dias</li>"; with no rows the
			// list is just "<ul></ul>".
			for (GenericBeanAttributes bean : result.query().asList()) {
				disciplinas = disciplinas + "<li>" + bean.getAttributeAsString("DS_DISCIP") + " (" + bean.getAttributeAsString("CD_DISCIP") + ") faltam " + bean.getAttributeAsString("DIAS") + " dias</li>";	
			}
			
			disciplinas = disciplinas + "</ul>";
			
			message = message.replace("@lista_disciplinas", disciplinas);
			
			message = message.replaceAll("@url", getHomeURL());
						
			TaskOutputHandler out = getContext().getOutputHandler();
			out.addAttribute("body", message);
			out.addAttribute("subject", getSubject());
		
		} catch (Exception e) {		
			
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(),0);			
			throw new TaskException("Error in run method.",e);
		}
		
		return retValue;
		
	}
	
}
