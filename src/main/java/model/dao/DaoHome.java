package model.dao;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import model.SigesNetDataUtil;
import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

/**
 * Base dos objectos de acesso a dados. Converte as linhas de um ResultSet em objectos de dados: cada
 * coluna vai para a propriedade com o mesmo nome que o seu alias (ex: "cd_curso as CdCurso" vai para
 * setCdCurso). O nome e comparado sem distinguir maiusculas, porque Oracle, H2 e PostgreSQL devolvem
 * os alias em maiusculas ou minusculas.
 * 
 * @param <T>
 *        classe dos objectos de dados
 */
public abstract class DaoHome<T> {

	/** Setters de texto de cada classe de dados, indexados pelo nome da propriedade em maiusculas. */
	private static final Map<Class<?>, Map<String, Method>> SETTERS = new HashMap<Class<?>, Map<String, Method>>();

	private static synchronized Map<String, Method> getSetters(Class<?> dataClass) {
		Map<String, Method> setters = SETTERS.get(dataClass);
		if (setters == null) {
			setters = new HashMap<String, Method>();
			for (Method method : dataClass.getMethods()) {
				if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0] == String.class) {
					setters.put(method.getName().substring(3).toUpperCase(), method);
				}
			}
			SETTERS.put(dataClass, setters);
		}
		return setters;
	}

	/**
	 * Converte a linha corrente do ResultSet num objecto de dados.
	 * 
	 * @param resSet
	 *        ResultSet posicionado na linha a converter
	 * @param dataClass
	 *        classe do objecto de dados
	 * @return objecto com as colunas da linha corrente
	 */
	protected T curRowData(ResultSet resSet, Class<T> dataClass) throws SQLException {
		Map<String, Method> setters = getSetters(dataClass);
		ResultSetMetaData meta = resSet.getMetaData();
		try {
			T data = dataClass.getDeclaredConstructor().newInstance();
			for (int col = 1; col <= meta.getColumnCount(); col++) {
				Method setter = setters.get(meta.getColumnLabel(col).toUpperCase());
				if (setter != null) {
					setter.invoke(data, resSet.getString(col));
				}
			}
			return data;
		} catch (ReflectiveOperationException e) {
			throw new SQLException("Nao foi possivel preencher " + dataClass.getName(), e);
		}
	}

	/**
	 * Converte todas as linhas do ResultSet, a partir da posicao corrente, em objectos de dados.
	 * 
	 * @param resSet
	 *        ResultSet a percorrer
	 * @param dataClass
	 *        classe dos objectos de dados
	 * @return lista com um objecto por linha
	 */
	protected ArrayList<T> curListRowsData(ResultSet resSet, Class<T> dataClass) throws SQLException {
		ArrayList<T> res = new ArrayList<T>();
		while (resSet.next()) {
			res.add(curRowData(resSet, dataClass));
		}
		return res;
	}

	/**
	 * Atribui um valor em texto a um parametro, convertido para o tipo SQL indicado. Um valor nulo ou
	 * vazio passa como NULL.
	 * 
	 * @param pos
	 *        posicao do parametro
	 * @param prepStat
	 *        instrucao preparada
	 * @param value
	 *        valor em texto
	 * @param sqlType
	 *        tipo SQL do parametro (java.sql.Types)
	 */
	protected void setStringToPstm(int pos, PreparedStatement prepStat, String value, int sqlType) throws SQLException {
		if (value == null || value.length() == 0) {
			prepStat.setNull(pos, sqlType);
		} else {
			prepStat.setObject(pos, value, sqlType);
		}
	}

	/**
	 * Da os valores aos parametros da instrucao, pela ordem dos "?".
	 */
	protected static void setParameters(PreparedStatement prepStat, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			prepStat.setObject(i + 1, params[i]);
		}
	}

	/**
	 * Fecha a instrucao e a ligacao que existirem; um erro ao fechar nao passa ao chamador.
	 */
	protected static void close(PreparedStatement prepStat, Connection conn) {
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

	/**
	 * Corre a consulta na base de dados academica (netpaDS), com os parametros pela ordem dos "?".
	 * 
	 * @return um objecto de dados por linha
	 */
	protected ArrayList<T> findSigesList(String query, List<Object> params, Class<T> dataClass) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			setParameters(prepStat, params.toArray());
			return curListRowsData(prepStat.executeQuery(), dataClass);
		}
	}

	/**
	 * Corre a consulta na base de dados academica (netpaDS), com os parametros pela ordem dos "?".
	 * 
	 * @return a primeira coluna de cada linha
	 */
	protected static ArrayList<String> findSigesStrings(String query, Object... params) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			setParameters(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			ArrayList<String> res = new ArrayList<String>();
			while (resSet.next()) {
				res.add(resSet.getString(1));
			}
			return res;
		}
	}

	/**
	 * @return a primeira coluna da primeira linha da consulta (findSigesStrings), ou null sem linhas
	 */
	protected static String findSigesString(String query, Object... params) throws SQLException {
		ArrayList<String> res = findSigesStrings(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * Corre a instrucao (insert, update, delete, merge) na base de dados academica (netpaDS), com os
	 * parametros pela ordem dos "?".
	 * 
	 * @return o numero de linhas alteradas
	 */
	protected static int updateSiges(String query, Object... params) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection()) {
			return updateSiges(conn, query, params);
		}
	}

	/**
	 * Corre a instrucao na ligacao dada (ex: numa transaccao), que fica aberta.
	 * 
	 * @return o numero de linhas alteradas
	 */
	protected static int updateSiges(Connection conn, String query, Object... params) throws SQLException {
		try (PreparedStatement prepStat = conn.prepareStatement(query)) {
			setParameters(prepStat, params);
			return prepStat.executeUpdate();
		}
	}

	/**
	 * Conta as linhas da consulta na base de dados academica (netpaDS), com os parametros pela ordem
	 * dos "?".
	 */
	protected long countSiges(String query, List<Object> params) throws SQLException {
		return findSigesLong("select count(*) from ( " + query + " ) count_", params);
	}

	/**
	 * Corre a consulta na base de dados academica (netpaDS), com os parametros pela ordem dos "?".
	 * 
	 * @return o valor numerico da primeira coluna da primeira linha (ex: um count), 0 sem linhas
	 */
	protected long findSigesLong(String query, List<Object> params) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement prepStat = conn.prepareStatement(query)) {
			setParameters(prepStat, params.toArray());
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		}
	}

	/**
	 * Acrescenta a query as condicoes dos grupos dinamicos: basta um dos conjuntos, e num conjunto todos
	 * os itens, cada um a sua coluna (columns, pelo id do item) igual ao valor, ou entre o valor e o
	 * valor final; os itens sem coluna nao contam. Sem conjuntos nao acrescenta nada.
	 */
	protected static void addDynamicGroups(StringBuffer query, List<Object> params, HashMap<String, HashSet<DynamicItemInfo>> sets,
			Map<Integer, String> columns) {
		if (sets == null || sets.isEmpty()) {
			return;
		}
		query.append(" and ( 1 = 0 ");
		for (HashSet<DynamicItemInfo> set : sets.values()) {
			query.append(" or ( 1 = 1 ");
			for (DynamicItemInfo item : set) {
				String column = columns.get(item.getItemID());
				if (column == null) {
					continue;
				}
				if (item.getEndValue() != null && item.getEndValue().length() > 0) {
					query.append(" and " + column + " between ? and ? ");
					params.add(item.getValue());
					params.add(item.getEndValue());
				} else {
					query.append(" and " + column + " = ? ");
					params.add(item.getValue());
				}
			}
			query.append(" ) ");
		}
		query.append(" ) ");
	}
}
