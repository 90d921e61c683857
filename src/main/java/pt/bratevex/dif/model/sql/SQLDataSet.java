/*
 * Runs a fixed SQL text as a queryable data set. A Query's filters and sorts become a where and
 * order by clause over the SQL wrapped as a subquery, and the filter values are bound as string
 * parameters. Each result row becomes a GenericBeanAttributes keyed by column label. The Query's
 * joins and fields are not used here, and count runs the full query and counts the rows.
 */
package pt.bratevex.dif.model.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;

/**
 * Data set de um SQL dado, que corre na ligacao da sessao Hibernate (e na sua transaccao). Cada
 * linha do resultado e um GenericBeanAttributes.
 */
public class SQLDataSet implements IDataSet<GenericBeanAttributes> {

	private final Session session;

	private final String sql;

	private final SQLDialect dialect;

	public SQLDataSet(Session session, String sql, SQLDialect dialect) {
		this.session = session;
		this.sql = sql;
		this.dialect = dialect;
	}

	public SQLDialect getDialect() {
		return dialect;
	}

	@Override
	public Query<GenericBeanAttributes> query() {
		return new Query<GenericBeanAttributes>(this);
	}

	/**
	 * @return as linhas do SQL que passam os filtros da consulta, pela sua ordenacao; os filtros e a
	 *         ordenacao sao sobre as colunas do SQL, que vem todas
	 */
	@Override
	public List<GenericBeanAttributes> execute(Query<GenericBeanAttributes> query) throws DataSetException {
		StringBuilder select = new StringBuilder();
		List<String> values = new ArrayList<String>();
		for (Filter filter : query.getFilters()) {
			// Attribute names go into the SQL text as written, so they must be column names or
			// aliases of the wrapped SQL.
			select.append(select.length() == 0 ? " where " : " and ").append(filter.getAttribute());
			if (filter.getType() == FilterType.IN) {
				String[] in = filter.getValue().split(",");
				select.append(" in (").append(String.join(", ", Collections.nCopies(in.length, "?"))).append(")");
				for (String value : in) {
					values.add(value.trim());
				}
			} else {
				select.append(filter.getType() == FilterType.GRATER_THAN ? " > ?" : " = ?");
				values.add(filter.getValue());
			}
		}
		for (Query.Sort sort : query.getSorts()) {
			// The first sort opens the order by clause; each later sort follows after a comma.
			select.append(select.indexOf(" order by ") < 0 ? " order by " : ", ").append(sort.getAttribute())
					.append(sort.getMode() == SortMode.DESCENDING ? " desc" : " asc");
		}
		// Without filters or sorts the SQL runs unchanged. Otherwise it is wrapped as subquery q,
		// for example "select * from (SQL) q where X = ? order by Y asc".
		String statementSql = select.length() == 0 ? sql : "select * from (" + sql + ") q" + select;
		try {
			// The work runs on the session's own JDBC connection, and the statement, with its
			// result set, is closed before the list is returned.
			return session.doReturningWork(connection -> {
				List<GenericBeanAttributes> result = new ArrayList<GenericBeanAttributes>();
				try (PreparedStatement statement = connection.prepareStatement(statementSql)) {
					for (int i = 0; i < values.size(); i++) {
						// Every value is bound with setString whatever the column type, which
						// leaves any conversion to the database.
						statement.setString(i + 1, values.get(i));
					}
					ResultSet rs = statement.executeQuery();
					ResultSetMetaData metaData = rs.getMetaData();
					while (rs.next()) {
						GenericBeanAttributes row = new GenericBeanAttributes();
						for (int i = 1; i <= metaData.getColumnCount(); i++) {
							// Column labels, rather than column names, are the keys, so aliases in
							// the SQL name the attributes.
							row.setAttribute(metaData.getColumnLabel(i), rs.getObject(i));
						}
						result.add(row);
					}
				}
				return result;
			});
		} catch (HibernateException e) {
			throw new DataSetException("Erro no SQL: " + e.getMessage(), e);
		}
	}

	@Override
	public long count(Query<GenericBeanAttributes> query) throws DataSetException {
		return execute(query).size();
	}
}
