/*
 * Gives read access to the reservation state table. One instance is built in the static block and
 * handed out by getHome. Each finder opens its own connection from SigesNetDataUtil and runs the
 * base select, optionally narrowed by cd_estado. It passes the result set and DATA_OBJECT_CLASS to
 * the DaoHome row helpers. It then closes the statement before the connection in finally, ignoring
 * close errors so the query's own result or exception is what the caller sees.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.SigesNetDataUtil;

public class EstadoReservaOracleHome extends EstadoReservaHome {

	private static EstadoReservaOracleHome instance = null;
	static {
		instance = new EstadoReservaOracleHome();
	}
	
	public static synchronized EstadoReservaOracleHome getHome() {
		return instance;
	}
	
	/**
	 * Each column is aliased to a FIELD_ constant from EstadoReservaHome, so the row helpers
	 * receive columns under those names.
	 */
	private final String Q_BASE_FINDER = " select " + 
			"cd_estado " + FIELD_CD_ESTADO + ", " +
			"ds_estado " + FIELD_DS_ESTADO + 
			" from WEB_CSH.T_TBEST_RESERVA";
			
	
	private final String WHERE_CD_ESTADO = " where cd_estado=? ";
	
	/**
	 * Private, so the instance created in the static block is the only one.
	 */
	private EstadoReservaOracleHome() {
		super();
	}
	
	@Override
	public List<EstadoReservaData> findAll() throws SQLException {
		List<EstadoReservaData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;		
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_BASE_FINDER);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {			
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable th) {}
			try { 
				if (conn != null)
					conn.close();
			} catch (Throwable th) {}
		}		
		return res;
	}

	@Override
	public EstadoReservaData findById(Integer cdEstado) throws SQLException {
		EstadoReservaData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_BASE_FINDER + WHERE_CD_ESTADO);
			// setInt unboxes cdEstado, so a null argument throws NullPointerException before any
			// query runs.
			prepStat.setInt(1, cdEstado);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is read; if none matches, res stays null and null is returned.
			if (resSet.next()) {
				res = (EstadoReservaData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
			
		} finally {
			try { 
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable th) {}
			try { 
				if (conn != null)
					conn.close();
			} catch (Throwable th) {}
		}
		return res;
	}

}
