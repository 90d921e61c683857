/*
 * Builds postal code queries by appending where clauses to a base that ends in 'where 1 = 1', so
 * every filter can start with 'and'. searchFilters adds the prefix, sub-code and locality
 * conditions of the filled filters, and both counting and searching use it. findList then adds
 * either the caller's ordering or the default one. Each method appends a value to params in the
 * same pass that adds its placeholder, so the values stay in placeholder order.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import util.sql.OracleUtilDBFunctions;
import util.sql.OrderByClause;
import util.sql.UtilDBFunctions;

/**
 * Oracle access to the postal codes. Without an ordering clause, the lists come sorted by code and
 * sub-code.
 */
public class CodigoPostalOracleHome extends CodigoPostalHome {

	private static UtilDBFunctions dbUtil = OracleUtilDBFunctions.getInstance();

	private static CodigoPostalOracleHome instance = null;

	private static final String Q_FIND_BASE = " select cd_postal as " + FIELD_COD_POSTAL + ", cd_sub_pos as " + FIELD_COD_POSTAL_SUB
		+ ", ds_postal as " + FIELD_COD_POSTAL_DESC + " from siges.t_tbpostais where 1 = 1 ";

	private static final String Q_COUNT_BASE = " select count(*) from siges.t_tbpostais where 1 = 1 ";

	private static final String WHERE_COD_POSTAL_LIKE = " and cd_postal like ? ";

	private static final String WHERE_SUB_POSTAL_LIKE = " and cd_sub_pos like ? ";

	/**
	 * Built after dbUtil, which must stay declared above it.
	 */
	private static final String WHERE_DS_POSTAL_LIKE = " and " + dbUtil.ignoreAcentsQuery("ds_postal");

	private static final String WHERE_COD_POSTAL = " and cd_postal = ? ";

	private static final String WHERE_SUB_POSTAL = " and cd_sub_pos = ? ";

	private static final String WHERE_DS_POSTAL = " and ds_postal = ? ";

	/**
	 * nvl keeps rows whose flag is null, treating them as known postal codes.
	 */
	private static final String WHERE_NOT_DESCONHECIDO = " and nvl(desconhecido, 'N') <> 'S' ";

	private static final String WHERE_DESCONHECIDO = " and desconhecido = 'S' ";

	private static final String ORDER_BY_COD_POSTAL = " order by cd_postal, cd_sub_pos";

	static {
		instance = new CodigoPostalOracleHome();
	}

	public static CodigoPostalOracleHome getHome() {
		return instance;
	}

	private static boolean isFilled(String value) {
		// Only null and the empty string count as empty; a string of spaces is a filled filter.
		return value != null && !value.equals("");
	}

	@Override
	public long countCodPostais(String codPost, String codPostSub, String codPostDesc) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// searchFilters fills params while it builds the condition text, before findSigesLong runs
		// the count.
		return findSigesLong(Q_COUNT_BASE + searchFilters(codPost, codPostSub, codPostDesc, params), params);
	}

	@Override
	public ArrayList<CodigoPostalData> findCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(Q_FIND_BASE + searchFilters(codPost, codPostSub, codPostDesc, params), params, orderBy);
	}

	@Override
	public ArrayList<CodigoPostalData> findCodPostais(String codPost, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		// With a null or empty codPost no condition is added, and every postal code is returned.
		return findList(Q_FIND_BASE + searchFilters(codPost, null, null, params), params, orderBy);
	}

	@Override
	public ArrayList<CodigoPostalData> findExactCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy, boolean incluirDesconhecido) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = new StringBuffer(Q_FIND_BASE);
		// Code and sub-code are always compared by equality, even when null; only the locality is
		// optional.
		query.append(WHERE_COD_POSTAL);
		params.add(codPost);
		query.append(WHERE_SUB_POSTAL);
		params.add(codPostSub);
		if (isFilled(codPostDesc)) {
			query.append(WHERE_DS_POSTAL);
			params.add(codPostDesc);
		}
		if (!incluirDesconhecido) {
			query.append(WHERE_NOT_DESCONHECIDO);
		}
		return findList(query.toString(), params, orderBy);
	}

	@Override
	public ArrayList<CodigoPostalData> findSubCodPostais(String codPost, String codPostSub, OrderByClause orderBy) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		String query = Q_FIND_BASE + WHERE_COD_POSTAL + searchFilters(null, codPostSub, null, params);
		// The code's placeholder comes before the sub-code's in the query, so its value is
		// inserted at the front: codPost '1000' and codPostSub '1' give params ['1000', '1%'].
		params.add(0, codPost);
		return findList(query, params, orderBy);
	}

	@Override
	public CodigoPostalData getCodigoPostalDesconhecido() throws SQLException {
		ArrayList<CodigoPostalData> res = findList(Q_FIND_BASE + WHERE_DESCONHECIDO, new ArrayList<Object>(), null);
		// If several rows are flagged, the one lowest by code and sub-code is returned, since
		// findList adds the default ordering.
		return res.isEmpty() ? new CodigoPostalData() : res.get(0);
	}

	/**
	 * The search conditions of the filled filters, in the order code, sub-code, locality; their
	 * values are added to params in the same order.
	 */
	private String searchFilters(String codPost, String codPostSub, String codPostDesc, List<Object> params) {
		StringBuffer filters = new StringBuffer();
		if (isFilled(codPost)) {
			filters.append(WHERE_COD_POSTAL_LIKE);
			// The trailing % makes the code a prefix match. The locality value is bound as given,
			// with no % added here, so codPost '10' and codPostDesc 'lis' give params ['10%',
			// 'lis'].
			params.add(codPost + "%");
		}
		if (isFilled(codPostSub)) {
			filters.append(WHERE_SUB_POSTAL_LIKE);
			params.add(codPostSub + "%");
		}
		if (isFilled(codPostDesc)) {
			filters.append(WHERE_DS_POSTAL_LIKE);
			params.add(codPostDesc);
		}
		return filters.toString();
	}

	private ArrayList<CodigoPostalData> findList(String query, List<Object> params, OrderByClause orderBy) throws SQLException {
		// An ordering clause replaces the default ordering rather than adding to it.
		return findSigesList(orderBy != null ? orderBy.prepareQuery(query) : query + ORDER_BY_COD_POSTAL, params, DATA_OBJECT_CLASS);
	}
}
