/*
 * Runs the profession-group lookups against SIGES.T_TBGRUPO_PROF and returns only rows that are
 * both active and public. getHome hands out one shared instance. Each finder opens its own Siges
 * connection, prepares a fixed query and maps rows through the inherited curListRowsData or
 * curRowData, with GrupoProfissaoData as the target class. The SQL aliases cdGrupoProf and
 * dsGrupoProf match that class's properties. The statement and connection are closed in finally,
 * and errors while closing are ignored.
 */
package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import model.SigesNetDataUtil;

/**
 *@description {Modelo dados para da tabela t_tbgrupo_prof}
 *@project SIGESN
 **/

public class GrupoProfissaoOracleHome extends GrupoProfissaoHome {

    /**
     * Null until the first getHome call creates it; that same object is returned afterwards.
     */
    private static GrupoProfissaoOracleHome instance = null;

    /***********************************************************************************
     * Retrieves the GrupoProfissaoOracleHome instance.
     *
     ***********************************************************************************/
    public static synchronized GrupoProfissaoOracleHome getHome() {
        if (instance == null) {
            synchronized (GrupoProfissaoOracleHome.class) {
                if (instance == null) {
                    synchronized (GrupoProfissaoOracleHome.class) {
                        instance = new GrupoProfissaoOracleHome();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Has no ORDER BY, so the list comes back in whatever order the database returns it.
     */
    private final String Q_FIND_ALL =
        "SELECT CD_GRUPO_PROF AS cdGrupoProf ," +
                        "  DS_GRUPO_PROF AS  dsGrupoProf" +
                        " FROM SIGES.T_TBGRUPO_PROF " + " WHERE ACTIVO = 'S' " +
                        " AND PUBLICO = 'S' ";

    /**
     * Uses the same ACTIVO and PUBLICO filters as Q_FIND_ALL plus the code. An inactive or
     * non-public group is therefore not found by id either.
     */
    private final String Q_FIND_BY_ID =
        "SELECT CD_GRUPO_PROF AS cdGrupoProf ," +
                        "  DS_GRUPO_PROF AS  dsGrupoProf" +
                        " FROM SIGES.T_TBGRUPO_PROF " + " WHERE ACTIVO = 'S' " +
                        " AND PUBLICO = 'S' " + " AND CD_GRUPO_PROF = ? ";

    /********************************************************************************
      *@description Metodo responsavel por buscar a lista de GrupoProfissaos
      *@pre T_TBGRUPO_PROF
      **********************************************************************************/
    @Override
    public List<GrupoProfissaoData> findAllGrupoProfissao() throws SQLException {
        List<GrupoProfissaoData> res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            String query = Q_FIND_ALL;
            conn = SigesNetDataUtil.getSigesConnection();
            prepStat = conn.prepareStatement(query);
            ResultSet resSet = prepStat.executeQuery();
            // All matching rows are mapped in one pass by the inherited helper.
            res = curListRowsData(resSet, DATA_OBJECT_CLASS);
        } finally {
            // Close errors are swallowed so they cannot hide the query's result or the exception
            // it threw.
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
        return res;
    }

    /********************************************************************************
     *@description Metodo responsavel por buscar GrupoProfissao por id
     *@pre T_TBGRUPO_PROF
     **********************************************************************************/
    @Override
    public GrupoProfissaoData findGrupoProfissaoById(Integer grupoProfissaoId)
        throws SQLException {
        GrupoProfissaoData res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = SigesNetDataUtil.getSigesConnection();
            prepStat = conn.prepareStatement(Q_FIND_BY_ID);
            // setInt unboxes the Integer, so a null id throws NullPointerException before the
            // query runs.
            prepStat.setInt(1, grupoProfissaoId);
            ResultSet resSet = prepStat.executeQuery();
            // Only the first matching row is mapped. When nothing matches, res stays null and null
            // is returned.
            if (resSet.next()) {
                res = curRowData(resSet, DATA_OBJECT_CLASS);
            }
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
        return res;
    }
}
