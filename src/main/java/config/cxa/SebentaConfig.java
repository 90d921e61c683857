/*
 * Handles delete, insert, list and update for records holding codDocumento, codCurso, codPlano,
 * codRamo and codDisciplina codes, using the request-attribute and CXA factory pattern. list shows
 * the documento, curso, plano, ramo and disciplina texts that the finder returns alongside those
 * codes. update re-reads the stored record after saving, so the Sebenta module carries those texts
 * too. delete reports through the default redirector with value and message parameters, which list
 * echoes into a Result module when value is present.
 */
package config.cxa;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import model.cxa.SebentaData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.TabelaGenericaConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

public class SebentaConfig extends TabelaGenericaConfig {

	public void delete() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		DIFRedirection difRed = request.getDefaultRedirector();
		try {
			// The row key is the document code. A missing or non-numeric rowId throws
			// NumberFormatException, which escapes the SQLException handler before any redirection
			// is set.
			String codDocumento = (String) request.getAttribute("rowId");
			CXAFactoryHome.getFactory().deleteSebenta(Integer.valueOf(codDocumento));
			difRed.addParameter("value", "success");
			difRed.addParameter("message", "15");
		} catch (SQLException e) {
			// Failures here are reported only through the redirect parameters; no stack trace is
			// printed.
			difRed.addParameter("value", "error");
			difRed.addParameter("message", "16");
		}
		difRed.setStage(Short.valueOf("1"));
		request.setRedirection(difRed);

	}
	public void insert() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		// Both insert and update use codDocumento as the submit flag, so the caller must supply
		// the document code. Without it nothing is persisted and no Result module is written.
		boolean insert = request.getAttribute("codDocumento") == null ? false : true;
		if(insert){

			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");

			SebentaData sebenta = new SebentaData();
			sebenta.setCodDocumento((String) request.getAttribute("codDocumento"));
			sebenta.setCodCurso((String) request.getAttribute("codCurso"));
			sebenta.setCodPlano((String) request.getAttribute("codPlano"));
			sebenta.setCodRamo((String) request.getAttribute("codRamo"));
			sebenta.setCodDisciplina((String) request.getAttribute("codDisciplina"));
			try {
				CXAFactoryHome.getFactory().insertSebenta(sebenta);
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

			OrderByClause orderBy = CXAFactoryHome.getFactory().getNewOrderByClause(0);

			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			// This finder supplies the description texts shown in the columns, while each row
			// stays keyed by the document code.
			List<SebentaData> sebentas = CXAFactoryHome.getFactory().findAllSebentasDescricoes(orderBy);	
			long resultCount = CXAFactoryHome.getFactory().countAllSebentas();
			// Every header id here is derived from cfg: for config 3 they run from 302 for
			// documento to 306 for disciplina.
			int cfg = request.getConfig().shortValue() * 100;

			if(sebentas != null){

				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("remover", false);
				datatable.addHeader("documento", new Integer(cfg + 2), false);
				datatable.addHeader("curso", new Integer(cfg + 3), false);
				datatable.addHeader("plano", new Integer(cfg + 4), false);
				datatable.addHeader("ramo", new Integer(cfg + 5), false);
				datatable.addHeader("disciplina", new Integer(cfg + 6), false);

				for (Iterator<SebentaData> iterator = sebentas.iterator(); iterator.hasNext();) {
					SebentaData sebenta = iterator.next();

					datatable.startRow(sebenta.getCodDocumento());

					datatable.addDeleteColumn("remover");
					datatable.addColumn("documento", true, sebenta.getDocumento(),null);
					datatable.addColumn("curso", false, sebenta.getCurso(),null);
					datatable.addColumn("plano", false, sebenta.getPlano(),null );
					datatable.addColumn("ramo", false, sebenta.getRamo(), null);
					datatable.addColumn("disciplina", false, sebenta.getDisciplina(), null);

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
		// codDocumento marks a submitted edit. Otherwise the key comes from rowId and only the
		// lookup below runs.
		boolean update = request.getAttribute("codDocumento") == null ? false : true;
		SebentaData sebenta = null;
		Integer codDocumento;
		if(update){

			getConfigOutput().createModule("Result");
			getConfigOutput().createRow("attributes");

			sebenta = new SebentaData();
			sebenta.setCodDocumento((String) request.getAttribute("codDocumento"));
			sebenta.setCodCurso((String) request.getAttribute("codCurso"));
			sebenta.setCodPlano((String) request.getAttribute("codPlano"));
			sebenta.setCodRamo((String) request.getAttribute("codRamo"));
			sebenta.setCodDisciplina((String) request.getAttribute("codDisciplina"));
			try {
				CXAFactoryHome.getFactory().updateSebenta(sebenta);
				getConfigOutput().createAttribute("value", "success");
			} catch (SQLException e) {
				getConfigOutput().createAttribute("value", "error");
				e.printStackTrace();
			}
			// The key is parsed after the update so that the record can be re-read. A non-numeric
			// codDocumento throws NumberFormatException here, after the update has already been
			// attempted.
			codDocumento = Integer.valueOf((String) request.getAttribute("codDocumento"));
		}else{
			codDocumento = Integer.valueOf((String) request.getAttribute("rowId"));
		}

		try {
			// The record is re-read in both branches, so after an update the module shows stored
			// values, including description fields the request did not carry.
			sebenta = CXAFactoryHome.getFactory().findSebenta(codDocumento);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if(sebenta != null){

			getConfigOutput().createModule("Sebenta");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("codDocumento", sebenta.getCodDocumento());
			getConfigOutput().createAttribute("documento", sebenta.getDocumento());
			getConfigOutput().createAttribute("codCurso", sebenta.getCodCurso());
			getConfigOutput().createAttribute("curso", sebenta.getCurso());
			getConfigOutput().createAttribute("codPlano", sebenta.getCodPlano());
			getConfigOutput().createAttribute("plano", sebenta.getPlano());
			getConfigOutput().createAttribute("codRamo", sebenta.getCodRamo());
			getConfigOutput().createAttribute("ramo", sebenta.getRamo());
			getConfigOutput().createAttribute("codDisciplina", sebenta.getCodDisciplina());
			getConfigOutput().createAttribute("disciplina", sebenta.getDisciplina());

		}

	}
}
