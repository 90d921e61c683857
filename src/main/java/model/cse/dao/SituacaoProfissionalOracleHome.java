/*
 * Reads every professional situation with one fixed query sorted by description. The query helpers
 * below pass the home's data class to the inherited list reader so that each row comes back as a
 * SituacaoProfissionalData.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Situacoes profissionais sobre netpaDS.
 */
public class SituacaoProfissionalOracleHome extends SituacaoProfissionalHome {

	/**
	 * Created when the class loads; getHome returns this same instance on every call.
	 */
	private static SituacaoProfissionalOracleHome instance = new SituacaoProfissionalOracleHome();

	public static synchronized SituacaoProfissionalOracleHome getHome() {
		return instance;
	}


	public ArrayList<SituacaoProfissionalData> findAll() throws SQLException {
		// No values are bound here, so the varargs findList receives an empty array and the query
		// runs as written.
		return findList("select cd_sit_prof as CdSitProf, ds_sit_prof as DsSitProf from cse.t_tbsit_prof order by ds_sit_prof");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<SituacaoProfissionalData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<SituacaoProfissionalData> findList(String query, Object... params) throws SQLException {
		// Wraps the varargs in a list in argument order so that each value lines up with its
		// placeholder.
		return findList(query, Arrays.asList(params));
	}

	private SituacaoProfissionalData findFirst(String query, Object... params) throws SQLException {
		ArrayList<SituacaoProfissionalData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
