package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Turmas das disciplinas (CSE.T_TURMAS) sobre netpaDS.
 */
public class TurmaOracleHome extends TurmaHome {

	private static TurmaOracleHome instance = new TurmaOracleHome();

	public static synchronized TurmaOracleHome getHome() {
		return instance;
	}


	private static final String Q_INSCRITOS = "select count(*) from cse.t_inscri i where i.cd_lectivo = t.cd_lectivo"
			+ " and i.cd_discip = t.cd_discip and t.cd_turma in (i.cd_turma_t, i.cd_turma_tp, i.cd_turma_p, i.cd_turma_l)";

	/** Uma turma de uma disciplina, com o numero de alunos inscritos nela (em qualquer tipo de aula). */
	private static final String Q_BASE = "select t.cd_lectivo as CdLectivo, t.cd_duracao as CdDuracao, t.cd_discip as CdDiscip"
			+ ", d.ds_discip as DsDiscip, d.ds_abrev as DsDiscipAbrev, t.cd_turma as CdTurma, t.cd_curso as CdCurso, t.cd_a_s_cur as CdASCur"
			+ ", t.cd_regime as CdRegime, t.nr_max_alu as NrMaxAlu, t.nr_min_alu as NrMinAlu, (" + Q_INSCRITOS + ") as NrAluIns"
			+ " from cse.t_turmas t left join cse.t_tbdiscip d on d.cd_discip = t.cd_discip where 1 = 1 ";

	private static final String ORDER = " order by CdDiscip, CdTurma";

	/** Marcas de validacao das turmas: turma que nao existe, sem vagas, ou por indicar. */
	private static final String TURMA_INVALIDA = "_TI";

	private static final String SEM_VAGAS = "_VI";

