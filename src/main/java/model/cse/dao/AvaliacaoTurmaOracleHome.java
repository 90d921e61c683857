package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Avaliacoes (epocas e datas de exame) das turmas (CSE.T_AVATURMA) sobre netpaDS.
 */
public class AvaliacaoTurmaOracleHome extends AvaliacaoTurmaHome {

	private static AvaliacaoTurmaOracleHome instance = new AvaliacaoTurmaOracleHome();

	public static synchronized AvaliacaoTurmaOracleHome getHome() {
		return instance;
	}


	/** Uma avaliacao (epoca) de uma turma de uma disciplina, com as datas do exame e das inscricoes. */
	private static final String Q_BASE = "select a.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(a.cd_lectivo, 1, 4) || '/'"
			+ " || substr(a.cd_lectivo, 5, 2)) as DsLectivo, a.cd_discip as CdDiscip, d.ds_discip as DsDiscip, a.cd_duracao as CdDuracao"
			+ ", a.cd_turma as CdTurma, a.cd_turma as Turmas, a.cd_gru_ava as CdGruAva, a.cd_avalia as CdAvalia, e.ds_avalia as DsAvalia"
			+ ", to_char(a.dt_exame, 'DD-MM-YYYY') as DtExame, to_char(a.dt_ini_inscri, 'DD-MM-YYYY') as DtInicioInscri"
			+ ", to_char(a.dt_fim_inscri, 'DD-MM-YYYY') as DtFimInscri"
			+ " from cse.t_avaturma a left join cse.t_tbdiscip d on d.cd_discip = a.cd_discip left join cse.t_tblectivo l on l.cd_lectivo = a.cd_lectivo"
			+ " left join cse.t_tbepoava e on e.cd_gru_ava = a.cd_gru_ava and e.cd_avalia = a.cd_avalia where 1 = 1 ";

	private static final String ORDER = " order by CdLectivo, CdDuracao, DsDiscip, CdTurma, CdGruAva, CdAvalia";

	/** As epocas (grupo e avaliacao) distintas da consulta. */
	private static String epocas(StringBuffer query) {
		return "select distinct CdGruAva, CdAvalia, DsAvalia from ( " + query + " ) ep order by CdGruAva, CdAvalia";
	}

	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/** As avaliacoes das turmas das disciplinas do ramo (e do ramo comum) do plano do curso. */
	private StringBuffer plano(List<Object> params, String cdCurso, String cdPlano, String cdRamo) {
		StringBuffer query = new StringBuffer(Q_BASE + " and a.cd_curso = ? ");
		params.add(cdCurso);
		query.append(" and exists (select 1 from cse.t_plandis pd where pd.cd_curso = a.cd_curso and pd.cd_discip = a.cd_discip");
		add(query, params, " and pd.cd_plano = ?", cdPlano);
		add(query, params, " and pd.cd_ramo in (0, ?)", cdRamo);
		query.append(") ");
		return query;
	}

