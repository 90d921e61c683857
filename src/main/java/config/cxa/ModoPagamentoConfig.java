/*
 * Handles the delete, insert, list and update actions for payment-mode records. Each action reads
 * request attributes and calls the CXA factory from CXAFactoryHome.getFactory(). Results go into
 * Result or ModoPagamento output modules, or into a ConfigList Datatable response. delete writes
 * no output itself: it attaches value and message parameters to the default redirector and sets
 * stage 1. list echoes value and message attributes into a Result module whenever value is
 * present. update also loads a single record when no edit has been submitted.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cxa.ModoPagamentoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class ModoPagamentoConfig extends TabelaGenericaConfig {

	/**
	 * The row key comes from rowId. A missing or non-numeric value makes Integer.valueOf throw
	 * NumberFormatException, which the SQLException handler does not catch, so no parameters or
	 * redirection are set.
	 */
	public void delete() throws ConfigWrapperException {
				
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			String codModoPagamento= (String) request.getAttribute("rowId");
			CXAFactoryHome.getFactory().deleteModoPagamento(Integer.valueOf(codModoPagamento));
			difRed.addParameter("value", "success");
			difRed.addParameter("message", "15");
		} catch (SQLException e) {
			difRed.addParameter("value", "error");
			difRed.addParameter("message", "16");
			e.printStackTrace();
		}
		difRed.setStage(Short.valueOf("1"));
		request.setRedirection(difRed);


	}
	public void insert() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		// descricao acts as the submit flag: when it is absent nothing is persisted and no Result
		// module is written.
		boolean insert = request.getAttribute("descricao") == null ? false : true;
		if(insert){

			// The Result module is opened before persisting so that the success or error attribute
			// added after the call lands in this row.
			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");

			ModoPagamentoData modoPagamento = new ModoPagamentoData();
			modoPagamento.setDescricao((String) request.getAttribute("descricao"));
			modoPagamento.setResumo((String) request.getAttribute("resumo"));
			modoPagamento.setSigla((String) request.getAttribute("sigla"));
			modoPagamento.setAcrescimo((String) request.getAttribute("acrescimo"));
			modoPagamento.setDesconto((String) request.getAttribute("desconto"));
			modoPagamento.setPrePagamento((String) request.getAttribute("prePagamento"));
			try {
				CXAFactoryHome.getFactory().insertModoPagamento(modoPagamento);
				getConfigOutput().createAttribute("value", "success");
			} catch (Exception e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}
		}	

	}
	public void list() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		try {

			if(request.getAttribute("value") != null){
				getConfigOutput().createModule("Result");
				getConfigOutput().createRow("attributes");
				getConfigOutput().createAttribute("value", (String) request.getAttribute("value"));
				getConfigOutput().createAttribute("message", (String) request.getAttribute("message"));
			}

			String pageCounter = (String) request.getAttribute("ConfigList_pageCounter");
			String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
			
			// The page number and rows per page are passed on as the raw request strings. The
			// total count comes from a separate query so the pager can compute the number of
			// pages.
			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);
			
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			List<ModoPagamentoData> modosPagamento = CXAFactoryHome.getFactory().findAllModosPagamento(orderBy);	
			long resultCount = CXAFactoryHome.getFactory().countAllModosPagamento();
			// Header message ids are derived from the request's config value times 100. For config
			// 3, cfg is 300 and resumo through prePagamento get ids 302 to 306, while descricao
			// uses the fixed id 10.
			int cfg = request.getConfig().shortValue() * 100;

			// When the finder returns null no ConfigList response is put, although a Result module
			// may already exist from the echo above.
			if(modosPagamento != null){

				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("remover", false);
				datatable.addHeader("descricao", new Integer(10), false);
				datatable.addHeader("resumo", new Integer(cfg + 2), false);
				datatable.addHeader("sigla", new Integer(cfg + 3), false);
				datatable.addHeader("acrescimo", new Integer(cfg + 4), false);
				datatable.addHeader("desconto", new Integer(cfg + 5), false);
				datatable.addHeader("prePagamento", new Integer(cfg + 6), false);

				for (Iterator<ModoPagamentoData> iterator = modosPagamento.iterator(); iterator.hasNext();) {
					ModoPagamentoData modoPagamento = (ModoPagamentoData) iterator.next();

					// Each row is keyed by the payment-mode code, and only the descricao column
					// passes true as the second argument.
					datatable.startRow(modoPagamento.getCodModoPagamento());

					datatable.addDeleteColumn("remover");
					datatable.addColumn("descricao", true, modoPagamento.getDescricao(),null);
					datatable.addColumn("resumo", false, modoPagamento.getResumo(),null);
					datatable.addColumn("sigla", false, modoPagamento.getSigla(),null );
					datatable.addColumn("acrescimo", false, modoPagamento.getAcrescimo(), null);
					datatable.addColumn("desconto", false, modoPagamento.getDesconto(), null);
					datatable.addColumn("prePagamento", false, modoPagamento.getPrePagamento(), null);
				}

				getContext().putResponse("ConfigList", datatable);
			}

		} catch (SQLException e) {
			getConfigOutput().createModule( "Result" );
			getConfigOutput().createRow( "attributes" );
			getConfigOutput().createAttribute( "value", "error" );
			e.printStackTrace();
		}

	}
	public void update() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		// codigo marks a submitted edit. Without it the method only loads the record named by
		// rowId and writes no Result module.
		boolean update = request.getAttribute("codigo") == null ? false : true;
		ModoPagamentoData modoPagamento = null;

		if(update){

			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");

			modoPagamento = new ModoPagamentoData();
			modoPagamento.setCodModoPagamento((String) request.getAttribute("codigo"));
			modoPagamento.setDescricao((String) request.getAttribute("descricao"));
			modoPagamento.setResumo((String) request.getAttribute("resumo"));
			modoPagamento.setSigla((String) request.getAttribute("sigla"));
			modoPagamento.setAcrescimo((String) request.getAttribute("acrescimo"));
			modoPagamento.setDesconto((String) request.getAttribute("desconto"));
			modoPagamento.setPrePagamento((String) request.getAttribute("prePagamento"));

			try {
				// If this call fails, the submitted values are still echoed below, because
				// modoPagamento was built before the call.
				CXAFactoryHome.getFactory().updateModoPagamento(modoPagamento);
				getConfigOutput().createAttribute("value", "success");
			} catch (SQLException e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}

		}else{

			try {
				// If the lookup throws SQLException, modoPagamento stays null and nothing further
				// is written.
				modoPagamento = CXAFactoryHome.getFactory().findModoPagamento(Integer.valueOf((String) request.getAttribute("rowId")));
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		if(modoPagamento != null){

			getConfigOutput().createModule("ModoPagamento");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("codModoPagamento", modoPagamento.getCodModoPagamento());
			getConfigOutput().createAttribute("descricao", modoPagamento.getDescricao());
			getConfigOutput().createAttribute("resumo", modoPagamento.getResumo());
			getConfigOutput().createAttribute("sigla", modoPagamento.getSigla());
			// An empty acrescimo or desconto is shown as 0; for example "" becomes "0" while "5"
			// stays "5".
			getConfigOutput().createAttribute("acrescimo", modoPagamento.getAcrescimo().length() == 0 ? "0" : modoPagamento.getAcrescimo());
			getConfigOutput().createAttribute("desconto", modoPagamento.getDesconto().length() == 0 ? "0" : modoPagamento.getDesconto());
			getConfigOutput().createAttribute("prePagamento", modoPagamento.getPrePagamento());
		}

	}
}
