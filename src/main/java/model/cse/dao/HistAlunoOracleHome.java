package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;

/**
 * Historico dos alunos (CSE.T_HISTALUN) sobre netpaDS.
 */
public class HistAlunoOracleHome extends HistAlunoHome {

	private static HistAlunoOracleHome instance = new HistAlunoOracleHome();

	public static synchronized HistAlunoOracleHome getHome() {
		return instance;
	}


	/** Uma linha do historico (um acesso: a matricula de um ano lectivo), com o plano e o ramo. */
	private static final String Q_BASE = "select h.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(h.cd_lectivo, 1, 4) || '/'"
			+ " || substr(h.cd_lectivo, 5, 2)) as CdLectivoFmt, h.cd_curso as CdCurso, h.cd_aluno as CdAluno, h.cd_a_s_cur as CdASCur"
			+ ", h.cd_plano as CdPlano, p.nm_plano as DsPlano, h.cd_ramo as CdRamo, r.nm_ramo as DsRamo, h.cd_regime as CdRegime"
			+ ", h.cd_acesso as CdAcesso, h.ciclo as CdCiclo, to_char(h.dt_matricula, 'DD-MM-YYYY') as DtMatricula"
			+ ", h.nr_dis_ins as NrDisIns, h.nr_dis_apr as NrDisApr, h.nr_dis_rep as NrDisRep, h.nr_cre_ins as NrCreIns"
			+ ", h.nr_cre_apr as NrCreApr, h.nr_cre_rep as NrCreRep, h.nr_cre_eur_ins as NrCreEurIns, h.nr_cre_eur_apr as NrCreEurApr"
			+ ", h.nr_cre_eur_rep as NrCreEurRep from cse.t_histalun h left join cse.t_tblectivo l on l.cd_lectivo = h.cd_lectivo"
			+ " left join cse.t_planos p on p.cd_curso = h.cd_curso and p.cd_plano = h.cd_plano"
			+ " left join cse.t_ramos r on r.cd_curso = h.cd_curso and r.cd_plano = h.cd_plano and r.cd_ramo = h.cd_ramo where 1 = 1 ";

	private static final String WHERE_ALUNO = " and h.cd_curso = ? and h.cd_aluno = ? ";

	private static final String ORDER = " order by CdLectivo";

	/** O historico do ano lectivo (o acesso) do aluno. */
	public HistAlunoData findHistAlunoById(String cdAcesso, Integer cdCurso, Long cdAluno) throws SQLException {
		return findFirst(Q_BASE + WHERE_ALUNO + " and h.cd_lectivo = ?", cdCurso, cdAluno, cdAcesso);
	}

