/*
 * Reads a student's scholarship rows from the HISTALUN table over a SIGES connection and turns
 * them into BolsasData, served through one shared instance.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

public class BolsasOracleHome extends BolsasHome {
	
	private static BolsasOracleHome instance = null;

	// ---------------------------------------------------------------- //
	private static final String Q_FIND_BY_ALUNO = 
		"SELECT " +
		"H.CD_LECTIVO AS CdLectivo, " +
		"CALC.LECT_FORMATADO( CD_LECTIVO ) AS CdLectivoFmt, " +
		"H.CD_CURSO AS CdCurso, " +
		"H.CD_ALUNO AS CdAluno, " +
		"H.CD_SIT_BOLSA AS CdSituacao, " + 
		"CSE.P_MANU_CSE.DEVOLVE_DS_SIT_BOLSA( CD_SIT_BOLSA ) AS DsSituacao, " +
		"TO_CHAR(H.DT_REQ_BOLSA,'DD-MM-YYYY') AS DtRequisicao, " +
		"TO_CHAR(H.DT_RESP_BOLSA,'DD-MM-YYYY') AS DtResposta, " +
		"H.NR_ASSOC_SOC AS NrMecanografico " +
		"FROM HISTALUN H " +
		"WHERE CD_CURSO = ?" + 
		"\tAND CD_ALUNO = ? " +
		"AND CD_SIT_BOLSA IS NOT NULL";
	
	/**
	 * Creates the instance on the first call; the method is synchronized, so concurrent first
	 * calls still share one object.
	 */
	public static synchronized BolsasOracleHome getHome() {
		if (instance == null)
			synchronized(BolsasOracleHome.class) {
				if (instance == null)
					synchronized(BolsasOracleHome.class) {
						instance = new BolsasOracleHome();
					}
			}
		return instance;
	}
	
	// ---------------------------------------------------------------- //
	
	public ArrayList<BolsasData> findBolsasAlunoId(Integer cdCurso, Long cdAluno, OrderByClause orderByFields) throws SQLException {
		
		ArrayList<BolsasData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {

			// prepare statement and connection
			conn = SigesNetDataUtil.getSigesConnection();

			// execute querys
	  		prepStat = conn.prepareStatement( Q_FIND_BY_ALUNO );
			// setInt and setLong unbox their arguments, so a null cdCurso or cdAluno throws
			// NullPointerException before the query runs.
			prepStat.setInt( 1, cdCurso );
			prepStat.setLong( 2, cdAluno );
			// Only rows with a non-null scholarship situation match the query.
			ResultSet resSet = prepStat.executeQuery();
			
			res = curListRowsData( resSet, DATA_OBJECT_CLASS );

		} finally {
			// Closes the statement, which under JDBC also closes its ResultSet, and then the
			// connection; errors on close are swallowed so they never replace an exception from
			// the query.
			try {
				if ( prepStat != null )
				prepStat.close();
			} catch (Throwable t) { }
			try {
				if ( conn != null )
				conn.close();
			} catch (Throwable t) { }		
		}
		
		return res;
	}
	
}
