package model.cxa.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ItemContaCorrenteData;
import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Base das homes dos itens das contas correntes (CXA.T_ITEMSCC): propinas, emolumentos, multas e
 * outros debitos, o que ja foi pago de cada um e as referencias multibanco para os pagar. Um item
 * "em divida" esta por pagar e ja venceu (ou nao tem data de vencimento); um item anulado nunca
 * conta.
 */
public abstract class ItemContaCorrenteHome extends DaoHome<ItemContaCorrenteData> {

	protected final Class<ItemContaCorrenteData> DATA_OBJECT_CLASS = ItemContaCorrenteData.class;

	/**
	 * As colunas nulas passam a texto vazio (ver CXAOracleQueries.nullsToEmpty).
	 */
	@Override
	protected ItemContaCorrenteData curRowData(ResultSet resSet, Class<ItemContaCorrenteData> dataClass)
			throws SQLException {
		return CXAOracleQueries.nullsToEmpty(super.curRowData(resSet, dataClass), resSet);
	}

	/** Itens pagos por um recebimento. */
	public abstract long countItemsByRecebimento(Long codConta, Long numRecebimento) throws SQLException;

	/** Itens com uma referencia multibanco. */
	public abstract long countItemsByRefMB(Long codConta, Long refMB) throws SQLException;

	/**
	 * Itens com referencia multibanco (a dada, ou todas se for nula), filtrados pelo ano lectivo,
	 * descricao e tipo que nao sejam nulos.
	 */
	public abstract long countItemsByRefMB(Long codConta, Long refMB, String codLectivo, String descricao, String tipoItem)
			throws SQLException;

	public abstract long countItemsDivida(Long codConta) throws SQLException;

	public abstract long countPropinasByContaAnoLectivo(Long codConta, String anoLectivo) throws SQLException;

	public abstract long countPropinasByPropina(Long codConta, Integer codPropina) throws SQLException;

	public abstract long countPropinasDivida(Long codConta) throws SQLException;

	/** Propinas por pagar que vencem nos proximos dias. */
	public abstract long countPropinasVencer(Long codConta, Integer dias) throws SQLException;

	/** As referencias multibanco da conta e a sua data limite. */
	public abstract ArrayList<ItemContaCorrenteData> findDataLimiteOfRefMBByConta(Long codConta) throws SQLException;

	/**
	 * @return os dias que faltam para vencer a primeira propina a vencer nos proximos dias; 0 se
	 *         nenhuma
	 */
	public abstract int getDiasPropinasVencer(Long codConta, Integer dias) throws SQLException;

	/** O item criado a partir do registo de origem dado (ex: uma inscricao); null se nao existir. */
	public abstract ItemContaCorrenteData findItemByIdOrigem(Long idOrigem) throws SQLException;

	public abstract ArrayList<ItemContaCorrenteData> findItemsByCursoAluno(Integer codCurso, Long codAluno)
			throws SQLException;

	/** {total em divida (Double), maior atraso em dias (Long)} dos emolumentos em divida. */
	public abstract Object[] getValorEmolumentosDivida(Long codConta) throws SQLException;

	/** Total das multas por pagar, em texto (ex: "12.50"). */
	public abstract String getValorMultasDivida(Long codConta) throws SQLException;

	/**
	 * Total das multas que as propinas em divida ainda sem multa vao ter (as regras de
	 * CXA.T_MULTAS ja em vigor), em texto.
	 */
	public abstract String findValorPrevisaoMultas(Long codConta) throws SQLException;

	/** {total em divida (Double), maior atraso em dias (Long)} das propinas em divida. */
	public abstract Object[] getValorPropinasDivida(Long codConta) throws SQLException;

	/** {total (Double), numero de propinas (Long)} das propinas por pagar que vencem nos proximos dias. */
	public abstract Object[] getValorPropinasVencer(Long codConta, Integer dias, Boolean planoPgAtivos)
			throws SQLException;

	/**
	 * Lanca na conta o emolumento de um documento pedido, na ligacao dada.
	 * 
	 * @return o numero do novo item
	 */
	@Deprecated
	public abstract Long insertItemContaCorrente(ItemContaCorrenteData itemConta, Integer codDocumento, Integer codCurso,
			Connection conn) throws SQLException;

	/** Um item da conta; null se nao existir. */
	public abstract ItemContaCorrenteData findItem(Long codConta, Long itemConta) throws SQLException;

	public abstract ArrayList<ItemContaCorrenteData> findItemsByRecebimento(Long codConta, Long numRecebimento,
			OrderByClause orderBy) throws SQLException;

	/**
	 * @param validOnly
	 *        so os itens por pagar cuja referencia ainda nao passou da data limite
	 */
	public abstract ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, OrderByClause orderBy,
			boolean validOnly) throws SQLException;

	/**
	 * Como countItemsByRefMB com os mesmos filtros, e a data limite da referencia entre dataInicio
	 * e dataFim (dd-MM-yyyy) quando nao sejam nulas. Ordenados pela data limite e referencia.
	 */
	public abstract ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long codConta, Long refMB, String codLectivo,
			String descricao, String tipoItem, String dataInicio, String dataFim, OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<ItemContaCorrenteData> findItemsDivida(Long codConta, OrderByClause orderBy)
			throws SQLException;

	public abstract ArrayList<ItemContaCorrenteData> findPropinasByContaAnoLectivo(Long codConta, String anoLectivo,
			OrderByClause orderBy) throws SQLException;

	public abstract ArrayList<ItemContaCorrenteData> findPropinasByPropina(Long codConta, Integer codPropina,
			OrderByClause orderBy) throws SQLException;

	/**
	 * Propinas em divida; com um ano lectivo, so as desse ano.
	 */
	public abstract ArrayList<ItemContaCorrenteData> findPropinasDivida(Long codConta, String anoLectivo,
			OrderByClause orderBy) throws SQLException;

	/** Total em divida das propinas, por ano lectivo (AnoLectivo, TotalDivida, DescTotalDivida). */
	public abstract ArrayList<ItemContaCorrenteData> findPropinasDividaGroupByAno(Long codConta) throws SQLException;

	public abstract ArrayList<ItemContaCorrenteData> findPropinasVencer(Long codConta, Integer dias, OrderByClause orderBy)
			throws SQLException;
}
