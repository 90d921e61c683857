/*
 * Reads and writes matriculations in sia_optico.t_matriculas, and answers two related questions:
 * whether a student has pre-history in earlier years, and whether the student owes overdue items.
 * Each method opens its own connection from SigesNetDataUtil, prepares one fixed query, binds
 * parameters in order, and passes the statement and connection to close in a finally block.
 * createMatricula first calls findMatriculaByAluno and then either inserts a new row numbered by
 * Q_NEXT_MATRICULA or, for a re-enrolment, updates the existing one.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;
import model.dao.DaoHome;

/**
 * Implementação Oracle do acesso às matrículas do SIA (sia_optico.t_matriculas) usado pela
 * matrícula na web: criar a matrícula do aluno no lectivo, lê-la e aceitar os termos.
 */
public class SIAMatriculaOracleHome extends DaoHome<MatriculaData> {

	/**
	 * Created lazily by getHome and shared by every caller; createMatricula synchronizes on it.
	 */
	private static SIAMatriculaOracleHome instance = null;

	/**
	 * The left joins keep the matriculation even when no student or person row matches, in which
	 * case the name is null; cd_estado is selected twice, once as the state code and once as its
	 * description.
	 */
	private static final String Q_FIND_BY_ALUNO = " select m.cd_lectivo as " + MatriculaHome.FIELD_CD_LECTIVO
			+ ", m.nr_matricula as " + MatriculaHome.FIELD_CD_MATRICULA
			+ ", m.cd_aluno as " + MatriculaHome.FIELD_CD_ALUNO
			+ ", m.cd_curso as " + MatriculaHome.FIELD_CD_CURSO
			+ ", m.cd_estado as " + MatriculaHome.FIELD_CD_ESTADO
			+ ", m.cd_estado as " + MatriculaHome.FIELD_DESC_ESTADO
			+ ", m.periodo as " + MatriculaHome.FIELD_PERIODO
			+ ", m.nr_tentativa as " + MatriculaHome.FIELD_NR_TENTATIVA
			+ ", m.reinscricao as " + MatriculaHome.FIELD_REINSCRICAO
			+ ", m.validou_termos as " + MatriculaHome.FIELD_VALIDOU_TERMOS_CONDICAO
			+ ", i.nm_completo as " + MatriculaHome.FIELD_NM_ALUNO
			+ " from sia_optico.t_matriculas m left join cse.t_alunos a on a.cd_aluno = m.cd_aluno and a.cd_curso = m.cd_curso "
			+ " left join siges.t_individuo i on i.id_individuo = a.id_individuo "
			+ " where m.cd_aluno = ? and m.cd_curso = ? and m.cd_lectivo = ? ";

	/**
	 * Numbers restart in each academic year: with numbers 1 to 41 already used in a year the next
	 * is 42, and an empty year gives coalesce(null, 0) + 1 = 1.
	 */
	private static final String Q_NEXT_MATRICULA = " select coalesce(max(nr_matricula), 0) + 1 from sia_optico.t_matriculas where cd_lectivo = ? ";

	/**
	 * A new matriculation always starts in state P, on attempt 1, with the terms not yet accepted
	 * ('N').
	 */
	private static final String Q_INSERT = " insert into sia_optico.t_matriculas "
			+ " (cd_lectivo, nr_matricula, cd_estado, cd_curso, cd_aluno, periodo, nr_tentativa, reinscricao, validou_termos) "
			+ " values (?, ?, 'P', ?, ?, ?, 1, ?, 'N') ";

	/**
	 * A re-enrolment moves the row back to state P and adds one attempt, so attempt 1 becomes 2,
	 * and it replaces the period.
	 */
	private static final String Q_REINSCRICAO = " update sia_optico.t_matriculas set reinscricao = 'S', cd_estado = 'P', "
			+ " nr_tentativa = nr_tentativa + 1, periodo = ? where nr_matricula = ? and cd_lectivo = ? ";

	private static final String Q_ACEITAR_TERMOS = " update sia_optico.t_matriculas set validou_termos = 'S' "
			+ " where cd_lectivo = ? and nr_matricula = ? ";

	/**
	 * Counts pre-history rows for the same student and course whose year is lower than the one
	 * given, so the year itself is not counted.
	 */
	private static final String Q_COUNT_ANTERIORES = " select count(*) from sia_optico.t_pre_histalun "
			+ " where cd_aluno = ? and cd_curso = ? and cd_lectivo < ? ";

	private static final String Q_DESCRICAO_DURACAO = " select ds_duracao from cse.t_tbduracao where cd_duracao = ? ";

	/**
	 * An item counts as debt when its due date is before now, its paid amount (null taken as 0) is
	 * below its total, and it is not cancelled (null taken as 'N').
	 */
	private static final String Q_COUNT_DIVIDA = " select count(*) from cxa.t_contascorrentes c, cxa.t_itemscc i "
			+ " where i.nr_conta = c.nr_conta and c.cd_aluno = ? and c.cd_curso = ? "
			+ " and i.dt_vencimento < sysdate and nvl(i.vl_pago, 0) < i.vl_total and nvl(i.cd_anulado, 'N') = 'N' ";

