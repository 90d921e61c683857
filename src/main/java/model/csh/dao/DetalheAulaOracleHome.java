/*
 * Builds and runs the SQL that reads and updates dated classes, the rows of csh.t_aulas with
 * tipo_horario 'S'. Each finder starts from one of the select constants. It appends 'and …'
 * clauses and adds their values to a params list in the same order, so the values line up with the
 * ? marks. It then hands both to findList, which binds them, maps each row to DetalheAulaData and
 * fills blank fields; first reduces a list to its first row or null. The summary listings share
 * filtrar, so the row query (findSumarios) and the count query (countSumarios) get the same
 * conditions. Each database call opens a connection from SigesNetDataUtil and closes it with its
 * statement in a finally block.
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

import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.utils.config.ConfigurationException;

import util.dateutils.TimeConverter;
import util.sql.OrderByClause;

/**
 * Implementacao Oracle do acesso as aulas de cada dia (csh.t_aulas, tipo S): as do horario semanal
 * de um aluno, docente ou turma entre duas datas, as de uma posicao do horario num dia, as de um
 * sumario e as das listagens de sumarios (SumariosDataFilter), que juntam o sumario de cada aula
 * (csd.t_sumarios_aulas). As datas sao texto no formato DD-MM-YYYY; os textos que faltam a uma aula
 * ficam vazios (putBlankData). O idioma e a configuracao do CSH que os horarios recebem nao mudam as
 * consultas. Uma so instancia, criada ao carregar a classe.
 */
public class DetalheAulaOracleHome extends DetalheAulaHome {

	/**
	 * Set once by the static block and handed out by getHome; the instance has no fields of its
	 * own, so it carries nothing from one call to the next.
	 */
	private static DetalheAulaOracleHome instance = null;

	static {
		instance = new DetalheAulaOracleHome();
	}

	public static DetalheAulaOracleHome getHome() {
		return instance;
	}

	/**
	 * countSumarios wraps the whole listing query in this subquery and closes it with ' ) ', so
	 * the filters and their values are reused unchanged for the count.
	 */
	private static final String Q_COUNT = " select count(*) from ( ";

	/**
	 * Dates come back as DD-MM-YYYY text, the same mask every to_date below uses, so a DtOcupacao
	 * read from a row can be passed straight back as a filter or key value.
	 */
	private static final String Q_AULA_COLUMNS = CSHOracleUtil.Q_AULAS_COLUMNS + ", to_char(a.dt_ocupacao, 'DD-MM-YYYY') as "
			+ FIELD_DT_OCUPACAO + ", a.nr_ocupacao as " + FIELD_NR_OCUPACAO + ", a.cd_instituic as " + FIELD_CD_INSTITUICAO
			+ ", a.cd_sumario as " + FIELD_CD_SUMARIO + ", a.cd_tipo_ocupacao as " + FIELD_CD_TIPO_OCUPACAO
			+ ", t.ds_tipo_ocup as " + FIELD_DS_TIPO_OCUPACAO + ", t.gerar_sumarios as " + FIELD_PODE_GERAR_SUMARIOS;

	/**
	 * Every finder for dated classes starts here; tipo_horario 'S' keeps out reference-schedule
	 * rows, and the text ends inside a where so each filter can begin with 'and'.
	 */
	private static final String Q_BASE_FINDER = Q_AULA_COLUMNS + CSHOracleUtil.Q_AULAS_FROM + " where a.tipo_horario = 'S' ";

	/**
	 * A data limite para lancar o sumario de uma aula: o dia da aula mais os dias de lancamento da
	 * configuracao dos sumarios.
	 */
	private static final String DT_EXPIRACAO = "(a.dt_ocupacao + nvl((select max(cfg.dias_lancamento_sum) from csd.t_config_csd cfg), 0))";

	/**
	 * Adds the expiry date and the days left to the base columns. Example: a class on day 10 with
	 * a maximum dias_lancamento_sum of 5 expires on day 15; read on day 12, the days left are 3,
	 * and a negative number means the limit has passed. With no config rows, nvl makes the expiry
	 * the class day itself.
	 */
	private static final String Q_FIND_WITH_EXPIRACAO = Q_AULA_COLUMNS + ", to_char(" + DT_EXPIRACAO + ", 'DD-MM-YYYY') as "
			+ FIELD_DATA_EXPIRACAO + ", " + DT_EXPIRACAO + " - trunc(sysdate) as " + FIELD_DIAS_PARA_EXPIRAR
			+ CSHOracleUtil.Q_AULAS_FROM + " where a.tipo_horario = 'S' ";