	public ArrayList<HistAlunoData> findAllByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findList(Q_BASE + WHERE_ALUNO + ORDER, cdCurso, cdAluno);
	}

	/** As matriculas do aluno, no ano lectivo e no ciclo se indicados. */
	public ArrayList<HistAlunoData> findAllMatriculas(Integer pCdCurso, Long pCdAluno, Integer pCdLectivo, Integer pCdCiclo) throws SQLException {
		return findAllMatriculas(pCdCurso, pCdAluno, pCdLectivo, pCdCiclo, null);
	}

	/** As matriculas do aluno, no ano lectivo, no ciclo e no ramo se indicados. */
	public ArrayList<HistAlunoData> findAllMatriculas(Integer cdCurso, Long cdAluno, Integer cdLectivo, Integer cdCiclo, Integer cdRamo)
			throws SQLException {
		StringBuffer query = new StringBuffer(Q_BASE + WHERE_ALUNO);
		List<Object> params = new ArrayList<Object>(Arrays.asList(new Object[] { cdCurso, cdAluno }));
		if (cdLectivo != null) {
			query.append(" and h.cd_lectivo = ? ");
			params.add(cdLectivo.toString());
		}
		if (cdCiclo != null) {
			query.append(" and h.ciclo = ? ");
			params.add(cdCiclo.toString());
		}
		if (cdRamo != null) {
			query.append(" and h.cd_ramo = ? ");
			params.add(cdRamo);
		}
		return findList(query.append(ORDER).toString(), params);
	}

	/** As matriculas do aluno no plano e no ano curricular, com o numero de disciplinas inscritas (NrDiscip) e aprovadas. */
	public ArrayList<HistAlunoData> findMatriculasPlanoAno(Integer cdCurso, Long cdAluno, Integer cdPlano, Integer cdASCur) throws SQLException {
		return findList("select h.cd_lectivo as CdLectivo, nvl(l.ds_lectivo, substr(h.cd_lectivo, 1, 4) || '/' || substr(h.cd_lectivo, 5, 2))"
				+ " as CdLectivoFmt, h.cd_a_s_cur as CdASCur, h.nr_dis_ins as NrDiscip, h.nr_dis_apr as NrDisApr from cse.t_histalun h"
				+ " left join cse.t_tblectivo l on l.cd_lectivo = h.cd_lectivo where h.cd_curso = ? and h.cd_aluno = ? and h.cd_plano = ?"
				+ " and h.cd_a_s_cur = ?" + ORDER, cdCurso, cdAluno, cdPlano, cdASCur);
	}

	/** O historico do ano lectivo anterior ao indicado. */
	public HistAlunoData findPreviousHistorico(String pCdAcesso, Integer pCdCurso, Long pCdAluno) throws SQLException {
		return findFirst(Q_BASE + WHERE_ALUNO + " and h.cd_lectivo = (select max(h2.cd_lectivo) from cse.t_histalun h2 where h2.cd_curso = h.cd_curso"
				+ " and h2.cd_aluno = h.cd_aluno and h2.cd_lectivo < ?)", pCdCurso, pCdAluno, pCdAcesso);
	}

	/** Os anos curriculares que os historicos tem. */
	public ArrayList<HistAlunoData> findAllAsCur() throws SQLException {
		return findList("select distinct h.cd_a_s_cur as CdASCur from cse.t_histalun h where h.cd_a_s_cur is not null order by CdASCur");
	}

	/** O numero de anos lectivos do historico do aluno no curso. */
	public int calcAnosFrequentados(Integer cdCurso, Long cdAluno) throws SQLException {
		return (int) count("select distinct h.cd_lectivo from cse.t_histalun h where h.cd_curso = ? and h.cd_aluno = ?", Arrays.asList(new Object[] {
				cdCurso, cdAluno }));
	}

	/** O numero de anos lectivos desde o primeiro ano do historico do aluno ate ao ultimo, inclusive. */
	public int calcDifAnosFrequentados(Integer cdCurso, Long cdAluno) throws SQLException {
		return (int) count("select l.cd_lectivo from cse.t_tblectivo l where l.cd_lectivo between (select min(h.cd_lectivo) from cse.t_histalun h"
				+ " where h.cd_curso = ? and h.cd_aluno = ?) and (select max(h.cd_lectivo) from cse.t_histalun h where h.cd_curso = ?"
				+ " and h.cd_aluno = ?)", Arrays.asList(new Object[] { cdCurso, cdAluno, cdCurso, cdAluno }));
	}

	/**
	 * Recalcula os totais de cada ano do historico do aluno a partir das suas inscricoes: inscritas,
	 * aprovadas (nota final de 10 ou mais) e reprovadas, em disciplinas, creditos e creditos ECTS.
	 */
	public void actualizaTotais(Integer cdCurso, Long cdAluno) throws SQLException {
		// Os creditos de cada disciplina sao os do plano e ramo (ou tronco comum) do ano do historico
		String totais = "select count(*), nvl(sum(case when i.nr_nota_fim >= 10 then 1 end), 0), nvl(sum(case when i.nr_nota_fim < 10 then 1 end), 0)"
				+ ", nvl(sum(pd.cr), 0), nvl(sum(case when i.nr_nota_fim >= 10 then pd.cr end), 0), nvl(sum(case when i.nr_nota_fim < 10 then pd.cr end), 0)"
				+ ", nvl(sum(pd.ects), 0), nvl(sum(case when i.nr_nota_fim >= 10 then pd.ects end), 0)"
				+ ", nvl(sum(case when i.nr_nota_fim < 10 then pd.ects end), 0) from cse.t_inscri i left join (select cd_discip"
				+ ", max(nr_credito) as cr, max(nr_cre_eur) as ects from cse.t_plandis where cd_curso = ? and cd_plano = ? and cd_ramo in (0, ?)"
				+ " group by cd_discip) pd on pd.cd_discip = i.cd_discip where i.cd_curso = ? and i.cd_aluno = ? and i.cd_lectivo = ?";
		String update = "update cse.t_histalun set nr_dis_ins = ?, nr_dis_apr = ?, nr_dis_rep = ?, nr_cre_ins = ?, nr_cre_apr = ?, nr_cre_rep = ?"
				+ ", nr_cre_eur_ins = ?, nr_cre_eur_apr = ?, nr_cre_eur_rep = ? where cd_lectivo = ? and cd_curso = ? and cd_aluno = ?";
		Connection conn = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			try (PreparedStatement anos = conn.prepareStatement("select cd_lectivo, cd_plano, cd_ramo from cse.t_histalun where cd_curso = ?"
					+ " and cd_aluno = ?"); PreparedStatement calc = conn.prepareStatement(totais); PreparedStatement upd = conn.prepareStatement(update)) {
				anos.setObject(1, cdCurso);
				anos.setObject(2, cdAluno);
				ResultSet ano = anos.executeQuery();
				while (ano.next()) {
					Object[] params = { cdCurso, ano.getObject(2), ano.getObject(3), cdCurso, cdAluno, ano.getString(1) };
					for (int i = 0; i < params.length; i++) {
						calc.setObject(i + 1, params[i]);
					}
					ResultSet tot = calc.executeQuery();
					tot.next();
					for (int i = 1; i <= 9; i++) {
						upd.setObject(i, tot.getObject(i));
					}
					upd.setString(10, ano.getString(1));
					upd.setObject(11, cdCurso);
					upd.setObject(12, cdAluno);
					upd.executeUpdate();
				}
			}
		} finally {
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	/** A soma dos totais de todos os anos do historico do aluno, e o numero de anos frequentados. */
	public HistAlunoData getTotalsHistAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return findFirst("select h.cd_curso as CdCurso, h.cd_aluno as CdAluno, count(*) as NrAnosFreq, sum(h.nr_dis_ins) as NrDisIns"
				+ ", sum(h.nr_dis_apr) as NrDisApr, sum(h.nr_dis_rep) as NrDisRep, sum(h.nr_cre_ins) as NrCreIns, sum(h.nr_cre_apr) as NrCreApr"
				+ ", sum(h.nr_cre_rep) as NrCreRep, sum(h.nr_cre_eur_ins) as NrCreEurIns, sum(h.nr_cre_eur_apr) as NrCreEurApr"
				+ ", sum(h.nr_cre_eur_rep) as NrCreEurRep from cse.t_histalun h where h.cd_curso = ? and h.cd_aluno = ?"
				+ " group by h.cd_curso, h.cd_aluno", cdCurso, cdAluno);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<HistAlunoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<HistAlunoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private HistAlunoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<HistAlunoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
