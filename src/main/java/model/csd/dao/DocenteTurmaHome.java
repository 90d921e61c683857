package model.csd.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.cse.dao.PeriodoData;
import model.dao.DaoHome;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

/**
 * Acesso aos docentes das turmas: que docentes dao aulas num ano lectivo e periodo, e em que
 * disciplinas e turmas. Cada FIELD_ e o alias de uma coluna e o nome de uma propriedade de
 * DocenteTurmaData. Os filtros que sao objectos podem ser null (nao filtram).
 */
public abstract class DocenteTurmaHome extends DaoHome<DocenteTurmaData> {

	public static final String FIELD_CD_DOCENTE = "CdDocente";
	public static final String FIELD_NOME = "Nome";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CD_DURACAO = "CdDuracao";
	public static final String FIELD_DS_DURACAO = "DsDuracao";
	public static final String FIELD_CD_DISCIP = "CdDiscip";
	public static final String FIELD_DS_DISCIP = "DsDiscip";
	public static final String FIELD_CD_TURMA = "CdTurma";
	public static final String FIELD_TURMA_UNICA = "TurmaUnica";
	public static final String FIELD_CD_CURSO = "CdCurso";

	protected static final Class<DocenteTurmaData> DATA_OBJECT_CLASS = DocenteTurmaData.class;

	/**
	 * Os docentes com turmas no ano lectivo e periodo, do departamento, com o codigo e com o nome
	 * (parte do nome).
	 */
	public abstract ArrayList<DocenteTurmaData> getAllDocentes(String cdLectivo, String cdDuracao, Integer cdDepart,
			Integer cdDocente, String nome, OrderByClause orderBy) throws SQLException;

	/**
	 * Mesmos filtros que getAllDocentes, para o total bater com a lista.
	 */
	public abstract long countAllDocentes(String cdLectivo, String cdDuracao, Integer cdDepart, Integer cdDocente, String nome)
			throws SQLException;

	/**
	 * @return dos periodos dados, aqueles em que o docente tem turmas
	 */
	public abstract ArrayList<PeriodoData> findDocentesPeriodosLectivos(ArrayList<PeriodoData> periodos, Integer cdDocente)
			throws SQLException;

	/**
	 * As disciplinas (e o periodo em que sao dadas) do docente, com os filtros da lista de
	 * disciplinas do docente.
	 */
	public abstract ArrayList<DocenteTurmaData> findDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, Integer cdDepart, String cdTurma, Integer cdCurso, OrderByClause orderBy) throws SQLException;

	public abstract long countDisciplinas(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Integer cdDepart, String cdTurma, Integer cdCurso) throws SQLException;

	/**
	 * As turmas do docente no ano lectivo e periodo (e na disciplina, se dada).
	 */
	public abstract ArrayList<DocenteTurmaData> findTurmas(Integer cdDocente, String cdLectivo, String cdDuracao, Long cdDiscip)
			throws SQLException;

	/**
	 * Os docentes de uma turma unica.
	 */
	public abstract ArrayList<DocenteTurmaData> findDocentesByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma,
			String turmaUnica, String regimeTurma) throws SQLException;

	/**
	 * Os docentes de uma turma de uma disciplina.
	 */
	public abstract ArrayList<DocenteTurmaData> findDocentesOfDiscipTurma(String cdLectivo, String cdDuracao, Long cdDiscip,
			String cdTurma) throws SQLException;

	/**
	 * Os codigos dos docentes de um grupo dinamico (com cdDocente, so esse docente).
	 */
	public abstract ArrayList<String> processDocentes(Integer cdDocente, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet)
			throws SQLException;
}
