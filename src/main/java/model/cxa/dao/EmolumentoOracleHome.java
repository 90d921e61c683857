/*
 * Looks up emoluments in CXA.T_TBEMOLUME and their price per price table in CXA.T_EMOLUMES. Lists
 * and single finds go through list, which gives CXAOracleQueries.list the query with a fixed
 * description order and maps rows with the inherited curListRowsData; counts go straight to
 * CXAOracleQueries.count. findValorEmolumento reaches a price through the course's price table in
 * CSE.T_CURSOS and returns the first matching row.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.cxa.EmolumentoData;

import util.sql.OrderByClause;

/**
 * Oracle implementation of the emolument DAO, used through the single instance returned by
 * getHome. Every method opens its own connection and closes it before returning.
 */
public class EmolumentoOracleHome extends EmolumentoHome {

	/**
	 * Created when the class loads and returned by getHome.
	 */
	private static EmolumentoOracleHome instance = new EmolumentoOracleHome();

	/**
	 * The aliases name the EmolumentoData properties that the row mapping fills.
	 */
	private static final String Q_FIND_ALL = "select EMO.CD_EMOLUME as CodEmolumento, EMO.DS_EMOLUME as Descricao "
			+ "from CXA.T_TBEMOLUME EMO";
	private static final String Q_FIND_BY_COD = Q_FIND_ALL + " where EMO.CD_EMOLUME = ?";
	/**
	 * The caller's pattern is used as given and compared case-insensitively, so "CERT" matches
	 * only a description equal to "cert" in any case, while "%cert%" matches any description
	 * containing it.
	 */
	private static final String Q_FIND_BY_DESCRICAO = Q_FIND_ALL + " where upper(EMO.DS_EMOLUME) like upper(?)";
	/**
	 * Appended inside the inner select by CXAOracleQueries.list, as in "select * from (... order
	 * by EMO.DS_EMOLUME)", which a non-null orderBy may then wrap and page.
	 */
	private static final String Q_ORDER = " order by EMO.DS_EMOLUME";
	private static final String Q_COUNT_ALL = "select count(*) from CXA.T_TBEMOLUME";
	/**
	 * Applies the same case-insensitive like as Q_FIND_BY_DESCRICAO, so counts agree with the list
	 * for the same pattern.
	 */
	private static final String Q_COUNT_BY_DESCRICAO = Q_COUNT_ALL + " where upper(DS_EMOLUME) like upper(?)";
	/**
	 * Counts the price-table rows for the emolument; 0 means no table gives it a price.
	 */
	private static final String Q_COUNT_BY_TABELA_PRECO = "select count(*) from CXA.T_EMOLUMES where CD_EMOLUME = ?";
	/**
	 * Parametros: emolumento, curso. O valor e o da tabela de precos do curso (CD_TAB_PRE);
	 * ValorAluno e o mesmo valor, DsMoeda a sigla da sua moeda.
	 */
	private static final String Q_FIND_VALOR = "select EMO.CD_EMOLUME as CodEmolumento, EMO.DS_EMOLUME as Descricao, "
			+ "EMOLUMES.VL_VALOR as Valor, EMOLUMES.VL_VALOR as ValorAluno, "
			+ "(select M.DS_SIGLA from CXA.T_TBMOEDAS M where M.CD_MOEDA = EMOLUMES.CD_MOEDA) as DsMoeda "
			+ "from CXA.T_TBEMOLUME EMO, CXA.T_EMOLUMES EMOLUMES, CSE.T_CURSOS CURSOS "
			+ "where EMOLUMES.CD_EMOLUME = EMO.CD_EMOLUME and EMOLUMES.CD_PRECO = CURSOS.CD_TAB_PRE "
			+ "and EMO.CD_EMOLUME = ? and CURSOS.CD_CURSO = ?";

	public static EmolumentoOracleHome getHome() {
		return instance;
	}

	/**
	 * Every list shares the description order; params are bound in order of the placeholders.
	 */
	private ArrayList<EmolumentoData> list(String query, OrderByClause orderBy, Object... params) throws SQLException {
		return CXAOracleQueries.list(query, Q_ORDER, orderBy, resSet -> curListRowsData(resSet, DATA_OBJECT_CLASS), params);
	}

	public long countAllEmolumentos() throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_ALL);
	}

	public long countEmolumentoByTabelaPreco(long codEmolumento) throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_BY_TABELA_PRECO, Long.valueOf(codEmolumento));
	}

	public long countEmolumentosByDescricao(String descricao) throws SQLException {
		return CXAOracleQueries.count(Q_COUNT_BY_DESCRICAO, descricao);
	}

	public ArrayList<EmolumentoData> findAllEmolumentos(OrderByClause orderBy) throws SQLException {
		return list(Q_FIND_ALL, orderBy);
	}

	public EmolumentoData findEmolumento(Long codEmolumento) throws SQLException {
		// A null orderBy leaves the query unwrapped; the first row is returned, or null if there
		// are none.
		ArrayList<EmolumentoData> res = list(Q_FIND_BY_COD, null, codEmolumento);
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<EmolumentoData> findEmolumentosByDescricao(String descricao, OrderByClause orderBy)
			throws SQLException {
		return list(Q_FIND_BY_DESCRICAO, orderBy, descricao);
	}

	public EmolumentoData findValorEmolumento(Integer codCurso, Long codAluno, String codLectivo, Integer codEmolumento)
			throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Binds the emolument, then the course, matching the order of the two placeholders in
			// Q_FIND_VALOR; swapping them would compare each value against the other column.
			prepStat = CXAOracleQueries.prepare(conn, Q_FIND_VALOR, codEmolumento, codCurso);
			ArrayList<EmolumentoData> res = curListRowsData(prepStat.executeQuery(), DATA_OBJECT_CLASS);
			// An empty result means the course's price table has no row for the emolument, so null
			// is returned.
			return res.isEmpty() ? null : res.get(0);
		} finally {
			CXAOracleQueries.close(prepStat, conn);
		}
	}
}
