package model.cxa.dao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * Pequenas operacoes JDBC comuns as homes Oracle de CXA: preparar uma instrucao com os seus
 * parametros (por ordem; um nulo passa como NULL), contar, actualizar e calcular o codigo seguinte.
 * Cada operacao abre e fecha a sua propria ligacao.
 */
final class CXAOracleQueries {

	private CXAOracleQueries() {
	}

	/**
	 * Sigla da moeda de referencia.
	 */
	static final String SIGLA_MOEDA_REF = "(select DS_SIGLA from CXA.T_TBMOEDAS where CD_REFERENCIA = 'S')";

	/**
	 * Expressao SQL que descreve um valor na moeda de referencia, com duas casas decimais e a sigla
	 * (ex: "1,234.50 EUR").
	 */
	static String descMoedaRef(String valor) {
		return "to_char(" + valor + ", 'FM999,999,990.00') || ' ' || " + SIGLA_MOEDA_REF;
	}

	/**
	 * Expressao SQL de um valor em texto simples, com duas casas decimais (ex: "1234.50").
	 */
	static String valor(String valor) {
		return "to_char(" + valor + ", 'FM999999990.00')";
	}

	/**
	 * Prepara a instrucao e atribui os parametros pela ordem dada.
	 */
	static PreparedStatement prepare(Connection conn, String query, Object... params) throws SQLException {
		PreparedStatement prepStat = conn.prepareStatement(query);
		for (int i = 0; i < params.length; i++) {
			if (params[i] == null) {
				prepStat.setNull(i + 1, Types.VARCHAR);
			} else if (params[i] instanceof java.util.Date && !(params[i] instanceof java.sql.Date)) {
				prepStat.setTimestamp(i + 1, new java.sql.Timestamp(((java.util.Date) params[i]).getTime()));
			} else {
				prepStat.setObject(i + 1, params[i]);
			}
		}
		return prepStat;
	}

	/**
	 * Os objectos de dados das linhas de um ResultSet (ex: resSet -> curListRowsData(resSet, classe)).
	 */
	interface Rows<T> {
		ArrayList<T> read(ResultSet resSet) throws SQLException;
	}

	/**
	 * @return as linhas da consulta pela ordem dada, reordenadas e paginadas pelo orderBy quando o ha
	 */
	static <T> ArrayList<T> list(String query, String order, OrderByClause orderBy, Rows<T> rows, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			String ordered = "select * from (" + query + order + ")";
			prepStat = prepare(conn, orderBy != null ? orderBy.prepareQuery(ordered) : ordered, params);
			return rows.read(prepStat.executeQuery());
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * @return o valor da primeira coluna da primeira linha (um count, um max), 0 sem linhas
	 */
	static long count(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = prepare(conn, query, params);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * @return o numero de linhas alteradas
	 */
	static int update(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = prepare(conn, query, params);
			return prepStat.executeUpdate();
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * As colunas nulas da linha passam a texto vazio no objecto de dados: as tarefas de CXA leem os
	 * valores sem verificar nulos (ex: getCodGrupoPai().length()).
	 * 
	 * @param data
	 *        objecto preenchido com a linha corrente
	 * @param resSet
	 *        ResultSet na linha de que o objecto foi preenchido
	 * @return o mesmo objecto
	 */
	static <T> T nullsToEmpty(T data, ResultSet resSet) throws SQLException {
		ResultSetMetaData meta = resSet.getMetaData();
		for (int col = 1; col <= meta.getColumnCount(); col++) {
			if (resSet.getString(col) == null) {
				String name = "set" + meta.getColumnLabel(col);
				for (Method method : data.getClass().getMethods()) {
					if (method.getName().equalsIgnoreCase(name) && method.getParameterTypes().length == 1
							&& method.getParameterTypes()[0] == String.class) {
						try {
							method.invoke(data, "");
						} catch (ReflectiveOperationException e) {
							throw new SQLException("Nao foi possivel preencher " + name, e);
						}
					}
				}
			}
		}
		return data;
	}

	/**
	 * Converte um codigo em texto num Integer; vazio ou nulo da null.
	 */
	static Integer toInteger(String value) {
		return value == null || value.trim().length() == 0 ? null : Integer.valueOf(value.trim());
	}

	/**
	 * Converte um valor em texto num Double; vazio ou nulo da null.
	 */
	static Double toDouble(String value) {
		return value == null || value.trim().length() == 0 ? null : Double.valueOf(value.trim());
	}

	/**
	 * Texto vazio passa a null.
	 */
	static String toText(String value) {
		return value == null || value.length() == 0 ? null : value;
	}

	/**
	 * Fecha a instrucao e a ligacao; um erro ao fechar nao substitui o do pedido.
	 */
	static void close(PreparedStatement prepStat, Connection conn) {
		try {
			if (prepStat != null) {
				prepStat.close();
			}
		} catch (Throwable t) {
		}
		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Throwable t) {
		}
	}
}
