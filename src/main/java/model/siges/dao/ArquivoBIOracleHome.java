/*
 * Reads the identification archives, either all of them sorted by description or one by its code.
 * Both queries share Q_FIND_BASE, which ends right after the table name so that an order or where
 * clause can follow it.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Oracle access to the identification archives.
 */
public class ArquivoBIOracleHome extends ArquivoBIHome {

	private static ArquivoBIOracleHome instance = null;

	private static final String Q_FIND_BASE = " select cd_arq_bi as " + FIELD_CD_ARQ_BI + ", ds_arq_bi as " + FIELD_DESC_ARQ_BI
		+ " from siges.t_tbarq_bi ";

	private static final String Q_FIND_ALL = Q_FIND_BASE + " order by ds_arq_bi";

	private static final String Q_FIND_BY_ID = Q_FIND_BASE + " where cd_arq_bi = ? ";

	static {
		instance = new ArquivoBIOracleHome();
	}

	public static ArquivoBIOracleHome getHome() {
		return instance;
	}

	@Override
	public ArrayList<ArquivoBIData> findAllArquivoBI() throws SQLException {
		return findSigesList(Q_FIND_ALL, new ArrayList<Object>(), DATA_OBJECT_CLASS);
	}

	@Override
	public ArquivoBIData findArquivoIdentificacaoById(Integer cdArquivo) throws SQLException {
		// cdArquivo must not be null, because intValue unboxes it.
		ArrayList<ArquivoBIData> res = findSigesList(Q_FIND_BY_ID, Arrays.<Object>asList(cdArquivo.intValue()), DATA_OBJECT_CLASS);
		// If several archives shared the code, the first row returned would be used, since
		// Q_FIND_BY_ID has no ordering.
		return res.isEmpty() ? null : res.get(0);
	}
}