	/**
	 * As disciplinas do aluno (inscritas no ano lectivo) com a avaliacao (epoca) de inscricao aberta hoje, uma por
	 * disciplina e periodo: o primeiro exame, a turma de uma inscricao ja feita e a configuracao da inscricao (ConfigId:
	 * "id;validacao;escolheTurmas-turmas"). Nao ha configuracoes de inscricao guardadas, por isso o id fica vazio; a
	 * validacao e a da epoca na web; o aluno escolhe a turma quando o exame tem mais de uma, cada uma "turma|data|periodo".
	 */
	public ArrayList<AvaliacaoTurmaData> findDisciplinasEpocaInscricao(Integer cdCurso, Long cdAluno, String cdLectivo, Integer faseAtual,
			Integer duracaoAva, boolean refreshFlag, HistAlunoData histAluno) throws SQLException {
		return findList("select a.cd_lectivo as CdLectivo, max(nvl(l.ds_lectivo, substr(a.cd_lectivo, 1, 4) || '/' || substr(a.cd_lectivo, 5, 2)))"
				+ " as DsLectivo, a.cd_discip as CdDiscip, max(d.ds_discip) as DsDiscip, a.cd_duracao as CdDuracao, max(i.cd_a_s_cur) as CdAsCur"
				+ ", max(i.cd_tip_dis) as TipoDisciplina, to_char(min(a.dt_exame), 'DD-MM-YYYY HH24:MI:SS') as DtExame, max(x.cd_turma) as CdTurmaInscriExame"
				+ ", ';' || max(nvl(e.cd_validacao_web, 'N')) || ';' || case when count(*) > 1 then 'S' else 'N' end || '-' || listagg(a.cd_turma"
				+ " || '|' || to_char(a.dt_exame, 'DD/MM/YYYY') || '|' || a.cd_duracao, ';') within group (order by a.cd_turma) as ConfigId"
				+ " from cse.t_avaturma a join cse.t_inscri i on i.cd_curso = a.cd_curso and i.cd_aluno = ? and i.cd_lectivo = a.cd_lectivo"
				+ " and i.cd_discip = a.cd_discip left join cse.t_tbdiscip d on d.cd_discip = a.cd_discip left join cse.t_tblectivo l on l.cd_lectivo"
				+ " = a.cd_lectivo left join cse.t_tbepoava e on e.cd_gru_ava = a.cd_gru_ava and e.cd_avalia = a.cd_avalia left join cse.t_insc_exame x"
				+ " on x.cd_lectivo = a.cd_lectivo and x.cd_duracao = a.cd_duracao and x.cd_curso = a.cd_curso and x.cd_aluno = i.cd_aluno"
				+ " and x.cd_discip = a.cd_discip and x.cd_gru_ava = a.cd_gru_ava and x.cd_avalia = a.cd_avalia"
				+ " where a.cd_curso = ? and a.cd_lectivo = ? and a.cd_gru_ava = ? and a.cd_avalia = ? and trunc(sysdate) between a.dt_ini_inscri"
				+ " and a.dt_fim_inscri group by a.cd_lectivo, a.cd_duracao, a.cd_discip order by CdLectivo, CdDuracao, DsDiscip", cdAluno, cdCurso,
				cdLectivo, faseAtual, duracaoAva);
	}

	public ArrayList<AvaliacaoTurmaData> getAvaliacoesByDisciplinaTurma(Integer cdCurso, String cdLectivoActual, String cdDiscip, String cdTurma,
			boolean refreshFlag) throws SQLException {
		return findList(Q_BASE + " and a.cd_curso = ? and a.cd_lectivo = ? and a.cd_discip = ? and a.cd_turma = ?" + ORDER, cdCurso,
				cdLectivoActual, cdDiscip, cdTurma);
	}

	/** As turmas do aluno na disciplina: as das suas notas no ano lectivo. */
	public ArrayList<String> getTurmasByDiscipAndAluno(Long discip, Integer cdCurso, Long cdAluno, String cdLectivo, boolean refreshFlag)
			throws SQLException {
		return turmas(findList("select distinct a.cd_turma as CdTurma from cse.t_avaluno a where a.cd_discip = ? and a.cd_curso = ?"
				+ " and a.cd_aluno = ? and a.cd_lectivo = ? and a.cd_turma is not null order by CdTurma", discip, cdCurso, cdAluno, cdLectivo));
	}

	public ArrayList<String> getTurmasByDiscip(Long discip, Integer cdCurso, boolean refreshFlag) throws SQLException {
		return turmas(findList("select distinct a.cd_turma as CdTurma from cse.t_avaturma a where a.cd_discip = ? and a.cd_curso = ?"
				+ " order by CdTurma", discip, cdCurso));
	}

	private static ArrayList<String> turmas(ArrayList<AvaliacaoTurmaData> avaliacoes) {
		ArrayList<String> res = new ArrayList<String>();
		for (AvaliacaoTurmaData avaliacao : avaliacoes) {
			res.add(avaliacao.getCdTurma());
		}
		return res;
	}