	/**
	 * An aggregate with no group by yields one row even when no class matches, with both dates
	 * null in that case.
	 */
	private static final String Q_FIND_DATAS_OCUPACAO = " select to_char(min(a.dt_ocupacao), 'DD-MM-YYYY') as "
			+ FIELD_DT_OCUPACAO_MIN + ", to_char(max(a.dt_ocupacao), 'DD-MM-YYYY') as " + FIELD_DT_OCUPACAO_MAX
			+ " from csh.t_aulas a where a.tipo_horario = 'S' ";

	/**
	 * '1 = 1' lets each optional filter start with 'and'; distinct folds every class of the same
	 * turma and discipline into one row.
	 */
	private static final String Q_FIND_TURMAS = " select distinct a.cd_turma as " + FIELD_CD_TURMA + ", a.cd_discip as "
			+ FIELD_CD_DISCIP + " from csh.t_aulas a where 1 = 1 ";

	/**
	 * Counts the teacher's classes of this discipline and turma in the year that fall on an
	 * earlier day, or on the same day in a slot starting no later than the given time. Example:
	 * three classes on earlier days plus, on the given day, slots at 8:00 and 10:00, asked for
	 * 10:00, give 5. Because of or/and precedence, the time test applies only to the same-day
	 * branch, and the date is bound twice.
	 */
	private static final String Q_NUMERO_AULA = " select count(*) from csh.t_aulas a, csh.t_configuracao_horario c"
			+ " where c.campo_referencia = a.campo_referencia and a.tipo_horario = 'S' and a.cd_docente = ?"
			+ " and a.cd_lectivo = ? and a.cd_discip = ? and a.cd_turma = ? and (a.dt_ocupacao < to_date(?, 'DD-MM-YYYY')"
			+ " or a.dt_ocupacao = to_date(?, 'DD-MM-YYYY') and c.hora_inicio <= ?) ";

	/**
	 * Listagens de sumarios: as aulas com o sumario (sa) que lhes esta associado.
	 */
	private static final String Q_SUMARIOS_FINDER = Q_AULA_COLUMNS + CSHOracleUtil.Q_AULAS_FROM
			+ " left join csd.t_sumarios_aulas sa on sa.cd_sumario = a.cd_sumario where a.tipo_horario = 'S' ";

	/**
	 * Clears the link from every row that holds this summary; there is no tipo_horario condition,
	 * so rows of any schedule type are cleared.
	 */
	private static final String Q_REMOVE_ASSOC_SUMARIO = " update csh.t_aulas set cd_sumario = null where cd_sumario = ? ";

	/**
	 * The four columns that pick one class row; the updates and the four-argument findDetalheAula
	 * bind them in this order: slot, day, occupation number, detail number.
	 */
	private static final String WHERE_CHAVE = " and a.campo_referencia = ? and a.dt_ocupacao = to_date(?, 'DD-MM-YYYY')"
			+ " and a.nr_ocupacao = ? and a.nr_detalhe = ? ";

	private static final String Q_UPDATE = " update csh.t_aulas a set cd_sumario = ? where a.tipo_horario = 'S' " + WHERE_CHAVE;

	private static final String Q_UPDATE_DISCIPLINA_TURMA = " update csh.t_aulas a set cd_discip = ?, cd_turma = ?"
			+ " where a.tipo_horario = 'S' " + WHERE_CHAVE;

	private static final String WHERE_LECTIVO = " and a.cd_lectivo = ? ";

	private static final String WHERE_PERIODO = " and a.cd_periodo = ? ";

	private static final String WHERE_DOCENTE = " and a.cd_docente = ? ";

	private static final String WHERE_DISCIP = " and a.cd_discip = ? ";

	private static final String WHERE_CURSO = " and a.cd_curso = ? ";

	private static final String WHERE_TURMA = " and a.cd_turma = ? ";

	private static final String WHERE_CAMPO_REFERENCIA = " and a.campo_referencia = ? ";

