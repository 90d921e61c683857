/*
 * Looks up one inscription state by its code through a single eagerly created instance, using the
 * inherited findSigesList with one bound value.
 */
package model.sie.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Estados das inscricoes em exames sobre netpaDS.
 */
public class StatusInscricaoExameOracleHome extends StatusInscricaoExameHome {

	private static StatusInscricaoExameOracleHome instance = new StatusInscricaoExameOracleHome();

	private static final String Q_FIND_BY_ID = "select s.cd_sta_insc_exame as CdStaInscExame, s.ds_sta_insc_exame as DsStaInscExame"
			+ " from cse.t_tbsta_insc_exame s where s.cd_sta_insc_exame = ?";

	public static synchronized StatusInscricaoExameOracleHome getHome() {
		return instance;
	}

	public StatusInscricaoExameData findById(String cdStaInscExame) throws SQLException {
		ArrayList<StatusInscricaoExameData> res = findSigesList(Q_FIND_BY_ID, Arrays.asList(new Object[] { cdStaInscExame }), DATA_OBJECT_CLASS);
		// When several rows match, the first is returned in whatever order the database gives,
		// since Q_FIND_BY_ID has no ordering.
		return res.isEmpty() ? null : res.get(0);
	}
}
