/*
 * Declares the finders for PeriodoHorarioData rows. Each finder filters by institution and
 * lectivo, and some add a disciplina, turma, docente or a student's course and number. Four
 * filters come in pairs: a method returning an ArrayList, and a "Date" twin with the same
 * parameter types that returns a single PeriodoHorarioData. The FIELD_ constants are the column
 * aliases an implementation's selects are meant to use.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

public abstract class PeriodoHorarioHome extends DaoHome<PeriodoHorarioData> {

	protected static final Class<PeriodoHorarioData> DATA_OBJECT_CLASS = PeriodoHorarioData.class;

	public static final String FIELD_CD_INSTITUICAO = "CdInstituicao";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_DESCRICAO = "Descricao";
	public static final String FIELD_DT_FIM = "DtFim";
	public static final String FIELD_DT_INICIO = "DtInicio";
	public static final String FIELD_ID_PERIODO = "IdPeriodo";
	/**
	 * The values are "ObsPriv" and "ObsPub", matching the obsPriv and obsPub properties of
	 * PeriodoHorarioData rather than the OBSERV in the constant names.
	 */
	public static final String FIELD_OBSERV_PRIV = "ObsPriv";
	public static final String FIELD_OBSERV_PUB = "ObsPub";

	
	public abstract ArrayList<PeriodoHorarioData> findAll() throws SQLException;

	public abstract ArrayList<PeriodoHorarioData> findAllByInstituicaoAno(final Integer instituicao, final String lectivo) throws SQLException;

	public abstract ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoDisciplina(final Integer cdInstituicao,
			final String cdLectivo, final String cdDisciplina, final Boolean todosAno, final String strDtMesAno) throws SQLException;

	public abstract PeriodoHorarioData findAllByInstituicaoAnoDisciplinaDate(final Integer cdInstituicao,
			final String cdLectivo, final String cdDisciplina, final Boolean todosAno, final String strDtMesAno) throws SQLException;

	public abstract ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoDocente(final Integer cdInstituicao,
			final String cdLectivo, final String cdDocente, final Boolean todosAno, final String strDtDia) throws SQLException;

	public abstract PeriodoHorarioData findAllByInstituicaoAnoDocenteDate(final Integer cdInstituicao,
			final String cdLectivo, final String cdDocente, final Boolean todosAno, final String strDtDia) throws SQLException;

	/**
	 * The list variant names its date argument strDtMesAno, while its single-row twin below takes
	 * strDtDia, though both are Strings.
	 */
	public abstract ArrayList<PeriodoHorarioData> findAllByInstituicaoAnoTurma(final Integer cdInstituicao,
			final String cdLectivo, final String cdDisciplina, final String cdTurma, final Boolean todosAno, final String strDtMesAno) throws SQLException;

	public abstract PeriodoHorarioData findAllByInstituicaoAnoTurmaDate(final Integer cdInstituicao, final String cdLectivo,
			final String cdDisciplina, final String cdTurma, final Boolean todosAno, final String strDtDia) throws SQLException;

	public abstract ArrayList<PeriodoHorarioData> findAllByInstituicaoCdLectivo(final Integer instituicao, final String lectivo,
			final Boolean todosAno, final String strDtDia) throws SQLException;

	public abstract PeriodoHorarioData findAllByInstituicaoCdLectivoDate(final Integer instituicao, final String lectivo,
			final Boolean todosAno, final String strDtDia) throws SQLException;

	/**
	 * The only finder keyed by a student: it takes cdCurso and a Long nrAluno instead of a
	 * disciplina, turma or docente.
	 */
	public abstract ArrayList<PeriodoHorarioData> findByInscricoesAluno(final Integer cdInstituicao,
			final String cdLectivo, final Integer cdCurso, final Long nrAluno) throws SQLException;

	public abstract ArrayList<PeriodoHorarioData> findByInstituicaoAnoDisciplinasTurmas(final Integer cdInstituicao,
			final String cdLectivo, final String cdDisciplina) throws SQLException;

	/**
	 * Returns one period matched by institution, lectivo and descricao.
	 */
	public abstract PeriodoHorarioData findPeriodo(final Integer instituicao, final String lectivo, final String descricao) throws SQLException;

}
