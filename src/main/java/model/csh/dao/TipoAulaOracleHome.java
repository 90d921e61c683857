/*
 * Reads class-type rows from CSD.T_TBTIPO_AULA_SUM through one shared instance, returning either
 * every row marked available as a list or the single available row matching a code. Both finders
 * open a connection from SigesNetDataUtil, build their SQL from the same base query, hand the
 * result set to the inherited row mappers with DATA_OBJECT_CLASS, and close the statement and
 * connection in finally.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

public class TipoAulaOracleHome extends TipoAulaHome {
	private static TipoAulaOracleHome instance = null;
	
	static{
    	// Built when the class loads, so getHome never returns null.
    	instance = new TipoAulaOracleHome();
    }
	
    public synchronized static TipoAulaOracleHome getHome(){
        return (TipoAulaOracleHome)instance;
    }
    
    /**
     * Ends inside an open WHERE clause with trailing spaces, so callers append either an ORDER BY
     * or an AND condition directly.
     */
    private final String Q_BASE_FINDER =
            " select DS_TIPO AS Descricao, CD_TIPO as CodTipoAula " +
            " from CSD.T_TBTIPO_AULA_SUM" +
            " WHERE DISPONIVEL = 'S'  ";

    @Override
    public ArrayList<TipoAulaData> findAllTipoAula() throws SQLException {
			ArrayList<TipoAulaData> res = null;
			Connection conn = null;
			PreparedStatement prepStat = null;
			try{
		    conn = SigesNetDataUtil.getSigesConnection();

					prepStat = conn.prepareStatement(Q_BASE_FINDER+
                                            " ORDER BY CD_TIPO ASC ");

					ResultSet resSet = prepStat.executeQuery();
					res = new ArrayList<TipoAulaData>();
					res = (ArrayList<TipoAulaData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
			} finally {
					// Each close has its own catch, so a failure here, including a null statement
					// when the connection could not be obtained, still lets the connection close
					// and never replaces the query's own exception.
					try {prepStat.close();}catch (Throwable t){}
					try {conn.close();}catch (Throwable t){}
			}
			return res;
    }
    
    
    @Override
    public TipoAulaData findTipoAula(String codTipoAula) throws SQLException{
            TipoAulaData res = null;
            Connection conn = null;
            PreparedStatement prepStat = null;
                    try{
                    conn = SigesNetDataUtil.getSigesConnection();
                            prepStat = conn.prepareStatement(Q_BASE_FINDER+
                                                             " AND CD_TIPO = ? ");
                            prepStat.setString(1,codTipoAula);
                            ResultSet resSet = prepStat.executeQuery();
                            // Only the first row is mapped; when no available row has that code
                            // the method returns null.
                            if(resSet.next()) {
                                    res = (TipoAulaData)curRowData(resSet, DATA_OBJECT_CLASS);
                            }
                    } finally {
                            try {prepStat.close();}catch (Throwable t){}
                            try {conn.close();}catch (Throwable t){}
                    }
            return res;
    }
}
