/*
 * Reads the revision-state lookup table WEB_CSE.T_TBEST_REVISAO through the single shared instance
 * returned by getHome. Each query method opens its own connection, runs a fixed SQL string, turns
 * rows into EstadosPedidoRevisaoData with the inherited row helpers, and closes the statement and
 * then the connection in a finally block. findById returns null when no state has the given code.
 */
package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Implementação concreta de EstadosPedidoRevisaoHome. HOME de EstadosPedidoRevisaoData
 *
 */
public class EstadosPedidoRevisaoOracleHome extends EstadosPedidoRevisaoHome {
	
	/**
	 * Created on the first getHome call and returned on every later call.
	 */
	private static EstadosPedidoRevisaoOracleHome instance = null;
	
	private static final String Q_FIND_ALL = "SELECT CD_ESTADO CdEstado, DS_ESTADO DsEstado FROM WEB_CSE.T_TBEST_REVISAO";
	private static final String Q_FIND_BY_ID = "SELECT CD_ESTADO CdEstado, DS_ESTADO DsEstado FROM WEB_CSE.T_TBEST_REVISAO WHERE CD_ESTADO = ? ";
	/**
	 * Both excluded codes are put into the SQL text when the class loads, so this query takes no
	 * parameters and can run on a plain Statement.
	 */
	private static final String Q_FIND_DOCENTE = "SELECT CD_ESTADO CdEstado, DS_ESTADO DsEstado "+
												  "FROM WEB_CSE.T_TBEST_REVISAO "+
												  "WHERE CD_ESTADO NOT IN  ("+ EstadosPedidoRevisaoData.EM_AVALIACAO+", "+EstadosPedidoRevisaoData.REJEITADO+" )";
	
	/**
	 * Metodo para retornar a unica intancia deste objeto ( padrao SINGLETON).
	 * @return EstadosPedidoRevisaoOracleHome
	 */
	public synchronized static EstadosPedidoRevisaoOracleHome getHome() {
		
		// getHome is itself synchronized, so the check and the assignment happen under one lock
		// and only one instance is created.
		if (instance == null) {
			synchronized	(EstadosPedidoRevisaoOracleHome.class){
				if (instance == null) {
					synchronized	(EstadosPedidoRevisaoOracleHome.class){
						instance = new EstadosPedidoRevisaoOracleHome();
					}
				}
			}
		}
		return instance;
	}
	

	/**
	 * @see model.cse.dao.EstadosPedidoRevisaoHome#findAll()
	 */
	public ArrayList<EstadosPedidoRevisaoData> findAll() throws SQLException {
		
		ArrayList<EstadosPedidoRevisaoData> res = null;
		Connection conn = null;
		Statement stat = null;
		
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			stat = conn.createStatement();
			// The query has no parameters, so a plain Statement is enough.
			ResultSet resSet = stat.executeQuery(Q_FIND_ALL);
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			
		}finally{
			// Close errors are swallowed so that an exception from the query itself is the one
			// that reaches the caller. Closing the statement also closes its result set.
			try { if ( stat != null ) stat.close(); }catch (Throwable t) {}
			try { if ( conn != null ) conn.close(); }catch (Throwable t) {}
		}
		
		return res;
	}

	
	/**
	 * @see model.cse.dao.EstadosPedidoRevisaoHome#findAllDocente()
	 */
	public ArrayList<EstadosPedidoRevisaoData> findAllDocente() throws SQLException {
		
		ArrayList<EstadosPedidoRevisaoData> res = null;
		Connection conn = null;
		Statement stat = null;
		
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			stat = conn.createStatement();
			ResultSet resSet = stat.executeQuery(Q_FIND_DOCENTE);
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			
		}finally{
			try { if ( stat != null ) stat.close(); }catch (Throwable t) {}
			try { if ( conn != null ) conn.close(); }catch (Throwable t) {}
		}
		
		return res;
	}

	
	/**
	 * @see model.cse.dao.EstadosPedidoRevisaoHome#findById(java.lang.Integer)
	 */
	public EstadosPedidoRevisaoData findById(Integer cdEstado) throws SQLException {
		
		EstadosPedidoRevisaoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			
			// cdEstado is auto-unboxed here, so a null code throws NullPointerException before the
			// query runs.
			prepStat.setInt(1, cdEstado);
			ResultSet resSet = prepStat.executeQuery();
			
			// Only the first row is read; when nothing matches, res stays null.
			if ( resSet.next()){
				res = (EstadosPedidoRevisaoData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
			
		}finally{
			try {if ( prepStat != null ) prepStat.close();}catch ( Throwable t ){}
			try { if (conn != null) conn.close(); }catch (Throwable t) {}
		}
		
		return res;
	}

	
}
