package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Oracle access to the nationalities. The partial searches match any part of the country's name,
 * ignoring case. Without an ordering clause, the lists come sorted by country name.
 */
public class NacionalidadesOracleHome extends NacionalidadesHome {

	private static NacionalidadesOracleHome instance = null;

	private static final String Q_FIND_BASE = " select cd_naciona as " + FIELD_CD_NACIONALIDADE + ", ds_pais as " + FIELD_DS_PAIS
		+ " from siges.t_tbnaciona ";

	private static final String Q_COUNT_BASE = " select count(*) from siges.t_tbnaciona ";

	private static final String WHERE_PARTIAL_DS = " where lower(ds_pais) like ? ";

	private static final String WHERE_ID = " where cd_naciona = ? ";

	private static final String ORDER_BY_DS_PAIS = " order by ds_pais";

	static {
		instance = new NacionalidadesOracleHome();
	}

	public static NacionalidadesOracleHome getHome() {
		return instance;
	}

	@Override
	public long countAll() throws SQLException {
		return count(Q_COUNT_BASE, null);
	}

	@Override
	public long countAllByPartialNacionalidade(String partialDsNacionalidade) throws SQLException {
		return count(Q_COUNT_BASE + WHERE_PARTIAL_DS, "%" + partialDsNacionalidade.toLowerCase() + "%");
	}

	@Override
	public ArrayList<NacionalidadesData> findAll(OrderByClause orderBy) throws SQLException {
		return findList(Q_FIND_BASE, orderBy, null);
	}

	@Override
	public ArrayList<NacionalidadesData> findAllByPartialNacionalidade(String partialDsNacionalidade, OrderByClause orderBy) throws SQLException {
		return findList(Q_FIND_BASE + WHERE_PARTIAL_DS, orderBy, "%" + partialDsNacionalidade.toLowerCase() + "%");
	}

	@Override
	public NacionalidadesData findNacionalidadeById(Integer codNacionalidade) throws SQLException {
		// codNacionalidade must not be null, because intValue unboxes it.
		ArrayList<NacionalidadesData> res = findSigesList(Q_FIND_BASE + WHERE_ID, Arrays.<Object>asList(codNacionalidade.intValue()), DATA_OBJECT_CLASS);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * The parameters of a query with at most one text parameter (none when param is null).
	 */
	private static List<Object> params(String param) {
		return param != null ? Arrays.<Object>asList(param) : new ArrayList<Object>();
	}

	/**
	 * Runs a count with at most one text parameter (none when param is null).
	 */
	private long count(String query, String param) throws SQLException {
		return findSigesLong(query, params(param));
	}

	/**
	 * Runs a list query with at most one text parameter. The clause, when given, orders and pages
	 * the query; otherwise the rows are sorted by country name.
	 */
	private ArrayList<NacionalidadesData> findList(String query, OrderByClause orderBy, String param) throws SQLException {
		return findSigesList(orderBy != null ? orderBy.prepareQuery(query) : query + ORDER_BY_DS_PAIS, params(param), DATA_OBJECT_CLASS);
	}
}
