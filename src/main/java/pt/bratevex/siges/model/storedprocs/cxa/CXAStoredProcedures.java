package pt.bratevex.siges.model.storedprocs.cxa;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

import pt.bratevex.dif.model.sql.GenericBeanAttributes;

/**
 * Procedimentos da tesouraria (CXA) sobre a base de dados academica, na ligacao (e na transaccao)
 * da sessao Hibernate que recebem.
 */
public class CXAStoredProcedures {

	/**
	 * As referencias multibanco de um item da conta que ainda se podem pagar (a data limite nao
	 * passou): a entidade, a referencia, o montante (o numero em texto, como a linha do item o da)
	 * e a data limite (dd-MM-yyyy).
	 */
	private static final String Q_REFERENCIAS_MB = "select I.NR_ENTIDADE as FIELD_ENTIDADE, I.NR_REF_MB as FIELD_REFERENCIA, "
			+ "to_char(I.VL_REF_MB) as FIELD_MONTANTE, to_char(I.DT_LIMITE_REF, 'dd-MM-yyyy') as FIELD_DT_FIM "
			+ "from CXA.T_ITEMSCC I where I.NR_CONTA = ? and I.ITEM_CONTA = ? and I.NR_REF_MB is not null "
			+ "and (I.DT_LIMITE_REF is null or I.DT_LIMITE_REF >= TRUNC(SYSDATE)) order by I.DT_LIMITE_REF";

	/**
	 * @return as referencias multibanco com que se pode pagar o item da conta, uma linha cada
	 *         (FIELD_ENTIDADE, FIELD_REFERENCIA, FIELD_MONTANTE, FIELD_DT_FIM); vazia se nao tem
	 */
	public static List<GenericBeanAttributes> getReferenciasMultibanco(Session session, String nrConta, String itemConta)
			throws SQLException {
		try {
			return session.doReturningWork(connection -> {
				List<GenericBeanAttributes> result = new ArrayList<GenericBeanAttributes>();
				try (PreparedStatement statement = connection.prepareStatement(Q_REFERENCIAS_MB)) {
					statement.setLong(1, Long.parseLong(nrConta));
					statement.setLong(2, Long.parseLong(itemConta));
					try (ResultSet rs = statement.executeQuery()) {
						ResultSetMetaData metaData = rs.getMetaData();
						while (rs.next()) {
							GenericBeanAttributes row = new GenericBeanAttributes();
							for (int i = 1; i <= metaData.getColumnCount(); i++) {
								row.setAttribute(metaData.getColumnLabel(i), rs.getString(i));
							}
							result.add(row);
						}
					}
				}
				return result;
			});
		} catch (HibernateException e) {
			throw new SQLException("Erro a ler as referencias multibanco do item " + itemConta + " da conta " + nrConta, e);
		}
	}
}
