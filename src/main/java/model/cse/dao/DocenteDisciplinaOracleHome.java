/*
 * Looks up the lecturers of a course unit's single classes for one academic year and period,
 * giving each lecturer code once with the person's full name and sorting by that name. The public
 * query passes its filters to the private helpers. Those helpers hand the SQL, the parameter list
 * and the data class to the inherited list lookup. One shared instance is created when the class
 * loads.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.csd.dao.DocenteTurmaData;

/**
 * Docentes das disciplinas sobre netpaDS.
 */
public class DocenteDisciplinaOracleHome extends DocenteDisciplinaHome {

	private static DocenteDisciplinaOracleHome instance = new DocenteDisciplinaOracleHome();

	public static synchronized DocenteDisciplinaOracleHome getHome() {
		return instance;
	}


	/**
	 * The left joins keep a lecturer code that has no staff or person row, with a null Nome.
	 * Distinct collapses repeats when one lecturer has several single classes of the unit.
	 * Arguments bind in placeholder order: year, period, unit.
	 */
	public ArrayList<DocenteTurmaData> findByDisciplina(String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException {
		return findList("select distinct tu.cd_docente as CdDocente, i.nm_completo as Nome from cse.t_turmas_unicas tu"
				+ " left join csp.t_funcionarios f on f.cd_funcionario = tu.cd_docente left join siges.t_individuo i on i.id_individuo = f.id_individuo"
				+ " where tu.cd_lectivo = ? and tu.cd_duracao = ? and tu.cd_discip = ? order by Nome", cdLectivo, cdDuracao, cdDiscip);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<DocenteTurmaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<DocenteTurmaData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private DocenteTurmaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<DocenteTurmaData> res = findList(query, params);
		// An empty result gives null; otherwise this returns the first row in the query's own
		// order.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
