package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModoEntregaData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos modos de entrega de documentos (CXA.T_MODOS_ENTREGA).
 */
public abstract class ModosEntregaHome extends DaoHome<ModoEntregaData> {

	protected final Class<ModoEntregaData> DATA_OBJECT_CLASS = ModoEntregaData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected ModoEntregaData curRowData(ResultSet resSet, Class<ModoEntregaData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countAllModosEntrega() throws SQLException;

	public abstract void deleteModoEntrega(Integer codModoEntrega) throws SQLException;

	public abstract ArrayList<ModoEntregaData> findAllModosEntrega(OrderByClause orderBy) throws SQLException;

	/**
	 * @return os modos de entrega em que o documento se pode pedir
	 */
	public abstract ArrayList<ModoEntregaData> findAllModosEntregaByDocumento(Integer codDocumento) throws SQLException;

	/**
	 * @return o modo de entrega; null se nao existir
	 */
	public abstract ModoEntregaData findModoEntrega(Integer codModoEntrega) throws SQLException;

	/**
	 * @return o codigo do novo modo de entrega (o maior mais um)
	 */
	public abstract Integer insertModoEntrega(ModoEntregaData modoEntrega) throws SQLException;

	public abstract void updateModoEntrega(ModoEntregaData modoEntrega) throws SQLException;
}
