package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import model.SigesNetDataUtil;
import util.sql.OrderByClause;

/**
 * Disciplinas dos planos de estudo (CSE.T_PLANDIS) e grupos de opcao (CSE.T_OPCOES) sobre netpaDS.
 */
public class PlanDiscOracleHome extends PlanDiscHome {

	private static PlanDiscOracleHome instance = new PlanDiscOracleHome();

	public static synchronized PlanDiscOracleHome getHome() {
		return instance;
	}


	/**
	 * Os dados de uma disciplina num ramo de um plano, com as descricoes do curso, plano, ramo e grupo,
	 * e a estrutura da disciplina (N normal, O de um grupo de opcao).
	 */
	private static final String Q_BASE = "select pd.cd_curso as CdCurso, c.nm_curso as DsCurso, pd.cd_plano as CdPlano, p.nm_plano as DsPlano"
			+ ", pd.cd_ramo as CdRamo, r.nm_ramo as DsRamo, pd.cd_discip as CdDiscip, d.ds_discip as DsDiscip, d.ds_abrev as AbrevDiscip"
			+ ", d.cd_instituic as CdInstituicao, d.home_page as HomePage, nvl(d.has_fuc, 'N') as HasFuc, pd.cd_a_s_cur as CdASCur"
			+ ", pd.cd_duracao as CdDuracao, du.ds_duracao as DsDuracao, pd.cd_dur_inscricao as CdDurInscricao, pd.cd_tip_dis as CdTipDis"
			+ ", pd.cd_grupo as CdGrupo, g.ds_grupo as DsGrupo, case when pd.cd_grupo is null then 'N' else 'O' end as EstruturaDisciplina"
			+ ", pd.ciclo as Ciclo, pd.cd_activa as CdActiva, pd.nr_credito as NrCredito, pd.nr_cre_eur as NrCreEur, pd.nr_coefici as NrCoefici"
			+ ", pd.cd_obrigat as CdObrigat, pd.cd_ordem as CdOrdem, pd.cd_adianta as CdAdianta, pd.cd_nuclear as CdNuclear"
			+ ", pd.cd_estagio as CdEstagio, pd.cd_projecto as CdProjecto, pd.hr_teorica as HrTeorica, pd.hr_teo_pra as HrTeoPra"
			+ ", pd.hr_prat_lab as HrPratLab, pd.hr_tbr_cmp as HrTbrCmp, pd.hr_seminar as HrSeminar, pd.hr_estag as HrEstag"
			+ ", pd.hr_orient_tut as HrOrientTut, pd.hr_outra as HrOutra, pd.hr_laborat as HrLaborat, pd.hr_max_fal as HrMaxFal"
			+ ", pd.tot_hr_trabalho as TotHrTrabalho, pd.tot_hr_dedicadas as TotHrDedicadas, pd.tot_hr_contacto as TotHrContacto"
			+ ", pd.cd_teorica as CdTeorica, pd.cd_teo_pra as CdTeoPra, pd.cd_prat_lab as CdPratLab, pd.cd_tbr_cmp as CdTbrCmp"
			+ ", pd.cd_seminar as CdSeminar, pd.cd_estag as CdEstag, pd.cd_orient_tut as CdOrientTut, pd.cd_outra as CdOutra"
			+ ", pd.cd_laborat as CdLaborat"
			+ " from cse.t_plandis pd join cse.t_tbdiscip d on d.cd_discip = pd.cd_discip"
			+ " left join cse.t_cursos c on c.cd_curso = pd.cd_curso"
			+ " left join cse.t_planos p on p.cd_curso = pd.cd_curso and p.cd_plano = pd.cd_plano"
			+ " left join cse.t_ramos r on r.cd_curso = pd.cd_curso and r.cd_plano = pd.cd_plano and r.cd_ramo = pd.cd_ramo"
			+ " left join cse.t_tbduracao du on du.cd_duracao = pd.cd_duracao left join cse.t_tbgrupos g on g.cd_grupo = pd.cd_grupo where 1 = 1 ";

