/*
 * Reads the public civil-status rows of siges.T_TBEST_CIVIL through one lazily created DAO
 * instance. Callers get the instance from getHome and then call findAll. findAll opens a Siges
 * connection, runs one fixed query and hands the result set to the inherited curListRowsData with
 * EstadoCivilData as the target class. The query's column aliases are spelled like the parent's
 * FIELD_ constants, so each row lines up with those property names. The statement and connection
 * are closed in a finally block whether the query succeeds or throws.
 */
package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 *@description Modelo de dados para a tabela: T_TBEST_CIVIL
 *@project SIGESN
 **/

public class EstadoCivilOracleHome extends EstadoCivilHome {

    /**
     * Null until the first getHome call creates it; that same object is returned afterwards.
     */
    private static EstadoCivilOracleHome instance = null;

    /***********************************************************************************
     * Retrieves the EstadoCivilOracleHome instance.                
     * 
     ***********************************************************************************/
    public static synchronized EstadoCivilOracleHome getHome() {
        // getHome is itself static synchronized on the class, so only one thread at a time reaches
        // this check. The first call builds the instance and every later call returns it.
        if (instance == null) {
            synchronized (EstadoCivilOracleHome.class) {
                if (instance == null) {
                    synchronized (EstadoCivilOracleHome.class) {
                        instance = new EstadoCivilOracleHome();
                    }
                }
            }
        }
        return instance;
    }

    /********************************************************************************
     *@description Metodo responsavel por buscar a lista de estados civis
     *@pre Modelo T_TBEST_CIVIL
     **********************************************************************************/
    private static final String Q_SELECT_BASE_APOIO_DEFICIENCIAS =
        " select ID_EST_CIVIL as IdEstadoCivil,   DS_EST_CIVIL as DsEstadoCivil  from siges.T_TBEST_CIVIL where cd_publico = 'S' ORDER BY DS_EST_CIVIL";

    @Override
    public ArrayList < EstadoCivilData > findAll() throws SQLException {
        ArrayList < EstadoCivilData > res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = SigesNetDataUtil.getSigesConnection();
            StringBuffer query = new StringBuffer(Q_SELECT_BASE_APOIO_DEFICIENCIAS);
            prepStat = conn.prepareStatement(query.toString());
            ResultSet resSet = prepStat.executeQuery();
            // Only rows with cd_publico = 'S' reach the mapper, already sorted by description. The
            // query selects just the id and the description.
            res = curListRowsData(resSet, DATA_OBJECT_CLASS);
        } finally {
            // Close failures are swallowed so they neither replace an exception thrown by the
            // query nor stop the connection from being closed.
            try {
                if (prepStat != null)
                    prepStat.close();
            } catch (Throwable t) {}
            try {
                if (conn != null)
                    conn.close();
            } catch (Throwable t) {}
        }
        return res;
    }

}
