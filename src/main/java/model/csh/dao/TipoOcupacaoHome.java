/*
 * Declares the occupation-type finders that return TipoOcupacaoData, each taking an OrderByClause.
 * It also holds the class token that subclasses pass to the inherited row mappers.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

public abstract class TipoOcupacaoHome extends DaoHome<TipoOcupacaoData>  {
    /**
     * Each name equals a column alias in TipoOcupacaoOracleHome's base query and a property of
     * TipoOcupacaoData.
     */
    public static final String FIELD_CD_TIPO = "CdTipo";
    public static final String FIELD_CD_TIPO_OCUPACAO = "CdTipoOcup";
    public static final String FIELD_DS_TIPO_OCUPACAO = "DsTipoOcup";
    public static final String FIELD_GERA_SUMARIOS = "GeraSumarios";

	protected final Class<TipoOcupacaoData> DATA_OBJECT_CLASS = TipoOcupacaoData.class;

	public abstract ArrayList<TipoOcupacaoData> findAll(final OrderByClause orderBy) throws SQLException;
	public abstract TipoOcupacaoData findTipoOcupaById(String cdTipoOCupacao,final OrderByClause orderBy) throws SQLException;
	public abstract ArrayList<TipoOcupacaoData> findTipoOcupaByTipo(String tipo,final OrderByClause orderBy) throws SQLException;
}