	public static synchronized SIAMatriculaOracleHome getHome() {
		if (instance == null) {
			instance = new SIAMatriculaOracleHome();
		}
		return instance;
	}

	/**
	 * Only sets the acceptance flag; the updated row count is not read, so an unknown
	 * matriculation passes silently.
	 */
	public void aceitarTermosCondicoes(String cdLectivo, Long cdMatricula) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_ACEITAR_TERMOS);
			prepStat.setString(1, cdLectivo);
			prepStat.setLong(2, cdMatricula);
			prepStat.executeUpdate();
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * Cria a matrícula do aluno no lectivo (estado P, primeira tentativa). Se já existir, só a
	 * reinscrição a altera: passa a reinscrição, numa nova tentativa do período indicado.
	 */
	public synchronized void createMatricula(String cdLectivo, String periodo, Long cdAluno, Integer cdCurso, boolean reinscrever) throws SQLException {
		// Runs on its own connection before this method opens one, so the existence check and the
		// write that follows are separate database steps.
		MatriculaData matricula = findMatriculaByAluno(cdAluno, cdCurso, cdLectivo);
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			if (matricula == null) {
				prepStat = conn.prepareStatement(Q_NEXT_MATRICULA);
				prepStat.setString(1, cdLectivo);
				ResultSet resSet = prepStat.executeQuery();
				// The aggregate query always returns exactly one row, so next() is not checked.
				resSet.next();
				long nrMatricula = resSet.getLong(1);
				// The first statement is closed before the variable is reused; otherwise only the
				// insert statement would reach close in the finally block.
				prepStat.close();
				prepStat = conn.prepareStatement(Q_INSERT);
				prepStat.setString(1, cdLectivo);
				prepStat.setLong(2, nrMatricula);
				prepStat.setInt(3, cdCurso);
				prepStat.setLong(4, cdAluno);
				prepStat.setString(5, periodo);
				// A brand-new matriculation still records the re-enrolment flag: 'S' when
				// reinscrever is true, 'N' otherwise.
				prepStat.setString(6, reinscrever ? "S" : "N");
				prepStat.executeUpdate();
			} else if (reinscrever) {
				prepStat = conn.prepareStatement(Q_REINSCRICAO);
				prepStat.setString(1, periodo);
				// The matriculation number is stored as text in MatriculaData and must parse as a
				// long, or NumberFormatException is thrown.
				prepStat.setLong(2, Long.parseLong(matricula.getCdMatricula()));
				prepStat.setString(3, cdLectivo);
				prepStat.executeUpdate();
			}
		} finally {
			close(prepStat, conn);
		}
	}

	public MatriculaData findMatriculaByAluno(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException {
		MatriculaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ALUNO);
			prepStat.setLong(1, cdAluno);
			prepStat.setInt(2, cdCurso);
			prepStat.setString(3, cdLectivo);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first matching row is mapped, and null is returned when none matches.
			if (resSet.next()) {
				res = curRowData(resSet, MatriculaData.class);
			}
		} finally {
			close(prepStat, conn);
		}
		return res;
	}

	/**
	 * Descrição da duração (período) indicada, ou null se não existir.
	 */
	public String findDescricaoDuracao(String cdDuracao) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_DESCRICAO_DURACAO);
			prepStat.setString(1, cdDuracao);
			ResultSet resSet = prepStat.executeQuery();
			// The value is read before the finally block closes the statement and connection, and
			// null means no description row.
			return resSet.next() ? resSet.getString(1) : null;
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * Verdadeiro quando o aluno não tem histórico no curso em lectivos anteriores: é a sua
	 * primeira matrícula e não uma inscrição.
	 */
	public boolean isPrimeiraMatricula(Long cdAluno, Integer cdCurso, String cdLectivo) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_ANTERIORES);
			prepStat.setLong(1, cdAluno);
			prepStat.setInt(2, cdCurso);
			prepStat.setString(3, cdLectivo);
			ResultSet resSet = prepStat.executeQuery();
			// count(*) always yields one row, so 0 earlier rows means a first matriculation.
			resSet.next();
			return resSet.getLong(1) == 0;
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * "S" quando o aluno tem itens vencidos e por pagar na conta corrente do curso, senão "N".
	 */
	public String validaDivida(Long cdAluno, Integer cdCurso) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_DIVIDA);
			prepStat.setLong(1, cdAluno);
			prepStat.setInt(2, cdCurso);
			ResultSet resSet = prepStat.executeQuery();
			resSet.next();
			// Any positive count gives "S"; a count of 0 gives "N".
			return resSet.getLong(1) > 0 ? "S" : "N";
		} finally {
			close(prepStat, conn);
		}
	}
}
