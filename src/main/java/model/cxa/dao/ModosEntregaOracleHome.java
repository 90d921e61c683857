/*
 * Reads and writes rows of CXA.T_MODOS_ENTREGA using fixed SQL held in constants. The finders go
 * through the private list helper, which passes the query, the default order and any OrderByClause
 * to CXAOracleQueries.list and maps each row with curListRowsData, so the base class's curRowData
 * turns nulls into empty text. Inserts take the next code as the highest code plus one under the
 * instance lock, then write the row. Updates and deletes are keyed on CD_MODO_ENTREGA.
 */
package model.cxa.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cxa.ModoEntregaData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the delivery mode DAO, used through the single instance returned by
 * getHome. Every method opens its own connection and closes it before returning.
 */
public class ModosEntregaOracleHome extends ModosEntregaHome {

	/**
	 * Created eagerly when the class loads, and returned by getHome, so callers using getHome
	 * share the lock taken in insertModoEntrega.
	 */
	private static ModosEntregaOracleHome instance = new ModosEntregaOracleHome();

	private static final String Q_FIND_ALL = "select ME.CD_MODO_ENTREGA as CodModoEntrega, ME.DESCRICAO as Descricao, "
			+ "ME.RESUMO as Resumo, ME.SIGLA as Sigla, ME.ACRESCIMO as Acrescimo, ME.DESCONTO as Desconto, "
			+ "ME.TEMPO_ENTREGA as TempoEntrega from CXA.T_MODOS_ENTREGA ME";
	private static final String Q_FIND_BY_COD = Q_FIND_ALL + " where ME.CD_MODO_ENTREGA = ?";
	/**
	 * Appends a second table to the from list of Q_FIND_ALL, which works only because Q_FIND_ALL
	 * ends at its from clause with no where. The join through T_DOCUMENTOS_MODOS_ENTREGA keeps
	 * only the modes linked to the given document.
	 */
	private static final String Q_FIND_BY_DOCUMENTO = Q_FIND_ALL + ", CXA.T_DOCUMENTOS_MODOS_ENTREGA DME "
			+ "where DME.CD_MODO_ENTREGA = ME.CD_MODO_ENTREGA and DME.CD_DOCUMENTO = ?";
	/**
	 * Passed to CXAOracleQueries.list apart from the query, together with the caller's
	 * OrderByClause.
	 */
	private static final String Q_ORDER = " order by ME.CD_MODO_ENTREGA";
	private static final String Q_COUNT_ALL = "select count(*) from CXA.T_MODOS_ENTREGA";
	private static final String Q_DELETE = "delete from CXA.T_MODOS_ENTREGA where CD_MODO_ENTREGA = ?";
	/**
	 * NVL covers the empty table: with codes 1, 2 and 5 this yields 6, and with no rows MAX is
	 * null so it yields 1.
	 */
	private static final String Q_FIND_NEXT_COD = "select NVL(MAX(CD_MODO_ENTREGA)+1, 1) from CXA.T_MODOS_ENTREGA";
	private static final String Q_INSERT = "insert into CXA.T_MODOS_ENTREGA (CD_MODO_ENTREGA, DESCRICAO, RESUMO, SIGLA, "
			+ "ACRESCIMO, DESCONTO, TEMPO_ENTREGA) values (?, ?, ?, ?, ?, ?, ?)";
	private static final String Q_UPDATE = "update CXA.T_MODOS_ENTREGA set DESCRICAO = ?, RESUMO = ?, SIGLA = ?, "
			+ "ACRESCIMO = ?, DESCONTO = ?, TEMPO_ENTREGA = ? where CD_MODO_ENTREGA = ?";

	public static ModosEntregaOracleHome getHome() {
		return instance;
	}

	/**
	 * Parameters are bound in the order given, so each query's placeholders must match the varargs
	 * passed by the finders.
	 */
	private ArrayList<ModoEntregaData> list(String query, OrderByClause orderBy, Object... params) throws SQLException {
		return CXAOracleQueries.list(query, Q_ORDER, orderBy, resSet -> curListRowsData(resSet, DATA_OBJECT_CLASS), params);
	}

	public long countAllModosEntrega() throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_ALL);
	}

	public void deleteModoEntrega(Integer codModoEntrega) throws SQLException {
		CXAOracleQueries.update(Q_DELETE, codModoEntrega);
	}

	public ArrayList<ModoEntregaData> findAllModosEntrega(OrderByClause orderBy) throws SQLException {
		return list(Q_FIND_ALL, orderBy);
	}

	public ArrayList<ModoEntregaData> findAllModosEntregaByDocumento(Integer codDocumento) throws SQLException {
		// A null orderBy leaves the order to Q_ORDER and CXAOracleQueries.list.
		return list(Q_FIND_BY_DOCUMENTO, null, codDocumento);
	}

	public ModoEntregaData findModoEntrega(Integer codModoEntrega) throws SQLException {
		ArrayList<ModoEntregaData> res = list(Q_FIND_BY_COD, null, codModoEntrega);
		// The code is the key, so at most one row is expected; the first is returned, or null when
		// none matched.
		return res.isEmpty() ? null : res.get(0);
	}

	public Integer insertModoEntrega(ModoEntregaData modoEntrega) throws SQLException {
		// Serializes insert calls on this instance, so reading the next code and inserting with it
		// are not interleaved with another insert made through here.
		synchronized (this) {
			// The one numeric value of Q_FIND_NEXT_COD is read through CXAOracleQueries.count and
			// narrowed to int.
			Integer codModoEntrega = Integer.valueOf((int) CXAOracleQueries.count(Q_FIND_NEXT_COD));
			// Arguments follow the column order of Q_INSERT. The description is bound as is, and
			// the other fields go through the CXAOracleQueries converters first.
			CXAOracleQueries.update(Q_INSERT, codModoEntrega, modoEntrega.getDescricao(),
					CXAOracleQueries.toText(modoEntrega.getResumo()), CXAOracleQueries.toText(modoEntrega.getSigla()),
					CXAOracleQueries.toDouble(modoEntrega.getAcrescimo()), CXAOracleQueries.toDouble(modoEntrega.getDesconto()),
					CXAOracleQueries.toInteger(modoEntrega.getTempoEntrega()));
			return codModoEntrega;
		}
	}

	public void updateModoEntrega(ModoEntregaData modoEntrega) throws SQLException {
		// The six column values come first and the code comes last, to match the placeholders of
		// Q_UPDATE, whose where clause is at the end.
		CXAOracleQueries.update(Q_UPDATE, modoEntrega.getDescricao(), CXAOracleQueries.toText(modoEntrega.getResumo()),
				CXAOracleQueries.toText(modoEntrega.getSigla()), CXAOracleQueries.toDouble(modoEntrega.getAcrescimo()),
				CXAOracleQueries.toDouble(modoEntrega.getDesconto()), CXAOracleQueries.toInteger(modoEntrega.getTempoEntrega()),
				Integer.valueOf(modoEntrega.getCodModoEntrega()));
	}
}
