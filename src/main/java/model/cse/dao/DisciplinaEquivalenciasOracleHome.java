/*
 * Answers equivalence lookups for one discipline in a course, plan and branch by running a single
 * base query, either listing its rows sorted by set and equivalent discipline or only counting
 * them. Both public methods bind the same four values in the order of the query's placeholders and
 * hand the SQL to the inherited siges list and count helpers.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Equivalencias das disciplinas sobre netpaDS.
 */
public class DisciplinaEquivalenciasOracleHome extends DisciplinaEquivalenciasHome {

	/**
	 * Created once at class load; getHome hands out this same instance.
	 */
	private static DisciplinaEquivalenciasOracleHome instance = new DisciplinaEquivalenciasOracleHome();

	public static synchronized DisciplinaEquivalenciasOracleHome getHome() {
		return instance;
	}


	/** Uma disciplina equivalente, com o seu ano curricular no plano e a ponderacao. */
	private static final String Q_BASE = "select e.cd_curso as CdCurso, e.cd_plano as CdPlano, e.cd_ramo as CdRamo, e.cd_discip as CdDiscip"
			+ ", e.nr_conjunt as NrConjunt, e.cd_cur_equ as CdCurEqu, e.cd_pla_equ as CdPlaEqu, e.cd_ram_equ as CdRamEqu, e.cd_dis_equ as CdDisEqu"
			+ ", d.ds_discip as DsDisEqu, to_char(e.nr_pondera) as NrPondera, (select max(pd.cd_a_s_cur) from cse.t_plandis pd"
			+ " where pd.cd_curso = e.cd_cur_equ and pd.cd_plano = e.cd_pla_equ and pd.cd_discip = e.cd_dis_equ) as CdASCur"
			+ " from cse.t_equivalencias e left join cse.t_tbdiscip d on d.cd_discip = e.cd_dis_equ"
			+ " where e.cd_curso = ? and e.cd_plano = ? and e.cd_ramo in (0, ?) and e.cd_discip = ? ";

	/**
	 * Binds course, plan, branch and discipline in that order; the branch fills cd_ramo in (0, ?),
	 * so a branch of 3 matches rows of branch 0 or 3.
	 */
	public ArrayList<DisciplinaEquivalenciasData> findAllDiscipEquiv(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip)
			throws SQLException {
		return findList(Q_BASE + " order by NrConjunt, CdDisEqu", cdCurso, cdPlano, cdRamo, cdDiscip);
	}

	public boolean hasEquivalencias(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException {
		// Counts the unordered base query; any count above zero means true.
		return count(Q_BASE, Arrays.asList(new Object[] { cdCurso, cdPlano, cdRamo, cdDiscip })) > 0;
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<DisciplinaEquivalenciasData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<DisciplinaEquivalenciasData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	/**
	 * Returns the first row of the list, or null when there is none.
	 */
	private DisciplinaEquivalenciasData findFirst(String query, Object... params) throws SQLException {
		ArrayList<DisciplinaEquivalenciasData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
