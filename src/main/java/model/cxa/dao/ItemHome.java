package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ItemData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos itens (sub-itens) de uma modalidade de propina.
 */
public abstract class ItemHome extends DaoHome<ItemData> {

	protected final Class<ItemData> DATA_OBJECT_CLASS = ItemData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected ItemData curRowData(ResultSet resSet, Class<ItemData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * Conta os itens de uma modalidade.
	 * @param anoLectivo - Ano lectivo.
	 * @param codPreco - Tabela de precos.
	 * @param codPropina - Codigo da propina.
	 * @param codModalidade - Codigo da modalidade.
	 * @param numItem - Numero do item da modalidade.
	 */
	public abstract long countItems(String anoLectivo, Integer codPreco, Integer codPropina, Integer codModalidade,
			Integer numItem) throws SQLException;

	/**
	 * Consulta os itens de uma modalidade, com os mesmos parametros de countItems.
	 */
	public abstract ArrayList<ItemData> getItems(String anoLectivo, Integer codPreco, Integer codPropina,
			Integer codModalidade, Integer numItem, OrderByClause orderBy) throws SQLException;
}
