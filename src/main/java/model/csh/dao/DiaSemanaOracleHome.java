/*
 * Reads weekday rows from the schedule configuration table through one shared instance created
 * when the class loads. Both methods open a connection and run a prepared query built from
 * Q_BASE_SELECT. They map the rows into DiaSemanaData through the DaoHome helpers, then close the
 * statement and the connection in a finally block.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.SigesNetDataUtil;

public class DiaSemanaOracleHome extends DiaSemanaHome {

	/**
	 * Filled by the static block when the class initializes, so getHome hands out that one
	 * instance; the public constructor still allows others.
	 */
	private static DiaSemanaOracleHome instance = null;

	public static DiaSemanaOracleHome getHome() {

		return DiaSemanaOracleHome.instance;
	}
	static {
		DiaSemanaOracleHome.instance = new DiaSemanaOracleHome();
	}

	/**
	 * Aliases are the FIELD constants so columns line up with DiaSemanaData; distinct collapses
	 * repeated weekdays from the configuration table, and decode turns a day of 8 into 1 and keeps
	 * others, so 8 gives RefDiaSemana 1 while 3 gives 3.
	 */
	private final String						Q_BASE_SELECT	= "select distinct dia_semana " + FIELD_CD_DIA_SEMANA
			+ ", csh.p_manu_csh.DESCRICAO_DIA_SEMANA(dia_semana) " + FIELD_DS_DIA_SEMANA
			+ ", decode(dia_semana, 8, 1, dia_semana) " + FIELD_REF_DIA_SEMANA + " "
			+ "from csh.t_configuracao_horario ";

	/**
	 * Appends the filter after the base FROM clause; its single placeholder is bound in findById.
	 */
	private final String						Q_FIND_BY_ID	= this.Q_BASE_SELECT
			+ " where dia_semana=? ";

	public DiaSemanaOracleHome() {

	}

	@Override
	public List<DiaSemanaData> findAll() throws SQLException {

		List<DiaSemanaData> res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			// No ORDER BY, so rows come back in whatever order the database returns.
			prepStat = conn.prepareStatement(this.Q_BASE_SELECT);

			ResultSet resSet = prepStat.executeQuery();

			res = this.curListRowsData(resSet, this.DATA_OBJECT_CLASS);

		} finally {
			// Close failures are swallowed so they cannot replace an exception from the query, and
			// the statement is closed before its connection.
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}

		return res;
	}

	@Override
	public DiaSemanaData findById(int cdDiaSemana) throws SQLException {

		DiaSemanaData res = null;

		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(this.Q_FIND_BY_ID);

			int i = 1;

			prepStat.setInt(i++, cdDiaSemana);

			ResultSet resSet = prepStat.executeQuery();

			// Only the first row is mapped; with no match the method returns null.
			if (resSet.next()) {
				res = (DiaSemanaData) this.curRowData(resSet, this.DATA_OBJECT_CLASS);
			}

		} finally {
			try {
				if (prepStat != null) {
					prepStat.close();
				}
			} catch (Throwable t) {
				;
			}
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Throwable t) {
				;
			}
		}

		return res;
	}
}
