/*
 * Reads the active, public rows of CSE.T_TBTIP_EST_ENSINO as a list of TipoEstEnsinoData, sorted
 * by description. getHome lazily builds one shared instance, and findAllTiposEstabelecimentoEnsino
 * opens a connection, runs the fixed query and passes the rows to curListRowsData.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public final class TipoEstEnsinoOracleHome extends TipoEstEnsinoHome {
	private static TipoEstEnsinoOracleHome instance = null;

	/**
	 * Synchronized, so concurrent first calls still create only one instance, and every later call
	 * returns that same object.
	 */
	public static synchronized TipoEstEnsinoOracleHome getHome()
	{
		if(instance == null)
			synchronized(TipoEstEnsinoOracleHome.class){
			if(instance == null)
				synchronized(TipoEstEnsinoOracleHome.class){
				instance=new TipoEstEnsinoOracleHome();
			}
		}
		return instance;
	}

	private final String FIND_ALL_TIPO_EST_ENSINO =
		"SELECT "+
		" CD_TIP_EST_ENSINO AS CdTipEstEnsino, " +
		" DS_TIP_EST_ENSINO AS DsTipEstEnsino, " +
		" PROTEGIDO AS Protegido " +
		"FROM CSE.T_TBTIP_EST_ENSINO "+
		" WHERE ACTIVO = 'S' AND CD_PUBLICO = 'S' ORDER BY DS_TIP_EST_ENSINO ";
	@Override
	public ArrayList<TipoEstEnsinoData> findAllTiposEstabelecimentoEnsino() throws SQLException
	{
		ArrayList<TipoEstEnsinoData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try
		{
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(FIND_ALL_TIPO_EST_ENSINO);
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}
		finally
		{
			// The statement is closed before the connection, and under JDBC closing it also
			// releases its ResultSet. Close errors are swallowed so they cannot hide the query's
			// own exception or result.
			try{ if(prepStat != null) prepStat.close(); } catch(Throwable t){}
			try{ if(conn != null) conn.close(); } catch(Throwable t){}
		}
		return res;
	}
	

}
