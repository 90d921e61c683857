/*
 * Reads the scientific areas of a study-plan branch, and a student's approved disciplines and ECTS
 * credits in one area, from the CSE tables. The find methods append branch, area and cycle
 * conditions to Q_BASE and pass their values, in placeholder order, to the inherited
 * findSigesList, which maps each row to PlanAreaData. The count methods go through countSiges,
 * while sumCreditosAprovados opens and closes its own connection. In every method the argument
 * list must follow the order of the ? markers in the final SQL text, not the order of the Java
 * parameters.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Areas cientificas dos planos sobre netpaDS.
 */
public class PlanAreaOracleHome extends PlanAreaHome {

	/**
	 * Created once when the class loads, so getHome only reads an already built object.
	 */
	private static PlanAreaOracleHome instance = new PlanAreaOracleHome();

	public static synchronized PlanAreaOracleHome getHome() {
		return instance;
	}


	/**
	 * A area no ramo do plano, com os totais das disciplinas do ramo e do ramo comum nessa area (no
	 * ciclo da area, excepto no ciclo T, que conta todos).
	 */
	private static final String Q_BASE = "select pa.cd_curso as CdCurso, pa.cd_plano as CdPlano, pa.cd_ramo as CdRamo, pa.cd_area as CdArea"
			+ ", a.ds_area as CdAreaForm, pa.ciclo as CdCiclo, case when pa.ciclo = 'T' then 'Todos os ciclos' else pa.ciclo || '. Ciclo' end"
			+ " as CdCicloForm, pa.nr_min_cre as NrMinCre, pa.nr_max_cre as NrMaxCre"
			+ ", (select nvl(sum(pd.nr_cre_eur), 0) from cse.t_plandis pd where pd.cd_curso = pa.cd_curso and pd.cd_plano = pa.cd_plano"
			+ " and pd.cd_ramo in (0, pa.cd_ramo) and pd.cd_area = pa.cd_area and (pa.ciclo = 'T' or pd.ciclo = pa.ciclo)) as TotalCreditos"
			+ ", (select count(*) from cse.t_plandis pd where pd.cd_curso = pa.cd_curso and pd.cd_plano = pa.cd_plano"
			+ " and pd.cd_ramo in (0, pa.cd_ramo) and pd.cd_area = pa.cd_area and (pa.ciclo = 'T' or pd.ciclo = pa.ciclo)) as TotalDiscip"
			+ " from cse.t_plan_area pa left join cse.t_tbareas a on a.cd_area = pa.cd_area where pa.cd_curso = ? and pa.cd_plano = ? ";

	/** As disciplinas do curso em que o aluno tem nota final de 10 ou mais, uma vez cada. */
	private static final String APROVADAS = "(select distinct ins.cd_curso, ins.cd_discip from cse.t_inscri ins where ins.cd_curso = ?"
			+ " and ins.cd_aluno = ? and ins.nr_nota_fim >= 10) i";

	public ArrayList<PlanAreaData> findByPlanoRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		// "in (0, ?)" adds the common branch 0, so for branch 2 the rows of branches 0 and 2 both
		// come back, sorted by cycle and then by area.
		return findList(Q_BASE + " and pa.cd_ramo in (0, ?) order by CdCiclo, CdArea", cdCurso, cdPlano, cdRamo);
	}

	public PlanAreaData findById(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdArea, String cdCiclo) throws SQLException {
		// cdCiclo is bound twice because the cycle test has two markers; a null cycle makes the
		// first one true and matches every cycle. Sorting by CdRamo descending puts the branch's
		// own row first: with branch 3, a row of branch 3 comes before the row of branch 0, and
		// findFirst keeps only that one.
		return findFirst(Q_BASE + " and pa.cd_ramo in (0, ?) and pa.cd_area = ? and (? is null or pa.ciclo = ?) order by CdRamo desc", cdCurso,
				cdPlano, cdRamo, cdArea, cdCiclo, cdCiclo);
	}

	public long countCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		// Counts the distinct cycle values of the branch and the common branch, so 'T' counts as
		// one cycle of its own.
		return count("select distinct pa.ciclo from cse.t_plan_area pa where pa.cd_curso = ? and pa.cd_plano = ? and pa.cd_ramo in (0, ?)", Arrays
				.asList(new Object[] { cdCurso, cdPlano, cdRamo }));
	}

	public long countDiscipAprovadas(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException {
		// APROVADAS comes first in the text, so course and student fill the first two markers and
		// the area fills the third. The distinct in APROVADAS and the exists test together count a
		// discipline once, even when it has several passing enrolments or several plan rows in the
		// area.
		return count("select i.cd_discip from " + APROVADAS + " where exists (select 1 from cse.t_plandis pd where pd.cd_curso = i.cd_curso"
				+ " and pd.cd_discip = i.cd_discip and pd.cd_area = ?)", Arrays.asList(new Object[] { cdCurso, cdAluno, cdArea }));
	}

	public long sumCreditosAprovados(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The area marker sits in the select list, before APROVADAS, so it is bound first
			// here. For each passed discipline, max takes one ECTS value from its plan rows in the
			// area, and a discipline with no row in the area gives null, which sum skips. Example:
			// A with 6 ECTS in the area and B outside it give 6; with no passed discipline, nvl
			// gives 0.
			prepStat = conn.prepareStatement("select nvl(sum((select max(pd.nr_cre_eur) from cse.t_plandis pd where pd.cd_curso = i.cd_curso"
					+ " and pd.cd_discip = i.cd_discip and pd.cd_area = ?)), 0) from " + APROVADAS);
			prepStat.setObject(1, cdArea);
			prepStat.setObject(2, cdCurso);
			prepStat.setObject(3, cdAluno);
			ResultSet resSet = prepStat.executeQuery();
			// The aggregate query returns one row, and the 0 is only used if no row comes back.
			return resSet.next() ? resSet.getLong(1) : 0;
		} finally {
			// The statement is closed before the connection, and errors from either close are
			// ignored, so they do not replace an exception thrown by the query.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PlanAreaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PlanAreaData> findList(String query, Object... params) throws SQLException {
		// Lets the varargs callers pass their values in the same placeholder order.
		return findList(query, Arrays.asList(params));
	}

	private PlanAreaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PlanAreaData> res = findList(query, params);
		// Returns null when no row matches. Otherwise it returns the first row in the query's own
		// order.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
