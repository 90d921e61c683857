package config.cse;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.config.ConfigWrapperException;
import tasks.config.LOVConfig;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;

/**
 * Lista de codigos para Alunos dos Exames
 */
public class AlunosInscricaoExamesLovConfig extends LOVConfig {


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
		
		// An absent course or student code stays null and is passed to the query as an unset
		// filter.
		Integer codCurso = request.getIntegerAttribute("codCurso", null);
		Integer codAluno = request.getIntegerAttribute("codAluno", null);
		// The name defaults to "" so the search field sent back is never null.
		String nomeAluno = request.getStringAttribute("nmAluno", "");
		String cdLectivo = request.getStringAttribute("cdLectivo");
		String cdDuracao = request.getStringAttribute("cdDuracao");
		
		

		try {
			// Obter a lista de alunos
			ArrayList<AlunoData> alunos = new ArrayList<AlunoData>();
			long resultCount = 0;

			// Criar objecto responsável pela query
			OrderByClause orderBy = CSEFactoryHome.getFactory()
					.getNewOrderByClause(1);

			// Verificar ordenação por descrição
			if ((formDescricaoInd != null) && (formDescricaoInd.length() > 0)) {
				// Description sort takes precedence. When both indicators are set, the code sort
				// is ignored.
				orderBy.addProperty("NmAlunoInt", formDescricao);
			}

			// Verificar ordenação por código
			else if ((formCodigoInd != null) && (formCodigoInd.length() > 0)) {
				// Code sort orders by course first, then student, both in the direction given by
				// formCodigo.
				orderBy.addProperty("CdCurso", formCodigo);
				orderBy.addProperty("CdAluno", formCodigo);
			}

			// Paging is set after the sort properties and before the query that uses this clause.
			orderBy.setNumPages(pageCounter);
			orderBy.setRowsPerPage(numRowsPages);

			alunos = CSEFactoryHome.getFactory().getAlunosComExames(cdLectivo,cdDuracao,null,null,null,codCurso,codAluno,nomeAluno,null,null,null,null,null,null,null,null,orderBy);
			// The count must use exactly the same filters as the list above, or the page total
			// will not match the rows shown.
			resultCount = CSEFactoryHome.getFactory().countAlunosComExames(cdLectivo,cdDuracao,null,null,null,codCurso,codAluno,nomeAluno,null,null,null,null,null,null,null,null).intValue();

			// O aluno escolhido (o curso e o aluno da linha) fica na sessao com o ano lectivo e o periodo, que a
			// alteracao das suas inscricoes em exames (SIEALTINSC) le
			if (codCurso != null && codAluno != null && alunos.size() == 1) {
				DIFSession session = getContext().getDIFSession();
				session.putValue(SigesNetSessionKeys.CD_ALUNO, Long.valueOf(alunos.get(0).getCdAluno()));
				session.putValue(SigesNetSessionKeys.CD_CURSO, Integer.valueOf(alunos.get(0).getCdCurso()));
				session.putValue(SigesNetSessionKeys.CD_LECTIVO, cdLectivo);
				session.putValue(SigesNetSessionKeys.CD_DURACAO, cdDuracao);
			}
			
			 
			// Criar datatable
			Datatable datatable = new Datatable();

			// Set total de páginas
			datatable
					.setTotalPages(orderBy.getPagerQuery().getTotalPages(
							resultCount));

			// Definir headers
			datatable.addHeader("codCurso", "CURSO", true);
			datatable.addHeader("codAluno", "ALUNO", true);
			datatable.addHeader("nmAluno", "NOME", true);

			// Definir colunas
			for (int i = 0; i < alunos.size(); i++) {
				// The row id is the position within the current page, not the student code.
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
			// On a database error nothing is added to the response (no LovList, search data or
			// Pager) and the error is passed on as the task's error.
			e.printStackTrace();
			throw new ConfigWrapperException(e);
		}
	}

}
