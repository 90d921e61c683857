package model.cse.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Anos lectivos (CSE.T_TBLECTIVO).
 */
public abstract class AnoLectivoHome extends DaoHome<AnoLectivoData> {

	/** Classe dos objectos de dados da home. */
	protected static final Class<AnoLectivoData> DATA_OBJECT_CLASS = AnoLectivoData.class;

	/**
	 * Todos os anos lectivos, do mais recente para o mais antigo.
	 */
	public abstract ArrayList<AnoLectivoData> findAll() throws SQLException;

	/**
	 * Os anos lectivos do historico do aluno no curso.
	 */
	public abstract ArrayList<AnoLectivoData> findByAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public abstract AnoLectivoData findById(String cdLectivo) throws SQLException;

	/**
	 * O ano lectivo que tem um periodo que contem a data.
	 */
	public abstract AnoLectivoData findByData(Timestamp data) throws SQLException;

	/**
	 * Os anos lectivos em que a instituicao tem inscricoes em cursos seus.
	 */
	public abstract ArrayList<AnoLectivoData> findByInstituicao(Integer cdInstituicao) throws SQLException;

	/**
	 * Os anos lectivos em que o docente tem turmas unicas (das disciplinas da instituicao, se indicada).
	 */
	public abstract ArrayList<AnoLectivoData> findByInstituicaoDocente(Integer cdInstituicao, Integer cdDocente) throws SQLException;

	/**
	 * Os anos lectivos em que a disciplina tem turmas.
	 */
	public abstract ArrayList<AnoLectivoData> findByInstituicaoDisciplina(Integer cdInstituicao, Long cdDiscip) throws SQLException;

	/**
	 * Os anos lectivos em que o curso tem a turma unica.
	 */
	public abstract ArrayList<AnoLectivoData> findByInstituicaoTurmaUnica(Integer cdInstituicao, Integer cdCurso, String turmaUnica) throws SQLException;

	/**
	 * Os anos lectivos com aulas no horario da instituicao.
	 */
	public abstract ArrayList<AnoLectivoData> findByInstituicaoWithHorario(Integer cdInstituicao) throws SQLException;

	/**
	 * O ultimo ano lectivo do historico do aluno, ou null.
	 */
	public abstract String findLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException;

}