	/** As disciplinas de opcao de um grupo, com os creditos, a duracao e o conjunto. */
	private static final String Q_OPCOES = "select o.cd_discip as CdDiscip, d.ds_discip as DsDiscip, d.ds_abrev as AbrevDiscip"
			+ ", d.cd_instituic as CdInstituicao, nvl(d.has_fuc, 'N') as HasFuc, o.cd_grupo as CdGrupo, o.nr_credito as NrCredito"
			+ ", o.cd_duracao as CdDuracao, du.ds_duracao as DsDuracao, o.nr_conjunto as Conjunto, o.ds_conjunto as DsConjunto"
			+ " from cse.t_opcoes o join cse.t_tbdiscip d on d.cd_discip = o.cd_discip"
			+ " left join cse.t_tbduracao du on du.cd_duracao = o.cd_duracao where 1 = 1 ";

	private static final String ORDER_ANOS = " order by CdASCur, CdDuracao, DsDiscip";

	private static final String ORDER_CURSO_PLANO_RAMO = " order by CdCurso, CdPlano, CdRamo";

	/**
	 * O filtro das disciplinas de um plano: S em activa deixa so as activas e S em publico so as
	 * publicas; o ramo traz tambem o ramo comum (0), excepto com soRamo; com codStatus, so as
	 * disciplinas em que o aluno tem uma inscricao nesse estado. Um valor nulo nao filtra.
	 */
	private void filtro(StringBuffer query, List<Object> params, String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			boolean soRamo, Integer cdTipDis, Integer cdArea, Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico) {
		if ("S".equals(activa)) {
			query.append(" and pd.cd_activa = 'S' ");
		}
		if ("S".equals(publico)) {
			query.append(" and nvl(pd.cd_publico, 'S') = 'S' ");
		}
		add(query, params, " and pd.cd_curso = ? ", cdCurso);
		add(query, params, " and pd.cd_plano = ? ", cdPlano);
		if (cdRamo != null) {
			query.append(soRamo ? " and pd.cd_ramo = ? " : " and pd.cd_ramo in (0, ?) ");
			params.add(cdRamo);
		}
		add(query, params, " and pd.cd_tip_dis = ? ", cdTipDis);
		add(query, params, " and pd.cd_area = ? ", cdArea);
		add(query, params, " and pd.cd_a_s_cur = ? ", anoCurricular);
		if (nomeDiscip != null && nomeDiscip.length() > 0) {
			query.append(" and upper(d.ds_discip) like upper(?) ");
			params.add("%" + nomeDiscip + "%");
		}
		if (cdAluno != null && codStatus != null) {
			query.append(" and exists (select 1 from cse.t_inscri i where i.cd_curso = pd.cd_curso and i.cd_aluno = ? and i.cd_discip = pd.cd_discip"
					+ " and i.cd_status = ?) ");
			params.add(cdAluno);
			params.add(codStatus);
		}
	}

	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null) {
			query.append(condition);
			params.add(value);
		}
	}

	private static String prepare(String query, OrderByClause orderBy, String order) {
		return orderBy == null ? query + order : orderBy.prepareQuery(query);
	}

	/** O numero de ciclos (cdDiscip e aqui o ramo) das disciplinas do plano. */
	public Long countCiclosCursoPlanoDisciplina(Integer cdCurso, Integer cdPlano, Integer cdDiscip) throws SQLException {
		return Long.valueOf(count("select distinct pd.ciclo from cse.t_plandis pd where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?)"
				+ " and pd.ciclo is not null", Arrays.asList(new Object[] { cdCurso, cdPlano, cdDiscip })));
	}

	public Long countCursosPlanosDisciplina(Long cdDiscip) throws SQLException {
		return Long.valueOf(count("select distinct pd.cd_curso, pd.cd_plano from cse.t_plandis pd where pd.cd_discip = ?", Arrays
				.asList(new Object[] { cdDiscip })));
	}

	/**
	 * As disciplinas (na ordem dos parametros) activas, do aluno, curso, plano, ramo, tipo de
	 * disciplina, area, ano curricular, nome, estado da inscricao e publicas.
	 */
	public long countDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip,
			Integer cdGrupo, Integer cdAnoCurricular, String abrevDiscip, Integer cdAreaEstagio, String sortCriteria) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, dsDiscip, cdInstituicao, cdCurso, cdRamo, cdDuracao, false, cdTipoDiscip, cdGrupo, cdAnoCurricular, abrevDiscip,
				cdAreaEstagio, sortCriteria);
		return count(query.toString(), params);
	}

	/**
	 * As disciplinas (na ordem dos parametros) activas, do aluno, curso, plano, ramo, tipo de
	 * disciplina, ano curricular, nome, estado da inscricao e publicas.
	 */
	public long countDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao, Integer cdTipoDiscip,
			Integer cdGrupo, String abrevDiscip, Integer cdAreaEstagio, String sortCriteria) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, dsDiscip, cdInstituicao, cdCurso, cdRamo, cdDuracao, false, cdTipoDiscip, null, cdGrupo, abrevDiscip,
				cdAreaEstagio, sortCriteria);
		return count(query.toString(), params);
	}

	public Long countDiscipOptByDiscip(Long cdDisc, Integer cdCurso, Integer cdInst, Integer cdPlano, Long cdDiscGrupoEcts, String dsDiscGrupoEcts,
			String abrevDiscip) throws SQLException {
		StringBuffer query = new StringBuffer(Q_OPCOES);
		List<Object> params = new ArrayList<Object>();
		filtroOpcoesDiscip(query, params, cdDisc, cdCurso, cdInst, cdPlano, cdDiscGrupoEcts, dsDiscGrupoEcts, abrevDiscip);
		return Long.valueOf(count(query.toString(), params));
	}

	public Long countDiscipOptByGrupo(Integer cdCurso, Long cdDiscGrupoEcts, String dsDiscGrupoEcts, String abrevDiscip) throws SQLException {
		StringBuffer query = new StringBuffer(Q_OPCOES);
		List<Object> params = new ArrayList<Object>();
		filtroOpcoesGrupo(query, params, cdCurso, cdDiscGrupoEcts, dsDiscGrupoEcts, abrevDiscip, null);
		return Long.valueOf(count(query.toString(), params));
	}

	/** O numero de ramos do plano com a disciplina. */
	public Long countRamosCursoPlanoDisciplina(Integer cdCurso, Integer cdPlano, Long cdDiscip) throws SQLException {
		return Long.valueOf(count("select pd.cd_ramo from cse.t_plandis pd where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_discip = ?",
				Arrays.asList(new Object[] { cdCurso, cdPlano, cdDiscip })));
	}

	/**
	 * As disciplinas activas (do aluno), curso, plano, ramo e ramo comum, tipo de disciplina e
	 * publicas, por ano curricular e periodo.
	 */
	public ArrayList<PlanDiscData> findAgrupaListaDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo,
			Integer cdDuracao, Integer cdTipoDiscip, String abrevDiscip) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, dsDiscip, cdInstituicao, cdCurso, cdRamo, cdDuracao, false, cdTipoDiscip, null, null, null, null, abrevDiscip);
		return findList(query.append(ORDER_ANOS).toString(), params);
	}

	/** Como findAgrupaListaDisciplinas, para as disciplinas de uma area cientifica (o ultimo parametro). */
	public ArrayList<PlanDiscData> findAgrupaListaDisciplinasArea(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo,
			Integer cdDuracao, Integer cdTipoDiscip, Integer cdArea) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, dsDiscip, cdInstituicao, cdCurso, cdRamo, cdDuracao, false, cdTipoDiscip, cdArea, null, null, null, null);
		return findList(query.append(ORDER_ANOS).toString(), params);
	}

	/** As disciplinas do ramo (sem as do ramo comum), por ano curricular e periodo. */
	public ArrayList<PlanDiscData> findAgrupaListaRamosDisciplinas(String dsDiscip, Long cdInstituicao, Integer cdCurso, Integer cdRamo,
			Integer cdDuracao, Integer cdTipoDiscip) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, dsDiscip, cdInstituicao, cdCurso, cdRamo, cdDuracao, true, cdTipoDiscip, null, null, null, null, null);
		return findList(query.append(ORDER_ANOS).toString(), params);
	}

	/** Os anos curriculares do curso, plano (segundo parametro), ramo e ramo comum, e periodo. */
	public ArrayList<PlanDiscData> findAllAnosCurriculares(Integer cdCurso, Integer cdInst, Integer cdRamo, Integer cdDuracao,
			boolean filterEstagiosValidos) throws SQLException {
		StringBuffer query = new StringBuffer("select distinct pd.cd_a_s_cur as CdASCur from cse.t_plandis pd where pd.cd_curso = ? "
				+ (filterEstagiosValidos ? " and nvl(pd.cd_estagio, 'N') = 'N' " : ""));
		List<Object> params = new ArrayList<Object>();
		params.add(cdCurso);
		add(query, params, " and pd.cd_plano = ? ", cdInst);
		add(query, params, " and pd.cd_ramo in (0, ?) ", cdRamo);
		add(query, params, " and pd.cd_duracao = ? ", cdDuracao);
		return findList(query.append(" order by CdASCur").toString(), params);
	}

	public ArrayList<PlanDiscData> findAnosCurrByPlanoRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdDuracao) throws SQLException {
		StringBuffer query = new StringBuffer("select distinct pd.cd_a_s_cur as CdASCur from cse.t_plandis pd where pd.cd_curso = ?"
				+ " and pd.cd_plano = ? and pd.cd_a_s_cur is not null ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdCurso, cdPlano }));
		add(query, params, " and pd.cd_ramo in (0, ?) ", cdRamo);
		add(query, params, " and pd.cd_duracao = ? ", cdDuracao);
		return findList(query.append(" order by CdASCur").toString(), params);
	}

	public ArrayList<Integer> findAnosPlanoEstudos(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdDuracao) throws SQLException {
		ArrayList<Integer> res = new ArrayList<Integer>();
		for (PlanDiscData ano : findAnosCurrByPlanoRamo(cdCurso, cdPlano, cdRamo, cdDuracao)) {
			res.add(Integer.valueOf(ano.getCdASCur()));
		}
		return res;
	}

	/** Os ramos do plano (terceiro parametro) do curso que tem a disciplina. */
	public ArrayList<PlanDiscData> findCursoPlanoRamo(Long cdDisc, Integer cdCurso, Integer cdInst) throws SQLException {
		return findList(Q_BASE + " and pd.cd_discip = ? and pd.cd_curso = ? and pd.cd_plano = ?" + ORDER_CURSO_PLANO_RAMO, cdDisc, cdCurso, cdInst);
	}

	/** Os cursos, planos e ramos que tem a disciplina. */
	public ArrayList<PlanDiscData> findCursosPlanosRamos(Long cdDiscip) throws SQLException {
		return findList(Q_BASE + " and pd.cd_discip = ?" + ORDER_CURSO_PLANO_RAMO, cdDiscip);
	}

	/**
	 * O filtro das opcoes do grupo de uma disciplina (no ramo do plano ou no ramo comum), pelo codigo,
	 * parte do nome e duracao das opcoes.
	 */
	private void filtroOpcoesDiscip(StringBuffer query, List<Object> params, Long cdDisc, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Long cdDiscipFiltro, String dsDiscipFiltro, String cdDuracaoFiltro) {
		query.append(" and o.cd_grupo in (select pd.cd_grupo from cse.t_plandis pd where pd.cd_discip = ? and pd.cd_curso = ? and pd.cd_plano = ?"
				+ " and pd.cd_ramo in (0, ?)) ");
		params.add(cdDisc);
		params.add(cdCurso);
		params.add(cdPlano);
		params.add(cdRamo);
		filtroOpcoes(query, params, cdDiscipFiltro, dsDiscipFiltro, cdDuracaoFiltro, null);
	}

	private void filtroOpcoesGrupo(StringBuffer query, List<Object> params, Integer cdGrupo, Long cdDiscipFiltro, String dsDiscipFiltro,
			String cdDuracaoFiltro, Long conjunto) {
		query.append(" and o.cd_grupo = ? ");
		params.add(cdGrupo);
		filtroOpcoes(query, params, cdDiscipFiltro, dsDiscipFiltro, cdDuracaoFiltro, conjunto);
	}

	private void filtroOpcoes(StringBuffer query, List<Object> params, Long cdDiscipFiltro, String dsDiscipFiltro, String cdDuracaoFiltro,
			Long conjunto) {
		add(query, params, " and o.cd_discip = ? ", cdDiscipFiltro);
		if (dsDiscipFiltro != null && dsDiscipFiltro.length() > 0) {
			query.append(" and upper(d.ds_discip) like upper(?) ");
			params.add("%" + dsDiscipFiltro + "%");
		}
		if (cdDuracaoFiltro != null && cdDuracaoFiltro.length() > 0) {
			query.append(" and o.cd_duracao = ? ");
			params.add(cdDuracaoFiltro);
		}
		add(query, params, " and o.nr_conjunto = ? ", conjunto);
	}

	/**
	 * As disciplinas de opcao do grupo da disciplina cdDisc no ramo cdPlano do plano cdInst. O codigo
	 * da lingua nao filtra.
	 */
	public ArrayList<PlanDiscData> findDiscipOptByDiscip(Long cdDisc, Integer cdCurso, Integer cdInst, Integer cdPlano, Long cdDiscGrupoEcts,
			String dsDiscGrupoEcts, String abrevDiscGrupoEcts, OrderByClause orderBy, String lngCode) throws SQLException {
		StringBuffer query = new StringBuffer(Q_OPCOES);
		List<Object> params = new ArrayList<Object>();
		filtroOpcoesDiscip(query, params, cdDisc, cdCurso, cdInst, cdPlano, cdDiscGrupoEcts, dsDiscGrupoEcts, abrevDiscGrupoEcts);
		return findList(prepare(query.toString(), orderBy, " order by Conjunto, DsDiscip"), params);
	}

	/** As disciplinas de opcao do grupo (primeiro parametro), no conjunto cdDiscipOpcao se indicado. */
	public ArrayList<PlanDiscData> findDiscipOptByGrupo(Integer cdCurso, Long cdDiscGrupoEcts, String dsDiscGrupoEcts, String abrevDiscGrupoEcts,
			Long cdDiscipOpcao, OrderByClause orderBy, String lngCode) throws SQLException {
		StringBuffer query = new StringBuffer(Q_OPCOES);
		List<Object> params = new ArrayList<Object>();
		filtroOpcoesGrupo(query, params, cdCurso, cdDiscGrupoEcts, dsDiscGrupoEcts, abrevDiscGrupoEcts, cdDiscipOpcao);
		return findList(prepare(query.toString(), orderBy, " order by Conjunto, DsDiscip"), params);
	}

	/** Os periodos de inscricao das disciplinas do ramo e do ramo comum. */
	public ArrayList<PlanDiscData> findDuracaoesInscricaoPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return findList("select distinct nvl(pd.cd_dur_inscricao, pd.cd_duracao) as CdDurInscricao from cse.t_plandis pd where pd.cd_curso = ?"
				+ " and pd.cd_plano = ? and pd.cd_ramo in (0, ?) order by CdDurInscricao", cdCurso, cdPlano, cdRamo);
	}

	/** Os dados de cada disciplina da lista no seu ramo, pelo codigo da disciplina. */
	public HashMap<String, PlanDiscData> findInfoDisciplinas(ArrayList<PlanDiscData> disciplinas) throws SQLException {
		HashMap<String, PlanDiscData> res = new HashMap<String, PlanDiscData>();
		for (PlanDiscData disciplina : disciplinas) {
			PlanDiscData info = findFirst(Q_BASE + " and pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo = ? and pd.cd_discip = ?", disciplina
					.getCdCurso(), disciplina.getCdPlano(), disciplina.getCdRamo(), disciplina.getCdDiscip());
			if (info != null) {
				res.put(info.getCdDiscip(), info);
			}
		}
		return res;
	}

	/** O plano (terceiro parametro) do curso esta organizado por creditos? */
	public boolean findIsCreditos(Integer cdCurso, Integer cdInst, Integer cdPlano) throws SQLException {
		return count("select 1 from cse.t_planos p where p.cd_curso = ? and p.cd_plano = ? and p.cd_org_curso = 'C'", Arrays.asList(new Object[] {
				cdCurso, cdPlano })) > 0;
	}

	/**
	 * As disciplinas (na ordem dos parametros) activas, do aluno, curso, plano, ramo, tipo de
	 * disciplina, ano curricular, nome, estado da inscricao e publicas.
	 */
	public ArrayList<PlanDiscData> findListaDisciplinas(String description, Long cdInstituicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao,
			Integer cdTipoDisciplina, Integer cdAnoCurricular, String abrevDiscip, Integer cdAreaEstagio, String cdSemestre, OrderByClause orderBy)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, description, cdInstituicao, cdCurso, cdRamo, cdDuracao, false, cdTipoDisciplina, null, cdAnoCurricular, abrevDiscip,
				cdAreaEstagio, cdSemestre);
		return findList(prepare(query.toString(), orderBy, ORDER_ANOS), params);
	}

	/** Como findListaDisciplinas, com a area cientifica depois do tipo de disciplina. */
	public ArrayList<PlanDiscData> findListaDisciplinasArea(String dsDiscip, Long cdInstiuicao, Integer cdCurso, Integer cdRamo, Integer cdDuracao,
			Integer cdTipoDisciplina, Integer cdArea, Integer cdAnoCurricular, String abrevDiscip, Integer cdAreaEstagio, String cdSemestre,
			OrderByClause orderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE);
		List<Object> params = new ArrayList<Object>();
		filtro(query, params, dsDiscip, cdInstiuicao, cdCurso, cdRamo, cdDuracao, false, cdTipoDisciplina, cdArea, cdAnoCurricular, abrevDiscip,
				cdAreaEstagio, cdSemestre);
		return findList(prepare(query.toString(), orderBy, ORDER_ANOS), params);
	}

	/**
	 * As disciplinas obrigatorias (sem grupo de opcao) do curso, ramo e ramo comum, de anos
	 * curriculares anteriores ao indicado, excepto cdDisc.
	 */
	public ArrayList<PlanDiscData> findObrigInscriDiscipAnosCurricAnteriores(Long cdDisc, Long cdInst, Integer cdCurso, Integer cdRamo,
			Integer cdDuracao, Integer cdAnoCurricular, String cdSemestre, String abrevDiscGrupoEcts, Integer cdTipoDisciplina,
			String dsDiscipOrderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and pd.cd_grupo is null and pd.cd_discip <> ? and pd.cd_curso = ? and pd.cd_a_s_cur < ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdDisc, cdCurso, cdAnoCurricular }));
		add(query, params, " and pd.cd_ramo in (0, ?) ", cdRamo);
		add(query, params, " and pd.cd_tip_dis = ? ", cdTipoDisciplina);
		return findList(query.append(ORDER_ANOS).toString(), params);
	}

	/** As disciplinas obrigatorias do ramo comum do curso no ano curricular, excepto cdDisc. */
	public ArrayList<PlanDiscData> findObrigInscriDiscipRamoComum(Long cdDisc, Long cdInst, Integer cdCurso, Integer cdRamo, Integer cdDuracao,
			Integer cdAnoCurricular, Integer cdSemestre, String abrevDiscGrupoEcts, String dsDiscipOrderBy) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and pd.cd_grupo is null and pd.cd_ramo = 0 and pd.cd_discip <> ? and pd.cd_curso = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdDisc, cdCurso }));
		add(query, params, " and pd.cd_a_s_cur = ? ", cdAnoCurricular);
		return findList(query.append(ORDER_ANOS).toString(), params);
	}

	/**
	 * A disciplina no ramo (terceiro parametro) ou no ramo comum do plano (segundo parametro); o
	 * ultimo parametro, se indicado, e o ano curricular.
	 */
	public PlanDiscData findPlanDiscById(Integer cdCurso, Integer cdInst, Integer cdPlano, Long cdDisc, Integer cdSemestre) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?) and pd.cd_discip = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdCurso, cdInst, cdPlano, cdDisc }));
		add(query, params, " and pd.cd_a_s_cur = ? ", cdSemestre);
		ArrayList<PlanDiscData> res = findList(query.append(" order by CdRamo desc").toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	/** Os planos e ramos do curso que tem a disciplina. */
	public ArrayList<PlanDiscData> findPlanosDiscip(Long cdDiscip, Integer cdCurso) throws SQLException {
		return findList(Q_BASE + " and pd.cd_discip = ? and pd.cd_curso = ?" + ORDER_CURSO_PLANO_RAMO, cdDiscip, cdCurso);
	}

	/** As disciplinas do curso, ramo e ramo comum, ano curricular, com o nome, ate ao ano curricular. */
	public ArrayList<PlanDiscData> findPrescricoesNivelDisciplinas(Long cdDisc, Long cdInst, Integer cdCurso, Integer cdRamo, Integer cdDuracao,
			Integer cdAnoCurricular, String cdSemestre, String abrevDiscip, String sortCriteria) throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + " and pd.cd_curso = ? ");
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdCurso }));
		add(query, params, " and pd.cd_discip = ? ", cdDisc);
		add(query, params, " and pd.cd_ramo in (0, ?) ", cdRamo);
		add(query, params, " and pd.cd_a_s_cur <= ? ", cdAnoCurricular);
		return findList(query.append(ORDER_ANOS).toString(), params);
	}

	/** As duracoes (periodos) em que a disciplina e dada nos planos. */
	public ArrayList<String> getDuracoesDisciplina(Long cdDiscip) throws SQLException {
		ArrayList<String> res = new ArrayList<String>();
		for (PlanDiscData data : findList("select distinct pd.cd_duracao as CdDuracao from cse.t_plandis pd where pd.cd_discip = ?"
				+ " order by CdDuracao", cdDiscip)) {
			res.add(data.getCdDuracao());
		}
		return res;
	}

	/** Os tipos das disciplinas de opcao do grupo da disciplina. */
	public ArrayList<String> getTiposDisciplina(Long cdDiscipGrupoEcts) throws SQLException {
		ArrayList<String> res = new ArrayList<String>();
		for (PlanDiscData data : findList("select distinct pd.cd_tip_dis as CdTipDis from cse.t_plandis pd where pd.cd_discip in (select o.cd_discip"
				+ " from cse.t_opcoes o where o.cd_grupo in (select pd2.cd_grupo from cse.t_plandis pd2 where pd2.cd_discip = ?)) order by CdTipDis",
				cdDiscipGrupoEcts)) {
			res.add(data.getCdTipDis());
		}
		return res;
	}

	/** O plano (quarto parametro) tem prescricoes definidas? */
	public boolean hasRegrasPrescricoesNivelDisciplinas(Long cdDisc, Integer cdCurso, Integer cdInst, Integer cdPlano, String cdSemestre,
			String abrevDiscip) throws SQLException {
		return count("select 1 from cse.t_presc_plano pp where pp.cd_curso = ? and pp.cd_plano = ?", Arrays.asList(new Object[] { cdCurso,
				cdPlano })) > 0;
	}

	/** O primeiro ano curricular do plano (terceiro parametro) do curso, na duracao se indicada. */
	public Integer minAnoCurso(Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdDuracao) throws SQLException {
		ArrayList<PlanDiscData> anos = findAnosCurrByPlanoRamo(cdCurso, cdPlano, null, cdDuracao);
		return anos.isEmpty() ? null : Integer.valueOf(anos.get(0).getCdASCur());
	}

	/**
	 * Os totais do ramo (quarto parametro) e ramo comum do plano (terceiro): duas linhas com, em
	 * TotalCredito, a soma dos creditos e a dos creditos ECTS das disciplinas (activas, com S).
	 */
	public ArrayList<PlanDiscData> totalCreditos(String description, Integer cdCurso, Integer cdInst, Integer cdPlano) throws SQLException {
		String where = " from cse.t_plandis pd where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?)"
				+ ("S".equals(description) ? " and pd.cd_activa = 'S'" : "");
		return findList("select k, TotalCredito from (select 1 k, to_char(nvl(sum(pd.nr_credito), 0)) as TotalCredito" + where
				+ " union all select 2 k, to_char(nvl(sum(pd.nr_cre_eur), 0)) as TotalCredito" + where + ") order by k", cdCurso, cdInst, cdPlano,
				cdCurso, cdInst, cdPlano);
	}

	/** Os creditos ECTS das disciplinas de uma area (ultimo parametro) no plano. */
	public long totalCreditosArea(String description, Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdArea) throws SQLException {
		return soma("select nvl(sum(pd.nr_cre_eur), 0) from cse.t_plandis pd where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?)"
				+ " and pd.cd_area = ?" + ("S".equals(description) ? " and pd.cd_activa = 'S'" : ""), cdCurso, cdInst, cdPlano, cdArea);
	}

	/**
	 * Os totais de um ano curricular (e periodo, se indicado) do ramo (quarto parametro) e do ramo
	 * comum: a soma dos creditos e a dos creditos ECTS.
	 */
	public ArrayList<String> totalParcialCreditos(String description, Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdDuracao,
			Integer cdAnoCurricular) throws SQLException {
		StringBuffer where = new StringBuffer(" from cse.t_plandis pd where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?)"
				+ " and pd.cd_a_s_cur = ?" + ("S".equals(description) ? " and pd.cd_activa = 'S'" : ""));
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdCurso, cdInst, cdPlano, cdAnoCurricular }));
		add(where, params, " and pd.cd_duracao = ?", cdDuracao);
		ArrayList<Object> both = new ArrayList<Object>(params);
		both.addAll(params);
		ArrayList<PlanDiscData> totais = findList("select k, TotalParcialCredito from (select 1 k, to_char(nvl(sum(pd.nr_credito), 0)) as"
				+ " TotalParcialCredito" + where + " union all select 2 k, to_char(nvl(sum(pd.nr_cre_eur), 0)) as TotalParcialCredito" + where
				+ ") order by k", both);
		ArrayList<String> res = new ArrayList<String>();
		for (PlanDiscData total : totais) {
			res.add(total.getTotalParcialCredito());
		}
		return res;
	}

	/** Os creditos ECTS das disciplinas de uma area num ano curricular (e periodo) do plano. */
	public long totalParcialCreditosArea(String description, Integer cdCurso, Integer cdInst, Integer cdPlano, Integer cdDuracao, Integer cdArea,
			Integer cdAnoCurricular) throws SQLException {
		return soma("select nvl(sum(pd.nr_cre_eur), 0) from cse.t_plandis pd where pd.cd_curso = ? and pd.cd_plano = ? and pd.cd_ramo in (0, ?)"
				+ " and pd.cd_area = ? and pd.cd_a_s_cur = ? and (? is null or pd.cd_duracao = ?)", cdCurso, cdInst, cdPlano, cdArea, cdAnoCurricular,
				cdDuracao, cdDuracao);
	}

	private long soma(String query, Object... params) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(query);
			for (int i = 0; i < params.length; i++) {
				prepStat.setObject(i + 1, params[i]);
			}
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getLong(1) : 0;
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PlanDiscData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PlanDiscData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private PlanDiscData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PlanDiscData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
