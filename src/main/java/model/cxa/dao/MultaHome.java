package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.MultaData;
import model.dao.DaoHome;

/**
 * Base das homes das multas aplicadas aos itens de propina de uma conta corrente.
 */
public abstract class MultaHome extends DaoHome<MultaData> {

	protected final Class<MultaData> DATA_OBJECT_CLASS = MultaData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected MultaData curRowData(ResultSet resSet, Class<MultaData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * Multas dos itens de uma conta.
	 */
	@Deprecated
	public abstract ArrayList<MultaData> getMultasByConta(Long codConta) throws SQLException;

	/**
	 * Multas de um item de uma conta.
	 */
	@Deprecated
	public abstract ArrayList<MultaData> getMultasByItem(Long codConta, Long numItem) throws SQLException;
}
