/*
 * Builds the subject list-of-values page. When a subject code is given it fetches that single
 * subject, scoped to a course, plan and branch if codRamo is non-empty. Otherwise it fetches a
 * page of subjects matched by description, with the same optional scope. Results go into a
 * Datatable under LovList, and then search data, the three scope parameters and Pager attributes
 * are written. A SQLException is rethrown wrapped in ConfigWrapperException, while
 * NumberFormatException and ConfigurationException are only printed.
 */
package config.cse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.DisciplinaData;

import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Lista de disciplinas
 */
public class DisciplinaLovConfig extends LOVConfig {

	public void list() throws ConfigWrapperException {

		
		// Ir buscar os input values
		DIFRequest request = getContext().getDIFRequest();

		// Ir buscar os parâmetros de paginação
		String pageCounter = (String) request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");

		// Ir buscar os atributos dos forms
		String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String) request.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String) request.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String) request.getAttribute("LovList_FORM_IND_descricao");

		String codCurso = (String) request.getAttribute("codCurso");
		String codPlano = (String) request.getAttribute("codPlano");
		String codRamo = (String) request.getAttribute("codRamo");
		String codDisciplina = (String) request.getAttribute("codigo");
		String nomeDisciplina = (String) request.getAttribute("descricao");

		try {
			List<DisciplinaData> disciplinas = null;
			long resultCount = 0;

			OrderByClause orderBy = CSEFactoryHome
					.getFactory().getNewOrderByClause(1);

			// A non-empty description indicator sorts by CdDiscipForm. Otherwise a non-empty code
			// indicator sorts by CdDiscip, and with neither no sort property is added.
			if ((formDescricaoInd != null) && (formDescricaoInd.length() > 0)) {
				orderBy.addProperty("CdDiscipForm", formDescricao);
			} else if ((formCodigoInd != null) && (formCodigoInd.length() > 0)) {
				orderBy.addProperty("CdDiscip", formCodigo);
			}

			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			// A single-code lookup ignores the description and paging. The list stays empty with
			// resultCount 0 when nothing is found.
			if ((codDisciplina != null) && (!codDisciplina.equals(""))) {

				disciplinas = new ArrayList<DisciplinaData>();
				DisciplinaData disciplina = null;

				// With codRamo set, codCurso and codPlano are parsed too, so all four values must
				// be numeric. For example, codCurso "12", codPlano "1", codRamo "0" and codigo
				// "345" look up subject 345 within that branch.
				if ((codRamo != null) && (!codRamo.equals(""))) {
					disciplina = CSEFactoryHome.getFactory()
							.getDisciplinaRamo(Integer.valueOf(codCurso), Integer
									.valueOf(codPlano), Integer.valueOf(codRamo),
									Long.valueOf(codDisciplina));
				} else
					disciplina = CSEFactoryHome.getFactory().getDisciplina(
							Long.valueOf(codDisciplina));

				if (disciplina != null) {
					disciplinas.add(disciplina);
					resultCount = 1;
				}

			} else {
				// The list and the count receive the same scope and description. Only the list
				// takes orderBy for sort and page.
				if ((codRamo != null) && (!codRamo.equals(""))) {
					disciplinas = CSEFactoryHome
							.getFactory()
							.getDisciplinasRamoDescricao(
									Integer.valueOf(codCurso),
									Integer.valueOf(codPlano),
									Integer.valueOf(codRamo), nomeDisciplina,
									orderBy);

					resultCount = CSEFactoryHome.getFactory()
							.countDisciplinasRamoDescricao(
									Integer.valueOf(codCurso),
									Integer.valueOf(codPlano),
									Integer.valueOf(codRamo), nomeDisciplina);
				} else {
					disciplinas = CSEFactoryHome.getFactory().getDisciplinasByDescricao(nomeDisciplina, orderBy);

					resultCount = CSEFactoryHome.getFactory().countDisciplinasByDescricao(nomeDisciplina);
				}
			}

			if (disciplinas != null) {
				// The description header number is the stage times 100 plus one, so stage 4 gives
				// 401. The code header is fixed at 13.
				int cfg = request.getStage().shortValue() * 100;
				Datatable datatable = new Datatable();
				datatable.setTotalPages(orderBy
						.getPagerQuery().getTotalPages(resultCount));
				datatable.addHeader("codigo", new Integer(13), true);
				datatable.addHeader("descricao", new Integer(cfg + 1), true);

				Iterator<DisciplinaData> iterator = disciplinas.iterator();
				while (iterator.hasNext()) {
					DisciplinaData disciplina = iterator.next();
					// Rows are keyed by the subject code, and the description column and row
					// attribute both show getCdDiscipForm.
					datatable.startRow(disciplina.getCdDiscip());
					datatable.addAttributeToRow("descricao", disciplina
							.getCdDiscipForm());
					datatable.addColumn("codigo", false, disciplina
							.getCdDiscip(), null);
					datatable.addColumn("descricao", true, disciplina
							.getCdDiscipForm(), null);
				}

				this.getContext().putResponse("LovList", datatable);
			}

			// The scope codes are written back as the raw request strings, which may be null.
			getConfigOutput().addSearchDataList(codDisciplina, nomeDisciplina);
			getConfigOutput().addParameterList("codCurso", codCurso);
			getConfigOutput().addParameterList("codPlano", codPlano);
			getConfigOutput().addParameterList("codRamo", codRamo);

			// Paginação
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			getConfigOutput()
					.createAttribute(
							"pageCounter",
							orderBy == null ? "0" : String.valueOf(orderBy
									.getNumPages()));
			getConfigOutput().createAttribute(
					"TotalPags",
					orderBy == null ? "0" : String.valueOf(orderBy
							.getPagerQuery().getTotalPages(resultCount)));

		} catch (SQLException e) {
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ConfigurationException e) {
			e.printStackTrace();
		}

	}

}
