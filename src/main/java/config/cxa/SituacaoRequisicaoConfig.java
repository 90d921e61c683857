/*
 * Handles delete, insert, list and update for SituacaoRequisicaoData records. Each record carries
 * descriptive fields plus entry and exit notification settings: a flag, a username and a text for
 * each. The list view shows only descricao, sigla and the two notification flags, and turns each
 * flag into a message placeholder through getMessageID. delete reports through the default
 * redirector with value and message parameters, which list echoes into a Result module. insert and
 * update open that Result module before persisting. update without codigo only loads the rowId
 * record.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cxa.SituacaoRequisicaoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class SituacaoRequisicaoConfig extends TabelaGenericaConfig {

	public void delete() throws ConfigWrapperException {
		
				
		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			String codSituacaoRequisicao= (String) request.getAttribute("rowId");
			CXAFactoryHome.getFactory().deleteSituacaoRequisicao(Integer.valueOf(codSituacaoRequisicao));
			difRed.addParameter("value", "success");
			difRed.addParameter("message", "15");
		} catch (Exception e) {
			difRed.addParameter("value", "error");
			difRed.addParameter("message", "16");
			e.printStackTrace();
		}
		difRed.setStage(Short.valueOf("1"));
		request.setRedirection(difRed);


	}
	public void insert() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		// descricao is the submit flag; without it nothing is persisted and no Result module
		// appears.
		boolean insert = request.getAttribute("descricao") == null ? false : true;
		if(insert){

			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");

			SituacaoRequisicaoData situacaoRequisicao = new SituacaoRequisicaoData();
			situacaoRequisicao.setDescricao((String) request.getAttribute("descricao"));
			situacaoRequisicao.setResumo((String) request.getAttribute("resumo"));
			situacaoRequisicao.setSigla((String) request.getAttribute("sigla"));
			// The entry and exit notification fields are copied as raw request strings. No check
			// here ties a username or text to its flag.
			situacaoRequisicao.setPermiteCancelar((String) request.getAttribute("permiteCancelar"));
			situacaoRequisicao.setNotificarEntrada((String) request.getAttribute("notificarEntrada"));
			situacaoRequisicao.setUsernameNotificarEntrada((String) request.getAttribute("usernameNotificarEntrada"));
			situacaoRequisicao.setNotificacaoEntrada((String) request.getAttribute("notificacaoEntrada"));
			situacaoRequisicao.setNotificarSaida((String) request.getAttribute("notificarSaida"));
			situacaoRequisicao.setUsernameNotificarSaida((String) request.getAttribute("usernameNotificarSaida"));
			situacaoRequisicao.setNotificacaoSaida((String) request.getAttribute("notificacaoSaida"));
			try {
				CXAFactoryHome.getFactory().insertSituacaoRequisicao(situacaoRequisicao);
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
			
			// Paging takes the raw page counter and rows-per-page strings. The total page count is
			// computed from the separate count query.
			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);

			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			List<SituacaoRequisicaoData> situacoesRequisicao = CXAFactoryHome.getFactory().findAllSituacoesRequisicao(orderBy);	
			long resultCount = CXAFactoryHome.getFactory().countAllSituacoesRequisicao();
			// Header ids derive from cfg: for config 3, sigla gets 303, notificarEntrada 305 and
			// notificarSaida 308, while descricao uses the fixed id 10.
			int cfg = request.getConfig().shortValue() * 100;

			if(situacoesRequisicao != null){

				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("remover", false);
				datatable.addHeader("descricao", new Integer(10), false);
				datatable.addHeader("sigla", new Integer(cfg + 3), false);
				datatable.addHeader("notificarEntrada", new Integer(cfg + 5), false);
				datatable.addHeader("notificarSaida", new Integer(cfg + 8), false);

				for (Iterator<SituacaoRequisicaoData> iterator = situacoesRequisicao.iterator(); iterator.hasNext();) {
					SituacaoRequisicaoData situacaoRequisicao = (SituacaoRequisicaoData) iterator.next();

					// Rows are keyed by the situation code, and only the descricao column passes
					// true as the second argument.
					datatable.startRow(situacaoRequisicao.getCodSituacao());

					datatable.addDeleteColumn("remover");
					datatable.addColumn("descricao", true, situacaoRequisicao.getDescricao(),null);
					datatable.addColumn("sigla", false, situacaoRequisicao.getSigla(),null );
					// The flag cells hold a placeholder string built by getMessageID rather than
					// the stored flag value.
					datatable.addColumn("notificarEntrada", false, getMessageID(cfg, situacaoRequisicao.getNotificarEntrada()),null);
					datatable.addColumn("notificarSaida", false, getMessageID(cfg, situacaoRequisicao.getNotificarSaida()),null);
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
	/**
	 * Maps a notification flag to a message placeholder. S in either case gives ${cfg+11};
	 * anything else, including null, gives ${cfg+12}. With cfg 300, "s" yields "${311}" while "N"
	 * or null yields "${312}".
	 */
	private String getMessageID(int cfg, String notificar) {

		if(notificar != null && notificar.equalsIgnoreCase("S")){

			return "${"+(cfg+11)+"}";

		}else{
			return "${"+(cfg+12)+"}"; 
		}

	}
	public void update() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		// codigo marks a submitted edit. Otherwise only the rowId record is loaded and no Result
		// module is written.
		boolean update = request.getAttribute("codigo") == null ? false : true;
		SituacaoRequisicaoData situacaoRequisicao = null;

		if(update){

			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");

			situacaoRequisicao = new SituacaoRequisicaoData();
			situacaoRequisicao.setCodSituacao((String) request.getAttribute("codigo"));
			situacaoRequisicao.setDescricao((String) request.getAttribute("descricao"));
			situacaoRequisicao.setResumo((String) request.getAttribute("resumo"));
			situacaoRequisicao.setSigla((String) request.getAttribute("sigla"));
			situacaoRequisicao.setPermiteCancelar((String) request.getAttribute("permiteCancelar"));
			situacaoRequisicao.setNotificarEntrada((String) request.getAttribute("notificarEntrada"));
			situacaoRequisicao.setUsernameNotificarEntrada((String) request.getAttribute("usernameNotificarEntrada"));
			situacaoRequisicao.setNotificacaoEntrada((String) request.getAttribute("notificacaoEntrada"));
			situacaoRequisicao.setNotificarSaida((String) request.getAttribute("notificarSaida"));
			situacaoRequisicao.setUsernameNotificarSaida((String) request.getAttribute("usernameNotificarSaida"));
			situacaoRequisicao.setNotificacaoSaida((String) request.getAttribute("notificacaoSaida"));

			try {
				CXAFactoryHome.getFactory().updateSituacaoRequisicao(situacaoRequisicao);
				getConfigOutput().createAttribute("value", "success");
			} catch (Exception e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}

		}else{

			try {
				// A lookup failure leaves situacaoRequisicao null, so no module is written. A
				// non-numeric rowId throws NumberFormatException, which this handler does not
				// catch.
				situacaoRequisicao = CXAFactoryHome.getFactory().findSituacaoRequisicao(Integer.valueOf((String) request.getAttribute("rowId")));
			} catch (SQLException e) {
				e.printStackTrace();
			}

		}
		if(situacaoRequisicao != null){

			// Every field is written here, including the notification usernames and texts that the
			// list view leaves out.
			getConfigOutput().createModule("SituacaoRequisicao");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("codSituacaoRequisicao", situacaoRequisicao.getCodSituacao());
			getConfigOutput().createAttribute("descricao", situacaoRequisicao.getDescricao());
			getConfigOutput().createAttribute("resumo", situacaoRequisicao.getResumo());
			getConfigOutput().createAttribute("sigla", situacaoRequisicao.getSigla());
			getConfigOutput().createAttribute("permiteCancelar", situacaoRequisicao.getPermiteCancelar());
			getConfigOutput().createAttribute("notificarEntrada", situacaoRequisicao.getNotificarEntrada());
			getConfigOutput().createAttribute("usernameNotificarEntrada", situacaoRequisicao.getUsernameNotificarEntrada());
			getConfigOutput().createAttribute("notificacaoEntrada", situacaoRequisicao.getNotificacaoEntrada());
			getConfigOutput().createAttribute("notificarSaida", situacaoRequisicao.getNotificarSaida());
			getConfigOutput().createAttribute("usernameNotificarSaida", situacaoRequisicao.getUsernameNotificarSaida());
			getConfigOutput().createAttribute("notificacaoSaida", situacaoRequisicao.getNotificacaoSaida());
		}

	}
}