	private static final String POR_DEFINIR = "_TD";

	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/** As turmas da disciplina com o codigo cdTurma (a turma unica) no ano lectivo, periodo e curso. */
	public ArrayList<TurmaData> findByTurmaUnica(String cdLectivo, String cdDuracao, String cdDiscip, String cdTurma, String cdCurso)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and t.cd_lectivo = ? and t.cd_duracao = ? and t.turma_unica = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdLectivo, cdDuracao, cdTurma }));
		add(query, params, " and t.cd_discip = ? ", cdDiscip);
		add(query, params, " and t.cd_curso = ? ", cdCurso);
		return findList(query.append(ORDER).toString(), params);
	}

	/** As turmas das disciplinas de uma turma unica, do tipo e regime indicados. */
	public ArrayList<TurmaData> findByTurmaUnicaRegime(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and t.cd_lectivo = ? and t.cd_duracao = ? and t.turma_unica = ? and exists (select 1"
				+ " from cse.t_turmas_unicas tu where tu.cd_lectivo = t.cd_lectivo and tu.cd_duracao = t.cd_duracao and tu.turma_unica = t.turma_unica"
				+ " and tu.cd_discip = t.cd_discip");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdLectivo, cdDuracao, turmaUnica }));
		add(query, params, " and tu.tipo_turma = ?", tipoTurma);
		add(query, params, " and tu.cd_regime = ?", regime);
		query.append(") ");
		return findList(query.append(ORDER).toString(), params);
	}

	/**
	 * As turmas da disciplina no ano lectivo e periodo com os filtros nao nulos: turma, curso, ano
	 * curricular, regime e numero de vagas (entre vagasMinimas e vagasMaximas); os outros filtros nao
	 * se aplicam a estas turmas.
	 */
	public ArrayList<TurmaData> findTurmasVagasDisciplina(String cdLectivo, String cdDuracao, Long cdAluno, String cdDiscip, String cdTurma,
			String cdCurso, Integer anoCurricular, Long cdEscola, String cdRegime, String cdASCur, String cdTipoTurma, String cdDia,
			String cdHoraIni, String cdHoraFim, String cdSala, String cdEdificio, String cdPiso, String cdLingua, String cdModalidade,
			String controladoDurante, Integer vagasMinimas, Integer vagasMaximas, String ordenarPor) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and t.cd_lectivo = ? and t.cd_duracao = ? and t.cd_discip = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdLectivo, cdDuracao, cdDiscip }));
		add(query, params, " and t.cd_turma = ? ", cdTurma);
		add(query, params, " and t.cd_curso = ? ", cdCurso);
		add(query, params, " and t.cd_a_s_cur = ? ", anoCurricular);
		add(query, params, " and t.cd_regime = ? ", cdRegime);
		add(query, params, " and nvl(t.nr_max_alu, 0) - (" + Q_INSCRITOS + ") >= ? ", vagasMinimas);
		add(query, params, " and nvl(t.nr_max_alu, 0) - (" + Q_INSCRITOS + ") <= ? ", vagasMaximas);
		return findList(query.append(ORDER).toString(), params);
	}

	/**
	 * Valida as turmas pedidas para a inscricao do aluno (entradas "duracao;disciplina;T;TP;P;L;E;O;C;S"
	 * separadas por "-"): cada turma fica como foi pedida, ou _TI se nao existe, _VI se nao tem vagas
	 * (nr_max_alu) ou _TD se nao foi indicada. Os parametros sao o ano lectivo, o curso, o aluno e as
	 * turmas.
	 */
	public ArrayList<String> validaTurmasInscricao(String pCursoInscricao, Integer pAnoInscricao, Long pCodPessoa, String pCdDuracao)
			throws SQLException {
		ArrayList<String> res = new ArrayList<String>();
		if (pCdDuracao == null || pCdDuracao.length() == 0) {
			return res;
		}
		for (String entrada : pCdDuracao.split("-")) {
			String[] campos = entrada.split(";", -1);
			if (campos.length < 2) {
				continue;
			}
			StringBuffer valida = new StringBuffer(campos[0] + ";" + campos[1]);
			for (int i = 2; i < 10; i++) {
				String turma = i < campos.length ? campos[i] : "";
				valida.append(';').append(validaTurma(pCursoInscricao, campos[0], campos[1], turma, pAnoInscricao, pCodPessoa));
			}
			res.add(valida.toString());
		}
		return res;
	}

	private String validaTurma(String cdLectivo, String cdDuracao, String cdDiscip, String cdTurma, Integer cdCurso, Long cdAluno)
			throws SQLException {
		if (cdTurma == null || cdTurma.trim().length() == 0) {
			return POR_DEFINIR;
		}
		ArrayList<TurmaData> turmas = findList(Q_BASE + " and t.cd_lectivo = ? and t.cd_duracao = ? and t.cd_discip = ? and t.cd_turma = ?",
				cdLectivo, cdDuracao, cdDiscip, cdTurma);
		if (turmas.isEmpty()) {
			return TURMA_INVALIDA;
		}
		TurmaData turma = turmas.get(0);
		// O aluno que ja esta na turma nao conta para as vagas
		boolean inscrito = count("select 1 from cse.t_inscri i where i.cd_lectivo = ? and i.cd_curso = ? and i.cd_aluno = ? and i.cd_discip = ?"
				+ " and ? in (i.cd_turma_t, i.cd_turma_tp, i.cd_turma_p, i.cd_turma_l)", Arrays.asList(new Object[] { cdLectivo, cdCurso, cdAluno,
				cdDiscip, cdTurma })) > 0;
		if (!inscrito && turma.getNrMaxAlu() != null && Integer.parseInt(turma.getNrAluIns()) >= Integer.parseInt(turma.getNrMaxAlu())) {
			return SEM_VAGAS;
		}
		return cdTurma;
	}

	/**
	 * Grava nas inscricoes do aluno (ano lectivo, curso, aluno) as turmas T, TP, P e L das entradas
	 * "duracao;disciplina;T;TP;P;L;..." separadas por "-".
	 */
	public void processarTurmasInscricao(String pCursoInscricao, Integer pAnoInscricao, Long pCodPessoa, String pCdDuracao) throws SQLException {
		if (pCdDuracao == null || pCdDuracao.length() == 0) {
			return;
		}
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement("update cse.t_inscri set cd_turma_t = ?, cd_turma_tp = ?, cd_turma_p = ?, cd_turma_l = ?"
					+ " where cd_lectivo = ? and cd_curso = ? and cd_aluno = ? and cd_duracao = ? and cd_discip = ?");
			for (String entrada : pCdDuracao.split("-")) {
				String[] campos = entrada.split(";", -1);
				if (campos.length < 2) {
					continue;
				}
				for (int i = 0; i < 4; i++) {
					String turma = 2 + i < campos.length ? campos[2 + i] : "";
					prepStat.setObject(i + 1, turma.length() == 0 ? null : turma);
				}
				prepStat.setObject(5, pCursoInscricao);
				prepStat.setObject(6, pAnoInscricao);
				prepStat.setObject(7, pCodPessoa);
				prepStat.setObject(8, campos[0]);
				prepStat.setObject(9, campos[1]);
				prepStat.executeUpdate();
			}
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	/**
	 * As turmas da disciplina no ano lectivo e periodo com os filtros nao nulos: turma, curso
	 * executor, ano curricular (cdASCurso), numero de alunos (entre nrMinAlunos e nrMaxAlunos) e
	 * numero de vagas (entre nrMinVagas e nrMaxVagas).
	 */
	public ArrayList<TurmaData> findTurmasDisciplina(String anoLectivo, String cdDuracao, Long idPessoa, Integer numPeriodos, Long idDelegacao,
			String cdDisciplina, String cdTurma, String cdCursoExecutor, Integer nrMinVagas, Integer nrMaxVagas, Integer nrMinAlunos,
			Integer nrMaxAlunos, Long idInscrito, String cdTipoEnsino, String cdASCurso, String cdTipoTurma, String orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and t.cd_lectivo = ? and t.cd_duracao = ? and t.cd_discip = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { anoLectivo, cdDuracao, cdDisciplina }));
		add(query, params, " and t.cd_turma = ? ", cdTurma);
		add(query, params, " and t.cd_curso = ? ", cdCursoExecutor);
		add(query, params, " and t.cd_a_s_cur = ? ", cdASCurso);
		add(query, params, " and (" + Q_INSCRITOS + ") >= ? ", nrMinAlunos);
		add(query, params, " and (" + Q_INSCRITOS + ") <= ? ", nrMaxAlunos);
		add(query, params, " and nvl(t.nr_max_alu, 0) - (" + Q_INSCRITOS + ") >= ? ", nrMinVagas);
		add(query, params, " and nvl(t.nr_max_alu, 0) - (" + Q_INSCRITOS + ") <= ? ", nrMaxVagas);
		return findList(query.append(ORDER).toString(), params);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<TurmaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<TurmaData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private TurmaData findFirst(String query, Object... params) throws SQLException {
		ArrayList<TurmaData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
