/*
 * Answers the naturalidade lookups with fixed SQL texts. Each public method picks a query and
 * appends the lowercased name filter only when a partial text is given. It then passes the query
 * to count or findList, which bind their arguments to the ? placeholders in the order given and
 * run it through the inherited findSigesLong or findSigesList. The one instance is built in the
 * static initializer and is shared through getHome.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import util.sql.OrderByClause;

/**
 * Oracle access to the naturalidades (SIGES.T_TBNATURAL): districts, municipalities, parishes and
 * countries, each a row with its own CD_NATURAL. A municipality keeps its district's CD_NATURAL in
 * CD_DISTRITO; a parish keeps both its district's and its municipality's. Countries are the rows
 * with CD_NATURAL from 500000 up; Portuguese districts have no CD_DISTRITO and a smaller code.
 * The partial searches match any part of the name, ignoring case. Without an ordering clause, the
 * lists come sorted by name.
 */
public class DistritoConcelhoFreguesiaOracleHome extends DistritoConcelhoFreguesiaHome {

	/**
	 * Set once by the static initializer and handed out by getHome, so every caller gets the same
	 * object.
	 */
	private static DistritoConcelhoFreguesiaOracleHome instance = null;

	/**
	 * The country predicate is shared by Q_FIND_PAISES and Q_COUNT_PAISES, so the counts agree
	 * with the lists: code 500000 is a country and 499999 is not.
	 */
	private static final String PAISES = " n.cd_natural >= 500000 ";

	/**
	 * A district has no parent district and a code below the country range, so a top level row
	 * with code 500001 is left out.
	 */
	private static final String DISTRITOS = " n.cd_distrito is null and n.cd_natural < 500000 ";

	/**
	 * The name is selected twice, under FIELD_DS_NATURAL and FIELD_PAIS, so a country row fills
	 * both properties.
	 */
	private static final String Q_FIND_PAISES = " select n.cd_natural as " + FIELD_CD_NATURAL + ", n.ds_natural as " + FIELD_DS_NATURAL
		+ ", n.ds_natural as " + FIELD_PAIS + " from siges.t_tbnatural n where " + PAISES;

	private static final String Q_COUNT_PAISES = " select count(*) from siges.t_tbnatural n where " + PAISES;

	/**
	 * Top level rows: the districts and, unless filtered out, the countries.
	 */
	private static final String Q_FIND_DISTRITOS = " select n.cd_natural as " + FIELD_CD_NATURAL + ", n.cd_natural as " + FIELD_CD_DISTRITO
		+ ", n.ds_natural as " + FIELD_DISTRITO + ", n.ds_natural as " + FIELD_DS_NATURAL + " from siges.t_tbnatural n where n.cd_distrito is null ";

	/**
	 * The cd_concelho is null test keeps the municipalities of the bound district and drops its
	 * parishes, which carry the same CD_DISTRITO.
	 */
	private static final String Q_FIND_CONCELHOS = " select n.cd_natural as " + FIELD_CD_NATURAL + ", n.cd_distrito as " + FIELD_CD_DISTRITO
		+ ", n.cd_natural as " + FIELD_CD_CONCELHO + ", n.ds_natural as " + FIELD_CONCELHO + ", n.ds_natural as " + FIELD_DS_NATURAL
		+ " from siges.t_tbnatural n where n.cd_distrito = ? and n.cd_concelho is null ";

	/**
	 * Binds the district first and the municipality second.
	 */
	private static final String Q_FIND_FREGUESIAS = " select n.cd_natural as " + FIELD_CD_NATURAL + ", n.cd_distrito as " + FIELD_CD_DISTRITO
		+ ", n.cd_concelho as " + FIELD_CD_CONCELHO + ", n.cd_natural as " + FIELD_CD_FREGUESIA + ", n.ds_natural as " + FIELD_FREGUESIA
		+ ", n.ds_natural as " + FIELD_DS_NATURAL + " from siges.t_tbnatural n where n.cd_distrito = ? and n.cd_concelho = ? ";

	/**
	 * Same conditions as Q_FIND_FREGUESIAS, so countNatural matches the length of findFreguesia
	 * for the same arguments.
	 */
	private static final String Q_COUNT_FREGUESIAS = " select count(*) from siges.t_tbnatural n where n.cd_distrito = ? and n.cd_concelho = ? ";

	/**
	 * A row with its district and municipality, when it has them.
	 */
	private static final String Q_FIND_NATURALIDADE = " select n.cd_natural as " + FIELD_CD_NATURAL + ", n.ds_natural as " + FIELD_DS_NATURAL
		+ ", n.cd_distrito as " + FIELD_CD_DISTRITO + ", d.ds_natural as " + FIELD_DISTRITO + ", n.cd_concelho as " + FIELD_CD_CONCELHO
		+ ", c.ds_natural as " + FIELD_CONCELHO + ", case when n.cd_concelho is not null then n.cd_natural end as " + FIELD_CD_FREGUESIA
		+ ", case when n.cd_concelho is not null then n.ds_natural end as " + FIELD_FREGUESIA
		+ " from siges.t_tbnatural n left join siges.t_tbnatural d on d.cd_natural = n.cd_distrito"
		+ " left join siges.t_tbnatural c on c.cd_natural = n.cd_concelho where n.cd_natural = ? ";

	/**
	 * Appended after a where clause. With lower() on the column and a lowercased pattern from
	 * partial, a text such as LIS matches Lisboa.
	 */
	private static final String WHERE_PARTIAL_DS = " and lower(n.ds_natural) like ? ";

	/**
	 * Narrows Q_FIND_DISTRITOS to districts by removing the country rows; its null test on
	 * cd_distrito already holds there.
	 */
	private static final String WHERE_DISTRITO_PORTUGAL = " and " + DISTRITOS;

