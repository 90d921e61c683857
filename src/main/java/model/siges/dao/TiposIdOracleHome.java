/*
 * Lists the identification document types or fetches one by code, through one shared instance
 * created when the class loads; both queries share one select list.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Oracle access to the identification document types.
 */
public class TiposIdOracleHome extends TiposIdHome {

	private static TiposIdOracleHome instance = null;

	private static final String Q_FIND_BASE = " select cd_tipo_id as " + FIELD_TIPO_ID + ", ds_tipo_id as " + FIELD_DS_TIPO_ID
		+ ", dt_emis_obr as " + FIELD_DT_EMISSAO_OBR + ", dt_val_obr as " + FIELD_DT_VALIDACAO_OBR + ", arq_id_obr as " + FIELD_ARQUIVO_IDENT
		+ " from siges.t_tbtipos_id ";

	private static final String Q_FIND_ALL = Q_FIND_BASE + " order by cd_tipo_id";

	/**
	 * The filter is appended after the base, which ends with a space after the table name.
	 */
	private static final String Q_FIND_BY_ID = Q_FIND_BASE + " where cd_tipo_id = ? ";

	static {
		instance = new TiposIdOracleHome();
	}

	public static TiposIdOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<TiposIdData> findAllTiposIdentificacao() throws SQLException {
		// No parameters are bound, but the empty list must still be passed.
		return findSigesList(Q_FIND_ALL, new ArrayList<Object>(), DATA_OBJECT_CLASS);
	}

	@Override
	public TiposIdData findTiposIdById(Integer tiposId) throws SQLException {
		// tiposId must not be null, because intValue unboxes it.
		ArrayList<TiposIdData> res = findSigesList(Q_FIND_BY_ID, Arrays.<Object>asList(tiposId.intValue()), DATA_OBJECT_CLASS);
		// If several rows share the code, only the first one read is returned.
		return res.isEmpty() ? null : res.get(0);
	}
}
