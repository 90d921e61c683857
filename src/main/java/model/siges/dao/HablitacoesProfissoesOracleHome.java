/*
 * Implements the habilitacao and profession lookups with fixed SQL against the siges schema,
 * through one instance handed out by getHome. Every method opens its own Siges connection,
 * prepares one statement and binds its single parameter. It then closes the statement and
 * connection in finally, ignoring errors while closing. Most methods map rows through the
 * inherited curListRowsData or curRowData, relying on SQL aliases that match
 * HablitacoesProfissoesData properties; findAllByGrupo builds each object by hand instead.
 * Description searches lowercase the input and wrap it in % wildcards. The count queries use the
 * same WHERE clauses as their find counterparts, so each total matches its list.
 */
package model.siges.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 *@description Modelo de dados para a tabela: T_TBHABILITACOES e t_tbprofissoes
 *@project SIGESN
 **/

public class HablitacoesProfissoesOracleHome extends HablitacoesProfissoesHome {

	/**
	 * Null until the first getHome call creates it; that same object is returned afterwards.
	 */
	private static HablitacoesProfissoesOracleHome instance = null;

	/***********************************************************************************
	 * Retrieves the HablitacoesProfissoesOracleHome instance.                
	 * 
	 ***********************************************************************************/
	public static synchronized HablitacoesProfissoesOracleHome getHome() {
		if (instance == null) {
			synchronized (HablitacoesProfissoesOracleHome.class) {
				if (instance == null) {
					synchronized (HablitacoesProfissoesOracleHome.class) {
						instance = new HablitacoesProfissoesOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/********************************************************************************
	 *@description Metodo responsavel por buscar a lista de Habiliaoes
	 *@pre SIGES.T_TBHABILITACOES publico = S
	 **********************************************************************************/
	private static final String Q_SELECT_BASE_HABLITACOES =
		" select cd_habilitacao as CdHablitacao,   ds_habilitacao as DescHablitacao  from siges.t_tbhabilitacoes where publico = 'S' "
			+ " order by ds_habilitacao";
    
    /**
     * The (+) outer join on CD_GRAU keeps a habilitacao that has no matching grau row and leaves
     * its TipoGrau null. Only public habilitacoes match the code.
     */
    private static final String Q_SELECT_BASE_HABLITACOES_BY_ID=
            " select H.cd_habilitacao as CdHablitacao,   H.ds_habilitacao as DescHablitacao,  H.tipo as CdTipoEnsino,"+
            "  C.TIPO_GRAU AS TipoGrau from siges.t_tbhabilitacoes H, CSE.T_TBGRAUS_CURSO C "+
            " where  H.CD_GRAU = C.CD_GRAU(+) AND H.cd_habilitacao = ? and H.publico = 'S' ";

    
	@Override
	public ArrayList<HablitacoesProfissoesData> findAllHablitacoes() throws SQLException {
		ArrayList<HablitacoesProfissoesData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
   	try {
			conn = SigesNetDataUtil.getSigesConnection();
			StringBuffer query = new StringBuffer(Q_SELECT_BASE_HABLITACOES);
			prepStat = conn.prepareStatement(query.toString());
			ResultSet resSet = prepStat.executeQuery();
			// Only public habilitacoes reach the mapper, already sorted by description.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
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
    
   /********************************************************************************
    *@description Metodo responsavel por buscar a Habiliao
    *@pre SIGES.T_TBHABILITACOES publico = S
    **********************************************************************************/
    @Override
    public HablitacoesProfissoesData findHabilitacao(Integer cdHabilitacao)
        throws SQLException {
        HablitacoesProfissoesData res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = SigesNetDataUtil.getSigesConnection();
            StringBuffer query = new StringBuffer(Q_SELECT_BASE_HABLITACOES_BY_ID);
            prepStat = conn.prepareStatement(query.toString());
            // setInt unboxes the Integer, so a null code throws NullPointerException before the
            // query runs.
            prepStat.setInt(1, cdHabilitacao);
            ResultSet resSet = prepStat.executeQuery();
            // Only the first row is mapped. When no public habilitacao has that code, null is
            // returned.
            if(resSet.next()) {
                res = curRowData(resSet, DATA_OBJECT_CLASS);
            }
        } finally {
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
    
	/********************************************************************************
	 *@description {Pesquisa das profissoes por DS/GRUPO}
	 **********************************************************************************/

	private final String ORDER_BY_DS_PROFISSAO = " order by P.ds_profissao ";

	/**
	 * Unlike the other profession queries this one has no cd_publico filter, so a profession is
	 * found by its code whether it is public or not.
	 */
	private final String Q_FIND_PROFISSAO_BY_ID =
		" select i.cd_profissao as CdProfissao, i.ds_profissao as DescProfissao from siges.t_tbprofissoes i where i.cd_profissao = ?";


	/**
	 * Has no ORDER BY of its own. Ordering depends only on the OrderByClause, when one is passed.
	 */
	private final String Q_FIND_PROFISSAO_BY_PARTIAL_DS =
		" select i.cd_profissao as CdProfissao, i.ds_profissao as DescProfissao from siges.t_tbprofissoes i where lower(i.ds_profissao) like ? and i.cd_publico='S' ";

	/**
	 * Uses the same WHERE clause as Q_FIND_PROFISSAO_BY_PARTIAL_DS, so the count equals the number
	 * of rows that search returns for the same text.
	 */
	private final String Q_COUNT_BY_PROFISSAO_PARTIAL_DS =
		"Select count(*) from siges.t_tbprofissoes where lower(ds_profissao) like ? and cd_publico = 'S'";

	/**
	 * Joins professions to their group links through T_ASSOC_PROF_GRUPO and keeps public ones
	 * only. findAllByGrupo appends the default order by description.
	 */
	private final String Q_FIND_ALL_PROFISSAO_BY_GRUPO =
		" select P.cd_profissao as CdProfissao ,  P.ds_profissao as DescProfissao from siges.t_tbprofissoes P, SIGES.T_ASSOC_PROF_GRUPO AGP "
			+ " where P.cd_publico='S' "
			+ " AND P.CD_PROFISSAO = AGP.CD_PROFISSAO "
			+ " AND AGP.CD_GRUPO_PROF = ? ";

	private final String Q_COUNT_ALL_PROFISSAO_BY_GRUPO =
		"   select count(*) "
			+ " from siges.t_tbprofissoes P, SIGES.T_ASSOC_PROF_GRUPO AGP "
			+ " where P.cd_publico='S' "
			+ " AND P.CD_PROFISSAO = AGP.CD_PROFISSAO "
			+ " AND AGP.CD_GRUPO_PROF = ? ";

	@Override
	public long countAllByPartialDsProfissao(String partialDsProfissao) throws SQLException {
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_BY_PROFISSAO_PARTIAL_DS);

			// For example, "Eng" becomes "%eng%" and matches any public profession whose
			// lowercased description contains eng. An empty string gives "%%", which matches every
			// non-null description. A null argument throws NullPointerException here.
			prepStat.setString(1, "%" + partialDsProfissao.toLowerCase() + "%");

			ResultSet resSet = prepStat.executeQuery();
			// count(*) returns one row, so res takes that count; the 0 default remains only if no
			// row is read.
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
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

	@Override
	public long countAllProfissaoByGrupo(Integer cdGrupoProfissao) throws SQLException {
		long res = 0;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			int pos = 1;
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT_ALL_PROFISSAO_BY_GRUPO);
			// setInt unboxes the Integer, so a null group code throws NullPointerException before
			// the count runs.
			prepStat.setInt(pos++, cdGrupoProfissao);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next()) {
				res = resSet.getLong(1);
			}
		} finally {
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

	@Override
	public ArrayList<HablitacoesProfissoesData> findAllByGrupo(Integer cdGrupoProfissao, OrderByClause orderBy)
		throws SQLException {
		// Starts as an empty list, so a group with no public professions yields an empty list
		// rather than null.
		ArrayList<HablitacoesProfissoesData> res = new ArrayList<HablitacoesProfissoesData>();
		Connection conn = null;
		PreparedStatement prepStat = null;
		HablitacoesProfissoesData profissao = null;
		try {
			int pos = 1;
			conn = SigesNetDataUtil.getSigesConnection();
			// The default order by description is already in the string before any OrderByClause
			// processing.
			String query = Q_FIND_ALL_PROFISSAO_BY_GRUPO + ORDER_BY_DS_PROFISSAO;
			if (orderBy != null) {
				prepStat = conn.prepareStatement(orderBy.prepareQuery(query));
			} else {
				prepStat = conn.prepareStatement(query);
			}
			prepStat.setInt(pos++, cdGrupoProfissao);
			ResultSet resSet = prepStat.executeQuery();
			while (resSet.next()) {
				profissao = new HablitacoesProfissoesData();
				// Values are read by alias and converted with toString, so a row with a null code
				// or description throws NullPointerException.
				profissao.setCdProfissao(resSet.getObject("CdProfissao").toString());
				profissao.setDescProfissao(resSet.getObject("DescProfissao").toString());
				res.add(profissao);
			}
		} finally {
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

	@Override
	public ArrayList<HablitacoesProfissoesData> findAllByPartialDsProfissao(
		String partialDsProfissao,
		OrderByClause orderBy)
		throws SQLException {
		// A raw ArrayList that holds whatever curListRowsData returns, or null if an exception
		// leaves the method first.
		ArrayList res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			if (orderBy != null) {
				// Adds DescProfissao with DESC to the caller's own OrderByClause object before the
				// query is prepared, so that object is changed by this call.
				orderBy.addProperty(FIELD_DESC_PROFISSOES, "DESC");
				prepStat = conn.prepareStatement(orderBy.prepareQuery(Q_FIND_PROFISSAO_BY_PARTIAL_DS));
			} else {
				prepStat = conn.prepareStatement(Q_FIND_PROFISSAO_BY_PARTIAL_DS);
			}
			// Uses the same wildcard and lowercase pattern as countAllByPartialDsProfissao, so the
			// two agree for the same input.
			prepStat.setString(1, "%" + partialDsProfissao.toLowerCase() + "%");
			ResultSet resSet = prepStat.executeQuery();
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		}
		finally {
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

	@Override
	public HablitacoesProfissoesData findProfissaoById(Integer codProfissao)
		throws SQLException {
		HablitacoesProfissoesData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_PROFISSAO_BY_ID);
			// setInt unboxes the Integer, so a null code throws NullPointerException before the
			// query runs.
			prepStat.setInt(1, codProfissao);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is mapped. When no profession has that code, null is returned.
			if (resSet.next()) {
				res = curRowData(resSet, DATA_OBJECT_CLASS);
			}
		}
		finally {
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