	private static final String WHERE_CD_NATURAL = " and n.cd_natural = ? ";

	private static final String ORDER_BY_DS_NATURAL = " order by n.ds_natural";

	static {
		instance = new DistritoConcelhoFreguesiaOracleHome();
	}

	public static DistritoConcelhoFreguesiaOracleHome getHome() {
		return instance;
	}

	/**
	 * Wraps the lowercased text in % on both sides, so Porto becomes %porto%; the text must not be
	 * null.
	 */
	private static String partial(String text) {
		return "%" + text.toLowerCase() + "%";
	}

	/**
	 * Null and the empty string both mean no filter; a single space counts as filled and becomes %
	 * %.
	 */
	private static boolean isFilled(String value) {
		return value != null && !value.equals("");
	}

	@Override
	public long countAllByPartialNaturalidade(String partialNaturalidade) throws SQLException {
		// Counts countries only, with the same pattern as findAllByPartialNaturalidade.
		return count(Q_COUNT_PAISES + WHERE_PARTIAL_DS, partial(partialNaturalidade));
	}

	/**
	 * Counts what findFreguesia lists for the same district, municipality and partial name.
	 */
	@Override
	public long countNatural(String cdDistrito, String cdConcelho, String partialFreguesia) throws SQLException {
		// With no partial text, every parish of the municipality is counted. The values follow the
		// placeholders in this order: district, municipality, pattern.
		if (isFilled(partialFreguesia)) {
			return count(Q_COUNT_FREGUESIAS + WHERE_PARTIAL_DS, cdDistrito, cdConcelho, partial(partialFreguesia));
		}
		return count(Q_COUNT_FREGUESIAS, cdDistrito, cdConcelho);
	}

	@Override
	public long countPaises() throws SQLException {
		return count(Q_COUNT_PAISES);
	}

	/**
	 * The countries whose name contains the given text.
	 */
	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findAllByPartialNaturalidade(String partialNaturalidade, OrderByClause orderBy) throws SQLException {
		// The text is not checked with isFilled here, so an empty text gives %% and lists every
		// country whose name is not null.
		return findList(Q_FIND_PAISES + WHERE_PARTIAL_DS, orderBy, partial(partialNaturalidade));
	}

	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findConcelho(String cdDistrito, String partialConcelho, OrderByClause orderBy) throws SQLException {
		if (isFilled(partialConcelho)) {
			return findList(Q_FIND_CONCELHOS + WHERE_PARTIAL_DS, orderBy, cdDistrito, partial(partialConcelho));
		}
		return findList(Q_FIND_CONCELHOS, orderBy, cdDistrito);
	}

	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findDistrito(String partialDistrito, OrderByClause orderBy) throws SQLException {
		if (isFilled(partialDistrito)) {
			return findList(Q_FIND_DISTRITOS + WHERE_DISTRITO_PORTUGAL + WHERE_PARTIAL_DS, orderBy, partial(partialDistrito));
		}
		return findList(Q_FIND_DISTRITOS + WHERE_DISTRITO_PORTUGAL, orderBy);
	}

	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findDistritoPortugal() throws SQLException {
		return findList(Q_FIND_DISTRITOS + WHERE_DISTRITO_PORTUGAL, null);
	}

	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findDistritoPortugalAndInternational() throws SQLException {
		// Without WHERE_DISTRITO_PORTUGAL, every row with no CD_DISTRITO is returned, so districts
		// and countries come together.
		return findList(Q_FIND_DISTRITOS, null);
	}

	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findFreguesia(String cdDistrito, String cdConcelho, String partialFreguesia, OrderByClause orderBy) throws SQLException {
		if (isFilled(partialFreguesia)) {
			return findList(Q_FIND_FREGUESIAS + WHERE_PARTIAL_DS, orderBy, cdDistrito, cdConcelho, partial(partialFreguesia));
		}
		return findList(Q_FIND_FREGUESIAS, orderBy, cdDistrito, cdConcelho);
	}

	/**
	 * Returns null when no row has that code.
	 */
	@Override
	public DistritoConcelhoFreguesiaData findNaturalidade(String cdNatural) throws SQLException {
		// When rows come back, the first one in name order is returned.
		ArrayList<DistritoConcelhoFreguesiaData> res = findList(Q_FIND_NATURALIDADE, null, cdNatural);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * Returns null when cdNatural is not a country.
	 */
	@Override
	public DistritoConcelhoFreguesiaData findPaisByCdNatural(Integer cdNatural) throws SQLException {
		// The code must also pass the country predicate, so a district code returns null even when
		// its row exists.
		ArrayList<DistritoConcelhoFreguesiaData> res = findList(Q_FIND_PAISES + WHERE_CD_NATURAL, null, cdNatural);
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public ArrayList<DistritoConcelhoFreguesiaData> findPaises(OrderByClause orderBy) throws SQLException {
		return findList(Q_FIND_PAISES, orderBy);
	}

	/**
	 * Binds the varargs in the order given and returns the single number the count query yields.
	 */
	private long count(String query, Object... params) throws SQLException {
		return findSigesLong(query, Arrays.asList(params));
	}

	private ArrayList<DistritoConcelhoFreguesiaData> findList(String query, OrderByClause orderBy, Object... params) throws SQLException {
		// With an OrderByClause, the query goes to its prepareQuery and the name ordering is not
		// added. Otherwise order by n.ds_natural is appended, so every list has a defined order.
		return findSigesList(orderBy != null ? orderBy.prepareQuery(query) : query + ORDER_BY_DS_NATURAL, Arrays.asList(params), DATA_OBJECT_CLASS);
	}
}
