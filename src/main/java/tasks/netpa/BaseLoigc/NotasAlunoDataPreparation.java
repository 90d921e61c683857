package tasks.netpa.BaseLoigc;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;

import tasks.DIFRequest;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.sql.OrderByClause;
import util.sql.PagerQuery;

/**
 * Prepara a lista das notas de um aluno (a tabela NotasAluno): as inscricoes do aluno nas
 * disciplinas, com o ano lectivo, o periodo, a nota final, o estado e os creditos, filtradas como
 * NotasAlunoFilters diz. Usada pela lista de notas do aluno e pela confirmacao dos dados do diploma.
 */
public class NotasAlunoDataPreparation {

	/** Nota final minima de uma aprovacao. */
	private static final double NOTA_APROVACAO = 10;

	/**
	 * A ordenacao da lista a partir do formulario da tabela (NotasAluno_FORM_&lt;coluna&gt; e
	 * NotasAluno_FORM_IND_&lt;coluna&gt;). Com filtros (modoListagem "S") a lista e paginada
	 * (NotasAluno_pageCounter, NUM_PAGS); sem filtros mostra tudo.
	 */
	public static OrderByClause prepareOrderByAvaliacoes(DIFRequest request, String modoListagem) {
		OrderByClause orderBy = CSEFactoryHome.getFactory().getNewOrderByClause(4);
		orderBy.addProperty("CdLectivo", request.getStringAttribute("NotasAluno_FORM_lectivo"),
			request.getStringAttribute("NotasAluno_FORM_IND_lectivo"));
		orderBy.addProperty("CdDuracao", request.getStringAttribute("NotasAluno_FORM_periodo"),
			request.getStringAttribute("NotasAluno_FORM_IND_periodo"));
		orderBy.addProperty("DsDiscip", request.getStringAttribute("NotasAluno_FORM_disciplina"),
			request.getStringAttribute("NotasAluno_FORM_IND_disciplina"));
		orderBy.addProperty("NrNotaFim", request.getStringAttribute("NotasAluno_FORM_nota"),
			request.getStringAttribute("NotasAluno_FORM_IND_nota"));
		if ("S".equals(modoListagem)) {
			orderBy.setNumPages(request.getStringAttribute("NotasAluno_pageCounter"));
			orderBy.setRowsPerPage(request.getStringAttribute("NUM_PAGS"));
		} else {
			orderBy.disablePager();
		}
		return orderBy;
	}

	/**
	 * @param filtroOn
	 *        true se os filtros do ano lectivo e do periodo se aplicam
	 * @return a tabela das notas do aluno no curso
	 */
	public static Datatable getListaNotasAluno(NotasAlunoFilters filters, boolean filtroOn, Integer cdCurso, Long cdAluno, String cdLectivo,
			String cdDuracao) throws SQLException {
		Integer anoCurricular = filters.codAnoCurricular == null ? null : Integer.valueOf(filters.codAnoCurricular);
		// A consulta traz todas as inscricoes: a pagina pedida e o total de paginas saem das que passam os filtros de mostra
		PagerQuery pager = new PagerQuery();
		if (filters.notaAlunoOrderBy != null) {
			pager = filters.notaAlunoOrderBy.getPagerQuery();
			filters.notaAlunoOrderBy.disablePager();
		}
		ArrayList<InscricaoData> inscricoes = CSEFactoryHome.getFactory().getInscricoesAluno(cdCurso, cdAluno, filtroOn ? cdLectivo : null,
			null, null, anoCurricular, null, Boolean.FALSE, filters.notaAlunoOrderBy);

		boolean showPeriodo = "S".equals(filters.showPeriodo);
		Datatable datatable = new Datatable();
		datatable.addHeader("lectivo", "LECTIVO", filters.mayOrder);
		if (showPeriodo) {
			datatable.addHeader("periodo", "PERIODO", filters.mayOrder);
		}
		datatable.addHeader("disciplina", "DISCIPLINA", filters.mayOrder);
		datatable.addHeader("nota", "NOTA", filters.mayOrder);
		datatable.addHeader("status", "STATUS", false);
		if (filters.stageCreditos) {
			datatable.addHeader("creditos", "ECTS", false);
		}
		int rows = 0;
		for (InscricaoData inscricao : inscricoes) {
			if (!mostra(inscricao, filters, filtroOn ? cdDuracao : null)) {
				continue;
			}
			rows++;
			if (pager.getRowsPerPage() > 0 && (rows <= pager.getFirstRow() || rows > pager.getFirstRow() + pager.getRowsPerPage())) {
				continue;
			}
			datatable.startRow(inscricao.getCdLectivo() + "-" + inscricao.getCdDuracao() + "-" + inscricao.getCdDiscip());
			datatable.addAttributeToRow("cdDiscip", inscricao.getCdDiscip());
			datatable.addColumn("lectivo", false, inscricao.getCdLectivoFmt(), null);
			if (showPeriodo) {
				datatable.addColumn("periodo", false, inscricao.getCdDuracaoFmt(), null);
			}
			datatable.addColumn("disciplina", false, inscricao.getDsDiscip(), null);
			datatable.addColumn("nota", false, inscricao.getNrNotaFim(), null);
			datatable.addColumn("status", false, inscricao.getCdStatusForm(), null);
			if (filters.stageCreditos) {
				datatable.addColumn("creditos", false, inscricao.getNrCreEur(), null);
			}
		}
		if (filters.notaAlunoOrderBy != null) {
			datatable.setTotalPages(pager.getTotalPages(rows));
		}
		return datatable;
	}

	/**
	 * @return true se a inscricao passa os filtros que a consulta nao aplica: o periodo, o nome da
	 *         disciplina, o estado, os estados e a aprovacao
	 */
	private static boolean mostra(InscricaoData inscricao, NotasAlunoFilters filters, String cdDuracao) {
		if (cdDuracao != null && !cdDuracao.equals(inscricao.getCdDuracao())) {
			return false;
		}
		if (filters.disciplina != null && (inscricao.getDsDiscip() == null
			|| !inscricao.getDsDiscip().toUpperCase().contains(filters.disciplina.toUpperCase()))) {
			return false;
		}
		if (filters.statusInscricao != null && !filters.statusInscricao.equals(inscricao.getCdStatus())) {
			return false;
		}
		if (filters.statUsesInscricao != null && (inscricao.getCdStatus() == null
			|| !Arrays.asList(filters.statUsesInscricao).contains(Integer.valueOf(inscricao.getCdStatus())))) {
			return false;
		}
		if ("true".equals(filters.onlyAprovadas)) {
			String nota = inscricao.getNrNotaFim();
			return nota != null && nota.length() > 0 && Double.parseDouble(nota) >= NOTA_APROVACAO;
		}
		return true;
	}
}
