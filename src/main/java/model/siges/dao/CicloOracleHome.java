/*
 * Reads study cycles in three ways: all of them ordered by cycle and language, one by cycle and
 * language, or those linked to a course, plan, branch and curricular year in one language,
 * optionally limited to some degrees. Every query starts from Q_FIND_BASE and goes through
 * findList. findList turns its values, in placeholder order, into the list that findSigesList
 * takes.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Oracle access to the study cycles.
 */
public class CicloOracleHome extends CicloHome {

	private static CicloOracleHome instance = null;

	private static final String Q_FIND_BASE = " select c.cd_ciclo as " + FIELD_CD_CICLO + ", c.cd_idioma as " + FIELD_CD_IDIOMA
		+ ", c.ds_ciclo as " + FIELD_DS_CICLO + ", c.cd_grau as " + FIELD_CD_GRAU + " from siges.t_tbciclos c ";

	private static final String Q_FIND_ALL = Q_FIND_BASE + " order by c.cd_ciclo, c.cd_idioma";

	private static final String Q_FIND_BY_ID = Q_FIND_BASE + " where c.cd_ciclo = ? and c.cd_idioma = ? ";

	/**
	 * Appends a second table to the from clause, so Q_FIND_BASE must keep ending right after 'c '.
	 * The five placeholders take course, plan, branch, curricular year and language, in that
	 * order.
	 */
	private static final String Q_FIND_BY_PLANO = Q_FIND_BASE + ", siges.t_assoc_ciclo_plano a where a.cd_ciclo = c.cd_ciclo"
		+ " and a.cd_curso = ? and a.cd_plano = ? and a.cd_ramo = ? and a.ano_curricular = ? and c.cd_idioma = ? ";

	private static final String ORDER_BY_CD_CICLO = " order by c.cd_ciclo";

	static {
		instance = new CicloOracleHome();
	}

	public static CicloOracleHome getHome() {
		return instance;
	}

	@Override
	public List<CicloData> findAllCiclos() throws SQLException {
		return findList(Q_FIND_ALL);
	}

	@Override
	public CicloData findCicloById(String cicloId, String language) throws SQLException {
		List<CicloData> res = findList(Q_FIND_BY_ID, cicloId, language);
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public List<CicloData> findCiclos(Integer codeCurso, Integer codePlano, Integer codeRamo, Integer anoCurricular, String language) throws SQLException {
		return findList(Q_FIND_BY_PLANO + ORDER_BY_CD_CICLO, codeCurso, codePlano, codeRamo, anoCurricular, language);
	}

	@Override
	public List<CicloData> findCiclos(String graus, Integer codeCurso, Integer codePlano, Integer codeRamo, Integer anoCurricular, String language) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		params.add(codeCurso);
		params.add(codePlano);
		params.add(codeRamo);
		params.add(anoCurricular);
		params.add(language);
		// One placeholder a degree code.
		StringBuffer query = new StringBuffer(Q_FIND_BY_PLANO + " and c.cd_grau in (");
		// graus must not be null. Each code is trimmed, so 'L, M' gives ' and c.cd_grau in (?, ?)'
		// with 'L' and 'M' bound after the five plan values.
		String[] codes = graus.split(",");
		for (int i = 0; i < codes.length; i++) {
			query.append(i == 0 ? "?" : ", ?");
			params.add(codes[i].trim());
		}
		query.append(")" + ORDER_BY_CD_CICLO);
		// toArray is passed as the varargs array itself, so findList sees each value as a separate
		// parameter.
		return findList(query.toString(), params.toArray());
	}

	private List<CicloData> findList(String query, Object... params) throws SQLException {
		return findSigesList(query, Arrays.asList(params), DATA_OBJECT_CLASS);
	}
}
