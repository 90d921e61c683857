package util.sql;

/**
 * Ordenacao e paginacao em SQL de Oracle: a pagina e escolhida com ROWNUM.
 */
public class OracleOrderByClause extends OrderByClause {

	public OracleOrderByClause(int maxProps) {
		super(maxProps);
	}

	public String prepareQuery(String query) {
		String ordered = query + getOrderBy();
		if (!isPaged()) {
			return ordered;
		}
		PagerQuery pager = getPagerQuery();
		return "select * from ( select pager_.*, rownum pager_row_ from ( " + ordered + " ) pager_ where rownum <= "
				+ (pager.getFirstRow() + pager.getRowsPerPage()) + " ) where pager_row_ > " + pager.getFirstRow();
	}
}
