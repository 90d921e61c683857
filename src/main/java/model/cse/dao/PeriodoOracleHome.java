/*
 * Lists periods of academic years from cse.t_tbperiodolectivo. Each finder appends its conditions
 * to one base select and, for lists, a shared ordering, binding values by position. The single-row
 * finders return the first row found, or null.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Periodos dos anos lectivos sobre netpaDS.
 */
public class PeriodoOracleHome extends PeriodoHome {

	private static PeriodoOracleHome instance = new PeriodoOracleHome();

	public static synchronized PeriodoOracleHome getHome() {
		return instance;
	}


	/**
	 * The clause "where 1 = 1" lets each finder add conditions that start with " and".
	 * CdDuracaoCalc falls back to the period code when there is no description.
	 */
	private static final String Q_BASE = "select p.cd_lectivo as CdLectivo, p.cd_duracao as CdDuracao, nvl(d.ds_duracao, p.cd_duracao) as CdDuracaoCalc"
			+ ", to_char(p.dt_inicio, 'DD-MM-YYYY') as DtInicio, to_char(p.dt_fim, 'DD-MM-YYYY') as DtFim"
			+ " from cse.t_tbperiodolectivo p left join cse.t_tbduracao d on d.cd_duracao = p.cd_duracao where 1 = 1 ";

	/**
	 * Newest year first; within a year, periods are sorted by start date, then by code.
	 */
	private static final String ORDER = " order by p.cd_lectivo desc, p.dt_inicio, p.cd_duracao";

	public ArrayList<PeriodoData> findCurrentPeriodoLectivo() throws SQLException {
		// Includes every year flagged cd_actual = 'S', so more than one year appears if several
		// are flagged.
		return findList(Q_BASE + " and p.cd_lectivo in (select cd_lectivo from cse.t_tblectivo where cd_actual = 'S')" + ORDER);
	}

	public ArrayList<PeriodoData> findCurrentPeriodoLectivoInscricao() throws SQLException {
		return findList(Q_BASE + " and p.cd_lectivo in (select cd_lectivo from cse.t_tblectivo where cd_actual_ins = 'S')" + ORDER);
	}

	public ArrayList<PeriodoData> findByLectivo(String cdLectivo) throws SQLException {
		return findList(Q_BASE + " and p.cd_lectivo = ?" + ORDER, cdLectivo);
	}

	public PeriodoData findById(String cdLectivo, String cdDuracao) throws SQLException {
		// No ordering is applied; the year and code together are expected to pick one row, and
		// null is returned when none matches.
		return findFirst(Q_BASE + " and p.cd_lectivo = ? and p.cd_duracao = ?", cdLectivo, cdDuracao);
	}

	public ArrayList<PeriodoData> findByAluno(Integer cdCurso, Long cdAluno, String cdLectivo) throws SQLException {
		// Binds year, course and student in the order of their placeholders; the inner query ties
		// enrolments to the same year through p.cd_lectivo.
		return findList(Q_BASE + " and p.cd_lectivo = ? and p.cd_duracao in (select i.cd_duracao from cse.t_inscri i where i.cd_curso = ?"
				+ " and i.cd_aluno = ? and i.cd_lectivo = p.cd_lectivo)" + ORDER, cdLectivo, cdCurso, cdAluno);
	}

	public PeriodoData findPeriodoAnoLectivo() throws SQLException {
		// Takes the first 'A' period among the years flagged current; the result is unordered, so
		// with several flagged years the choice depends on the database.
		return findFirst(Q_BASE + " and p.cd_duracao = 'A' and p.cd_lectivo in (select cd_lectivo from cse.t_tblectivo where cd_actual = 'S')");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PeriodoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PeriodoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private PeriodoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PeriodoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
