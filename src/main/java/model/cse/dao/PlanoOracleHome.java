package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.SigesNetDataUtil;
import util.sql.OrderByClause;

/**
 * Planos de estudo (CSE.T_PLANOS) sobre netpaDS.
 */
public class PlanoOracleHome extends PlanoHome {

	private static PlanoOracleHome instance = new PlanoOracleHome();

	public static synchronized PlanoOracleHome getHome() {
		return instance;
	}


	/**
	 * Os dados de um plano, com a descricao da organizacao do curso (A: anos curriculares; C:
	 * creditos).
	 */
	private static final String Q_BASE = "select p.cd_curso as CdCurso, p.cd_plano as CdPlano, p.nm_plano as NmPlano, p.cd_activo as CdActivo"
			+ ", p.cd_org_curso as CdOrgCurso, decode(p.cd_org_curso, 'A', 'Anos curriculares', 'C', 'Creditos', p.cd_org_curso) as DsOrgCurso"
			+ " from cse.t_planos p where 1 = 1 ";

	/** O plano do ultimo ano do historico do aluno. */
	private static final String WHERE_ALUNO = " and p.cd_plano = (select h.cd_plano from cse.t_histalun h where h.cd_curso = p.cd_curso"
			+ " and h.cd_aluno = ? and h.cd_lectivo = (select max(h2.cd_lectivo) from cse.t_histalun h2 where h2.cd_curso = h.cd_curso"
			+ " and h2.cd_aluno = h.cd_aluno)) ";

	private static String prepare(String query, OrderByClause orderBy) {
		return orderBy == null ? query + " order by CdPlano" : orderBy.prepareQuery(query);
	}

	/** Os planos do curso que o aluno frequentou (o parametro de texto, a lingua, nao filtra). */
	public ArrayList<PlanoData> findAllAlunoPlano(Integer cdCurso, Long lNumber, String string) throws SQLException {
		return findList(Q_BASE + " and p.cd_curso = ? and p.cd_plano in (select h.cd_plano from cse.t_histalun h where h.cd_curso = p.cd_curso"
				+ " and h.cd_aluno = ?) order by CdPlano", cdCurso, lNumber);
	}

	public PlanoData findAlunoPlano(Integer cdCurso, Long lNumber) throws SQLException {
		return findFirst(Q_BASE + " and p.cd_curso = ? " + WHERE_ALUNO, cdCurso, lNumber);
	}

	/** O primeiro plano activo do curso cujo codigo e passado. */
	public PlanoData findDefaultPlano(Integer cdPlano) throws SQLException {
		return findFirst(Q_BASE + " and p.cd_curso = ? and p.cd_activo = 'S' order by CdPlano", cdPlano);
	}

	/** O plano (do curso cujo codigo e o primeiro parametro) tem regras para terminar o curso? */
	public boolean findExecutePlanoRegras(Integer cdInstitution, Integer cdPlano) throws SQLException {
		return count("select 1 from cse.t_controlo_fcurso f where f.cd_curso = ? and f.cd_plano = ?", Arrays.asList(new Object[] {
				cdInstitution, cdPlano })) > 0;
	}

	/** Os planos activos do curso cujo codigo e o primeiro parametro. */
	public ArrayList<PlanoData> findPlanoByCurso(Integer cdPlano, OrderByClause orderBy, String string) throws SQLException {
		return findList(prepare(Q_BASE + " and p.cd_curso = ? and p.cd_activo = 'S' ", orderBy), cdPlano);
	}

	/** O plano do curso cujo codigo e o primeiro parametro. */
	public PlanoData findPlanoById(Integer cdInst, Integer cdPlano, boolean defMode, String cdLanguage) throws SQLException {
		return findFirst(Q_BASE + " and p.cd_curso = ? and p.cd_plano = ?", cdInst, cdPlano);
	}

	public ArrayList<PlanoData> findPlanosByNome(Integer cdCurso, String nmPlano, OrderByClause orderBy) throws SQLException {
		return findList(prepare(Q_BASE + " and p.cd_curso = ? and p.cd_activo = 'S' and upper(p.nm_plano) like upper(?) ", orderBy), cdCurso,
				"%" + (nmPlano == null ? "" : nmPlano) + "%");
	}

	/** A descricao da formula da media final do plano do curso cujo codigo e o primeiro parametro. */
	public String getDescFormula(Integer cdInstituicao, Integer cdPlano) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement("select ds_formula from cse.t_planos where cd_curso = ? and cd_plano = ?");
			prepStat.setObject(1, cdInstituicao);
			prepStat.setObject(2, cdPlano);
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getString(1) : null;
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	/** O numero de planos activos do curso (primeiro parametro) com o nome. */
	public long getTotalPlanos(Integer cdInst, String nmPlano) throws SQLException {
		return count(Q_BASE + " and p.cd_curso = ? and p.cd_activo = 'S' and upper(p.nm_plano) like upper(?)", Arrays.asList(new Object[] {
				cdInst, "%" + (nmPlano == null ? "" : nmPlano) + "%" }));
	}

	/** O numero de planos activos do curso cujo codigo e passado. */
	public long getTotalPlanosCurso(Integer cdInstituicao) throws SQLException {
		return count(Q_BASE + " and p.cd_curso = ? and p.cd_activo = 'S'", Arrays.asList(new Object[] { cdInstituicao }));
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<PlanoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<PlanoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private PlanoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<PlanoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
