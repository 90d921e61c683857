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

/**
 * Regras de inscricao e de transicao de ano (CSE.T_CONTROLO_ITEMS) sobre netpaDS.
 */
public class ControloItemsOracleHome extends ControloItemsHome {

	private static ControloItemsOracleHome instance = new ControloItemsOracleHome();

	public static synchronized ControloItemsOracleHome getHome() {
		return instance;
	}


	/**
	 * Um item das regras de um ano curricular e periodo, com o valor que o aluno tem no ano lectivo
	 * (t_items_aluno, 0 sem linha; os dois primeiros parametros sao o ano lectivo e o aluno), se a
	 * regra esta cumprida (o valor nao passa o limite de um item MAX, nem fica abaixo do dos outros) e
	 * a percentagem do limite atingida.
	 */
	private static final String Q_BASE = "select ci.cd_curso as CdCurso, ci.cd_plano as CdPlano, ci.cd_ramo as CdRamo, ci.cd_a_s_cur as CdASCur"
			+ ", ci.cd_duracao as CdDuracao, nvl(du.ds_duracao, ci.cd_duracao) as CdDuracaoForm, ci.cd_item as CdItem, ci.cd_index as CdIndex"
			+ ", ci.ds_item as DsItem, ci.cd_tipo as CdTipo, ci.cd_tipo_item as CdTipoItem, to_char(ci.vl_valor) as VlValor"
			+ ", to_char(ci.vl_valor) as CdLimite, to_char(ci.cd_a_s_cur) as VlASCur, ci.cd_duracao as VlDuracao"
			+ ", to_char(ci.nr_ano_agrav) as NrAnoAgrav, to_char(nvl(ia.vl_aluno, 0)) as CdValorAluno"
			+ ", case when (ci.cd_tipo_item = 'MAX' and nvl(ia.vl_aluno, 0) <= ci.vl_valor) or (nvl(ci.cd_tipo_item, ' ') <> 'MAX'"
			+ " and nvl(ia.vl_aluno, 0) >= ci.vl_valor) then 'S' else 'N' end as CdValido"
			+ ", to_char(case when ci.vl_valor > 0 then least(100, trunc(nvl(ia.vl_aluno, 0) * 100 / ci.vl_valor)) else 0 end) as CdMedia"
			+ " from cse.t_controlo_items ci left join cse.t_tbduracao du on du.cd_duracao = ci.cd_duracao"
			+ " left join cse.t_items_aluno ia on ia.cd_lectivo = ? and ia.cd_curso = ci.cd_curso and ia.cd_aluno = ? and ia.cd_item = ci.cd_item"
			+ " and ia.cd_index = ci.cd_index where ci.cd_curso = ? and ci.cd_plano = ? and ci.cd_ramo in (0, ?) ";

	private static final String ORDER = " order by CdASCur, CdDuracao, CdItem, CdIndex";

	/**
	 * Os itens do curso, plano e ramo (e ramo comum) com os filtros nao nulos: tipo de servico, ano
	 * curricular, periodo, ano de agravamento, item e index; com o aluno e o ano lectivo, os valores
	 * do aluno.
	 */
	private StringBuffer query(List<Object> params, String cdLectivo, Long cdAluno, Object cdCurso, Integer cdPlano, Integer cdRamo, Object cdTipo,
			Integer cdASCur, String cdDuracao, Integer nrAnoAgrav, Object cdItem, Object cdIndex) {
		StringBuffer query = new StringBuffer(Q_BASE);
		params.addAll(Arrays.asList(new Object[] { cdLectivo, cdAluno, cdCurso, cdPlano, cdRamo }));
		add(query, params, " and ci.cd_tipo = ? ", cdTipo);
		add(query, params, " and ci.cd_a_s_cur = ? ", cdASCur);
		add(query, params, " and ci.cd_duracao = ? ", cdDuracao);
		add(query, params, " and ci.nr_ano_agrav = ? ", nrAnoAgrav);
		add(query, params, " and ci.cd_item = ? ", cdItem);
		add(query, params, " and ci.cd_index = ? ", cdIndex);
		return query;
	}

	private static void add(StringBuffer query, List<Object> params, String condition, Object value) {
		if (value != null && !"".equals(value)) {
			query.append(condition);
			params.add(value);
		}
	}

	/** Os pares ano curricular e periodo, distintos, da consulta. */
	private static String anosPeriodos(StringBuffer query) {
		return "select distinct CdCurso, CdPlano, CdASCur, CdDuracao, CdDuracaoForm from ( " + query + " ) ap order by CdASCur, CdDuracao";
	}

	/** O primeiro item do ano curricular (quarto parametro) e periodo, com o seu ano de agravamento. */
	public ControloItemsData findAnoAgravamento(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer nrAnoAgrav, String cdDuracao)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = query(params, null, null, cdCurso, cdPlano, cdRamo, null, nrAnoAgrav, cdDuracao, null, null, null);
		ArrayList<ControloItemsData> res = findList(query.append(ORDER).toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	/** O item do ano de agravamento, com o valor do aluno no ano lectivo. */
	public ControloItemsData validarItemsAnoPer(String cdCurso, String cdDuracao, Integer cdPlano, Integer cdRamo, Integer nrAnoAgrav, Long cdAluno,
			Integer cdItem, Integer cdIndex, String cdLectivo) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = query(params, cdLectivo, cdAluno, cdCurso, cdPlano, cdRamo, null, null, cdDuracao, nrAnoAgrav, cdItem, cdIndex);
		ArrayList<ControloItemsData> res = findList(query.append(ORDER).toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	public ArrayList<ControloItemsData> findAllAnosPeriodos(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdDuracao) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(anosPeriodos(query(params, null, null, cdCurso, cdPlano, cdRamo, null, null, cdDuracao, null, null, null)), params);
	}

	public ArrayList<ControloItemsData> findAllPeriodosByAno(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdDuracao, Integer nrAnoAgrav)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(anosPeriodos(query(params, null, null, cdCurso, cdPlano, cdRamo, null, null, cdDuracao, nrAnoAgrav, null, null)), params);
	}

