package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Precedencias das disciplinas (CSE.T_PRECEDENCIAS) sobre netpaDS.
 */
public class PrecedenciasOracleHome extends PrecedenciasHome {

	private static PrecedenciasOracleHome instance = new PrecedenciasOracleHome();

	public static synchronized PrecedenciasOracleHome getHome() {
		return instance;
	}


	/**
	 * As precedencias de uma disciplina num ramo (ou no ramo comum) do plano: CdDiscip e CdDisPre sao
	 * a disciplina precedente, com o seu curso, plano, ramo e ano curricular nesse plano.
	 */
	private static final String Q_BASE = "select p.cd_curso as CdCurso, p.cd_plano as CdPlano, p.cd_ramo as CdRamo, p.nr_conjunt as NrConjunt"
			+ ", to_char(p.cd_tipo) as Tipo, p.cd_dis_pre as CdDiscip, p.cd_dis_pre as CdDisPre, d.ds_discip as DsDisPre, d.ds_discip as DsDiscip"
			+ ", d.home_page as HomePagePre, p.cd_cur_pre as CdCurPre, c.nm_curso as DsCurPre, p.cd_pla_pre as CdPlaPre, pl.nm_plano as DsPlaPre"
			+ ", p.cd_ram_pre as CdRamPre, r.nm_ramo as DsRamPre, (select max(pd.cd_a_s_cur) from cse.t_plandis pd where pd.cd_curso = p.cd_cur_pre"
			+ " and pd.cd_plano = p.cd_pla_pre and pd.cd_discip = p.cd_dis_pre) as CdASCur"
			+ " from cse.t_precedencias p left join cse.t_tbdiscip d on d.cd_discip = p.cd_dis_pre"
			+ " left join cse.t_cursos c on c.cd_curso = p.cd_cur_pre left join cse.t_planos pl on pl.cd_curso = p.cd_cur_pre"
			+ " and pl.cd_plano = p.cd_pla_pre left join cse.t_ramos r on r.cd_curso = p.cd_cur_pre and r.cd_plano = p.cd_pla_pre"
			+ " and r.cd_ramo = p.cd_ram_pre where p.cd_curso = ? and p.cd_plano = ? and p.cd_ramo in (0, ?) and p.cd_discip = ? ";

	private static final String ORDER = " order by NrConjunt, CdDisPre";

	/** As precedencias da disciplina no ramo do plano do curso (o primeiro parametro), do tipo se indicado. */
	public ArrayList<PrecedenciasData> findAllDiscipPrec(Integer cdInstituicao, Integer cdPlano, Integer cdRamo, Long cdDiscip,
			Integer cdTipoPrescricao) throws SQLException {
		return findList(Q_BASE + " and (? is null or p.cd_tipo = ?)" + ORDER, cdInstituicao, cdPlano, cdRamo, cdDiscip, cdTipoPrescricao,
				cdTipoPrescricao);
	}

	/** A precedencia cdPrecedence (a disciplina precedente) do conjunto cdAno. */
	public PrecedenciasData findDisciplinaPrecedenciasById(Integer cdInst, Integer cdPlano, Integer cdRamo, Long cdDiscip, Integer cdAno,
			Integer cdPrecedence) throws SQLException {
		return findFirst(Q_BASE + " and p.nr_conjunt = ? and p.cd_dis_pre = ?", cdInst, cdPlano, cdRamo, cdDiscip, cdAno, cdPrecedence);
	}

	/**
	 * As precedencias da disciplina cujo curso ou disciplina precedente nao estao nas listas (codigos
	 * separados por virgulas), do tipo se indicado.
	 */
	public ArrayList<PrecedenciasData> findPrecedenciasInvalidas(String stringCursos, String stringDisciplinas, Integer cdInst, Integer cdPlano,
			Integer cdRamo, Long cdDiscip, Integer cdTipoPrescricao, String cdGrupoPrescricao, String cdOpcaoPrescricao) throws SQLException {
		return findList(Q_BASE + " and (? is null or p.cd_tipo = ?) and (instr(',' || replace(nvl(?, ''), ' ', '') || ',', ',' || p.cd_cur_pre"
				+ " || ',') = 0 or instr(',' || replace(nvl(?, ''), ' ', '') || ',', ',' || p.cd_dis_pre || ',') = 0)" + ORDER, cdInst, cdPlano,
				cdRamo, cdDiscip, cdTipoPrescricao, cdTipoPrescricao, stringCursos, stringDisciplinas);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PrecedenciasData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PrecedenciasData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private PrecedenciasData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PrecedenciasData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
