package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.sql.OrderByClause;

/**
 * Inscricoes dos alunos nas disciplinas (CSE.T_INSCRI) sobre netpaDS.
 */
public class InscricaoOracleHome extends InscricaoHome {

	private static InscricaoOracleHome instance = new InscricaoOracleHome();

	public static synchronized InscricaoOracleHome getHome() {
		return instance;
	}


	/** Uma inscricao do aluno numa disciplina, com as descricoes e os creditos da disciplina no plano. */
	private static final String Q_BASE = "select i.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(i.cd_lectivo, 1, 4) || '/'"
			+ " || substr(i.cd_lectivo, 5, 2)) as CdLectivoFmt, i.cd_curso as CdCurso, c.nm_curso as NmCurso, i.cd_aluno as CdAluno"
			+ ", i.cd_discip as CdDiscip, d.ds_discip as DsDiscip, d.ds_discip as CdDiscipFmt, d.ds_abrev as AbrevDiscip"
			+ ", i.cd_duracao as CdDuracao, nvl(du.ds_duracao, i.cd_duracao) as CdDuracaoFmt, i.cd_status as CdStatus"
			+ ", s.ds_status as CdStatusForm, i.cd_cur_dis as CdCurDis, i.cd_pla_dis as CdPlaDis, i.cd_ram_dis as CdRamDis"
			+ ", i.cd_a_s_cur as CdASCur, i.cd_tip_dis as CdTipDis, i.cd_tip_ins as CdTipIns, to_char(i.dt_inscri, 'DD-MM-YYYY') as DtInscri"
			+ ", to_char(i.nr_nota_fim) as NrNotaFim, i.cd_turma_t as CdTurmaT, i.cd_turma_tp as CdTurmaTP, i.cd_turma_p as CdTurmaP"
			+ ", i.cd_turma_l as CdTurmaL, (select max(pd.nr_credito) from cse.t_plandis pd where pd.cd_curso = nvl(i.cd_cur_dis, i.cd_curso)"
			+ " and pd.cd_discip = i.cd_discip) as NrCredito, (select max(pd.nr_cre_eur) from cse.t_plandis pd"
			+ " where pd.cd_curso = nvl(i.cd_cur_dis, i.cd_curso) and pd.cd_discip = i.cd_discip) as NrCreEur"
			+ " from cse.t_inscri i left join cse.t_tbdiscip d on d.cd_discip = i.cd_discip left join cse.t_cursos c on c.cd_curso = i.cd_curso"
			+ " left join cse.t_tblectivo l on l.cd_lectivo = i.cd_lectivo left join cse.t_tbduracao du on du.cd_duracao = i.cd_duracao"
			+ " left join cse.t_tbstatus s on s.cd_status = i.cd_status where i.cd_curso = ? and i.cd_aluno = ? ";