	/** Os itens do ano curricular (ultimo parametro). */
	public ArrayList<ControloItemsData> findControloData(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdAno1) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(query(params, null, null, cdCurso, cdPlano, cdRamo, null, cdAno1, null, null, null, null).append(ORDER).toString(),
				params);
	}

	/** Os itens do ano de agravamento e periodo, pelo item e index ("item-index"). */
	public HashMap<String, ControloItemsData> findControloItemByAnoPeriodo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer nrAnoAgrav,
			String cdDuracao, String cdItem, String cdIndex) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return porItem(findList(query(params, null, null, cdCurso, cdPlano, cdRamo, null, null, cdDuracao, nrAnoAgrav, cdItem, cdIndex).append(
				ORDER).toString(), params));
	}

	private static HashMap<String, ControloItemsData> porItem(ArrayList<ControloItemsData> items) {
		HashMap<String, ControloItemsData> res = new HashMap<String, ControloItemsData>();
		for (ControloItemsData item : items) {
			res.put(item.getCdItem() + "-" + item.getCdIndex(), item);
		}
		return res;
	}

	public ControloItemsData findControloItemById(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer nrAnoAgrav, String cdDuracao,
			Integer cdItem, Integer cdIndex) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		ArrayList<ControloItemsData> res = findList(query(params, null, null, cdCurso, cdPlano, cdRamo, null, null, cdDuracao, nrAnoAgrav, cdItem,
				cdIndex).toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	/** Os itens do ano curricular e periodo (e do ano de agravamento e tipo), com os valores do aluno. */
	public ArrayList<ControloItemsData> findRegrasAlunoByAnoPer(String cdCurso, Long cdAluno, Integer cdPlano, Integer cdRamo, Integer nrAnoAgrav,
			Integer cdASCur, String cdDuracao, Integer cdTipo, String cdLectivo) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(query(params, cdLectivo, cdAluno, cdCurso, cdPlano, cdRamo, cdTipo, cdASCur, cdDuracao, nrAnoAgrav, null, null).append(
				ORDER).toString(), params);
	}

	/** O item, com o valor do aluno (no ano lectivo corrente). */
	public ControloItemsData findValorItemAluno(String cdCurso, String cdDuracao, Long cdAluno, Boolean cdCondicao, Integer cdPlano, Integer cdRamo,
			Integer nrAnoAgrav, Integer cdASCur, Integer cdTipo, Integer cdItem, String cdIndex) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = query(params, null, cdAluno, cdCurso, cdPlano, cdRamo, cdTipo, cdASCur, cdDuracao, nrAnoAgrav, cdItem, cdIndex);
		params.set(0, actual());
		ArrayList<ControloItemsData> res = findList(query.toString(), params);
		return res.isEmpty() ? null : res.get(0);
	}

	private String actual() throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement("select max(cd_lectivo) from cse.t_tblectivo where cd_actual = 'S'");
			ResultSet resSet = prepStat.executeQuery();
			return resSet.next() ? resSet.getString(1) : null;
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}

	public long countAnosPeriodos(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdDuracao) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(anosPeriodos(query(params, null, null, cdCurso, cdPlano, cdRamo, null, null, cdDuracao, null, null, null)), params);
	}

	// ---------------------------------------------------------------- //
	// Por tipo de servico das regras (TIPO_APP)

	/** Os pares ano curricular e periodo com regras do tipo de servico. */
	public ArrayList<ControloItemsData> findAnosPeriodosTipo(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico)
			throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(anosPeriodos(query(params, null, null, cdCurso, cdPlano, cdRamo, tipoServico, null, null, null, null, null)), params);
	}

	public long countAnosPeriodosTipo(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return count(anosPeriodos(query(params, null, null, cdCurso, cdPlano, cdRamo, tipoServico, null, null, null, null, null)), params);
	}

	/** Os periodos do ano curricular com regras do tipo de servico. */
	public ArrayList<ControloItemsData> findPeriodosTipoByAno(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico,
			Integer cdASCur) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(anosPeriodos(query(params, null, null, cdCurso, cdPlano, cdRamo, tipoServico, cdASCur, null, null, null, null)), params);
	}

	/** As regras do tipo de servico no ano curricular e periodo, pelo item e index ("item-index"). */
	public HashMap<String, ControloItemsData> findItemsTipoByAnoPeriodo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdASCur,
			String cdDuracao, String tipoServico) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return porItem(findList(query(params, null, null, cdCurso, cdPlano, cdRamo, tipoServico, cdASCur, cdDuracao, null, null, null).append(
				ORDER).toString(), params));
	}

	/**
	 * As regras do tipo de servico no ano curricular e periodo (e no ano de agravamento), com os
	 * valores do aluno no ano lectivo.
	 */
	public ArrayList<ControloItemsData> findRegrasAlunoTipo(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer cdASCur, String cdDuracao, Integer nrAnoAgrav, String tipoServico) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		return findList(query(params, cdLectivo, cdAluno, cdCurso, cdPlano, cdRamo, tipoServico, cdASCur, cdDuracao, nrAnoAgrav, null, null)
				.append(ORDER).toString(), params);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<ControloItemsData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<ControloItemsData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private ControloItemsData findFirst(String query, Object... params) throws SQLException {
		ArrayList<ControloItemsData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