	/**
	 * WHERE_DIA, WHERE_DESDE and WHERE_ATE take text in DD-MM-YYYY; a value in another layout is
	 * read by to_date under that mask.
	 */
	private static final String WHERE_DIA = " and a.dt_ocupacao = to_date(?, 'DD-MM-YYYY') ";

	private static final String WHERE_DESDE = " and a.dt_ocupacao >= to_date(?, 'DD-MM-YYYY') ";

	private static final String WHERE_ATE = " and a.dt_ocupacao <= to_date(?, 'DD-MM-YYYY') ";

	private static final String WHERE_NR_OCUPACAO = " and a.nr_ocupacao = ? ";

	private static final String WHERE_NR_DETALHE = " and a.nr_detalhe = ? ";

	private static final String WHERE_HORA_INICIO = " and c.hora_inicio = ? ";

	private static final String WHERE_SUMARIO = " and a.cd_sumario = ? ";

	private static final String WHERE_SEM_SUMARIO = " and a.cd_sumario is null ";

	/**
	 * Binds cdSumario: keeps classes that are free or already hold that summary, so while a
	 * summary is edited the classes it covers still show up.
	 */
	private static final String WHERE_SEM_OUTRO_SUMARIO = " and (a.cd_sumario is null or a.cd_sumario = ?) ";

	private static final String WHERE_COM_SUMARIO = " and a.cd_sumario is not null ";

	/**
	 * Aulas que ja foram dadas e cujo tipo de ocupacao gera sumarios: as que podem ter o sumario
	 * lancado.
	 */
	private static final String WHERE_PODE_LANCAR = " and t.gerar_sumarios = 'S' and a.dt_ocupacao <= trunc(sysdate) ";

	private static final String WHERE_TIPO_OCUPACAO = " and a.cd_tipo_ocupacao = ? ";

	/**
	 * Case-insensitive substring match on the discipline name: 'mat' matches any name containing
	 * 'MAT' anywhere.
	 */
	private static final String WHERE_DS_DISCIP = " and upper(" + CSHOracleUtil.DS_DISCIP + ") like '%' || upper(?) || '%' ";

	private static final String WHERE_DEPART = " and a.cd_docente in (select f.cd_funcionario from csp.t_funcionarios f"
			+ " where f.cd_depart = ?) ";

	/**
	 * Alias sa is joined only in Q_SUMARIOS_FINDER, so this clause and WHERE_TEXTO work only in
	 * the summary listings built by filtrar.
	 */
	private static final String WHERE_ESTADO = " and sa.cd_estado = ? ";

	/**
	 * Title and description are joined with a space and searched case-insensitively, so one search
	 * term can match text in either of them.
	 */
	private static final String WHERE_TEXTO = " and upper(sa.titulo || ' ' || sa.descricao) like '%' || upper(?) || '%' ";

	/**
	 * Orders by date, then slot start time, then discipline and turma, so a day's classes come out
	 * in time order.
	 */
	private static final String ORDER_BY_DATA = " order by a.dt_ocupacao, c.hora_inicio, a.cd_discip, a.cd_turma ";

	// ---------------------------------------------------------------- horarios semanais

