/*
 * Builds a paged table of the current account's propinas rows and puts it in the response under
 * "Propinas". init reads the paging, filter and year values from the request and the advance days
 * from CXAConfiguration. validator loads the account into conta and rejects a missing "propinas"
 * parameter; run reads conta, so validator must have run before it. The value "atraso" picks the
 * findPropinasDivida query with seven columns. Any other value picks findPropinasVencer with four
 * columns, filtered by diasAntecendencia. run also tells the page whether online payments are
 * active.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import pt.bratevex.siges.model.rules.cxa.config.CXAConfiguration;
import pt.bratevex.siges.model.rules.cxa.config.PagamentosOnlineConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class PropinasAtraso extends DIFBusinessLogic {

	/**
	 * Page number and rows per page are kept as the raw request strings and passed unchanged to
	 * the OrderByClause in run.
	 */
	private String						pageCounter;
	private String						propinasParam;
	private String						anoLectivo;
	private String						numRowsPages;
	private String						diasAntecendencia;
	/**
	 * Set by validator from CXANetTaskCommon. run dereferences it for every query.
	 */
	private ContaCorrenteData					conta;

	public boolean init() {

		DIFRequest difReq = getContext().getDIFRequest();

		// pagination parameters
		pageCounter = (String) difReq.getAttribute("Propinas_pageCounter");
		// validator throws when this is null, so run can call equals on it without a null check.
		propinasParam = (String) difReq.getAttribute("propinas");
		// Used only by the findPropinasDivida list query. Neither count query nor the falling-due
		// branch takes it.
		anoLectivo = (String) difReq.getAttribute("anoLectivo");
		numRowsPages = (String) difReq.getAttribute("MAX_NUM_ROWS");
		
		// 0 when the setting has no value. It stays empty when the setting is unreadable: the
		// falling-due branch then fails in Integer.valueOf, and run returns false.
		diasAntecendencia = "";
		try {
			if( CXAConfiguration.getInstance().getAvisoPropinasAVencerDiasAntecedencia() != null ) {
				diasAntecendencia = CXAConfiguration.getInstance().getAvisoPropinasAVencerDiasAntecedencia().toString();
			} else {
				diasAntecendencia = "0";
			}
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}

		return true;
	}

	public boolean run() {

		DIFTrace objTrace = getContext().getDIFTrace();

		try {
			// One OrderByClause carries the page number and page size into the find query, then
			// turns the separate count into the page total.
			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			if( propinasParam.equals("atraso") ) {
				//em atraso
				ArrayList<ItemContaCorrenteData> propinas = CXAFactoryHome.getFactory()
						.findPropinasDivida(
								Long.valueOf(conta.getCodConta()),
								anoLectivo, orderBy);
				
				// The count takes only the account code, without anoLectivo, so totalPages is
				// derived from all of the account's debt rows.
				long resultCount = CXAFactoryHome.getFactory().countPropinasDivida(
						Long.valueOf(conta.getCodConta()) );
				
				Datatable datatable = new Datatable();

				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

				// headers da datatable
				datatable.addHeader("descricao", new Integer(5), false);
				datatable.addHeader("dataVencimento", new Integer(6), false);
				datatable.addHeader("total", new Integer(7), false);
				datatable.addHeader("totalDivida", new Integer(8), false);
				datatable.addHeader("totalPago", new Integer(18), false);
				datatable.addHeader("atraso", new Integer(9), false);
				datatable.addHeader("multa", new Integer(10), false);

				for (int i = 0; i < propinas.size(); i++) {

					ItemContaCorrenteData propina = propinas.get(i);
					// Each row is keyed by the item's getItemConta value.
					datatable.startRow(propina.getItemConta());

					datatable.addColumn("descricao", true, propina.getDescricao(), null);
					
					// If reading the due date fails, an empty cell is still added, so the row
					// keeps one cell per header.
					try {
						datatable.addColumn("dataVencimento", false, propina.getDataVencimento(), null);
					} catch (Exception e) {
						e.printStackTrace();
						datatable.addColumn("dataVencimento", false, null, null);
					}
					
					datatable.addColumn("total", false, propina.getDescTotal(), null);
					datatable.addColumn("totalDivida", false, propina.getDescTotalDivida(),
							null);
					datatable.addColumn("totalPago", false, propina.getDescTotalPago(), null);
					datatable.addColumn("atraso", false, propina.getAtraso(), null);
					// Removes thousands commas and drops the text from the last space on before
					// parsing. For example, "1,250.00 €" becomes "1250.00", so the cell flag is
					// true; "0.00 €" gives false. A value with no space makes substring throw, and
					// the outer catch then returns false.
					String multa = propina.getMulta().replaceAll(",", ""); //NAO ACEITA VIRGULAS NOS VALORES!!!
					datatable.addColumn("multa", new Double(multa
								.substring(0, multa.lastIndexOf(' '))).doubleValue() > 0 ? true
								: false, propina.getMulta(), null);
				}

				getContext().putResponse("Propinas", datatable);
			
			} else {
				ArrayList<ItemContaCorrenteData> propinas = CXAFactoryHome.getFactory()
						.findPropinasVencer(
								Long.valueOf(conta.getCodConta()), Integer.valueOf(diasAntecendencia), orderBy);
				
				long resultCount = CXAFactoryHome.getFactory().countPropinasVencer( Long.valueOf(conta.getCodConta()), Integer.valueOf(diasAntecendencia) );
				
				Datatable datatable = new Datatable();

				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

				// headers da datatable
				datatable.addHeader("descricao", new Integer(5), false);
				datatable.addHeader("dataVencimento", new Integer(6), false);
				datatable.addHeader("total", new Integer(7), false);
				datatable.addHeader("totalDivida", new Integer(8), false);

				// Only four cells per row, matching the four headers of this branch.
				for (int i = 0; i < propinas.size(); i++) {

					ItemContaCorrenteData propina = propinas.get(i);
					datatable.startRow(propina.getItemConta());

					datatable.addColumn("descricao", true, propina.getDescricao(), null);
					
					try {
						datatable.addColumn("dataVencimento", false, propina.getDataVencimento(), null);
					} catch (Exception e) {
						e.printStackTrace();
						datatable.addColumn("dataVencimento", false, null, null);
					}
					datatable.addColumn("total", false, propina.getDescTotal(), null);
					datatable.addColumn("totalDivida", false, propina.getDescTotalDivida(),
							null);
				}
				
				getContext().putResponse("Propinas", datatable);
			}
			
			// A failure reading this configuration is caught below, so run returns false even
			// though "Propinas" was already put in the response.
			if(PagamentosOnlineConfiguration.getInstance().getPagamentosActivos()) {
				getContext().putResponse("showPagamentosOnline", "true");
			} else	
				getContext().putResponse("showPagamentosOnline", "false");
		
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;
		}
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = getContext().getDIFTrace();
		DIFUser objUser = getContext().getDIFUser();
		DIFSession objSession = getContext().getDIFSession();

		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession,
				objTrace, objUser.hasGroup(Short.valueOf("14")));

		// Checked after the account lookup, so a missing parameter is only reported once
		// getContaCorrente has returned.
		if (propinasParam == null) {
			throw new TaskException("Empty \"propinas\" parameter.", null);
		}
	}
}
