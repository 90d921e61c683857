/*
 * Builds the course list-of-values page from the request's paging, sort and filter attributes. It
 * fetches either the single course named by a code or a page of active courses filtered by
 * institution, department and name. The result goes into a Datatable under LovList, followed by
 * search data, Pager attributes and the department and institution parameters. The one
 * OrderByClause carries the sort and page into the list query and also gives the total page count
 * from resultCount.
 */
package config.cse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Lista cursos
 */
public class CursoLovConfig extends LOVConfig {

	public void list() throws ConfigWrapperException {

		DIFRequest request = getContext().getDIFRequest();
		String pageCounter = (String) request
				.getAttribute("LovList_pageCounter");
		String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");
		String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String) request
				.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String) request
				.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String) request
				.getAttribute("LovList_FORM_IND_descricao");
		String codCurso = (String) request.getAttribute("codigo");
		String nomeCurso = (String) request.getAttribute("descricao");
		Integer depart = request.getIntegerAttribute("cdDepart");
		Integer instituic = request.getIntegerAttribute("cdInstituic");
		
		try {
			List<CursoData> cursos = null;
			long resultCount = 0;

			OrderByClause orderBy = CSEFactoryHome.getFactory()
					.getNewOrderByClause(1);

			// Only one sort key is added. A non-empty description indicator wins, then a non-empty
			// code indicator, and with neither no property is added.
			if ((formDescricaoInd != null) && (formDescricaoInd.length() > 0)) {
				orderBy.addProperty("NmCurso", formDescricao);
			} else if ((formCodigoInd != null) && (formCodigoInd.length() > 0)) {
				orderBy.addProperty("CdCurso", formCodigo);
			}

			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			// A non-empty code skips the name, institution and department filters and the paging.
			// The list holds at most one course, and resultCount becomes 1 only when the course is
			// found and its active flag is S in any case.
			if ((codCurso != null) && (!codCurso.equals(""))) {

				cursos = new ArrayList<CursoData>();
				CursoData curso = null;
				try {
					curso = CSEFactoryHome.getFactory()
							.findCursoByIdAndInstituicao(Integer.valueOf(codCurso),
									true);
				} catch (NumberFormatException nfe) {
					// A non-numeric code matches no course.
				}

				if ((curso != null) && (curso.getCdActivo().equalsIgnoreCase("S"))) {
					cursos.add(curso);
					resultCount = 1;
				}

			} else {

				// The list and the count get the same filters. Only the list takes orderBy, while
				// the count feeds the total pages.
				cursos = CSEFactoryHome.getFactory().getListaCursosActivos(
						instituic, depart, nomeCurso, orderBy, true);

				resultCount = CSEFactoryHome.getFactory().totalCursosActivos(
						instituic, depart, nomeCurso, true);
			}

			if (cursos != null) {
				// The description header number is the stage times 100 plus one, so stage 3 gives
				// 301. The code header is fixed at 13.
				int cfg = request.getStage().shortValue() * 100;
				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo", Integer.valueOf(13), true);
				datatable.addHeader("descricao", Integer.valueOf(cfg + 1), true);
				
				for (CursoData curso : cursos) {
					// Each row is keyed by the course code, and the course name is also stored as
					// a row attribute.
					datatable.startRow(curso.getCdCurso());
					datatable.addAttributeToRow("descricao", curso.getNmCurso());
					datatable.addColumn("codigo", false, curso.getCdCurso(),
							null);
					datatable.addColumn("descricao", true, curso.getNmCurso(),
							null);
				}

				getContext().putResponse("LovList", datatable);
			}

			getConfigOutput().addSearchDataList(codCurso, nomeCurso);
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("pageCounter",
					orderBy == null ? "0" : String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute("TotalPags", orderBy == null ? "0" : String.valueOf(orderBy.getPagerQuery().getTotalPages(resultCount)));
			// The filters are written back as output parameters, as null when absent.
			getConfigOutput().addParameterList("cdDepart", depart == null ? null : depart.toString());
			getConfigOutput().addParameterList("cdInstituic", instituic == null ? null : instituic.toString());
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
	}

}