	/**
	 * As turmas das disciplinas do ramo (terceiro parametro) do plano (segundo) do curso com
	 * avaliacoes no ano lectivo (quarto), avaliacao (quinto) e grupo (sexto), se indicados.
	 */
	public ArrayList<String> getTurmasByCurso(String cdCurso, String cdLectivo, String cdDiscip, String cdAvalia, String cdGruAva, String cdDuracao)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = plano(params, cdCurso, cdLectivo, cdDiscip);
		add(query, params, " and a.cd_lectivo = ? ", cdAvalia);
		add(query, params, " and a.cd_avalia = ? ", cdGruAva);
		add(query, params, " and a.cd_gru_ava = ? ", cdDuracao);
		return turmas(findList("select distinct CdTurma from ( " + query + " ) t order by CdTurma", params));
	}

	/** Como getTurmasByCurso, as avaliacoes das turmas (e da turma, o setimo parametro, se indicada). */
	public ArrayList<AvaliacaoTurmaData> getAvaliacoesByCursoTurma(String cdCurso, String cdLectivo, String cdDiscip, String cdAvalia,
			String cdGruAva, String cdDuracao, String cdTurma) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = plano(params, cdCurso, cdLectivo, cdDiscip);
		add(query, params, " and a.cd_lectivo = ? ", cdAvalia);
		add(query, params, " and a.cd_avalia = ? ", cdGruAva);
		add(query, params, " and a.cd_gru_ava = ? ", cdDuracao);
		add(query, params, " and a.cd_turma = ? ", cdTurma);
		return findList(query.append(ORDER).toString(), params);
	}

	/** As epocas das avaliacoes das disciplinas do ramo (terceiro parametro) do plano (segundo) do curso (primeiro). */
	public ArrayList<AvaliacaoTurmaData> findEpocasAvaliacaoByCurso(String cdLectivo, String cdCurso, String cdTurma, boolean refreshFlag)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(epocas(plano(params, cdLectivo, cdCurso, cdTurma)), params);
	}

	public AvaliacaoTurmaData findAvaliacaoById(String cdLectivo, String cdCurso, String cdDiscip, String cdTurma, String cdAvalia, String cdDuracao)
			throws SQLException {
		return findFirst(Q_BASE + " and a.cd_lectivo = ? and a.cd_curso = ? and a.cd_discip = ? and a.cd_turma = ? and a.cd_avalia = ?"
				+ " and a.cd_duracao = ?", cdLectivo, cdCurso, cdDiscip, cdTurma, cdAvalia, cdDuracao);
	}

	/** As epocas do curso no ano lectivo com inscricoes abertas hoje numa disciplina do aluno (terceiro parametro). */
	public ArrayList<AvaliacaoTurmaData> findEpocasAvaliacaoAvailable(String cdLectivo, String cdCurso, String cdTurma) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and a.cd_lectivo = ? and a.cd_curso = ? and trunc(sysdate) between a.dt_ini_inscri"
				+ " and a.dt_fim_inscri and exists (select 1 from cse.t_inscri i where i.cd_curso = a.cd_curso and i.cd_aluno = ?"
				+ " and i.cd_lectivo = a.cd_lectivo and i.cd_discip = a.cd_discip) ");
		return findList(epocas(query), cdLectivo, cdCurso, cdTurma);
	}

	/** As avaliacoes do curso no ano lectivo, da turma, avaliacao e periodo se indicados. */
	public ArrayList<AvaliacaoTurmaData> findAllAvaliacaoByCurso(String cdLectivo, String cdCurso, String cdTurma, boolean refreshFlag,
			String cdAvalia, String cdDuracao) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and a.cd_lectivo = ? and a.cd_curso = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdLectivo, cdCurso }));
		add(query, params, " and a.cd_turma = ? ", cdTurma);
		add(query, params, " and a.cd_avalia = ? ", cdAvalia);
		add(query, params, " and a.cd_duracao = ? ", cdDuracao);
		return findList(query.append(ORDER).toString(), params);
	}

	/** As avaliacoes da disciplina; active deixa so as do ano lectivo corrente. */
	public ArrayList<AvaliacaoTurmaData> findAvaliacoesByDisciplina(String cdDiscip, boolean active) throws SQLException {
		return findList(Q_BASE + " and a.cd_discip = ?" + (active ? " and a.cd_lectivo in (select cd_lectivo from cse.t_tblectivo"
				+ " where cd_actual = 'S')" : "") + ORDER, cdDiscip);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<AvaliacaoTurmaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<AvaliacaoTurmaData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private AvaliacaoTurmaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<AvaliacaoTurmaData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
