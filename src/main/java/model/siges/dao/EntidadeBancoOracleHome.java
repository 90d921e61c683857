/*
 * Lists the banks with one fixed query that aliases each column to an EntidadeBancoData property
 * and sorts by name; getHome hands out the single static instance.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle access to the banks.
 */
public class EntidadeBancoOracleHome extends EntidadeBancoHome {

	private static EntidadeBancoOracleHome instance = null;

	private static final String Q_FIND_ALL = " select cd_ent_banc as " + FIELD_COD_BANCO + ", ds_ent_banc as " + FIELD_NOME
		+ ", ds_abr_ent_banc as " + FIELD_NOME_ABREV + " from siges.t_tbentbanc order by ds_ent_banc";

	static {
		instance = new EntidadeBancoOracleHome();
	}

	public static EntidadeBancoOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<EntidadeBancoData> findAll() throws SQLException {
		// The query has no placeholders, so an empty parameter list is passed.
		return findSigesList(Q_FIND_ALL, new ArrayList<Object>(), DATA_OBJECT_CLASS);
	}
}
