/*
 * Runs the room queries on Oracle: each public finder picks a SQL string built from the constants
 * below, plus its bind values, and hands them to findList, findOne or count, which open a
 * connection, bind the values in order and close everything in finally. A room is free when no
 * lesson of type S on the same day overlaps the wanted interval. AULAS_SOBREPOSTAS holds that test
 * once and is formatted into both availability queries with a different start expression. Counts
 * wrap the same finder SQL, so totals and lists agree.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

import util.sql.OrderByClause;

/**
 * Implementacao Oracle do acesso as salas (csh.t_salas); uma sala esta ocupada num dia quando uma
 * aula desse dia (csh.t_aulas, tipo S) nela se sobrepoe ao intervalo pedido. Uma so instancia,
 * criada ao carregar a classe.
 */
public class SalaOracleHome extends SalaHome {

	/**
	 * Built in the static initializer, which the JVM runs once under its class-initialization
	 * lock, so getHome needs no synchronization and never returns null.
	 */
	private static SalaOracleHome instance = null;

	static {
		instance = new SalaOracleHome();
	}

	public static SalaOracleHome getHome() {
		return instance;
	}

	private static final String Q_COUNT = " select count(*) from ( ";

	/**
	 * The column aliases are the FIELD_ names, which are also the names used when ordering the
	 * lists.
	 */
	private static final String Q_BASE_FINDER = " select s.cd_sala as " + FIELD_CD_SALA + ", s.ds_sala as " + FIELD_DS_SALA
			+ " from csh.t_salas s ";

	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where s.cd_sala = ? ";

	/**
	 * max picks a single room when several matching lessons exist and yields null when none do, so
	 * the outer query returns no row and findSalaOcupada returns null. The day is truncated, so
	 * any time of day on the Timestamp matches.
	 */
	private static final String Q_FIND_OCUPADA = Q_BASE_FINDER + " where s.cd_sala = (select max(a.cd_sala)"
			+ " from csh.t_aulas a where a.tipo_horario = 'S' and a.campo_referencia = ? and a.dt_ocupacao = trunc(cast(? as timestamp))"
			+ " and a.nr_ocupacao = ?) ";

	/**
	 * Case-insensitive substring match: a description of 'lab' matches both 'Lab 2' and 'SALA
	 * LAB'.
	 */
	private static final String WHERE_DESCRICAO = " where upper(s.ds_sala) like '%' || upper(?) || '%' ";

	/**
	 * Aulas do dia na sala que se sobrepoem ao intervalo [inicio, inicio + duracao[; o inicio e
	 * dado pela expressao %s.
	 */
	private static final String AULAS_SOBREPOSTAS = " exists (select 1 from csh.t_aulas a, csh.t_configuracao_horario c"
			+ " where c.campo_referencia = a.campo_referencia and a.tipo_horario = 'S' and a.cd_sala = s.cd_sala"
			+ " and a.dt_ocupacao = trunc(cast(? as timestamp)) and c.hora_inicio < %1$s + ? and c.hora_inicio + nvl(a.duracao_aula, c.duracao) > %1$s ";

	/**
	 * Each %1$s becomes ?, so both uses of the start are bind values. A lesson clashes when its
	 * start < start + duracao and its start + its length > start. With start 10 and duracao 2, a
	 * lesson at 11 lasting 1 clashes (11 < 12 and 12 > 10), but one at 12 does not (12 < 12
	 * fails). The appended cd_lectivo condition and its closing parenthesis finish the open exists
	 * subquery.
	 */
	private static final String Q_FIND_DISPONIVEIS_INSTITUICAO = Q_BASE_FINDER + " where s.cd_instituic = ? and not"
			+ String.format(AULAS_SOBREPOSTAS, "?") + " and a.cd_lectivo = ?) ";

	/**
	 * Joins the schedule position r to get its institution; every room of that institution
	 * qualifies unless WHERE_LIVRE_POSICAO is appended.
	 */
	private static final String Q_FIND_DISPONIVEIS_POSICAO = Q_BASE_FINDER + ", csh.t_configuracao_horario r"
			+ " where r.campo_referencia = ? and s.cd_instituic = r.cd_instituic ";

