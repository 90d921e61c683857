package model.msg.dao;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import model.dao.DaoHome;
import model.dao.DataUtil;

/**
 * Base dos acessos as tabelas de mensagens, alertas e consultas (esquema msg da base de dados de
 * configuracao, PostgreSQL): cada chamada abre e fecha a sua ligacao. Os parametros passam pela sua
 * classe (Integer, Long, String, Date); uma colecao de Short passa como array de smallint.
 */
public abstract class MsgDaoHome<T> extends DaoHome<T> {

	/** Lingua das descricoes quando o pedido nao a indica. */
	public static final String DEFAULT_LANGUAGE = "pt";

	/**
	 * Descricao de um canal (alias c) na lingua do parametro: a sua mensagem, ou o nome.
	 */
	protected static final String CHANNEL_DESCRIPTION = "coalesce((select m.text from dif.message m join dif.language l on l.languageid = m.languageid"
			+ " where m.messageid = c.descriptionmessageid and m.providerid = c.providerid and l.name = ?), c.name)";

	/**
	 * Descricao de um alerta (alias a) na lingua do parametro: o texto da sua chave de mensagem (ou do
	 * nome com "Name"), ou o nome.
	 */
	protected static final String ALERT_DESCRIPTION = "coalesce((select am.text from msg.alertmessage am where am.providerid = a.providerid"
			+ " and am.language = ? and am.key = coalesce(nullif(a.messageid, ''), a.name || 'Name')), a.name)";

	/**
	 * Descricao de uma consulta (alias q) na lingua do parametro: a sua mensagem, ou o nome.
	 */
	protected static final String QUERY_DESCRIPTION = "coalesce((select m.text from dif.message m join dif.language l on l.languageid = m.languageid"
			+ " where m.messageid = q.messageid and m.providerid = q.providerid and l.name = ?), q.name)";

	/** Condicao de um alerta ou consulta activo num canal (alias x): estado e periodo. */
	protected static final String ACTIVE = " x.status = 'true' and (x.startdate is null or x.startdate <= now()) and (x.enddate is null or x.enddate >= now()) ";

	protected abstract Class<T> getDataClass();

	/**
	 * @return as linhas da consulta como objectos de dados
	 */
	protected ArrayList<T> list(String sql, Object... params) throws SQLException {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(conn, ps, params);
			try (ResultSet resSet = ps.executeQuery()) {
				return curListRowsData(resSet, getDataClass());
			}
		}
	}

	/**
	 * @return a primeira linha da consulta, ou null
	 */
	protected T single(String sql, Object... params) throws SQLException {
		ArrayList<T> rows = list(sql, params);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * @return o valor numerico da primeira coluna da primeira linha (ex: um count), 0 sem linhas
	 */
	protected static long count(String sql, Object... params) throws SQLException {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(conn, ps, params);
			try (ResultSet resSet = ps.executeQuery()) {
				return resSet.next() ? resSet.getLong(1) : 0;
			}
		}
	}

	/**
	 * @return o numero de linhas alteradas
	 */
	protected static int update(String sql, Object... params) throws SQLException {
		try (Connection conn = DataUtil.getDIFdbConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			setParams(conn, ps, params);
			return ps.executeUpdate();
		}
	}

	protected static void setParams(Connection conn, PreparedStatement ps, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			Object param = params[i];
			if (param instanceof Date && !(param instanceof Timestamp)) {
				ps.setTimestamp(i + 1, new Timestamp(((Date) param).getTime()));
			} else if (param instanceof Collection) {
				Array array = conn.createArrayOf("smallint", ((Collection<?>) param).toArray());
				ps.setArray(i + 1, array);
			} else {
				ps.setObject(i + 1, param);
			}
		}
	}

	/**
	 * @return o identificador numerico em texto como Integer (null se vazio)
	 */
	protected static Integer toInteger(String id) {
		return id == null || id.trim().length() == 0 ? null : Integer.valueOf(id.trim());
	}

	/**
	 * @return o identificador numerico em texto como Long (null se vazio)
	 */
	protected static Long toLong(String id) {
		return id == null || id.trim().length() == 0 ? null : Long.valueOf(id.trim());
	}
}
