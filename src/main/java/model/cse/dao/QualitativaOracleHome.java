/*
 * Reads the qualitative grades from cse.t_tbqualita through one shared instance. findAll hands its
 * query to the varargs findList, which turns the arguments into a list and passes it with
 * QualitativaData.class to findSigesList.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Classificacoes qualitativas sobre netpaDS.
 */
public class QualitativaOracleHome extends QualitativaHome {

	private static QualitativaOracleHome instance = new QualitativaOracleHome();

	public static synchronized QualitativaOracleHome getHome() {
		return instance;
	}


	/**
	 * With no arguments the varargs call gets an empty array, so the parameter list is empty. Rows
	 * come back ordered by code.
	 */
	public ArrayList<QualitativaData> findAll() throws SQLException {
		return findList("select cd_qualita as CdQualitativa, ds_qualita as DsQualitativa from cse.t_tbqualita order by cd_qualita");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<QualitativaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<QualitativaData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	/**
	 * Returns null when no row matches, and the first row otherwise.
	 */
	private QualitativaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<QualitativaData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
