/*
 * Reads and writes class summaries in csd.t_sumarios_aulas through one lazily created instance.
 * Reads map rows with the inherited findSigesList, while writes and single-number queries go
 * through the private execute and scalar helpers, each opening and closing its own connection. The
 * launch deadline travels as text: the select formats it as YYYY-MM-DD and toTimestamp parses text
 * back into a Timestamp before insert and update, so a value read and saved again keeps its day.
 */
package model.csd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Implementacao Oracle da SumariosAulasHome: os sumarios das aulas (csd.t_sumarios_aulas). A data
 * limite de lancamento e lida no formato yyyy-MM-dd.
 */
public class SumariosAulasOracleHome extends SumariosAulasHome {

	private static SumariosAulasOracleHome instance = null;

	public static synchronized SumariosAulasOracleHome getHome() {
		if (instance == null) {
			instance = new SumariosAulasOracleHome();
		}
		return instance;
	}

	/**
	 * Left joins keep summaries whose state or lesson type has no description row, with those
	 * descriptions null.
	 */
	private static final String Q_SELECT = " select s.cd_sumario as " + FIELD_CD_SUMARIO + ", s.hora_inicial as " + FIELD_HORA_INICIAL
			+ ", s.hora_final as " + FIELD_HORA_FINAL + ", s.numero_alunos as " + FIELD_NUMERO_ALUNOS + ", s.numero_aula as "
			+ FIELD_NUMERO_AULA + ", s.cd_tipo_aula as " + FIELD_CD_TIPO_AULA + ", s.titulo as " + FIELD_TITULO + ", s.descricao as "
			+ FIELD_DESCRICAO + ", s.identificador as " + FIELD_IDENTIFICADOR + ", s.keyword as " + FIELD_KEYWORD
			+ ", s.bibliografia as " + FIELD_BIBLIOGRAFIA + ", s.link_aula as " + FIELD_LINK_AULA + ", s.cd_estado as "
			+ FIELD_CD_ESTADO + ", e.ds_sta_sum as " + FIELD_DS_ESTADO + ", to_char(s.dt_limite_lanc, 'YYYY-MM-DD') as "
			+ FIELD_DT_LIMITE_LANC + ", s.cd_docente as " + FIELD_CD_DOCENTE + ", s.cd_discip as " + FIELD_CD_DISCIP
			+ ", s.cd_func_ext_dt_lim as " + FIELD_CD_FUNC_EXT_DT_LIM + ", s.obs_ext_dt_lim as " + FIELD_OBS_EXT_DT_LIM
			+ ", s.nr_presencas as " + FIELD_NR_PRESENCAS + ", t.ds_tipo as " + FIELD_DS_TIPO_AULA
			+ " from csd.t_sumarios_aulas s left join csd.t_tbstasumarios e on e.cd_sta_sum = s.cd_estado"
			+ " left join csd.t_tbtipo_aula_sum t on t.cd_tipo = s.cd_tipo_aula ";

	/**
	 * Seventeen columns and seventeen placeholders, so insert must list its values in exactly this
	 * order; the extension fields cd_func_ext_dt_lim and obs_ext_dt_lim are not set here.
	 */
	private static final String Q_INSERT = " insert into csd.t_sumarios_aulas (cd_sumario, hora_inicial, hora_final, numero_alunos,"
			+ " numero_aula, cd_tipo_aula, titulo, descricao, identificador, keyword, bibliografia, link_aula, cd_estado, dt_limite_lanc,"
			+ " cd_docente, cd_discip, nr_presencas) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

	/**
	 * cd_sumario comes last, after the fourteen values set; the docente, discipline and extension
	 * fields are left unchanged.
	 */
	private static final String Q_UPDATE = " update csd.t_sumarios_aulas set hora_inicial = ?, hora_final = ?, numero_alunos = ?,"
			+ " numero_aula = ?, cd_tipo_aula = ?, titulo = ?, descricao = ?, identificador = ?, keyword = ?, bibliografia = ?,"
			+ " link_aula = ?, cd_estado = ?, dt_limite_lanc = ?, nr_presencas = ? where cd_sumario = ? ";

	public ArrayList<SumariosAulasData> findAllSumariosAula() throws SQLException {
		return findSigesList(Q_SELECT + " order by s.cd_sumario ", new ArrayList<Object>(), DATA_OBJECT_CLASS);
	}

	/**
	 * @return o sumario, ou null se nao existir
	 */
	public SumariosAulasData findSumariosAulaById(Integer cdSumario) throws SQLException {
		ArrayList<SumariosAulasData> list = findSigesList(Q_SELECT + " where s.cd_sumario = ? ", Arrays.asList((Object) cdSumario),
				DATA_OBJECT_CLASS);
		return list.isEmpty() ? null : list.get(0);
	}

	public void update(SumariosAulasData data) throws SQLException {
		// Values follow the placeholder order of Q_UPDATE with cdSumario last; a code that matches
		// no row updates nothing and raises no error.
		execute(Q_UPDATE, Arrays.asList(data.getHoraInicial(), data.getHoraFinal(), data.getNumeroAlunos(), data.getNumeroAula(),
				data.getCdTipoAula(), data.getTitulo(), data.getDescricao(), data.getIdentificador(), data.getKeyword(),
				data.getBibliografia(), data.getLinkAula(), data.getCdEstado(), toTimestamp(data.getDtLimiteLanc()),
				data.getNrPresencas(), data.getCdSumario()));
	}