	/**
	 * Uses the position's own start, r.hora_inicio, so only the day and the duration are bound;
	 * the trailing parenthesis closes the exists.
	 */
	private static final String WHERE_LIVRE_POSICAO = " and not" + String.format(AULAS_SOBREPOSTAS, "r.hora_inicio")
			+ ") ";

	@Override
	public SalaData findById(Integer cdSala) throws SQLException {
		return findOne(Q_FIND_BY_ID, cdSala);
	}

	@Override
	public SalaData findSalaOcupada(Long campoReferencia, Timestamp dia, Integer nrOcupacao) throws SQLException {
		return findOne(Q_FIND_OCUPADA, campoReferencia, dia, nrOcupacao);
	}

	@Override
	public List<SalaData> findSalas(String descricao, OrderByClause orderBy) throws SQLException {
		// A null description skips the filter and lists every room.
		if (descricao == null)
			return findList(orderBy, Q_BASE_FINDER);
		return findList(orderBy, Q_BASE_FINDER + WHERE_DESCRICAO, descricao);
	}

	@Override
	public long countSalas(String descricao) throws SQLException {
		// Same branching as findSalas, so the count matches the unpaged list.
		if (descricao == null)
			return count(Q_BASE_FINDER);
		return count(Q_BASE_FINDER + WHERE_DESCRICAO, descricao);
	}

	@Override
	public List<SalaData> findSalasDisponiveis(Integer cdInstituicao, String cdLectivo, Integer horaInicio,
			Timestamp dia, Integer duracao, OrderByClause orderBy) throws SQLException {
		// The bind order follows the placeholders: institution, day, start, duration, start again,
		// then the lectivo code inside the exists.
		return findList(orderBy, Q_FIND_DISPONIVEIS_INSTITUICAO, cdInstituicao, dia, horaInicio, duracao, horaInicio,
				cdLectivo);
	}

	@Override
	public List<SalaData> findSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao,
			boolean aulasSobrepostas, OrderByClause orderBy) throws SQLException {
		// With aulasSobrepostas, no occupancy check is made, and dia and duracao are not used.
		if (aulasSobrepostas)
			return findList(orderBy, Q_FIND_DISPONIVEIS_POSICAO, campoReferencia);
		return findList(orderBy, Q_FIND_DISPONIVEIS_POSICAO + WHERE_LIVRE_POSICAO, campoReferencia, dia, duracao);
	}

	@Override
	public Long countSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao, boolean aulasSobrepostas)
			throws SQLException {
		if (aulasSobrepostas)
			return Long.valueOf(count(Q_FIND_DISPONIVEIS_POSICAO, campoReferencia));
		return Long.valueOf(count(Q_FIND_DISPONIVEIS_POSICAO + WHERE_LIVRE_POSICAO, campoReferencia, dia, duracao));
	}

	private SalaData findOne(String query, Object... params) throws SQLException {
		// No ordering, so with several rows the one returned is whichever the database yields
		// first; no row gives null.
		List<SalaData> res = findList(null, query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	/**
	 * @param orderBy
	 *            ordenacao e paginacao; null deixa a ordem a base de dados
	 */
	private List<SalaData> findList(OrderByClause orderBy, String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The orderBy rewrites the SQL before it is prepared, which is where sorting and
			// paging are applied.
			prepStat = conn.prepareStatement(orderBy != null ? orderBy.prepareQuery(query) : query);
			// Values are bound in the order given, which must match the ? positions in the query.
			CSHOracleUtil.setParameters(prepStat, Arrays.asList(params));
			ResultSet resSet = prepStat.executeQuery();
			return new ArrayList<SalaData>(curListRowsData(resSet, DATA_OBJECT_CLASS));
		} finally {
			// Runs on success and on failure, so the connection is released even when the query
			// throws.
			CSHOracleUtil.close(prepStat, conn);
		}
	}

	private long count(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		long res = 0;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// Wraps the finder SQL as a subquery, so a count covers exactly the rows that query
			// would list; no orderBy is applied, so paging does not reduce the count.
			prepStat = conn.prepareStatement(Q_COUNT + query + " ) ");
			CSHOracleUtil.setParameters(prepStat, Arrays.asList(params));
			ResultSet resSet = prepStat.executeQuery();
			// A count(*) query returns one row; the check only keeps res at 0 if none comes back.
			if (resSet.next())
				res = resSet.getLong(1);
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
		return res;
	}
}