	private static final String ORDER = " order by CdLectivo, CdDuracao, DsDiscip";

	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/** As inscricoes do aluno nas disciplinas das turmas unicas do docente, no mesmo ano lectivo. */
	public long countAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno, Integer cdPerlet) throws SQLException {
		return count("select 1 from cse.t_inscri i where i.cd_curso = ? and i.cd_aluno = ? and exists (select 1 from cse.t_turmas_unicas t"
				+ " where t.cd_docente = ? and t.cd_lectivo = i.cd_lectivo and t.cd_discip = i.cd_discip)", Arrays.asList(new Object[] {
				cd_Curso, cd_Aluno, cdPerlet }));
	}

	/**
	 * Todas as inscricoes do aluno, com o grupo de opcao da disciplina no plano (CdGrupo: vazio se a
	 * disciplina nao e de um grupo).
	 */
	public ArrayList<InscricaoData> findAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno) throws SQLException {
		ArrayList<InscricaoData> res = findList(Q_BASE.replace(" from cse.t_inscri i", ", (select max(pd.cd_grupo) from cse.t_plandis pd"
				+ " where pd.cd_curso = nvl(i.cd_cur_dis, i.cd_curso) and pd.cd_discip = i.cd_discip) as CdGrupo from cse.t_inscri i") + ORDER,
				cd_Curso, cd_Aluno);
		for (InscricaoData inscricao : res) {
			if (inscricao.getCdGrupo() == null) {
				inscricao.setCdGrupo("");
			}
		}
		return res;
	}

	/** As inscricoes do aluno no ano lectivo (opcao). */
	public ArrayList<InscricaoData> findAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno, String opcao) throws SQLException {
		return findAllInscricoesAluno(cd_Curso, cd_Aluno, opcao, null, null, null, null, null, null);
	}

	/**
	 * As inscricoes do aluno, com os filtros nao nulos: ano lectivo (opcao), disciplina, periodo
	 * (cd_SemRea), ano curricular (cd_AnoRea) e o nome da disciplina (opcao2: as palavras chave da
	 * consulta de notas, com os caracteres de pesquisa de um like, ex: "mat%"); isRUC nao filtra.
	 */
	public ArrayList<InscricaoData> findAllInscricoesAluno(Integer cd_Curso, Long cd_Aluno, String opcao, String cd_Discip, Integer cd_SemRea,
			Integer cd_AnoRea, String opcao2, Boolean isRUC, OrderByClause order) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cd_Curso, cd_Aluno }));
		add(query, params, " and i.cd_lectivo = ? ", opcao);
		add(query, params, " and i.cd_discip = ? ", cd_Discip);
		add(query, params, " and i.cd_duracao = ? ", cd_SemRea == null ? null : cd_SemRea.toString());
		add(query, params, " and i.cd_a_s_cur = ? ", cd_AnoRea);
		add(query, params, " and upper(d.ds_discip) like '%' || upper(?) ", opcao2);
		// DtInscri e a data em texto (DD-MM-YYYY): a ordenacao por ela e a da data
		return findList(order == null ? query.append(ORDER).toString() : order.prepareQuery(query.toString()).replaceAll("DtInscri (ASC|DESC)",
				"i.dt_inscri $1"), params);
	}

	/** Os estados distintos das inscricoes do aluno, com a descricao. */
	public ArrayList<InscricaoData> findAllStatusAluno(Integer cd_Curso, Long cd_Aluno) throws SQLException {
		return findList("select distinct i.cd_status as CdStatus, s.ds_status as CdStatusForm from cse.t_inscri i left join cse.t_tbstatus s"
				+ " on s.cd_status = i.cd_status where i.cd_curso = ? and i.cd_aluno = ? and i.cd_status is not null order by CdStatus", cd_Curso,
				cd_Aluno);
	}

	/**
	 * As inscricoes do aluno no ano lectivo (cdPlaEst) que nao estao anuladas (estado 5), com o ano
	 * curricular em AnoSemestreCurDis (a escolha de turmas ordena por ele); cdTipDis nao filtra.
	 */
	public ArrayList<InscricaoData> findDisciplinasInscritas(Integer cd_Curso, Long cd_Aluno, String cdPlaEst, String cdTipDis) throws SQLException {
		return findList(Q_BASE.replace(" from cse.t_inscri i", ", i.cd_a_s_cur as AnoSemestreCurDis from cse.t_inscri i") + " and i.cd_lectivo = ?"
				+ " and nvl(i.cd_status, 0) <> 5" + ORDER, cd_Curso, cd_Aluno, cdPlaEst);
	}

	/** Os creditos ECTS das disciplinas em que o aluno esta aprovado (nota final de 10 ou mais) ate ao ano lectivo. */
	public Double findECTSDefinitivos(Long cd_Aluno, Integer cd_Curso, String cd_Lectivo) throws SQLException {
		double res = 0;
		for (InscricaoData inscricao : findList(Q_BASE + " and i.nr_nota_fim >= 10 and (? is null or i.cd_lectivo <= ?)", cd_Curso, cd_Aluno,
				cd_Lectivo, cd_Lectivo)) {
			res += inscricao.getNrCreEur() == null ? 0 : Double.parseDouble(inscricao.getNrCreEur());
		}
		return Double.valueOf(res);
	}

	/** As inscricoes aprovadas do aluno no ano lectivo (opcao), com os creditos ECTS de cada uma. */
	public ArrayList<InscricaoData> findECTSDefinitivosPorPeriodo(Long cd_Aluno, Integer cd_Curso, String opcao) throws SQLException {
		return findList(Q_BASE + " and i.nr_nota_fim >= 10 and i.cd_lectivo = ?" + ORDER, cd_Curso, cd_Aluno, opcao);
	}

	/** A inscricao do aluno na disciplina no ano lectivo (opcao); cd_Inscri nao filtra. */
	public InscricaoData findInscricaoById(String opcao, String cd_Discip, Long cd_Aluno, Integer cd_Curso, Long cd_Inscri) throws SQLException {
		return findFirst(Q_BASE + " and i.cd_lectivo = ? and i.cd_discip = ?" + ORDER, cd_Curso, cd_Aluno, opcao, cd_Discip);
	}

	/** As inscricoes do aluno na disciplina no ano lectivo (opcao). */
	public ArrayList<InscricaoData> findInscricoesById(String opcao, Long aluno, Integer cd_Curso, Long cd_Discip) throws SQLException {
		return findList(Q_BASE + " and i.cd_lectivo = ? and i.cd_discip = ?" + ORDER, cd_Curso, aluno, opcao, cd_Discip);
	}

	/** O tipo da inscricao do aluno na disciplina no ano lectivo (perlec); cd_PlaEst nao filtra. */
	public String findTipoInscricaoAluno(String perlec, Long aluno, Long disciplina, String cd_PlaEst) throws SQLException {
		ArrayList<InscricaoData> res = findList("select i.cd_tip_ins as CdTipIns from cse.t_inscri i where i.cd_lectivo = ? and i.cd_aluno = ?"
				+ " and i.cd_discip = ?", perlec, aluno, disciplina);
		return res.isEmpty() ? null : res.get(0).getCdTipIns();
	}

	/**
	 * As inscricoes do aluno, ate ao ano lectivo (periodo), nas disciplinas precedentes da disciplina
	 * em que nao esta aprovado.
	 */
	public ArrayList<InscricaoData> findValidaPrecedencias(Long aluno, Integer cd_Curso, String periodo, String cd_Discip) throws SQLException {
		return findList(Q_BASE + " and i.cd_lectivo <= ? and nvl(i.nr_nota_fim, 0) < 10 and i.cd_discip in (select p.cd_dis_pre"
				+ " from cse.t_precedencias p where p.cd_curso = i.cd_curso and p.cd_discip = ?)" + ORDER, cd_Curso, aluno, periodo, cd_Discip);
	}

	/** Os anos curriculares distintos das inscricoes do aluno. */
	public ArrayList<InscricaoData> findAllAsCurAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findList("select distinct i.cd_a_s_cur as CdASCur from cse.t_inscri i where i.cd_curso = ? and i.cd_aluno = ?"
				+ " and i.cd_a_s_cur is not null order by CdASCur", cdCurso, cdAluno);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<InscricaoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<InscricaoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private InscricaoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<InscricaoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
