/*
 * Lists the account items tied to one refMB value as a paged, single-column table under the
 * response key Items. init decides whether the caller acts as staff, resolves the current-account
 * code (reusing or caching it in the session) and reads the reference and paging values from the
 * request. run counts and fetches one page of items and builds the table. run reads the fields
 * init fills, so it depends on init having returned true.
 */
package tasks.cxanet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ContaCorrenteData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ItemsRefMB extends DIFBusinessLogic {

	String  refMB;
	Long    codConta;
	String  numRowsPages;
	String  pageCounter;
	boolean funcionario;
	

	public boolean init() {
		DIFRequest difReq         = getContext().getDIFRequest();
		DIFTrace objTrace         = (DIFTrace) getContext().getDIFTrace();
		DIFUser objUser           = (DIFUser) getContext().getDIFUser();
		DIFSession objSession     = (DIFSession) getContext().getDIFSession();

		// Staff mode needs both the request attribute as equal to funcionario and membership of
		// group 14; either one alone leaves the task in account-holder mode.
		funcionario = difReq.getAttribute("as") != null && difReq.getAttribute("as").toString().equals("funcionario")
				&& objUser.hasGroup(Short.valueOf("14"));
		
		// Only account holders need an account code; in staff mode codConta stays null and run
		// passes null in its place.
		if (!funcionario) {
			if (objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE) != null)
		 		codConta = (Long)objSession.getValue(SigesNetSessionKeys.CD_CONTA_CORRENTE);
			else {
				ContaCorrenteData contaCorrente = null;

				contaCorrente = CXANetTaskCommon.getContaCorrente(getContext(),objSession,objTrace, objUser.hasGroup(Short.valueOf("14")));

				// When no current account can be resolved there is nothing to list, so init stops
				// the task.
				if (contaCorrente == null) // no rows to show
					return false;
				else {
					codConta = Long.valueOf(contaCorrente.getCodConta());
					objSession.putValue(SigesNetSessionKeys.CD_CONTA_CORRENTE,codConta);
				}
			}
		}

		pageCounter        = (String)difReq.getAttribute("Items_pageCounter");
		numRowsPages       = (String)difReq.getAttribute("MAX_NUM_ROWS");
		refMB              = (String) difReq.getAttribute("refMB");

		// A missing refMB also stops the task; run parses it as a long, so it must be numeric.
		return refMB != null;
	}


	public boolean run() {

		DIFTrace objTrace         = (DIFTrace) getContext().getDIFTrace();
		OrderByClause orderBy;
		long resultCount;
		ArrayList<ItemContaCorrenteData> items;


		try {
			orderBy            = CXAFactoryHome.getFactory().getNewOrderByClause(0);

			orderBy.setNumPages( pageCounter);
			orderBy.setRowsPerPage( numRowsPages);

			Long codContaAux = null;
			// codConta is dereferenced only outside staff mode, the only case in which init fills
			// it.
			if (!funcionario) {
				codContaAux = codConta.longValue();
			}
			
			// The count uses the same account and reference as the page query, so the total page
			// count matches the rows paged through orderBy.
			resultCount  = CXAFactoryHome.getFactory().countItemsByRefMB(codContaAux,Long.valueOf(refMB));
			items = CXAFactoryHome.getFactory().findItemsByRefMB(codContaAux,Long.valueOf(refMB),orderBy);

		}catch (SQLException e) {
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(),0);
			return false;
		}

		Datatable datatable = new Datatable();

		// The total page count comes from the pager built from the request's page number and rows
		// per page, applied to the full count rather than to this page's size.
		datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));

		datatable.addHeader("descricao", 		new Integer(2), 	false);

		for (int i=0;i<items.size();i++) {
			ItemContaCorrenteData item 	= items.get(i);

			// Each row is keyed by the item's account-item code, and its only column is the
			// description.
			datatable.startRow(item.getItemConta());
			datatable.addColumn("descricao", false, item.getDescricao(),null);
		}
		
		getContext().putResponse("Items", datatable);
		
		return true;

	}

}
