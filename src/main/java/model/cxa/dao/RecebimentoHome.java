package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.RecebimentoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos recebimentos de uma conta corrente.
 */
public abstract class RecebimentoHome extends DaoHome<RecebimentoData> {

	protected final Class<RecebimentoData> DATA_OBJECT_CLASS = RecebimentoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected RecebimentoData curRowData(ResultSet resSet, Class<RecebimentoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/**
	 * Conta os recebimentos (nao anulados) que pagaram um item da conta.
	 */
	public abstract long countRecebimentosByItem(Long codConta, Long numItem) throws SQLException;

	/**
	 * Um recebimento da conta, anulado ou nao; null se nao existir.
	 */
	public abstract RecebimentoData getRecebimento(Long codConta, Long numRecebimento) throws SQLException;

	/**
	 * Os recebimentos (nao anulados) que pagaram um item da conta.
	 */
	public abstract ArrayList<RecebimentoData> getRecebimentosByItem(Long codConta, Long numItem, OrderByClause orderBy)
			throws SQLException;
}
