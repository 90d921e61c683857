/*
 * Reads occupation types from csh.t_tbtipos_ocupacao through one instance that is created on first
 * use. Each finder takes the base select and appends one WHERE fragment. An OrderByClause, when
 * given, then rewrites the text. The finder binds at most one parameter and maps rows through the
 * inherited helpers with DATA_OBJECT_CLASS. The statement and connection are closed in finally
 * whatever the outcome.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

public class TipoOcupacaoOracleHome extends TipoOcupacaoHome {
    private static TipoOcupacaoOracleHome instance =null;
        
    /**
     * Creates the instance on the first call; the method itself is synchronized, so every later
     * call gets that same object.
     */
    public synchronized static TipoOcupacaoOracleHome getHome(){
        if(instance == null){
            synchronized(TipoOcupacaoOracleHome.class){
                if(instance == null){
                    synchronized(TipoOcupacaoOracleHome.class){
                        instance = new TipoOcupacaoOracleHome();
                    }
                }
            }
        }
        return (TipoOcupacaoOracleHome)instance;
    }
            
    /**
     * Aliases match TipoOcupacaoData property names. The text ends with spaces and each filter
     * below starts with one, so the pieces join cleanly.
     */
    private final String Q_BASE_FINDER =  " select cd_tipo_ocup as CdTipoOcup" +
                                          " ,ds_tipo_ocup as DsTipoOcup" +
                                          " ,cd_tipo as CdTipo" +
                                          " ,gerar_sumarios as GeraSumarios" +
                                          " from csh.t_tbtipos_ocupacao  "; 
    /**
     * Only one of these filters is appended per query, since each one starts with WHERE.
     */
    private final String Q_GERAR_SUMARIOS = " where  gerar_sumarios = 'S' ";
    private final String Q_QUERY_BY_ID = " where cd_tipo_ocup = ?";
    private final String Q_QUERY_TIPO_O = " where CD_TIPO = ? AND PUBLICO = 'S' ";


    @Override
    public ArrayList<TipoOcupacaoData> findAll(OrderByClause orderBy) throws SQLException {
        ArrayList<TipoOcupacaoData> res = new ArrayList<TipoOcupacaoData>();
        Connection conn = null;
        PreparedStatement prepStat = null;
        try{
            conn = SigesNetDataUtil.getSigesConnection();
            // Returns only rows whose gerar_sumarios is 'S', not the whole table.
            String query = Q_BASE_FINDER+Q_GERAR_SUMARIOS;
            
            // With a null order the rows come back in whatever order the database gives; otherwise
            // the rewritten query text replaces the original.
            if(orderBy!=null){
                query = orderBy.prepareQuery(query);
            }

            prepStat = conn.prepareStatement(query);

            ResultSet resSet = prepStat.executeQuery();
            res = (ArrayList<TipoOcupacaoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
        } finally {
            try {prepStat.close();}catch (Throwable t){}
            try {conn.close();}catch (Throwable t){}
        }
        return res;
    }

    @Override
    public TipoOcupacaoData findTipoOcupaById(String cdTipoOCupacao,OrderByClause orderBy) throws SQLException {
        // Starts as an empty object rather than null, so a code with no matching row yields a
        // TipoOcupacaoData whose fields are all null.
        TipoOcupacaoData res = new TipoOcupacaoData();
        Connection conn = null;
        PreparedStatement prepStat = null;
                    
        try{
            conn = SigesNetDataUtil.getSigesConnection();
            String query = Q_BASE_FINDER+Q_QUERY_BY_ID;
            
            if(orderBy!=null){
                query = orderBy.prepareQuery(query);
            }

            prepStat = conn.prepareStatement(query);

            prepStat.setString(1, cdTipoOCupacao);

            ResultSet resSet = prepStat.executeQuery();
            if(resSet.next()) {
                res = (TipoOcupacaoData)curRowData(resSet, DATA_OBJECT_CLASS);
            }
        } finally {
            try {prepStat.close();}catch (Throwable t){}
            try {conn.close();}catch (Throwable t){}
        }
        return res;

    }

    @Override
    public ArrayList<TipoOcupacaoData> findTipoOcupaByTipo(String tipo,
                                                           OrderByClause orderBy) throws SQLException {
        ArrayList<TipoOcupacaoData> res = new ArrayList<TipoOcupacaoData>();
        Connection conn = null;
        PreparedStatement prepStat = null;
        try{
            conn = SigesNetDataUtil.getSigesConnection();
            // Matches on CD_TIPO and also requires PUBLICO = 'S'. For example, tipo "A" is bound
            // into the single placeholder, giving rows of type A that are public.
            String query = Q_BASE_FINDER+Q_QUERY_TIPO_O;
            
            if(orderBy!=null){
                query = orderBy.prepareQuery(query);
            }
            prepStat = conn.prepareStatement(query);
            prepStat.setString(1, tipo);
            ResultSet resSet = prepStat.executeQuery();
            res = (ArrayList<TipoOcupacaoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
        } finally {
            try {prepStat.close();}catch (Throwable t){}
            try {conn.close();}catch (Throwable t){}
        }
        return res;

    }
}