	/**
	 * Insere o sumario com o codigo seguinte ao maior existente.
	 * 
	 * @return o codigo do sumario inserido
	 */
	public synchronized Integer insert(SumariosAulasData data) throws SQLException {
		// Synchronized so two inserts through this instance cannot read the same maximum between
		// computing the code and inserting the row.
		Integer cdSumario = getNextSumarioCod();
		execute(Q_INSERT, Arrays.asList(cdSumario, data.getHoraInicial(), data.getHoraFinal(), data.getNumeroAlunos(),
				data.getNumeroAula(), data.getCdTipoAula(), data.getTitulo(), data.getDescricao(), data.getIdentificador(),
				data.getKeyword(), data.getBibliografia(), data.getLinkAula(), data.getCdEstado(),
				toTimestamp(data.getDtLimiteLanc()), data.getCdDocente(), data.getCdDiscip(), data.getNrPresencas()));
		return cdSumario;
	}

	public void updateEstado(Integer cdSumario, Integer cdEstado) throws SQLException {
		execute(" update csd.t_sumarios_aulas set cd_estado = ? where cd_sumario = ? ", Arrays.asList((Object) cdEstado, cdSumario));
	}

	public void removeSumario(Integer cdSumario) throws SQLException {
		execute(" delete from csd.t_sumarios_aulas where cd_sumario = ? ", Arrays.asList((Object) cdSumario));
	}

	public Integer getNextSumarioCod() throws SQLException {
		// coalesce makes an empty table start at 1; with a maximum of 41 the next code is 42.
		return Integer.valueOf(scalar(" select coalesce(max(cd_sumario), 0) + 1 from csd.t_sumarios_aulas ", new ArrayList<Object>()));
	}

	/**
	 * Sem chamadas: o sumario e preparado pelas tarefas (PreparaSumario).
	 */
	public SumariosAulasData preparaSumario(String cdTermo, String cd_discip, Integer numeroAlunos, String horaInicial, Long nrAula,
			Integer numeroAulas, String titulo, String descricao) throws SQLException {
		throw new UnsupportedOperationException("preparaSumario");
	}

	public void extenderDataLimiteSumario(Integer cdSumario, Integer cdFuncExtendDataLim, Timestamp dtLimiteLanc,
			String observacoesExtendDataLim) throws SQLException {
		// Stores who extended the deadline and why, together with the new deadline; dtLimiteLanc
		// is bound as given, without toTimestamp.
		execute(" update csd.t_sumarios_aulas set cd_func_ext_dt_lim = ?, dt_limite_lanc = ?, obs_ext_dt_lim = ? where cd_sumario = ? ",
				Arrays.asList((Object) cdFuncExtendDataLim, dtLimiteLanc, observacoesExtendDataLim, cdSumario));
	}

	/**
	 * Sem chamadas: o total de alunos de uma turma e o de countAlunosTurma.
	 */
	public int findTotalAlunos(String cdDiscip, String cdTermo, Integer numeroAlunos, String cdTipoAula) throws SQLException {
		throw new UnsupportedOperationException("findTotalAlunos");
	}

	/**
	 * @return o numero de alunos inscritos na disciplina no ano lectivo e periodo, numa das turmas
	 *         (teorica, teorico-pratica, pratica ou laboratorial) dada
	 */
	public int countAlunosTurma(String cdLectivo, String cdPeriodo, Integer cdDiscip, String cdTurma) throws SQLException {
		// The ? in (...) test matches a student under any of the four class-type columns, and
		// distinct counts a student listed under several of them once; cdPeriodo is matched
		// against cd_duracao.
		return scalar(" select count(distinct i.cd_aluno) from cse.t_inscri i where i.cd_lectivo = ? and i.cd_duracao = ?"
				+ " and i.cd_discip = ? and ? in (i.cd_turma_t, i.cd_turma_tp, i.cd_turma_p, i.cd_turma_l) ",
				Arrays.asList((Object) cdLectivo, cdPeriodo, cdDiscip, cdTurma));
	}

	/** Data limite em texto (dd-MM-yyyy ou yyyy-MM-dd, com ou sem hora) para a coluna. */
	private static Timestamp toTimestamp(String value) {
		// Null, blank and the literal -- all clear the column.
		if (value == null || "".equals(value.trim()) || "--".equals(value)) {
			return null;
		}
		// Patterns with a time come first because parse reads only a prefix of the text, so a
		// date-only pattern would accept a value with a time and drop its hours and minutes.
		for (String pattern : new String[] { "dd-MM-yyyy HH:mm", "yyyy-MM-dd HH:mm", "dd-MM-yyyy", "yyyy-MM-dd" }) {
			// A new format per pattern and call, since SimpleDateFormat must not be shared between
			// threads; non-lenient so an out-of-range day or month fails instead of rolling over.
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				return new Timestamp(format.parse(value.trim()).getTime());
			} catch (ParseException e) {
				// tenta o formato seguinte
			}
		}
		// Text that fits no pattern also yields null, which execute binds as SQL NULL.
		return null;
	}

	private void execute(String sql, List<Object> params) throws SQLException {
		// try-with-resources closes the statement and then the connection, even when binding or
		// executing fails.
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				Object value = params.get(i);
				if (value == null) {
					// JDBC indexes start at 1, hence i + 1; nulls are bound with the VARCHAR type
					// code whatever the column type.
					ps.setNull(i + 1, Types.VARCHAR);
				} else if ("".equals(value)) {
					// Texto vazio guarda-se como null, como no Oracle
					ps.setNull(i + 1, Types.VARCHAR);
				} else {
					ps.setObject(i + 1, value);
				}
			}
			// The count of affected rows is discarded.
			ps.executeUpdate();
		}
	}

	/** O primeiro valor (inteiro) da consulta. */
	private int scalar(String sql, List<Object> params) throws SQLException {
		try (Connection conn = SigesNetDataUtil.getSigesConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			ResultSet rs = ps.executeQuery();
			// With no row the result is 0; closing the statement also closes its ResultSet.
			return rs.next() ? rs.getInt(1) : 0;
		}
	}
}
