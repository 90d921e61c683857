/*
 * Reads course degrees from CSE.T_TBGRAUS_CURSO, either all of them or only those whose
 * description matches a LIKE pattern. Both methods share one base SELECT whose aliases equal the
 * FIELD_ names of GrausCursoHome. Each call opens its own connection, maps the rows with
 * curListRowsData and closes the statement and connection in finally.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Classe responsavel pela seleccao da tabela de graus de curso (CSE.T_TBGRAUS_CURSO)
 * 
 */
public class GrausCursoOracleHome extends GrausCursoHome {

	private static GrausCursoOracleHome instance = null;
	
	static {
		// Built eagerly in the static initializer, so getHome only returns it and never sees null.
		instance = new GrausCursoOracleHome();
	}
	
	public static synchronized GrausCursoOracleHome getHome() {
		return instance;
	}

	private String Q_BASE_QUERY =
		"SELECT  CD_GRAU as CdGrau " +
			        ",DS_GRAU as DsGrau " +
			        ",DS_ABREV_GRAU DsAbrevGrau " +
			        ",PROTEGIDO Protegido " +
			        ",CD_ACTIVO CdActivo" +
			" from CSE.T_TBGRAUS_CURSO ";	
	
	/**
	 * Appended directly to Q_BASE_QUERY, which ends with a space, so the WHERE clause stays apart
	 * from the table name.
	 */
	private String Q_BY_DESC =
		"WHERE UPPER(DS_GRAU) LIKE UPPER(?)";
	
	public ArrayList<GrausCursoData> findAllGrausCurso() throws SQLException {
		ArrayList<GrausCursoData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
	
	
		try {
			conn = SigesNetDataUtil.getSigesConnection();
	
			prepStat = conn.prepareStatement(Q_BASE_QUERY);
	
			ResultSet resSet = prepStat.executeQuery();
	
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	
		return res;
	}
	
	public ArrayList<GrausCursoData> findGrausCursoByDescription(String dsGrau) throws SQLException {
		ArrayList<GrausCursoData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
	
	
		try {
			conn = SigesNetDataUtil.getSigesConnection();
	
			prepStat = conn.prepareStatement(Q_BASE_QUERY+Q_BY_DESC);
			// The pattern is bound as given and the caller adds any wildcards. For example, 'lic%'
			// matches 'Licenciatura' because both sides are upper-cased.
			prepStat.setString(1, dsGrau);
	
			ResultSet resSet = prepStat.executeQuery();
	
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	
		return res;
	}

	
}
