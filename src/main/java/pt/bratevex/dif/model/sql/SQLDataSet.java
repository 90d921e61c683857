package pt.bratevex.dif.model.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.IDataSet;
import pt.bratevex.dif.model.dataset.Query;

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
	 * @return as linhas do SQL
	 */
	@Override
	public List<GenericBeanAttributes> execute(Query<GenericBeanAttributes> query) throws DataSetException {
		try {
			return session.doReturningWork(connection -> {
				List<GenericBeanAttributes> result = new ArrayList<GenericBeanAttributes>();
				try (PreparedStatement statement = connection.prepareStatement(sql); ResultSet rs = statement.executeQuery()) {
					ResultSetMetaData metaData = rs.getMetaData();
					while (rs.next()) {
						GenericBeanAttributes row = new GenericBeanAttributes();
						for (int i = 1; i <= metaData.getColumnCount(); i++) {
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
