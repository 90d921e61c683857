/*
 * Reads the cells of an institution's timetable grid for an academic year from
 * csh.t_configuracao_horario and returns them as ConfiguracaoHorarioData. Each finder pairs a
 * fixed SQL string with its arguments and hands both to findList, which opens a connection, binds
 * the values by position, maps the rows and closes the statement and connection. findOne keeps
 * only the first row. The day and hour descriptions are computed in SQL from templates that
 * String.format fills in when the class loads.
 */
package model.csh.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Implementacao Oracle do acesso a configuracao do horario (csh.t_configuracao_horario); uma so
 * instancia, criada ao carregar a classe.
 */
public class ConfiguracaoHorarioOracleHome extends ConfiguracaoHorarioHome {

	/**
	 * Set once by the static block below. getHome returns this same object to every caller.
	 */
	private static ConfiguracaoHorarioOracleHome instance = null;

	static {
		instance = new ConfiguracaoHorarioOracleHome();
	}

	public static ConfiguracaoHorarioOracleHome getHome() {
		return instance;
	}

	/**
	 * A hora de inicio esta em minutos desde as 0h; a descricao e "HH:MI" (480 da "08:00").
	 */
	private static final String DESC_HORA_INICIO = "lpad(trunc(%1$s / 60), 2, '0') || ':' || lpad(mod(%1$s, 60), 2, '0')";

	/**
	 * Os dias da semana vao de 2 (segunda) a 8 (domingo).
	 */
	private static final String DESC_DIA_SEMANA = "decode(%s, 2, 'Segunda-feira', 3, 'Ter\u00e7a-feira', 4, 'Quarta-feira', 5, 'Quinta-feira',"
			+ " 6, 'Sexta-feira', 7, 'S\u00e1bado', 8, 'Domingo')";

	/**
	 * This is the English counterpart of DESC_DIA_SEMANA and uses the same day numbers. Because
	 * decode has no default here, a day outside 2 to 8 gets a null description.
	 */
	private static final String DESC_DIA_SEMANA_EN = "decode(%s, 2, 'Monday', 3, 'Tuesday', 4, 'Wednesday', 5, 'Thursday',"
			+ " 6, 'Friday', 7, 'Saturday', 8, 'Sunday')";

	/**
	 * The column aliases are the FIELD_ names, which are also the ConfiguracaoHorarioData property
	 * names, so the two must stay equal. The hour template uses %1$s twice, so the one column
	 * fills both places: 810 gives trunc(13.5) = 13 and mod 30, which becomes "13:30".
	 */
	private static final String Q_BASE_FINDER = " select c.campo_referencia as " + FIELD_CAMPO_REFERENCIA
			+ ", c.cd_instituic as " + FIELD_CD_INSTITUICAO + ", c.cd_lectivo as " + FIELD_CD_LECTIVO
			+ ", c.dia_semana as " + FIELD_DIA_SEMANA + ", " + String.format(DESC_DIA_SEMANA, "c.dia_semana") + " as "
			+ FIELD_DESC_DIA_SEMANA + ", c.hora_inicio as " + FIELD_HORA_INICIO + ", "
			+ String.format(DESC_HORA_INICIO, "c.hora_inicio") + " as " + FIELD_DESC_HORA_INICIO + ", c.duracao as "
			+ FIELD_DURACAO_CELULA + ", c.disponivel as " + FIELD_CELULA_DISPONIVEL
			+ " from csh.t_configuracao_horario c ";

	private static final String Q_FIND_BY_ID = Q_BASE_FINDER + " where c.campo_referencia = ? ";

	private static final String Q_FIND_BY_PK = Q_BASE_FINDER
			+ " where c.cd_instituic = ? and c.cd_lectivo = ? and c.dia_semana = ? and c.hora_inicio = ? ";

	/**
	 * Sorting by hour first walks the grid row by row, with each hour's days running from Monday
	 * (2) onward.
	 */
	private static final String Q_FIND_CONFIGURACOES = Q_BASE_FINDER
			+ " where c.cd_instituic = ? and c.cd_lectivo = ? order by c.hora_inicio, c.dia_semana ";

	/**
	 * The language placeholder comes before the where clause, so findDiasSemana must bind language
	 * first. upper(null) is null, so a null language falls through to the Portuguese names.
	 * distinct keeps one row per day because the table has a cell for every day and hour, and
	 * order by 1 sorts by the day number.
	 */
	private static final String Q_FIND_DIAS_SEMANA = " select distinct c.dia_semana as " + FIELD_DIA_SEMANA
			+ ", case when upper(?) = 'EN' then " + String.format(DESC_DIA_SEMANA_EN, "c.dia_semana") + " else "
			+ String.format(DESC_DIA_SEMANA, "c.dia_semana") + " end as " + FIELD_DESC_DIA_SEMANA
			+ " from csh.t_configuracao_horario c where c.cd_instituic = ? and c.cd_lectivo = ? order by 1 ";

	/**
	 * Returns one row per distinct start minute, in ascending order, each with its HH:MI text.
	 */
	private static final String Q_FIND_HORAS = " select distinct c.hora_inicio as " + FIELD_HORA_INICIO + ", "
			+ String.format(DESC_HORA_INICIO, "c.hora_inicio") + " as " + FIELD_DESC_HORA_INICIO
			+ " from csh.t_configuracao_horario c where c.cd_instituic = ? and c.cd_lectivo = ? order by 1 ";

	@Override
	public ConfiguracaoHorarioData findConfiguracaoHorario(Integer campoReferencia) throws SQLException {
		return findOne(Q_FIND_BY_ID, campoReferencia);
	}

	@Override
	public ConfiguracaoHorarioData findPrimaryKey(Integer cdInstituic, String cdLectivo, Integer diaSemana,
			Integer horaInicio) throws SQLException {
		return findOne(Q_FIND_BY_PK, cdInstituic, cdLectivo, diaSemana, horaInicio);
	}

	@Override
	public ArrayList<ConfiguracaoHorarioData> findConfiguracoes(Integer cdInstituic, String cdLectivo)
			throws SQLException {
		return findList(Q_FIND_CONFIGURACOES, cdInstituic, cdLectivo);
	}

	@Override
	public ArrayList<ConfiguracaoHorarioData> findDiasSemana(Integer cdInstituic, String cdLectivo, String language)
			throws SQLException {
		return findList(Q_FIND_DIAS_SEMANA, language, cdInstituic, cdLectivo);
	}

	@Override
	public ArrayList<ConfiguracaoHorarioData> findHoras(Integer cdInstituic, String cdLectivo) throws SQLException {
		return findList(Q_FIND_HORAS, cdInstituic, cdLectivo);
	}

	/**
	 * @return a primeira linha da consulta, ou null se nao houver nenhuma
	 */
	private ConfiguracaoHorarioData findOne(String query, Object... params) throws SQLException {
		// An empty result gives null. When several rows match, only the first is returned.
		ArrayList<ConfiguracaoHorarioData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private ArrayList<ConfiguracaoHorarioData> findList(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(query);
			// The varargs array becomes the ordered list bound to placeholders 1, 2 and so on, so
			// the argument order must follow the ? marks in the query.
			List<Object> values = Arrays.asList(params);
			CSHOracleUtil.setParameters(prepStat, values);
			ResultSet resSet = prepStat.executeQuery();
			return curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// This runs on success and on exception, so the connection is closed even when the
			// query fails.
			CSHOracleUtil.close(prepStat, conn);
		}
	}
}
