package model.ejb.session;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import model.dao.DataUtil;

/**
 * Base das sessoes sobre a base de dados de configuracao da framework (difdb): consultas e
 * actualizacoes com parametros, cada uma na sua ligacao.
 */
abstract class DIFdbSession {

	/**
	 * Converte a linha corrente de um ResultSet num objecto.
	 */
	interface RowMapper<T> {
		T map(ResultSet resSet) throws SQLException;
	}

	private static void bind(PreparedStatement prepStat, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			prepStat.setObject(i + 1, params[i]);
		}
	}

	/**
	 * @return os objectos de todas as linhas da consulta
	 */
	protected <T> ArrayList<T> query(String sql, RowMapper<T> mapper, Object... params) throws FinderException {
		ArrayList<T> res = new ArrayList<T>();
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement prepStat = conn.prepareStatement(sql)) {
			bind(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			while (resSet.next()) {
				res.add(mapper.map(resSet));
			}
		} catch (SQLException e) {
			FinderException finderException = new FinderException(e.getMessage());
			finderException.initCause(e);
			throw finderException;
		}
		return res;
	}

	/**
	 * @return o objecto da primeira linha da consulta, ou null se nao houver linhas
	 */
	protected <T> T queryOne(String sql, RowMapper<T> mapper, Object... params) throws FinderException {
		ArrayList<T> res = query(sql, mapper, params);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * @return o numero de linhas alteradas
	 */
	protected int update(String sql, Object... params) {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement prepStat = conn.prepareStatement(sql)) {
			bind(prepStat, params);
			return prepStat.executeUpdate();
		} catch (SQLException e) {
			throw new EJBException(e);
		}
	}

	protected static Short getShort(ResultSet resSet, String column) throws SQLException {
		short value = resSet.getShort(column);
		return resSet.wasNull() ? null : value;
	}

	protected static Long getLong(ResultSet resSet, String column) throws SQLException {
		long value = resSet.getLong(column);
		return resSet.wasNull() ? null : value;
	}
}
