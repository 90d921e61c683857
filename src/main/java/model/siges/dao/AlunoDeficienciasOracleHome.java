/*
 * Loads the deficiency types and the support kinds as two lists, each sorted by description. Both
 * queries alias their columns to the FIELD_ names of AlunoDeficienciasHome. Because of this, each
 * row fills only its own code and description pair of AlunoDeficienciasData, and the other pair
 * stays null.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Oracle access to the deficiency and support lists, each sorted by description.
 */
public class AlunoDeficienciasOracleHome extends AlunoDeficienciasHome {

	private static AlunoDeficienciasOracleHome instance = null;

	private static final String Q_FIND_ALL_DEFICIENCIAS = " select cd_tipo_def as " + FIELD_CD_TIPO_DEF + ", ds_tipo_def as " + FIELD_DESC_TIPO_DEF
		+ " from siges.t_tbtipo_def order by ds_tipo_def";

	private static final String Q_FIND_ALL_APOIO_DEFICIENCIAS = " select cd_apoio_def as " + FIELD_CD_APOIO + ", ds_apoio_def as " + FIELD_DESC_APOIO
		+ " from siges.t_tbapoio_def order by ds_apoio_def";

	static {
		instance = new AlunoDeficienciasOracleHome();
	}

	public static AlunoDeficienciasOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<AlunoDeficienciasData> findAllApoioDeficiencias() throws SQLException {
		return findList(Q_FIND_ALL_APOIO_DEFICIENCIAS);
	}

	@Override
	public ArrayList<AlunoDeficienciasData> findAllDeficiencias() throws SQLException {
		return findList(Q_FIND_ALL_DEFICIENCIAS);
	}

	private ArrayList<AlunoDeficienciasData> findList(String query) throws SQLException {
		// Neither query has placeholders, so an empty parameter list is passed.
		return findSigesList(query, new ArrayList<Object>(), DATA_OBJECT_CLASS);
	}
}
