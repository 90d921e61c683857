/*
 * Hands Hibernate its JDBC connections by delegating to SigesNetDataUtil.getSigesConnection,
 * turning a missing connection into an SQLException; returned connections are simply closed, and
 * unwrapping is refused.
 */
package pt.bratevex.siges.model;

import java.sql.Connection;
import java.sql.SQLException;

import org.hibernate.engine.jdbc.connections.spi.ConnectionProvider;

import model.SigesNetDataUtil;

/**
 * Da ao Hibernate as ligacoes a base de dados academica, pelo mesmo caminho que o resto do programa
 * (SigesNetDataUtil.getSigesConnection).
 */
public class SIGESConnectionProvider implements ConnectionProvider {

	private static final long serialVersionUID = 1L;

	public Connection getConnection() throws SQLException {
		Connection connection = SigesNetDataUtil.getSigesConnection();
		// A null here becomes an SQLException, so Hibernate reports a failure instead of using a
		// null connection.
		if (connection == null) {
			throw new SQLException("Sem ligacao a java:/netpaDS");
		}
		return connection;
	}

	public void closeConnection(Connection connection) throws SQLException {
		connection.close();
	}

	public boolean supportsAggressiveRelease() {
		return false;
	}

	@SuppressWarnings("rawtypes")
	public boolean isUnwrappableAs(Class unwrapType) {
		return false;
	}

	/**
	 * Always throws, matching isUnwrappableAs returning false for every type.
	 */
	public <T> T unwrap(Class<T> unwrapType) {
		throw new UnsupportedOperationException("SIGESConnectionProvider nao se desembrulha em " + unwrapType.getName());
	}
}
