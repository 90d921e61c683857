package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import util.sql.OrderByClause;

import model.dao.DaoHome;

/**
 * Disciplinas (CSE.T_TBDISCIP, com o departamento de SIGES.T_TBDEPART).
 */
public abstract class DisciplinaHome extends DaoHome<DisciplinaData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<DisciplinaData> DATA_OBJECT_CLASS = DisciplinaData.class;

	public abstract DisciplinaData findById(Long cdDiscip) throws SQLException;

	/**
	 * A disciplina, se esta no ramo (ou no ramo comum) do plano.
	 */
	public abstract DisciplinaData findRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException;

	/**
	 * As disciplinas activas com parte da descricao.
	 */
	public abstract ArrayList<DisciplinaData> findByDescricao(String dsDiscip, OrderByClause orderBy) throws SQLException;

	public abstract long countByDescricao(String dsDiscip) throws SQLException;

	/**
	 * As disciplinas do ramo (e do ramo comum) do plano com parte da descricao.
	 */
	public abstract ArrayList<DisciplinaData> findRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip, OrderByClause orderBy) throws SQLException;

	public abstract long countRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip) throws SQLException;

	/**
	 * As disciplinas do filtro do directorio de disciplinas.
	 */
	public abstract ArrayList<DisciplinaData> findByFilter(DisciplinaDataFilter filter, OrderByClause orderBy) throws SQLException;

	public abstract long countByFilter(DisciplinaDataFilter filter) throws SQLException;

	/**
	 * As disciplinas em que o aluno esta inscrito.
	 */
	public abstract ArrayList<DisciplinaData> findByAluno(Integer cdCurso, Long cdAluno, OrderByClause orderBy) throws SQLException;

	/**
	 * As inscricoes do aluno num ano curricular e ano lectivo, com o estado.
	 */
	public abstract ArrayList<DisciplinaData> findMatricula(Long cdAluno, Integer cdCurso, Integer cdASCur, String cdLectivo) throws SQLException;

	/**
	 * As disciplinas em que o aluno esta inscrito no ano lectivo e periodo, com avaliacao na epoca se indicada.
	 */
	public abstract ArrayList<DisciplinaData> findInscritasEpoca(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, OrderByClause orderBy) throws SQLException;

	public abstract long countInscritasEpoca(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia) throws SQLException;

	/**
	 * As disciplinas do horario do aluno: as suas inscricoes do ano lectivo e periodo.
	 */
	public abstract ArrayList<DisciplinaData> findHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdInstituicao, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException;

	public abstract long countHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdInstituicao, Integer cdDiscip, String dsDiscip) throws SQLException;

	/**
	 * As disciplinas do horario do docente: as das suas turmas unicas do ano lectivo e periodo (na turma, se indicada).
	 */
	public abstract ArrayList<DisciplinaData> findHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao, String cdTurma, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException;

	public abstract long countHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao, String cdTurma, Integer cdDiscip, String dsDiscip) throws SQLException;

}
