package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.GrupoDocumentoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos grupos de documentos (CXA.T_GRUPOS_DOCUMENTOS).
 */
public abstract class GrupoDocumentoHome extends DaoHome<GrupoDocumentoData> {

	protected final Class<GrupoDocumentoData> DATA_OBJECT_CLASS = GrupoDocumentoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected GrupoDocumentoData curRowData(ResultSet resSet, Class<GrupoDocumentoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countAllGruposDocumento() throws SQLException;

	/**
	 * @param descricao padrao do like (o chamador poe os %), sem distinguir maiusculas
	 */
	public abstract long countGruposDocumentoByDescricao(String descricao) throws SQLException;

	public abstract void deleteGrupoDocumento(Integer codGrupo) throws SQLException;

	public abstract ArrayList<GrupoDocumentoData> findAllGruposDocumento(OrderByClause orderBy) throws SQLException;

	/**
	 * @return o grupo; null se nao existir
	 */
	public abstract GrupoDocumentoData findGrupoDocumento(Integer codGrupo) throws SQLException;

	public abstract ArrayList<GrupoDocumentoData> findGruposDocumentoByDescricao(String descricao, OrderByClause orderBy)
			throws SQLException;

	/**
	 * @return o codigo do novo grupo (o maior mais um)
	 */
	public abstract Integer insertGrupoDocumento(GrupoDocumentoData grupo) throws SQLException;

	public abstract void updateGrupoDocumento(GrupoDocumentoData grupo) throws SQLException;
}
