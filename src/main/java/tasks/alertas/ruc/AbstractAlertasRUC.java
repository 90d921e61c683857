/*
 * Builds a RUC alert e-mail for one teacher from a query result. init takes the request and trace
 * from the task context and resolves a SIGES instance; run needs all three, so init must run
 * first. run gets the body template and a base SQL query from the subclass, usually through
 * getQuery, which asks the database function P_ALERTS.QUERY_LIMITES_RUC to produce that SQL. run
 * then appends a CD_DOCENTE filter, renders one HTML list item per row, fills the placeholders and
 * writes body and subject to the output handler.
 */
package tasks.alertas.ruc;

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

public abstract class AbstractAlertasRUC extends AlertBusinessLogic {

	private AlertTaskContext context = null;
	private DIFTrace objTrace = null;
	/**
	 * Set in init; run reads the CD_FUNCIONARIO attribute from it.
	 */
	protected AlertRequest request = null;
	
	/**
	 * Resolved in init; its session runs both the SQL-generating call in getQuery and the
	 * generated query in run.
	 */
	protected ISIGESInstance siges = null;
	
	/**
	 * Sent as the second argument of the database function in getQuery; each subclass reads it
	 * from its own configuration.
	 */
	protected abstract String getDiasPeriodicidadeAvisos() throws ConfigurationException;
	
	protected String getHomeURL() throws InternalFrameworkException {
		return TagLibUtils.getLink(
				HttpUtils.getBaseURL() + TagLibUtils.getStageLink("difhomestage"),
				"home",
				"netP@",
				"home",
				"",
				null);
	}

	protected abstract String getMailBody() throws ConfigurationException;
	
	/**
	 * run appends " AND CD_DOCENTE = n" to this text, so the query must already have a WHERE
	 * clause, and its rows must have DS_DISCIP, CD_DISCIP and DIAS.
	 */
	protected abstract String getMainQuery() throws DataSetException, ConfigurationException;
	
	/**
	 * The SQL comes from the database, not from Java: for accao "CRIAR", a days value of "7" and
	 * negative true, the call is QUERY_LIMITES_RUC('CRIAR','7','S'), and its single SQL_QUERY
	 * value is returned.
	 */
	protected String getQuery(String accao, boolean negative) throws DataSetException, ConfigurationException {
		SQLDataSet result = new SQLDataSet(siges.getSession(), 
				" SELECT SIGES.P_ALERTS.QUERY_LIMITES_RUC('" + toStringLiteral(accao) + "','" + toStringLiteral(getDiasPeriodicidadeAvisos()) + "','" + (negative ? "S" : "N") + "') SQL_QUERY" +
				" FROM DUAL",
				SQLDialect.ORACLE);
		
		String sqlQuery = ((GenericBeanAttributes)result.query().singleValue()).getAttributeAsString("SQL_QUERY");
		
		return sqlQuery;
	}
	
	/**
	 * Doubles each single quote so the value stays inside one SQL literal, e.g. O'Neil becomes
	 * O''Neil; String.valueOf turns null into the text "null".
	 */
	private static String toStringLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Parsing through BigDecimal lets only a number reach the SQL: " 42 " becomes "42", null
	 * becomes the SQL keyword null, and non-numeric text throws NumberFormatException, which run
	 * wraps in TaskException.
	 */
	private static String toNumericLiteral(Object value) {
		return value == null ? "null" : new BigDecimal(value.toString().trim()).toPlainString();
	}
	
	public abstract String getSubject() throws ConfigurationException;
	
	/**
	 * Returns true on success; any failure is printed and rethrown as TaskException, so false is
	 * never returned.
	 */
	public final boolean init() {

		boolean retValue = true;

		try {
			context = getContext();
			request = context.getDIFRequest();
			objTrace = context.getDIFTrace();
			
			ISIGESInstanceInitializer sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class);
			siges = sigesInstance.getSIGESInstance(null);
		} 
		catch (Exception e) {
			e.printStackTrace();
			retValue = false;
			throw new TaskException("Error in init method.", e);
		}

		return retValue;
	}

	public final boolean run() {
		
		boolean retValue = true;
		
		try {
			String    message     = getMailBody();
			// If CD_FUNCIONARIO is absent the filter reads "= null", which matches no row in SQL,
			// so the list ends up empty.
			String    sqlQuery    = getMainQuery() + " AND CD_DOCENTE = " + toNumericLiteral(this.request.getAttribute( "CD_FUNCIONARIO" ));
			SQLDataSet result     = new SQLDataSet(this.siges.getSession(), sqlQuery, SQLDialect.ORACLE);
			
			// Each row adds "<li>DS (CD) faltam DIAS dias</li>", e.g. "<li>Algebra (101) faltam 5
			// dias</li>"; with no rows the result is "<ul></ul>".
			String disciplinas = "<ul>";
			
			for (GenericBeanAttributes bean :result.query().asList()) {
				disciplinas +="<li>" + bean.getAttributeAsString("DS_DISCIP") + " (" + bean.getAttributeAsString("CD_DISCIP") + ") faltam " + bean.getAttributeAsString("DIAS") + " dias" + "</li>"; 
			}
			
			disciplinas += "</ul>";
			
			// "@lista_disciplinas" is replaced literally, while "@url" goes through replaceAll, so
			// the link is read as a regex replacement string.
			message     = message.replace("@lista_disciplinas", disciplinas);
			message		= message.replaceAll("@url", getHomeURL());
			
			TaskOutputHandler out = getContext().getOutputHandler();
			out.addAttribute("body", message);
			out.addAttribute("subject", getSubject());
			
		} 
		catch (Exception e) {
			retValue = false;
			e.printStackTrace();
			objTrace.doTrace( e.getLocalizedMessage(), 0 );
			throw new TaskException("Error in run method.", e);
		}
		
		return retValue;
		
	}

}
