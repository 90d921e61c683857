/*
 * Implements findByAluno over the Siges connection. getHome hands out one shared instance, and
 * each call runs a parameterized join of cse.t_TBLOCALEXAME and cse.t_histalun on cd_local, then
 * closes its resources.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import model.SigesNetDataUtil;

public class LocalExameOracleHome extends LocalExameHome {

    private static LocalExameOracleHome instance = null;

    /**
     * Because the method is synchronized, only one thread at a time passes the null check, so only
     * one instance is created.
     */
    public static synchronized LocalExameOracleHome getHome() {
	    if (instance == null) {
            synchronized (LocalExameOracleHome.class) {
                if (instance == null) {
                    synchronized (LocalExameOracleHome.class) {
                        instance = new LocalExameOracleHome();
                    }
                }
            }
        }

        return instance;
    }

	private static final String Q_FIND_BY_ALUNO = " select l.cd_local as CdLocal,  cd_pais as CdPais from cse.t_TBLOCALEXAME l, cse.t_histalun h where cd_lectivo = ? and  cd_curso = ? and cd_aluno = ? and h.cd_local = l.cd_local";

	@Override
	public LocalExameData findByAluno(String cd_lectivo, Integer cd_curso, Long cd_aluno) throws SQLException {
		LocalExameData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_FIND_BY_ALUNO);
			prepStat.setString(1, cd_lectivo);
			// setInt and setLong unbox their arguments, so a null course or student throws
			// NullPointerException.
			prepStat.setInt(2, cd_curso);
			prepStat.setLong(3, cd_aluno);
			ResultSet resSet = prepStat.executeQuery();

			// Only the first row is read; with no match, the method returns null.
			if (resSet.next()) {
				res = (LocalExameData) curRowData(resSet, DATA_OBJECT_CLASS);
			}

		} finally {
			// Close failures are ignored so they cannot replace an exception from the query.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) { }
			try { if (conn != null) conn.close(); } catch (Throwable t) { }
		}
		return res;
	}
}
