package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.MultaItemData;
import model.dao.DaoHome;

/**
 * Base das homes das multas lancadas sobre os itens de propina (CXA.T_MULTAS_ITEM): cada linha liga
 * o item da propina ao item da multa na mesma conta.
 */
public abstract class MultaItemHome extends DaoHome<MultaItemData> {

	protected final Class<MultaItemData> DATA_OBJECT_CLASS = MultaItemData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected MultaItemData curRowData(ResultSet resSet, Class<MultaItemData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract ArrayList<MultaItemData> findMultasItemByConta(Long codConta) throws SQLException;

	/**
	 * @param numItem
	 *        item da propina
	 */
	public abstract ArrayList<MultaItemData> findMultasItemByContaAndItem(Long codConta, Long numItem) throws SQLException;
}
