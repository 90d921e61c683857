/*
 * Answers RamoHome's branch lookups with SQL on cse.t_ramos. Each finder appends ACTIVOS, its own
 * filter and ORDER to Q_BASE, then passes the argument values in placeholder order to findList or
 * findFirst. countByNome goes through countSiges instead. One static instance is shared through
 * getHome.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Ramos dos planos de estudo sobre netpaDS.
 */
public class RamoOracleHome extends RamoHome {

	private static RamoOracleHome instance = new RamoOracleHome();

	public static synchronized RamoOracleHome getHome() {
		return instance;
	}


	/**
	 * Every query starts here, so every finder must pass course and then plan as its first two
	 * values, to match these placeholders.
	 */
	private static final String Q_BASE = "select r.cd_curso as CdCurso, r.cd_plano as CdPlano, r.cd_ramo as CdRamo, r.nm_ramo as NmRamo"
			+ ", r.cd_activo as CdActivo from cse.t_ramos r where r.cd_curso = ? and r.cd_plano = ? ";

	private static final String ACTIVOS = " and r.cd_activo = 'S' ";

	/**
	 * The default order is by branch code, so findDefaultRamo returns the active branch with the
	 * lowest code.
	 */
	private static final String ORDER = " order by CdRamo";

	public RamoData findById(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return findFirst(Q_BASE + " and r.cd_ramo = ?", cdCurso, cdPlano, cdRamo);
	}

	public ArrayList<RamoData> findByPlano(Integer cdCurso, Integer cdPlano) throws SQLException {
		return findList(Q_BASE + ACTIVOS + ORDER, cdCurso, cdPlano);
	}

	public ArrayList<RamoData> findComumERamo(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		// Branch 0 is the common branch. For example, cdRamo 3 yields branches 0 and 3 when both
		// are active, and a null cdRamo yields only 0, since in (0, NULL) matches only 0.
		return findList(Q_BASE + ACTIVOS + " and r.cd_ramo in (0, ?)" + ORDER, cdCurso, cdPlano, cdRamo);
	}

	public ArrayList<RamoData> findByNome(Integer cdCurso, Integer cdPlano, String nmRamo, OrderByClause orderBy) throws SQLException {
		String query = Q_BASE + ACTIVOS + " and upper(r.nm_ramo) like upper(?) ";
		// An OrderByClause replaces the default order. A null name becomes %% and matches every
		// non-null name. Matching ignores case, so 'inf' matches 'Informatica'.
		return findList(orderBy == null ? query + ORDER : orderBy.prepareQuery(query), cdCurso, cdPlano, "%" + (nmRamo == null ? "" : nmRamo)
				+ "%");
	}

	public long countByNome(Integer cdCurso, Integer cdPlano, String nmRamo) throws SQLException {
		// Uses the same filter and values as findByNome.
		return count(Q_BASE + ACTIVOS + " and upper(r.nm_ramo) like upper(?) ", Arrays.asList(new Object[] { cdCurso, cdPlano,
				"%" + (nmRamo == null ? "" : nmRamo) + "%" }));
	}

	public RamoData findAlunoRamo(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException {
		// Takes the branch recorded in the latest academic year of the student's history for this
		// course and plan. It has no active filter, so it can return an inactive branch.
		return findFirst(Q_BASE + " and r.cd_ramo = (select h.cd_ramo from cse.t_histalun h where h.cd_curso = r.cd_curso and h.cd_plano = r.cd_plano"
				+ " and h.cd_aluno = ? and h.cd_lectivo = (select max(h2.cd_lectivo) from cse.t_histalun h2 where h2.cd_curso = h.cd_curso"
				+ " and h2.cd_plano = h.cd_plano and h2.cd_aluno = h.cd_aluno))", cdCurso, cdPlano, cdAluno);
	}

	public ArrayList<RamoData> findRamosAluno(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException {
		return findList(Q_BASE + ACTIVOS + " and r.cd_ramo in (select h.cd_ramo from cse.t_histalun h where h.cd_curso = r.cd_curso"
				+ " and h.cd_plano = r.cd_plano and h.cd_aluno = ?)" + ORDER, cdCurso, cdPlano, cdAluno);
	}

	public RamoData findDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException {
		return findFirst(Q_BASE + ACTIVOS + ORDER, cdCurso, cdPlano);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<RamoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<RamoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private RamoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<RamoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
