package config.cse;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;

import tasks.DIFRequest;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Lista de codigos para Alunos
 */
public class AlunosLovConfig extends LOVConfig {


	/**
	 * Consulta
	 */
	public void list() throws ConfigWrapperException {

		// Ir buscar os input values
		DIFRequest request = getContext().getDIFRequest();
		
		// Ir buscar os parâmetros de paginação
		String pageCounter = (String) request.getAttribute("LovList_pageCounter");
		String numRowsPages = (String) request.getAttribute("MAX_NUM_ROWS");

		// Ir buscar os atributos dos forms
		String formCodigo = (String) request.getAttribute("LovList_FORM_codigo");
		String formCodigoInd = (String) request
				.getAttribute("LovList_FORM_IND_codigo");
		String formDescricao = (String) request
				.getAttribute("LovList_FORM_descricao");
		String formDescricaoInd = (String) request
				.getAttribute("LovList_FORM_IND_descricao");
		
		Integer codCurso = request.getIntegerAttribute("codCurso", null);
		// Unlike the exam list, the student code is read as a Long.
		Long codAluno = request.getLongAttribute("codAluno");
		String nomeAluno = request.getStringAttribute("nmAluno", "");

		try {
			// Obter a lista de alunos
			ArrayList<AlunoData> alunos = new ArrayList<AlunoData>();
			long resultCount = 0;

			// Criar objecto responsável pela query
			OrderByClause orderBy = CSEFactoryHome.getFactory()
					.getNewOrderByClause(1);

			// Verificar ordenação por descrição
			if ((formDescricaoInd != null) && (formDescricaoInd.length() > 0)) {
				// Description sort takes precedence. Code sort is applied only when no description
				// indicator is set.
				orderBy.addProperty("NmAlunoInt", formDescricao);
			}

			// Verificar ordenação por código
			else if ((formCodigoInd != null) && (formCodigoInd.length() > 0)) {
				// Code sort orders by course, then student, using one direction value for both.
				orderBy.addProperty("CdCurso", formCodigo);
				orderBy.addProperty("CdAluno", formCodigo);
			}

			// Paging must be set on the clause before it is handed to getAlunos.
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			alunos = CSEFactoryHome.getFactory().getAlunos(codCurso,codAluno,nomeAluno,orderBy);
			// Same three filters as getAlunos, so the page total reflects the filtered rows.
			resultCount = CSEFactoryHome.getFactory().countAlunos(codCurso,codAluno,nomeAluno).intValue();
			

			 
			// Criar datatable
			Datatable datatable = new Datatable();

			// Set total de páginas
			datatable
					.setTotalPages(orderBy.getPagerQuery().getTotalPages(
							resultCount));

			// Definir headers
			datatable.addHeader("codAluno", "ALUNO", true);
			datatable.addHeader("nmAluno", "NOME", true);
			datatable.addHeader("codCurso", "CURSO", true);

			// Definir colunas
			for (int i = 0; i < alunos.size(); i++) {
				// The row id is the index within the current page, not the student code.
				datatable.startRow(String.valueOf(i));
				datatable.addAttributeToRow("codCurso", alunos.get(i).getCdCurso());
				datatable.addAttributeToRow("codAluno", alunos.get(i)
						.getCdAluno());
				datatable.addAttributeToRow("nmAluno", alunos.get(i).getNmAlunoInt());
				
				
				datatable.addColumn("codCurso", false, alunos.get(i).getCdCurso(), null);
				datatable.addColumn("codAluno", false, alunos.get(i).getCdAluno(), null);
				datatable.addColumn("nmAluno", true,
						alunos.get(i).getNmAlunoInt(), null);
			}

			// Set datatable na resposta
			getContext().putResponse("LovList", datatable);

			// Preencher campos de pesquisa
			getConfigOutput().addSearchDataList("codCurso",
					codCurso != null ? codCurso.toString() : "");
			// The search fields echo the filters, with "" for absent codes, so the next page keeps
			// them.
			getConfigOutput().addSearchDataList("codAluno",
					codAluno != null ? codAluno.toString() : "");
			getConfigOutput().addSearchDataList("nmAluno", nomeAluno);

			
			// Paginação
			getConfigOutput().createModule("Pager");
			getConfigOutput().createRow("attributes");
			getConfigOutput().createAttribute("pageCounter",
					orderBy == null ? "0"
							: String.valueOf(orderBy.getNumPages()));
			getConfigOutput().createAttribute(
					"TotalPags",
					orderBy == null ? "0" : String.valueOf(orderBy
							.getPagerQuery().getTotalPages(resultCount)));
		}

		catch (SQLException e) {
			// A SQLException leaves the response without LovList, search data or Pager, and is
			// passed on as the task's error.
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
	}

}
