/*
 * Oracle implementation of the revision-type lookups over WEB_CSE.T_TBTIPOS_REVISAO. getHome hands
 * out one shared instance. findAll and findById each open their own connection, run one query and
 * close the statement and connection in finally, so no state beyond the singleton survives a call.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class TiposRevisaoOracleHome extends TiposRevisaoHome
{
	private static TiposRevisaoOracleHome instance = null;
	/**
	 * The column aliases equal the FIELD_ constants in TiposRevisaoHome. With no WHERE or ORDER
	 * BY, every row comes back in whatever order the database returns.
	 */
	private static final String Q_FIND_ALL="SELECT " +
			"CD_TIPO CdTipo, " +
			"DS_TIPO DsTipo, " +
			"CD_EMOLUME CdEmolume " +
			"FROM " +
			"WEB_CSE.T_TBTIPOS_REVISAO";
	
	private static final String Q_FIND_BY_ID="SELECT " +
			"CD_TIPO CdTipo, " +
			"DS_TIPO DsTipo, " +
			"CD_EMOLUME CdEmolume " +
			"FROM " +
			"WEB_CSE.T_TBTIPOS_REVISAO " +
			"WHERE " +
			"CD_TIPO = ? ";
	
	/**
	 * Synchronized, so the first caller creates the instance and all later callers receive the
	 * same object.
	 */
	public static synchronized TiposRevisaoOracleHome getHome()
	{
		if(instance == null)
			synchronized(TiposRevisaoOracleHome.class){
			if(instance == null)
				synchronized(TiposRevisaoOracleHome.class){
				instance = new TiposRevisaoOracleHome();
			}
		}
		return instance;
	}
	
	@Override
	public ArrayList<TiposRevisaoData> findAll() throws SQLException {
		ArrayList<TiposRevisaoData> res=null;
		Connection conn = null;
		Statement stat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			stat =conn.createStatement();
			ResultSet resSet=stat.executeQuery(Q_FIND_ALL);
			res=curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try{ if(stat != null) stat.close(); } catch(Throwable t){}
			try{ if(conn != null) conn.close(); } catch(Throwable t){}
		}
		return res;
	}

	@Override
	public TiposRevisaoData findById( Integer id) throws SQLException{
		TiposRevisaoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try
		{
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// id is unboxed here, so a null argument throws NullPointerException before the query
			// runs.
			prepStat.setInt(1, id);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is read, and if there is none, res stays null and null is
			// returned.
			if(resSet.next()) res = (TiposRevisaoData)curRowData(resSet, DATA_OBJECT_CLASS);
		}
		finally
		{
			try{ if(prepStat != null) prepStat.close(); } catch(Throwable t){}
			try{ if(conn != null) conn.close(); } catch(Throwable t){}
		}
		return res;

	}
}
