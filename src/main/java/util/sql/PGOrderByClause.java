package util.sql;

/**
 * Ordenacao e paginacao em SQL de PostgreSQL: a pagina e escolhida com LIMIT e OFFSET.
 */
public class PGOrderByClause extends OrderByClause {

	public PGOrderByClause(int maxProps) {
		super(maxProps);
	}

	public String prepareQuery(String query) {
		String ordered = query + getOrderBy();
		if (!isPaged()) {
			return ordered;
		}
		return ordered + " limit " + getPagerQuery().getRowsPerPage() + " offset " + getPagerQuery().getFirstRow();
	}
}
