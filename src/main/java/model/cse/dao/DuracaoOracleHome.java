/*
 * Lists every course unit period, code and description, from the period table through one shared
 * instance built when the class loads. findAll sends a query without parameters to the private
 * helpers. They pass it, with the data class, to the inherited list lookup.
 */
package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Duracoes sobre netpaDS.
 */
public class DuracaoOracleHome extends DuracaoHome {

	private static DuracaoOracleHome instance = new DuracaoOracleHome();

	public static synchronized DuracaoOracleHome getHome() {
		return instance;
	}


	public ArrayList<DuracaoData> findAll() throws SQLException {
		// The aliases must stay CodDuracao and DescDuracao to match the DuracaoData properties.
		// Rows come back sorted by code, not by description.
		return findList("select cd_duracao as CodDuracao, ds_duracao as DescDuracao from cse.t_tbduracao order by cd_duracao");
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<DuracaoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<DuracaoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private DuracaoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<DuracaoData> res = findList(query, params);
		// An empty result gives null; otherwise this returns the first row.
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
