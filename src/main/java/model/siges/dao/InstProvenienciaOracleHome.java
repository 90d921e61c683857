/*
 * Every public method funnels into run. Run starts from the count or select base, appends one
 * condition per non-null filter and binds the values in that order. It returns either the count or
 * the rows, ordered by the given clause or by name. The public methods only choose which filters
 * to pass and cast the Object that run returns.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Oracle access to the provenance institutions. The partial searches match any part of the name,
 * ignoring case. Without an ordering clause, the lists come sorted by name.
 */
public class InstProvenienciaOracleHome extends InstProvenienciaHome {

	private static InstProvenienciaOracleHome instance = null;

	/**
	 * The 1 = 1 lets run append every filter with a leading and, whichever filters are present.
	 */
	private static final String Q_FIND_BASE = " select cd_instituicao as " + FIELD_CD_INST_PROVENIENCIA + ", ds_instituicao as "
		+ FIELD_DS_INST_PROVENIENCIA + " from siges.t_tbinst_prov where 1 = 1 ";

	private static final String Q_COUNT_BASE = " select count(*) from siges.t_tbinst_prov where 1 = 1 ";

	private static final String WHERE_PARTIAL_DS = " and lower(ds_instituicao) like ? ";

	/**
	 * Binds an Integer such as ENSINO_SECUNDARIO or ENSINO_SUPERIOR; a null type leaves the
	 * condition out.
	 */
	private static final String WHERE_TIPO_ENSINO = " and cd_tipo_ensino = ? ";

	private static final String WHERE_ID = " and cd_instituicao = ? ";

	private static final String ORDER_BY_DS_INSTITUICAO = " order by ds_instituicao";

	static {
		instance = new InstProvenienciaOracleHome();
	}

	public static InstProvenienciaOracleHome getHome() {
		return instance;
	}

	@Override
	public long countAllByPartialDsInstituic(String partialDsInstituic, Integer tipoEnsino) throws SQLException {
		// Only a null text skips the name filter; an empty text becomes %% and counts every
		// institution whose name is not null.
		return (Long) run(Q_COUNT_BASE, partialDsInstituic, tipoEnsino, null, null, true);
	}

	@Override
	public long countAllInstProveniencia(Integer tipoEnsino) throws SQLException {
		return (Long) run(Q_COUNT_BASE, null, tipoEnsino, null, null, true);
	}

	@Override
	public ArrayList<InstProvenienciaData> findAll(OrderByClause orderBy) throws SQLException {
		return findAll(orderBy, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<InstProvenienciaData> findAll(OrderByClause orderBy, Integer tipoEnsino) throws SQLException {
		return (ArrayList<InstProvenienciaData>) run(Q_FIND_BASE, null, tipoEnsino, null, orderBy, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<InstProvenienciaData> findAllByPartialDsInstituic(String partialDsInstituic, Integer tipoEnsino, OrderByClause orderBy) throws SQLException {
		return (ArrayList<InstProvenienciaData>) run(Q_FIND_BASE, partialDsInstituic, tipoEnsino, null, orderBy, false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public InstProvenienciaData findInstituicaoById(Integer codInstituic) throws SQLException {
		// Looks up by id alone, with no teaching type filter, so an institution of any type
		// matches.
		ArrayList<InstProvenienciaData> res = (ArrayList<InstProvenienciaData>) run(Q_FIND_BASE, null, null, codInstituic, null, false);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * Builds and runs the query from its base: each non-null filter adds its condition, bound in
	 * the order description, teaching type, id. Returns the count (a Long) or the list of rows.
	 */
	private Object run(String base, String partialDs, Integer tipoEnsino, Integer id, OrderByClause orderBy, boolean count) throws SQLException {
		StringBuffer query = new StringBuffer(base);
		List<Object> params = new ArrayList<Object>();
		if (partialDs != null) {
			query.append(WHERE_PARTIAL_DS);
			params.add("%" + partialDs.toLowerCase() + "%");
		}
		if (tipoEnsino != null) {
			query.append(WHERE_TIPO_ENSINO);
			params.add(tipoEnsino);
		}
		if (id != null) {
			query.append(WHERE_ID);
			params.add(id);
		}
		String queryStr = query.toString();
		if (count) {
			// No ordering is applied to a count, and the Long result is cast back by the count
			// methods.
			return findSigesLong(queryStr, params);
		}
		// With an ordering clause, prepareQuery receives the query and the name ordering is not
		// added.
		return findSigesList(orderBy != null ? orderBy.prepareQuery(queryStr) : queryStr + ORDER_BY_DS_INSTITUICAO, params, DATA_OBJECT_CLASS);
	}
}
