package tasks.netpa.BaseLoigc;

import util.sql.OrderByClause;

/**
 * Os filtros e opcoes da lista de notas de um aluno (NotasAlunoDataPreparation.getListaNotasAluno),
 * preenchidos pela tarefa que a mostra.
 */
public class NotasAlunoFilters {

	/** Ano curricular das inscricoes (null: todos). */
	public String codAnoCurricular = null;

	/** Parte do nome da disciplina (null: todas). */
	public String disciplina = null;

	/** true se as colunas da lista podem ser ordenadas. */
	public boolean mayOrder = false;

	/** Ordenacao e paginacao da lista. */
	public OrderByClause notaAlunoOrderBy = null;

	/** "true": so as disciplinas com aprovacao (nota final de pelo menos 10). */
	public String onlyAprovadas = null;

	/** "S": a lista mostra o periodo. */
	public String showPeriodo = null;

	/** true se a lista mostra os creditos (ECTS). */
	public boolean stageCreditos = false;

	/** So as inscricoes com estes estados (null: todos). */
	public Integer[] statUsesInscricao = null;

	/** Estado das inscricoes (null: todos). */
	public String statusInscricao = null;
}