	@Override
	public ArrayList<DetalheAulaData> findByAluno(Integer cdInstituicao, String cdLectivo, Integer cdCurso, Long nrAluno,
			String dtInicial, String dtFinal, String idioma, Boolean configBaseInstituicao, String instituicoes,
			ConfigCsh configCsh) throws SQLException, ConfigurationException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = semana(query, cdInstituicao, cdLectivo, dtInicial, dtFinal, configBaseInstituicao,
				instituicoes);
		// The student clause is appended after semana's filters, so course and student are the
		// last two values, in that order.
		query.append(CSHOracleUtil.WHERE_INSCRICOES_ALUNO);
		params.add(cdCurso);
		params.add(nrAluno);
		return findList(query.toString() + ORDER_BY_DATA, params);
	}

	@Override
	public ArrayList<DetalheAulaData> findByDocente(Integer cdInstituicao, String cdLectivo, Integer cdDocente,
			String dtInicial, String dtFinal, Boolean validarSumario, String idioma, Boolean configBaseInstituicao,
			String instituicoes, ConfigCsh configCsh) throws SQLException, ConfigurationException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = semana(query, cdInstituicao, cdLectivo, dtInicial, dtFinal, configBaseInstituicao,
				instituicoes);
		query.append(WHERE_DOCENTE);
		params.add(cdDocente);
		// Only Boolean.TRUE narrows the result to classes whose summary can be entered; null or
		// false returns all the week's classes.
		if (Boolean.TRUE.equals(validarSumario))
			query.append(WHERE_PODE_LANCAR);
		return findList(query.toString() + ORDER_BY_DATA, params);
	}

	@Override
	public ArrayList<DetalheAulaData> findByTurmaUnica(Integer cdInstituicao, String cdLectivo, Integer cdCurso,
			String turmaUnica, String dtInicial, String dtFinal, Boolean validarSumario, Long cdDocente, String idioma,
			Boolean configBaseInstituicao, String instituicoes, ConfigCsh configCsh)
			throws SQLException, ConfigurationException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = semana(query, cdInstituicao, cdLectivo, dtInicial, dtFinal, configBaseInstituicao,
				instituicoes);
		query.append(WHERE_CURSO).append(WHERE_TURMA);
		params.add(cdCurso);
		params.add(turmaUnica);
		// The teacher is optional here, unlike in findByDocente, where it is always bound.
		CSHOracleUtil.filter(query, params, WHERE_DOCENTE, cdDocente);
		if (Boolean.TRUE.equals(validarSumario))
			query.append(WHERE_PODE_LANCAR);
		return findList(query.toString() + ORDER_BY_DATA, params);
	}

	@Override
	public DetalheAulaData findDatasOcupacao(Integer cdInstituicao, String cdLectivo, Integer cdDocente,
			Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		StringBuffer query = new StringBuffer(Q_FIND_DATAS_OCUPACAO);
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filterInstituicao(query, params, "a.cd_instituic", cdInstituicao, configBaseInstituicao,
				instituicoes);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, cdLectivo);
		CSHOracleUtil.filter(query, params, WHERE_DOCENTE, cdDocente);
		// The aggregate query returns one row, so the result carries null dates rather than being
		// null when the teacher has no classes.
		return first(findList(query.toString(), params));
	}

	/**
	 * Junta os filtros da instituicao, do ano lectivo e das datas da semana.
	 *
	 * @return os valores dos filtros, pela ordem
	 */
	private static List<Object> semana(StringBuffer query, Integer cdInstituicao, String cdLectivo, String dtInicial,
			String dtFinal, Boolean configBaseInstituicao, String instituicoes) {
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filterInstituicao(query, params, "a.cd_instituic", cdInstituicao, configBaseInstituicao,
				instituicoes);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, cdLectivo);
		// Both dates are appended every time, unlike institution and year, and the range includes
		// both ends.
		query.append(WHERE_DESDE).append(WHERE_ATE);
		params.add(dtInicial);
		params.add(dtFinal);
		return params;
	}

	// ---------------------------------------------------------------- aulas de uma posicao e dia

	@Override
	public ArrayList<DetalheAulaData> findBySumario(Integer cdSumario) throws SQLException {
		// The (Object) cast makes Arrays.asList produce a List<Object>, the type findList takes.
		return findList(Q_BASE_FINDER + WHERE_SUMARIO + ORDER_BY_DATA, Arrays.asList((Object) cdSumario));
	}

	@Override
	public DetalheAulaData findDetalheAula(Integer cdDocente, Integer campoReferencia, String dia, Long cdDiscip,
			String cdTurma) throws SQLException {
		// Values follow the clause order: teacher, slot, day, discipline, turma. When several
		// classes match, the first in ORDER_BY_DATA order is returned; when none does, the result
		// is null.
		return first(findList(Q_BASE_FINDER + WHERE_DOCENTE + WHERE_CAMPO_REFERENCIA + WHERE_DIA + WHERE_DISCIP
				+ WHERE_TURMA + ORDER_BY_DATA, Arrays.asList(cdDocente, campoReferencia, dia, cdDiscip, cdTurma)));
	}

	@Override
	public DetalheAulaData findDetalheAula(Integer cdDocente, Integer campoReferencia, String dia, Long cdDiscip,
			String cdTurma, Integer nrDetalhe, Integer nrOcupacao) throws SQLException {
		// nrDetalhe comes before nrOcupacao in the values because WHERE_NR_DETALHE is appended
		// first.
		return first(findList(Q_BASE_FINDER + WHERE_DOCENTE + WHERE_CAMPO_REFERENCIA + WHERE_DIA + WHERE_DISCIP
				+ WHERE_TURMA + WHERE_NR_DETALHE + WHERE_NR_OCUPACAO,
				Arrays.asList(cdDocente, campoReferencia, dia, cdDiscip, cdTurma, nrDetalhe, nrOcupacao)));
	}

	@Override
	public DetalheAulaData findDetalheAula(Integer campoReferencia, String dia, Integer nrOcupacao, Integer nrDetalhe)
			throws SQLException {
		return first(findList(Q_BASE_FINDER + WHERE_CHAVE, Arrays.asList(campoReferencia, dia, nrOcupacao, nrDetalhe)));
	}

	@Override
	public DetalheAulaData findDetalheAulaWithExpiracao(Integer cdDocente, Integer campoReferencia, String dia,
			Long cdDiscip, String cdTurma, Integer nrOcupacao) throws SQLException {
		// Same lookup as the five-filter findDetalheAula plus the occupation number, read through
		// Q_FIND_WITH_EXPIRACAO to get the expiry date and days left.
		return first(findList(Q_FIND_WITH_EXPIRACAO + WHERE_DOCENTE + WHERE_CAMPO_REFERENCIA + WHERE_DIA + WHERE_DISCIP
				+ WHERE_TURMA + WHERE_NR_OCUPACAO + ORDER_BY_DATA,
				Arrays.asList(cdDocente, campoReferencia, dia, cdDiscip, cdTurma, nrOcupacao)));
	}

	@Override
	public ArrayList<DetalheAulaData> findDetalhesAula(String cdLectivo, Integer cdInstituicao, Integer horaInicio,
			String dtOcupacao, String cdPeriodo, Long cdDocente, Integer nrOcupacao, Integer campoReferencia)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE_FINDER);
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, cdLectivo);
		// Passes null for configBaseInstituicao and instituicoes, unlike the weekly finders, which
		// forward the caller's values.
		CSHOracleUtil.filterInstituicao(query, params, "a.cd_instituic", cdInstituicao, null, null);
		CSHOracleUtil.filter(query, params, WHERE_HORA_INICIO, horaInicio);
		CSHOracleUtil.filter(query, params, WHERE_DIA, dtOcupacao);
		CSHOracleUtil.filter(query, params, WHERE_PERIODO, cdPeriodo);
		CSHOracleUtil.filter(query, params, WHERE_DOCENTE, cdDocente);
		CSHOracleUtil.filter(query, params, WHERE_NR_OCUPACAO, nrOcupacao);
		CSHOracleUtil.filter(query, params, WHERE_CAMPO_REFERENCIA, campoReferencia);
		return findList(query.toString() + ORDER_BY_DATA, params);
	}

	/**
	 * As aulas do docente na posicao e dia; com sumMustNotExist, so as que ainda nao tem sumario.
	 */
	@Override
	public ArrayList<DetalheAulaData> findDisciplinaTurma(Integer campoReferencia, String dtOcupacao, Integer cdDocente,
			boolean sumMustNotExist) throws SQLException {
		// The values are in clause order; WHERE_SEM_SUMARIO binds nothing, so sumMustNotExist
		// changes only the text.
		return findList(Q_BASE_FINDER + WHERE_CAMPO_REFERENCIA + WHERE_DIA + WHERE_DOCENTE
				+ (sumMustNotExist ? WHERE_SEM_SUMARIO : "") + ORDER_BY_DATA,
				Arrays.asList((Object) campoReferencia, dtOcupacao, cdDocente));
	}

	/**
	 * As aulas do docente na posicao e dia que nao tem sumario ou tem o sumario dado.
	 */
	@Override
	public ArrayList<DetalheAulaData> findDisciplinaTurma(Integer campoReferencia, String dtOcupacao, Integer cdSumario,
			Integer cdDocente) throws SQLException {
		// cdSumario is bound last because WHERE_SEM_OUTRO_SUMARIO comes after the teacher clause.
		return findList(Q_BASE_FINDER + WHERE_CAMPO_REFERENCIA + WHERE_DIA + WHERE_DOCENTE + WHERE_SEM_OUTRO_SUMARIO
				+ ORDER_BY_DATA, Arrays.asList((Object) campoReferencia, dtOcupacao, cdDocente, cdSumario));
	}

	/**
	 * As turmas (CdTurma e CdDisciplina) das aulas do docente no ano lectivo, periodo, disciplina e
	 * instituicao; os filtros nulos nao restringem.
	 */
	@Override
	public ArrayList<DetalheAulaData> findTurmas(Integer cdDocente, String cdLectivo, String cdPeriodo, Long cdDiscip,
			Integer cdInstituicao) throws SQLException {
		StringBuffer query = new StringBuffer(Q_FIND_TURMAS);
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filter(query, params, WHERE_DOCENTE, cdDocente);
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, cdLectivo);
		CSHOracleUtil.filter(query, params, WHERE_PERIODO, cdPeriodo);
		CSHOracleUtil.filter(query, params, WHERE_DISCIP, cdDiscip);
		CSHOracleUtil.filterInstituicao(query, params, "a.cd_instituic", cdInstituicao, null, null);
		// 'order by 1' sorts by the first select column, the turma code.
		return findList(query.toString() + " order by 1 ", params);
	}

	/**
	 * O numero da aula na sequencia das aulas do docente a disciplina e turma no ano lectivo: as
	 * aulas ate ao dia e hora dados (hora no formato HH:MI), contando com esta. O periodo nao entra
	 * na contagem quando e nulo.
	 */
	@Override
	public int getNumeroAula(Integer cdDocente, String cdLectivo, String cdPeriodo, String cdTurma, Long cdDiscip,
			String dtOcupacao, String hrInicio) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		int res = 0;
		try {
			StringBuffer query = new StringBuffer(Q_NUMERO_AULA);
			// The list is copied into an ArrayList so filter can append the period value. The date
			// fills both date markers, and the start time is turned by
			// TimeConverter.stringToMinutes into the number compared with c.hora_inicio.
			List<Object> params = new ArrayList<Object>(Arrays.asList(cdDocente, cdLectivo, cdDiscip, cdTurma, dtOcupacao,
					dtOcupacao, Integer.valueOf(TimeConverter.stringToMinutes(hrInicio))));
			// The period clause lands after the closing parenthesis of Q_NUMERO_AULA, so it
			// restricts both the earlier-day and same-day branches.
			CSHOracleUtil.filter(query, params, WHERE_PERIODO, cdPeriodo);
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(query.toString());
			CSHOracleUtil.setParameters(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = resSet.getInt(1);
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
		return res;
	}

	// ---------------------------------------------------------------- listagens de sumarios

	/**
	 * As aulas ja dadas, de tipos que geram sumarios, que ainda nao tem sumario.
	 */
	@Override
	public ArrayList<DetalheAulaData> findDetalheAula(SumariosDataFilter filter) throws SQLException {
		// WHERE_SEM_SUMARIO and WHERE_PODE_LANCAR bind nothing, so the values from filtrar line up
		// with its own clauses alone.
		return findSumarios(WHERE_SEM_SUMARIO + WHERE_PODE_LANCAR, filter);
	}

	@Override
	public int countDetalheAula(SumariosDataFilter filter) throws SQLException {
		return (int) countSumarios(WHERE_SEM_SUMARIO + WHERE_PODE_LANCAR, filter);
	}

	/**
	 * As aulas com sumario lancado.
	 */
	@Override
	public ArrayList<DetalheAulaData> findDetalheSumLancado(SumariosDataFilter filter) throws SQLException {
		// This listing, validation and printing run the same condition, so they return the same
		// rows and count for the same filter.
		return findSumarios(WHERE_COM_SUMARIO, filter);
	}

	@Override
	public int countDetalheSumLancado(SumariosDataFilter filter) throws SQLException {
		return (int) countSumarios(WHERE_COM_SUMARIO, filter);
	}

	/**
	 * As aulas com sumario, para validar.
	 */
	@Override
	public ArrayList<DetalheAulaData> findDetalheSumariosValidacao(SumariosDataFilter filter) throws SQLException {
		return findSumarios(WHERE_COM_SUMARIO, filter);
	}

	@Override
	public long countDetalheSumariosValidacao(SumariosDataFilter filter) throws SQLException {
		return countSumarios(WHERE_COM_SUMARIO, filter);
	}

	/**
	 * As aulas com sumario, para imprimir.
	 */
	@Override
	public ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException {
		return findSumarios(WHERE_COM_SUMARIO, filter);
	}

	@Override
	public long countDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException {
		return countSumarios(WHERE_COM_SUMARIO, filter);
	}

	private ArrayList<DetalheAulaData> findSumarios(String condicao, SumariosDataFilter filter) throws SQLException {
		StringBuffer query = new StringBuffer(Q_SUMARIOS_FINDER + condicao);
		List<Object> params = filtrar(query, filter);
		OrderByClause orderBy = filter.getOrderBy();
		// A filter with an OrderByClause has the query rewritten by prepareQuery; otherwise the
		// default date order is appended. The count query never gets an order.
		String sql = orderBy != null ? orderBy.prepareQuery(query.toString()) : query.toString() + ORDER_BY_DATA;
		return juntarSumarios(findList(sql, params));
	}

	/**
	 * As listagens de sumarios leem de cada aula a posicao do horario (confHorarioData) e, se tiver
	 * sumario, o sumario (sumAulasData) e o seu estado (statuSumData).
	 */
	private static ArrayList<DetalheAulaData> juntarSumarios(ArrayList<DetalheAulaData> aulas) throws SQLException {
		// Each row may trigger up to three more lookups through other homes. A non-numeric
		// CampoReferencia, CdSumario or estado makes Integer.valueOf throw NumberFormatException.
		for (DetalheAulaData aula : aulas) {
			if (aula.getCampoReferencia() != null && !"".equals(aula.getCampoReferencia())) {
				aula.setConfHorarioData(ConfiguracaoHorarioOracleHome.getHome().findConfiguracaoHorario(
						Integer.valueOf(aula.getCampoReferencia())));
			}
			if (aula.getCdSumario() != null && !"".equals(aula.getCdSumario())) {
				model.csd.dao.SumariosAulasData sumario = model.csd.dao.SumariosAulasOracleHome.getHome().findSumariosAulaById(
						Integer.valueOf(aula.getCdSumario()));
				aula.setSumAulasData(sumario);
				// The status is loaded only when the summary was found and has a state code.
				if (sumario != null && sumario.getCdEstado() != null) {
					aula.setStatuSumData(model.csd.dao.StatusSumariosOracleHome.getHome().findStatusSumariosById(
							Integer.valueOf(sumario.getCdEstado())));
				}
			}
		}
		return aulas;
	}

	/**
	 * Builds the same text and values as findSumarios through filtrar and counts them, so the
	 * count matches the listing for the same filter.
	 */
	private long countSumarios(String condicao, SumariosDataFilter filter) throws SQLException {
		StringBuffer query = new StringBuffer(Q_SUMARIOS_FINDER + condicao);
		List<Object> params = filtrar(query, filter);
		Connection conn = null;
		PreparedStatement prepStat = null;
		long res = 0;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_COUNT + query + " ) ");
			CSHOracleUtil.setParameters(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			if (resSet.next())
				res = resSet.getLong(1);
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
		return res;
	}

	/**
	 * Junta as condicoes dos valores preenchidos do filtro. O estado -1 e qualquer estado;
	 * useDiasLanc deixa so as aulas ja dadas.
	 *
	 * @return os valores das condicoes, pela ordem
	 */
	private static List<Object> filtrar(StringBuffer query, SumariosDataFilter filter) {
		// Each value is added right after its clause, because the values are bound by position.
		List<Object> params = new ArrayList<Object>();
		CSHOracleUtil.filter(query, params, WHERE_SUMARIO, filter.getCdSumario());
		CSHOracleUtil.filter(query, params, WHERE_LECTIVO, filter.getAnoLect());
		CSHOracleUtil.filter(query, params, WHERE_PERIODO, filter.getPeriodo());
		CSHOracleUtil.filterInstituicao(query, params, "a.cd_instituic", filter.getCdInstituic(), null, null);
		CSHOracleUtil.filter(query, params, WHERE_DISCIP, filter.getCdDiscip());
		CSHOracleUtil.filter(query, params, WHERE_TURMA, filter.getCdTurma());
		CSHOracleUtil.filter(query, params, WHERE_DESDE, filter.getInitDate());
		CSHOracleUtil.filter(query, params, WHERE_ATE, filter.getEndDate());
		CSHOracleUtil.filter(query, params, WHERE_DS_DISCIP, filter.getDsDiscip());
		// Course and unique turma apply only when turmaUnica is filled. If cdTurma is set as well,
		// the turma clause appears twice, each with its own value.
		if (CSHOracleUtil.isFilled(filter.getTurmaUnica())) {
			CSHOracleUtil.filter(query, params, WHERE_CURSO, filter.getCdCursoTurma());
			CSHOracleUtil.filter(query, params, WHERE_TURMA, filter.getTurmaUnica());
		}
		CSHOracleUtil.filter(query, params, WHERE_TIPO_OCUPACAO, filter.getCdTipoOcup());
		// Null or -1 leaves the state unfiltered. Any other code must equal sa.cd_estado, which
		// also drops classes with no summary row from the left join.
		if (filter.getCdEstado() != null && filter.getCdEstado().intValue() != -1)
			CSHOracleUtil.filter(query, params, WHERE_ESTADO, filter.getCdEstado());
		CSHOracleUtil.filter(query, params, WHERE_TEXTO, filter.getTexto());
		CSHOracleUtil.filter(query, params, WHERE_DEPART, filter.getCdDepart());
		CSHOracleUtil.filter(query, params, WHERE_DOCENTE, filter.getCodFuncionario());
		// Course then student, the same order the weekly finders bind for WHERE_INSCRICOES_ALUNO;
		// the course is added even when it is null.
		if (filter.getCodAluno() != null) {
			query.append(CSHOracleUtil.WHERE_INSCRICOES_ALUNO);
			params.add(filter.getCodCurso());
			params.add(filter.getCodAluno());
		}
		if (filter.isUseDiasLanc())
			query.append(" and a.dt_ocupacao <= trunc(sysdate) ");
		return params;
	}

	// ---------------------------------------------------------------- alteracoes

	@Override
	public void removeAssocSumario(Integer cdSumario) throws SQLException {
		execute(Q_REMOVE_ASSOC_SUMARIO, Arrays.asList((Object) cdSumario));
	}

	/**
	 * Grava o sumario associado a aula.
	 */
	@Override
	public void update(DetalheAulaData data) throws SQLException {
		// blankToNull turns an empty CdSumario into null, so saving a class with '' detaches its
		// summary; the key values follow WHERE_CHAVE's order.
		execute(Q_UPDATE, Arrays.asList((Object) blankToNull(data.getCdSumario()), data.getCampoReferencia(),
				data.getDtOcupacao(), data.getNrOcupacao(), data.getNrDetalhe()));
	}

	/**
	 * Grava a disciplina e a turma da aula.
	 */
	@Override
	public void updateDisciplinaTurma(DetalheAulaData data) throws SQLException {
		// Empty discipline or turma text is stored as null.
		execute(Q_UPDATE_DISCIPLINA_TURMA, Arrays.asList((Object) blankToNull(data.getCdDiscip()),
				blankToNull(data.getCdTurma()), data.getCampoReferencia(), data.getDtOcupacao(), data.getNrOcupacao(),
				data.getNrDetalhe()));
	}

	private static String blankToNull(String value) {
		// Only null and length 0 become null; a string of spaces is kept as it is.
		return value == null || value.length() == 0 ? null : value;
	}

	private void execute(String sql, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(sql);
			CSHOracleUtil.setParameters(prepStat, params);
			// The update count is not read, so a key that matches no row ends without an error.
			prepStat.executeUpdate();
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
	}

	private static DetalheAulaData first(ArrayList<DetalheAulaData> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	private ArrayList<DetalheAulaData> findList(String sql, List<Object> params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(sql);
			CSHOracleUtil.setParameters(prepStat, params);
			ResultSet resSet = prepStat.executeQuery();
			// Rows are read into DATA_OBJECT_CLASS using the FIELD_ aliases of the selects, and
			// each gets blank values for missing texts before the connection is closed.
			ArrayList<DetalheAulaData> res = curListRowsData(resSet, DATA_OBJECT_CLASS);
			for (DetalheAulaData aula : res) {
				aula.putBlankData();
				CSHOracleUtil.putBlankTexts(aula);
			}
			return res;
		} finally {
			CSHOracleUtil.close(prepStat, conn);
		}
	}
}
