/*
 * Provides insert, update, delete and lookup for SIA_OPTICO.T_PRE_REQ_MAT rows, keyed by academic
 * year, registration number and requirement id. Each method takes a connection from
 * SigesNetDataUtil, binds its arguments by position, executes one statement, and closes the
 * statement and connection in finally while ignoring errors from closing. Lookups label their
 * columns with the FIELD_ aliases of PreRequisitosMatriculaHome and hand the rows to the inherited
 * curRowData or curListRowsData. One shared instance comes from getHome.
 */
package model.sia.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class PreRequisitoMatriculaOracleHome extends PreRequisitosMatriculaHome{

	private static PreRequisitoMatriculaOracleHome instance = null;
	/**
	 * Already filters on year and registration number, so the single-row lookup only appends
	 * Q_WHERE_ID_PRE_REQ. Any new condition must start with AND.
	 */
	private static final String Q_QUERY_PRE_REQUISITO_MATRICULA_BASE = new StringBuilder().append("SELECT ")
			.append("\tCD_LECTIVO AS ").append(FIELD_CD_LECTIVO).append(", ")
			.append("\tNR_MATRICULA AS ").append(FIELD_NR_MATRICULA).append(", ")
			.append("\tID_PRE_REQ AS ").append(FIELD_ID_PRE_REQ)
			.append("\tFROM SIA_OPTICO.T_PRE_REQ_MAT ")
			.append("\tWHERE CD_LECTIVO = ? ")
			.append("\tAND NR_MATRICULA = ? ")
			.toString();
	
	/**
	 * Starts with AND, so it is valid only when appended to Q_QUERY_PRE_REQUISITO_MATRICULA_BASE.
	 */
	private static final String Q_WHERE_ID_PRE_REQ = "\tAND ID_PRE_REQ = ?";
	
	/**
	 * Six placeholders: the first three set the new values and the last three match the current
	 * key. This is the argument order of updatePreRequisitosMatricula.
	 */
	private static final String Q_UPDATE_PRE_REQUISITO_MATRICULA = "UPDATE SIA_OPTICO.T_PRE_REQ_MAT SET " +
			"\tCD_LECTIVO = ?, " +
			"NR_MATRICULA = ?, " +
			"ID_PRE_REQ = ? " +
			"WHERE CD_LECTIVO = ? " +
			"AND NR_MATRICULA = ? " +
			"AND ID_PRE_REQ = ? ";

	/**
	 * A row is removed only when all three key columns match.
	 */
	private static final String Q_DELETE_PRE_REQUISITO_MATRICULA = "DELETE FROM SIA_OPTICO.T_PRE_REQ_MAT WHERE " +
			"CD_LECTIVO = ? " + " AND NR_MATRICULA = ? AND ID_PRE_REQ = ? ";
	
	/**
	 * Column order year, registration, requirement matches the binding order in
	 * insertPreRequisitoMatricula.
	 */
	private static final String Q_INSERT_PRE_REQUISITO_MATRICULA = "INSERT " +
			" INTO SIA_OPTICO.T_PRE_REQ_MAT(CD_LECTIVO,NR_MATRICULA, ID_PRE_REQ ) " +
			" VALUES(?,?,?) ";

	/**
	 * Synchronized lazy creation: the first call builds the instance and later calls return it.
	 */
	public static synchronized PreRequisitoMatriculaOracleHome getHome() {
		if (instance == null) {
			synchronized (PreRequisitoMatriculaOracleHome.class) {
				if (instance == null) {
					synchronized (PreRequisitoMatriculaOracleHome.class) {
						instance = new PreRequisitoMatriculaOracleHome();
					}
				}
			}
		}
		return instance;
	}
	
	/**
	 * The affected-row count from executeUpdate is ignored, so deleting a key that has no row ends
	 * without error.
	 */
	@Override
	public void deletePreRequisitoMatricula(String cdLectivo, Long nrMatricula,
			String idPreRequisito) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		int pos = 1;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_DELETE_PRE_REQUISITO_MATRICULA);
			prepStat.setString(pos++, cdLectivo);
			// setLong unboxes nrMatricula, so a null value throws NullPointerException before any
			// SQL runs.
			prepStat.setLong(pos++, nrMatricula);
			prepStat.setString(pos++, idPreRequisito);
			prepStat.executeUpdate();
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Returns every requirement row for the year and registration number, built by curListRowsData
	 * from the whole result set.
	 */
	@Override
	public ArrayList<PreRequisitosMatriculaData> findPreRequisitosMatricula(
			String cdLectivo, Long nrMatricula) throws SQLException {
		ArrayList<PreRequisitosMatriculaData> res = null;
		String query = Q_QUERY_PRE_REQUISITO_MATRICULA_BASE;
		Connection conn = null;
		PreparedStatement prepQry = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			int pos = 1;
			prepQry = conn.prepareStatement(query);
			prepQry.setString(pos++, cdLectivo);
			prepQry.setLong(pos++, nrMatricula);
			ResultSet resSet = prepQry.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try {
				if (prepQry != null)
					prepQry.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/**
	 * Adds the requirement id to the base filter. It returns the first matching row, or null if
	 * none matches.
	 */
	@Override
	public PreRequisitosMatriculaData findPreRequisitosMatricula(
			String cdLectivo, Long nrMatricula, String idPreRequisito)
			throws SQLException {
		PreRequisitosMatriculaData res = null;
		String query = Q_QUERY_PRE_REQUISITO_MATRICULA_BASE + Q_WHERE_ID_PRE_REQ;
		Connection conn = null;
		PreparedStatement prepQry = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			int pos = 1;
			prepQry = conn.prepareStatement(query);
			prepQry.setString(pos++, cdLectivo);
			prepQry.setLong(pos++, nrMatricula);
			prepQry.setString(pos++, idPreRequisito);
			ResultSet resSet = prepQry.executeQuery();
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try {
				if (prepQry != null)
					prepQry.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
		return res;
	}

	/**
	 * The three values are bound in the column order of Q_INSERT_PRE_REQUISITO_MATRICULA.
	 */
	@Override
	public void insertPreRequisitoMatricula(String cdLectivo, Long nrMatricula,
			String idPreRequisito) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		int pos = 1;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_INSERT_PRE_REQUISITO_MATRICULA);
			prepStat.setString(pos++, cdLectivo);
			prepStat.setLong(pos++, nrMatricula);
			prepStat.setString(pos++, idPreRequisito);
			prepStat.executeUpdate();
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * The new values are bound to placeholders 1 to 3 and the current key to 4 to 6. Swapping the
	 * groups would look for the new key and change the wrong row, or no row at all.
	 */
	@Override
	public void updatePreRequisitosMatricula(String newCdLectivo, Long newNrMatricula,
			String newIdPreRequisito, String cdLectivo, Long nrMatricula, String idPreRequisito) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		int pos = 1;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_UPDATE_PRE_REQUISITO_MATRICULA);
			prepStat.setString(pos++, newCdLectivo);
			prepStat.setLong(pos++, newNrMatricula);
			prepStat.setString(pos++, newIdPreRequisito);
			prepStat.setString(pos++, cdLectivo);
			prepStat.setLong(pos++, nrMatricula);
			prepStat.setString(pos++, idPreRequisito);
			prepStat.executeUpdate();
		} finally {
			try {
				if (prepStat != null)
					prepStat.close();
			} catch (Throwable t) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Throwable t) {
			}
		}
	}
}
