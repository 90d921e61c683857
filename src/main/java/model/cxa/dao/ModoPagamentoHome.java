package model.cxa.dao;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModoPagamentoData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos modos de pagamento de documentos (CXA.T_MODOS_PAGAMENTO).
 */
public abstract class ModoPagamentoHome extends DaoHome<ModoPagamentoData> {

	protected final Class<ModoPagamentoData> DATA_OBJECT_CLASS = ModoPagamentoData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected ModoPagamentoData curRowData(ResultSet resSet, Class<ModoPagamentoData> dataClass) throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	public abstract long countAllModosPagamento() throws SQLException;

	public abstract void deleteModoPagamento(Integer codModoPagamento) throws SQLException;

	public abstract ArrayList<ModoPagamentoData> findAllModosPagamento(OrderByClause orderBy) throws SQLException;

	/**
	 * @return os modos de pagamento em que o documento se pode pedir
	 */
	public abstract ArrayList<ModoPagamentoData> findAllModosPagamentoByDocumento(Integer codDocumento) throws SQLException;

	/**
	 * @return o modo de pagamento; null se nao existir
	 */
	public abstract ModoPagamentoData findModoPagamento(Integer codModoPagamento) throws SQLException;

	/**
	 * @return o codigo do novo modo de pagamento (o maior mais um)
	 */
	public abstract Integer insertModoPagamento(ModoPagamentoData modoPagamento) throws SQLException;

	public abstract void updateModoPagamento(ModoPagamentoData modoPagamento) throws SQLException;
}
