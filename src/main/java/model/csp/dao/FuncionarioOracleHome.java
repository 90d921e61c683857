/*
 * Reads and updates employees on Oracle by assembling SQL from reusable column blocks. Every
 * employee select starts with FIELDS_BASE, may append blocks that begin with a comma, and ends
 * with FROM_FUNCIONARIO plus a condition. Finders go through findOne or findList to the inherited
 * findSigesList, counts go through countSiges and writes go through updateSiges, each passing bind
 * values in placeholder order. Optional filters use pairs of placeholders, so each filter value is
 * passed twice. Photos are read and written as whole byte arrays, and the dynamic-group search
 * builds its SQL at run time from COLUNAS_ITENS.
 */
package model.csp.dao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import model.SigesNetDataUtil;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

/**
 * Implementacao Oracle do acesso aos funcionarios (csp.t_funcionarios). O nome de um funcionario e
 * o do seu individuo (siges.t_individuo), as descricoes vem das tabelas de codigos e a fotografia
 * fica em siges.t_fotografias, pelo identificador do individuo. Cada chamada abre e fecha a sua
 * ligacao.
 */
public class FuncionarioOracleHome extends FuncionarioHome {

	/**
	 * Created lazily by getHome, which runs under the class lock.
	 */
	private static FuncionarioOracleHome instance = null;

	/** Numero de caracteres de uma morada truncada. */
	private static final int TAMANHO_MORADA_TRUNCADA = 20;

	/**
	 * Itens dos grupos dinamicos de funcionarios e as colunas que lhes correspondem. Um item de outro
	 * perfil nao restringe a pesquisa.
	 */
	private static final Map<Integer, String> COLUNAS_ITENS = new HashMap<Integer, String>();

	static {
		// Keys are dynamic-group item ids and values are columns on alias f, so they only fit
		// queries built on FROM_FUNCIONARIO; processFuncionarios passes this map to
		// addDynamicGroups.
		COLUNAS_ITENS.put(10, "f.cd_funcionario");
		COLUNAS_ITENS.put(11, "f.cd_instituic");
		COLUNAS_ITENS.put(12, "f.cd_depart");
		COLUNAS_ITENS.put(13, "f.cd_uni_org");
		COLUNAS_ITENS.put(14, "f.cd_gru_func");
		COLUNAS_ITENS.put(15, "f.cd_categoria");
	}

	/**
	 * The left join keeps employees with no individual row; their name comes back null, and name
	 * filters then exclude them.
	 */
	private static final String FROM_FUNCIONARIO = " from csp.t_funcionarios f "
		+ " left join siges.t_individuo i on i.id_individuo = f.id_individuo ";

	/**
	 * cd_docente and cd_activo are each selected under two aliases, so two properties are filled
	 * from one column. Every employee select in this class begins with this block.
	 */
	private static final String FIELDS_BASE = " select f.cd_funcionario as " + FIELD_COD_FUNC + ", "
		+ " i.nm_completo as " + FIELD_NOME + ", "
		+ " f.id_individuo as " + FIELD_ID_INDIVIDUO + ", "
		+ " f.cd_docente as " + FIELD_IS_DOCENTE + ", "
		+ " f.cd_docente as " + FIELD_DOCENTE + ", "
		+ " f.cd_activo as " + FIELD_IS_ACTIVO + ", "
		+ " f.cd_activo as " + FIELD_ACTIVO + ", "
		+ " f.ds_email as " + FIELD_EMAIL;

	/**
	 * Dates become DD-MM-YYYY text, and coded values get their descriptions from scalar
	 * subqueries. A code with no match yields a null description instead of dropping the employee,
	 * but a code matching two rows makes Oracle raise an error.
	 */
	private static final String FIELDS_DADOS_PESSOAIS = ", f.titulo as " + FIELD_TITULO + ", "
		+ " f.nm_abreviado as " + FIELD_NOMEABR + ", "
		+ " f.nm_abreviado as " + FIELD_ABREVIATURA + ", "
		+ " f.nm_academico as " + FIELD_NOME_ACADEMICO + ", "
		+ " f.deficiente as " + FIELD_DEFICIENTE + ", "
		+ " f.nm_pai as " + FIELD_NOME_PAI + ", "
		+ " f.nm_mae as " + FIELD_NOME_MAE + ", "
		+ " to_char(f.dt_nascimento,'DD-MM-YYYY') as " + FIELD_DATA_NASC + ", "
		+ " f.cd_sexo as " + FIELD_SEXO + ", "
		+ " f.id_est_civil as " + FIELD_ESTADO_CIVIL_COD + ", "
		+ " (select ec.ds_est_civil from siges.t_tbest_civil ec where ec.id_est_civil = f.id_est_civil) as " + FIELD_ESTADO_CIVIL + ", "
		+ " f.nr_bi as " + FIELD_BI + ", "
		+ " f.dig_ver_bi as " + FIELD_DIGITO_VER_BI + ", "
		+ " to_char(f.dt_emissao_bi,'DD-MM-YYYY') as " + FIELD_DATA_EMISSAO_BI + ", "
		+ " to_char(f.dt_validade_bi,'DD-MM-YYYY') as " + FIELD_DATA_VALIDO_BI + ", "
		+ " (select arq.ds_arq_bi from siges.t_tbarq_bi arq where arq.cd_arq_bi = f.cd_arq_bi) as " + FIELD_ARQUIVO_BI + ", "
		+ " f.nr_contribuinte as " + FIELD_NUM_CONTRIBUINTE + ", "
		+ " f.reparticao as " + FIELD_REPARTICAO + ", "
		+ " f.nm_conjuge as " + FIELD_NOME_CONJUGE + ", "
		+ " f.conjuge_deficiente as " + FIELD_CONJUGE_DEFICIENTE + ", "
		+ " f.nr_contrib_conj as " + FIELD_NUM_CONTRIB_CONJ + ", "
		+ " f.naturalidade as " + FIELD_NATURALIDADE + ", "
		+ " f.proveniencia as " + FIELD_PROVENIENCIA + ", "
		+ " (select nac.ds_pais from siges.t_tbnaciona nac where nac.cd_naciona = f.cd_naciona) as " + FIELD_NACIONALIDADE;

	/**
	 * The postal description is looked up by both the postal code and the sub-code, for each of
	 * the two addresses.
	 */
	private static final String FIELDS_CONTACTOS = ", f.ds_morada1 as " + FIELD_MORADA_1 + ", "
		+ " f.cd_postal1 as " + FIELD_COD_POSTAL_1 + ", "
		+ " f.cd_sub_postal1 as " + FIELD_COD_POSTAL_SUB_1 + ", "
		+ " (select cp.ds_postal from siges.t_tbpostais cp where cp.cd_postal = f.cd_postal1 and cp.cd_sub_pos = f.cd_sub_postal1) as " + FIELD_COD_POSTAL_DESC_1 + ", "
		+ " f.ds_freguesia1 as " + FIELD_FREGUESIA_1 + ", "
		+ " f.nr_telefone1 as " + FIELD_TELEFONE_1 + ", "
		+ " f.ds_morada2 as " + FIELD_MORADA_2 + ", "
		+ " f.cd_postal2 as " + FIELD_COD_POSTAL_2 + ", "
		+ " f.cd_sub_postal2 as " + FIELD_COD_POSTAL_SUB_2 + ", "
		+ " (select cp.ds_postal from siges.t_tbpostais cp where cp.cd_postal = f.cd_postal2 and cp.cd_sub_pos = f.cd_sub_postal2) as " + FIELD_COD_POSTAL_DESC_2 + ", "
		+ " f.ds_freguesia2 as " + FIELD_FREGUESIA_2 + ", "
		+ " f.nr_telefone2 as " + FIELD_TELEFONE_2 + ", "
		+ " f.nr_fax as " + FIELD_FAX + ", "
		+ " f.nr_telemovel as " + FIELD_TELEMOVEL;

	/**
	 * Selects nr_bi again as FIELD_BI, so this view also fills that property.
	 */
	private static final String FIELDS_INSTITUICAO = ", f.nr_bi as " + FIELD_BI + ", "
		+ " to_char(f.dt_ini_func_publica,'DD-MM-YYYY') as " + FIELD_DATA_INIT_FUNC_PUBLICA + ", "
		+ " to_char(f.dt_ini_carreira,'DD-MM-YYYY') as " + FIELD_DATA_INIT_CARREIRA + ", "
		+ " f.nr_dias_ferias as " + FIELD_NUM_DIAS_FERIAS + ", "
		+ " to_char(f.dt_proc_ferias,'DD-MM-YYYY') as " + FIELD_DATA_PROCESS_FERIAS + ", "
		+ " f.cd_ingresso as " + FIELD_COD_INGRESSO + ", "
		+ " f.ds_ingresso as " + FIELD_DS_INGRESSO + ", "
		+ " to_char(f.dt_ingresso,'DD-MM-YYYY') as " + FIELD_DATA_INGRESSO + ", "
		+ " f.cd_saida as " + FIELD_COD_SAIDA + ", "
		+ " f.ds_saida as " + FIELD_DS_SAIDA + ", "
		+ " to_char(f.dt_saida,'DD-MM-YYYY') as " + FIELD_DATA_SAIDA + ", "
		+ " f.cd_instituic as " + FIELD_COD_INSTTUICAO + ", "
		+ " (select inst.ds_instituic from siges.t_tbinstituic inst where inst.cd_instituic = f.cd_instituic) as " + FIELD_DS_INSTTUICAO + ", "
		+ " f.cd_depart as " + FIELD_CD_DEPART + ", "
		+ " (select d.ds_depart from siges.t_tbdepart d where d.cd_depart = f.cd_depart) as " + FIELD_DEPARTAMENTO + ", "
		+ " (select uo.ds_uni_org from csp.t_tbuni_org uo where uo.cd_uni_org = f.cd_uni_org) as " + FIELD_UNIDADE_ORGANICA + ", "
		+ " (select gf.ds_gru_func from csp.t_tbgru_func gf where gf.cd_gru_func = f.cd_gru_func) as " + FIELD_GRUPO_FUNC + ", "
		+ " (select car.ds_carreira from csp.t_tbcarreira car where car.cd_carreira = f.cd_carreira) as " + FIELD_DS_CARREIRA + ", "
		+ " (select cat.ds_categoria from csp.t_tbcategoria cat where cat.cd_categoria = f.cd_categoria) as " + FIELD_DS_CATEGORIA;

	/**
	 * The bank name comes from the bank code table; the branch name is stored on the employee row
	 * itself.
	 */
	private static final String FIELDS_VENCIMENTO = ", f.cd_banco as " + FIELD_BANCO_CODIGO + ", "
		+ " (select b.ds_ent_banc from siges.t_tbentbanc b where b.cd_ent_banc = f.cd_banco) as " + FIELD_BANCO_NOME + ", "
		+ " f.cd_balcao as " + FIELD_BALCAO_CODIGO + ", "
		+ " f.ds_balcao as " + FIELD_BALCAO_NOME + ", "
		+ " f.nr_conta as " + FIELD_NUM_CONTA + ", "
		+ " f.nib as " + FIELD_NIB + ", "
		+ " f.nr_cga as " + FIELD_CGA + ", "
		+ " f.nr_seg_social as " + FIELD_SEG_SOCIAL + ", "
		+ " f.nr_cpme as " + FIELD_CPME + ", "
		+ " f.nr_mont_est as " + FIELD_MONT_EST + ", "
		+ " f.nr_adse as " + FIELD_ADSE + ", "
		+ " to_char(f.dt_validade_adse,'DD-MM-YYYY') as " + FIELD_DATA_VALIDADE_ADSE + ", "
		+ " f.nr_cofre_prov as " + FIELD_NUM_COFRE_PROV + ", "
		+ " f.nr_seguro as " + FIELD_NUM_SEGURO + ", "
		+ " f.desc_irs as " + FIELD_DESC_IRS + ", "
		+ " f.desc_sit_irs as " + FIELD_DESC_SIT_IRS + ", "
		+ " f.subsidio_refeicao as " + FIELD_SUBSIDIO_REFEI + ", "
		+ " f.desc_aposentacao as " + FIELD_DESC_APOSENTACAO + ", "
		+ " f.ordem as " + FIELD_ORDEM;

	/**
	 * One placeholder, bound to the employee code by every finder that appends it.
	 */
	private static final String WHERE_COD_FUNC = " where f.cd_funcionario = ? ";

	/**
	 * These finders return FIELDS_BASE plus the named blocks for a single code; findOne then
	 * yields null when the code does not exist.
	 */
	private static final String Q_FIND_DADOS_PESSOAIS = FIELDS_BASE + FIELDS_DADOS_PESSOAIS + FROM_FUNCIONARIO + WHERE_COD_FUNC;

	private static final String Q_FIND_CONTACTOS_DADOS_PESSOAIS = FIELDS_BASE + FIELDS_DADOS_PESSOAIS + FIELDS_CONTACTOS + FROM_FUNCIONARIO
		+ WHERE_COD_FUNC;

	private static final String Q_FIND_CONTACTOS = FIELDS_BASE + FIELDS_CONTACTOS + FROM_FUNCIONARIO + WHERE_COD_FUNC;

	/**
	 * The single placeholder is a full LIKE pattern, compared without regard to case;
	 * findContactosByNome adds the % wildcards around the name. Results are ordered by full name.
	 */
	private static final String Q_FIND_CONTACTOS_BY_NOME = FIELDS_BASE + FIELDS_CONTACTOS + FROM_FUNCIONARIO
		+ " where upper(i.nm_completo) like upper(?) order by i.nm_completo ";

	private static final String Q_FIND_INSTITUICAO = FIELDS_BASE + FIELDS_INSTITUICAO + FROM_FUNCIONARIO + WHERE_COD_FUNC;

	private static final String Q_FIND_VENCIMENTO = FIELDS_BASE + FIELDS_VENCIMENTO + FROM_FUNCIONARIO + WHERE_COD_FUNC;

	private static final String Q_FIND_PERSONAL_INFO = FIELDS_BASE + FROM_FUNCIONARIO + WHERE_COD_FUNC;

	/**
	 * Only a row where both flags are S matches, so an inactive or non-teaching employee gives
	 * null from findDocenteActivo.
	 */
	private static final String Q_FIND_DOCENTE_ACTIVO = FIELDS_BASE + FROM_FUNCIONARIO + WHERE_COD_FUNC
		+ " and f.cd_docente = 'S' and f.cd_activo = 'S' ";

	private static final String Q_FIND_ALL_ACTIVOS = FIELDS_BASE + FROM_FUNCIONARIO + " where f.cd_activo = 'S' ";

	/**
	 * Built on Q_FIND_ALL_ACTIVOS, so it is that query narrowed to teachers.
	 */
	private static final String Q_FIND_ALL_DOCENTES_ACTIVOS = Q_FIND_ALL_ACTIVOS + " and f.cd_docente = 'S' ";

	/**
	 * Both username and password are compared by equality in SQL and returned in the row; several
	 * employees can match, hence the list result.
	 */
	private static final String Q_FIND_BY_USERNAME = FIELDS_BASE + ", f.username_netpa as " + FIELD_USERNAME_NETPA + ", f.password as "
		+ FIELD_PASSWORD + FROM_FUNCIONARIO + " where f.username_netpa = ? and f.password = ? ";

	/**
	 * Matches the whole address without regard to case; it is not a substring search.
	 */
	private static final String Q_FIND_BY_MAIL = FIELDS_BASE + FROM_FUNCIONARIO + " where upper(f.ds_email) = upper(?) ";

	/** Pesquisa por codigo e nome; as condicoes sao opcionais (um parametro nulo nao filtra). */
	private static final String Q_SEARCH_DADOS_PESSOAIS = FIELDS_BASE + FIELDS_DADOS_PESSOAIS + FROM_FUNCIONARIO
		+ " where (? is null or f.cd_funcionario = ?) and (? is null or upper(i.nm_completo) like upper('%' || ? || '%')) ";

	/**
	 * Pesquisa do directorio dos funcionarios activos; as condicoes sao opcionais (um parametro nulo
	 * nao filtra).
	 */
	private static final String Q_FIND_BY_FILTERS = FIELDS_BASE
		+ ", (select d.ds_depart from siges.t_tbdepart d where d.cd_depart = f.cd_depart) as " + FIELD_DEPARTAMENTO
		+ FROM_FUNCIONARIO + " where f.cd_activo = 'S' "
		+ " and (? is null or f.cd_instituic = ?) "
		+ " and (? is null or f.cd_depart = ?) "
		+ " and (? is null or f.cd_uni_org = ?) "
		+ " and (? is null or f.cd_gru_func = ?) "
		+ " and (? is null or f.cd_categoria = ?) "
		+ " and (? is null or f.cd_docente = ?) "
		+ " and (? is null or upper(i.nm_completo) like upper('%' || ? || '%')) ";

	/**
	 * Returns at most TAMANHO_MORADA_TRUNCADA characters of the first address and skips employees
	 * with none, so the list can be shorter than the number of employees.
	 */
	private static final String Q_FIND_MORADAS = " select substr(f.ds_morada1, 1, " + TAMANHO_MORADA_TRUNCADA + ") "
		+ " from csp.t_funcionarios f where f.ds_morada1 is not null ";

	/**
	 * Appends the employee condition, so the same truncation applies to one employee.
	 */
	private static final String Q_FIND_MORADA_BY_FUNC = Q_FIND_MORADAS + " and f.cd_funcionario = ? ";

	/**
	 * Twelve placeholders: eleven contact values, then the code in the where; updateContactos
	 * binds them in this order. The e-mail is written here too.
	 */
	private static final String Q_UPDATE_CONTACTOS = " update csp.t_funcionarios set ds_morada1 = ?, cd_postal1 = ?, cd_sub_postal1 = ?, "
		+ " ds_email = ?, nr_telefone1 = ?, nr_fax = ?, nr_telemovel = ?, ds_morada2 = ?, cd_postal2 = ?, cd_sub_postal2 = ?, "
		+ " nr_telefone2 = ? where cd_funcionario = ? ";

	/**
	 * Only cd_banco, nr_conta and nib change; the branch columns are not touched.
	 */
	private static final String Q_UPDATE_VENCIMENTO = " update csp.t_funcionarios set cd_banco = ?, nr_conta = ?, nib = ? "
		+ " where cd_funcionario = ? ";

	private static final String Q_UPDATE_USERNAME_PASSWORD = " update csp.t_funcionarios set username_netpa = ?, password = ? "
		+ " where cd_funcionario = ? ";

	/**
	 * Photos are keyed by the individual id, reached through the employee row; a missing
	 * individual or a missing photo gives no row.
	 */
	private static final String Q_FIND_FOTOGRAFIA = " select fot.fotografia from siges.t_fotografias fot, csp.t_funcionarios f "
		+ " where fot.id = f.id_individuo and f.cd_funcionario = ? ";

	/** A fotografia de um funcionario nao fica pendente: passa logo a ser a sua fotografia. */
	private static final String Q_UPDATE_FOTOGRAFIA = " merge into siges.t_fotografias fot "
		+ " using (select f.id_individuo from csp.t_funcionarios f where f.cd_funcionario = ?) func "
		+ " on (fot.id = func.id_individuo) "
		+ " when matched then update set fot.fotografia = ?, fot.estado = default "
		+ " when not matched then insert (id, fotografia) values (func.id_individuo, ?) ";

	/**
	 * Fotografias de alunos (CSE) e candidatos (CSS) a espera de validacao: o identificador do
	 * individuo, o nome, a data do pedido e o esquema. Um individuo que e candidato e do CSS; os
	 * outros sao alunos.
	 */
	private static final String Q_FIND_FOTOGRAFIAS_PENDENTES = " select * from ( select to_char(fot.id) as Id, "
		+ " nvl((select max(c.nm_candidato) from css.t_candidatos c where c.id_individuo = fot.id), i.nm_completo) as Nome, "
		+ " to_char(fot.dt_pedido,'DD-MM-YYYY') as DataSolicitacao, fot.dt_pedido as DtPedido, "
		+ " case when exists (select 1 from css.t_candidatos c where c.id_individuo = fot.id) then 'CSS' else 'CSE' end as Esquema "
		+ " from siges.t_fotografias fot left join siges.t_individuo i on i.id_individuo = fot.id "
		+ " where fot.estado = 'P' ) "
		+ " where (? is null or upper(Nome) like upper('%' || ? || '%')) "
		+ " and (? is null or DtPedido >= to_date(?,'DD-MM-YYYY')) ";

	/**
	 * The instance is created at most once; because the method is synchronized, concurrent callers
	 * wait for the first creation.
	 */
	public static synchronized FuncionarioOracleHome getHome() {
		if (instance == null) {
			synchronized (FuncionarioOracleHome.class) {
				if (instance == null) {
					instance = new FuncionarioOracleHome();
				}
			}
		}
		return instance;
	}

	/**
	 * @return o primeiro funcionario que a query devolve, ou null se nao devolver nenhum
	 */
	private FuncionarioData findOne(String query, Object... params) throws SQLException {
		// No orderBy, so with several matches the row returned is whichever the database yields
		// first.
		ArrayList<FuncionarioData> res = findList(query, null, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private ArrayList<FuncionarioData> findList(String query, OrderByClause orderBy, Object... params) throws SQLException {
		// orderBy rewrites the SQL for sorting and paging before it runs; the varargs become a
		// list in bind order.
		return findSigesList(orderBy != null ? orderBy.prepareQuery(query) : query, Arrays.asList(params), DATA_OBJECT_CLASS);
	}

	private long count(String query, Object... params) throws SQLException {
		return countSiges(query, Arrays.asList(params));
	}

	@Override
	public FuncionarioData findContactosAndDadosPessoais(Integer codFunc) throws SQLException {
		return findOne(Q_FIND_CONTACTOS_DADOS_PESSOAIS, codFunc);
	}

	@Override
	public FuncionarioData findDadosPessoais(Integer codFunc) throws SQLException {
		return findOne(Q_FIND_DADOS_PESSOAIS, codFunc);
	}

	@Override
	public ArrayList<FuncionarioData> searchDadosPessoais(Integer codFunc, String nome, OrderByClause orderBy) throws SQLException {
		// codFunc and nome are each passed twice, to fill the null test and the comparison of
		// their condition. With codFunc null and nome 'silva', the code condition is skipped and
		// names containing SILVA in any case match.
		return findList(Q_SEARCH_DADOS_PESSOAIS, orderBy, codFunc, codFunc, nome, nome);
	}

	@Override
	public long countSearchDadosPessoais(Integer codFunc, String nome) throws SQLException {
		// Same query and arguments as searchDadosPessoais but no orderBy, so the total covers all
		// pages.
		return count(Q_SEARCH_DADOS_PESSOAIS, codFunc, codFunc, nome, nome);
	}

	@Override
	public FuncionarioData findContactos(Integer codFunc) throws SQLException {
		return findOne(Q_FIND_CONTACTOS, codFunc);
	}

	@Override
	public ArrayList<FuncionarioData> findContactosByNome(String nome) throws SQLException {
		// Wraps the name in %, so any part of the full name matches; the query upper-cases both
		// sides.
		return findList(Q_FIND_CONTACTOS_BY_NOME, null, "%" + nome + "%");
	}

	@Override
	public FuncionarioData findInstituicao(Integer codFunc) throws SQLException {
		return findOne(Q_FIND_INSTITUICAO, codFunc);
	}

	@Override
	public FuncionarioData findVencimento(Integer codFunc) throws SQLException {
		return findOne(Q_FIND_VENCIMENTO, codFunc);
	}

	/**
	 * Guarda a fotografia do funcionario. Um funcionario que nao exista nao fica com fotografia.
	 */
	@Override
	public void updateFotografia(Integer codFunc, InputStream fotografia) throws SQLException {
		byte[] bytes = null;
		try {
			// The whole stream is read into memory so it can be bound twice; a null stream leads
			// to a null photo being written.
			bytes = fotografia == null ? null : fotografia.readAllBytes();
		} catch (IOException e) {
			// A read failure is rethrown as SQLException, the only checked exception the method
			// declares.
			throw new SQLException("Nao foi possivel ler a fotografia", e);
		}
		// bytes is passed twice, once for the update branch and once for the insert branch of the
		// merge, after the employee code that selects the individual. If the code matches no
		// employee, the using set is empty and nothing is written. An existing photo gets its
		// estado reset to the column default.
		updateSiges(Q_UPDATE_FOTOGRAFIA, codFunc, bytes, bytes);
	}

	/**
	 * @return a fotografia do funcionario, lida para memoria antes de a ligacao fechar; null se nao
	 *         tiver
	 */
	@Override
	public InputStream findFotografia(Integer codFunc) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_FIND_FOTOGRAFIA);
			setParameters(prepStat, codFunc);
			ResultSet resSet = prepStat.executeQuery();
			// The bytes are copied out before finally closes the connection, so the returned
			// stream stays readable afterwards.
			byte[] bytes = resSet.next() ? resSet.getBytes(1) : null;
			// An employee with no photo row and a null photo column both give null.
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		} finally {
			close(prepStat, conn);
		}
	}

	/**
	 * @return por fotografia pendente: o identificador do individuo, o nome, a data do pedido
	 *         (DD-MM-YYYY) e o esquema (CSE ou CSS)
	 */
	@Override
	public ArrayList<String[]> findFotografiasPendentes(String nome, String data, OrderByClause orderBy) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// A null orderBy leaves the order to the database.
			prepStat = conn.prepareStatement(orderBy != null ? orderBy.prepareQuery(Q_FIND_FOTOGRAFIAS_PENDENTES)
				: Q_FIND_FOTOGRAFIAS_PENDENTES);
			// Empty strings become null so the '? is null' test switches that filter off; each
			// value fills two placeholders. A data value must be DD-MM-YYYY or to_date fails;
			// pending photos requested on or after that day are kept.
			setParameters(prepStat, emptyToNull(nome), emptyToNull(nome), emptyToNull(data), emptyToNull(data));
			ResultSet resSet = prepStat.executeQuery();
			ArrayList<String[]> res = new ArrayList<String[]>();
			while (resSet.next()) {
				// Columns are read by their aliases; DtPedido is selected by the query but is not
				// part of the returned array.
				res.add(new String[] { resSet.getString("Id"), resSet.getString("Nome"), resSet.getString("DataSolicitacao"),
					resSet.getString("Esquema") });
			}
			return res;
		} finally {
			close(prepStat, conn);
		}
	}

	@Override
	public long countFotografiasPendentes(String nome, String data) throws SQLException {
		// Same query and bound values as findFotografiasPendentes, so the total matches the list
		// before paging.
		return count(Q_FIND_FOTOGRAFIAS_PENDENTES, emptyToNull(nome), emptyToNull(nome), emptyToNull(data), emptyToNull(data));
	}

	private static String emptyToNull(String value) {
		// A string of spaces is not empty, so it is kept and still filters.
		return value == null || value.length() == 0 ? null : value;
	}

	@Override
	public void updateContactos(FuncionarioData funcionario) throws SQLException {
		// Arguments follow the placeholder order of Q_UPDATE_CONTACTOS, ending with the code used
		// in the where; swapping any two writes values into the wrong columns.
		updateSiges(Q_UPDATE_CONTACTOS, funcionario.getMorada1(), funcionario.getCodPostal1(), funcionario.getCodPostalSub1(),
			funcionario.getEmail(), funcionario.getTelefone1(), funcionario.getFax(), funcionario.getTelemovel(),
			funcionario.getMorada2(), funcionario.getCodPostal2(), funcionario.getCodPostalSub2(), funcionario.getTelefone2(),
			funcionario.getCodFunc());
	}

	@Override
	public void updateVencimento(FuncionarioData funcionario) throws SQLException {
		// The order is bank code, account, nib, then the employee code.
		updateSiges(Q_UPDATE_VENCIMENTO, funcionario.getBancoCod(), funcionario.getNumConta(), funcionario.getNib(), funcionario.getCodFunc());
	}

	@Override
	public void updateFuncionarioUsernamePassword(Integer codFunc, String username, String password) throws SQLException {
		// The order matches the placeholders: username, password, then the code.
		updateSiges(Q_UPDATE_USERNAME_PASSWORD, username, password, codFunc);
	}

	@Override
	public ArrayList<FuncionarioData> findAllFuncionariosActivos() throws SQLException {
		// No orderBy and no bind values, so rows come in database order.
		return findList(Q_FIND_ALL_ACTIVOS, null);
	}

	@Override
	public ArrayList<FuncionarioData> findAllDocentesActivos() throws SQLException {
		return findList(Q_FIND_ALL_DOCENTES_ACTIVOS, null);
	}

	/**
	 * Os funcionarios de um grupo dinamico: os que cumprem todos os itens de um dos conjuntos (um
	 * item com valor final e um intervalo). Com codEntidade, so esse funcionario.
	 */
	@Override
	public ArrayList<FuncionarioData> processFuncionarios(Integer codEntidade, HashMap<String, HashSet<DynamicItemInfo>> items)
			throws SQLException {
		// 'where 1 = 1' lets every later condition start with 'and', whether or not codEntidade
		// adds one.
		StringBuffer query = new StringBuffer(FIELDS_BASE + FROM_FUNCIONARIO + " where 1 = 1 ");
		ArrayList<Object> params = new ArrayList<Object>();
		if (codEntidade != null) {
			query.append(" and f.cd_funcionario = ? ");
			// Added before the dynamic-group conditions, so this value comes first in params,
			// matching its placeholder position.
			params.add(codEntidade);
		}
		// Receives the same buffer and list, so the placeholders and values added after the
		// codEntidade condition stay in step.
		addDynamicGroups(query, params, items, COLUNAS_ITENS);
		return findList(query.toString(), null, params.toArray());
	}

	@Override
	public FuncionarioData findPersonalInfo(Integer codFunc) throws SQLException {
		return findOne(Q_FIND_PERSONAL_INFO, codFunc);
	}

	@Override
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		return findSigesStrings(Q_FIND_MORADAS);
	}

	@Override
	public String findTruncatedMoradaByFuncionario(Long codFunc) throws SQLException {
		// Takes the first truncated address, or null when the employee has none or does not exist.
		ArrayList<String> res = findSigesStrings(Q_FIND_MORADA_BY_FUNC, codFunc);
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public ArrayList<FuncionarioData> findFuncionarioByUsername(String username, String password) throws SQLException {
		return findList(Q_FIND_BY_USERNAME, null, username, password);
	}

	@Override
	public FuncionarioData findDocenteActivo(Integer codDocente) throws SQLException {
		return findOne(Q_FIND_DOCENTE_ACTIVO, codDocente);
	}

	@Override
	public ArrayList<FuncionarioData> getFuncionariosByMail(String mail) throws SQLException {
		return findList(Q_FIND_BY_MAIL, null, mail);
	}

	public long countFuncionariosByFilters(Integer cdInst, Integer cdDepart, Integer cdUnidOrg, Integer cdGrupo, Integer cdCategoria,
			String cdDocente, String nome) throws SQLException {
		// Every filter is passed twice, null test then comparison, in the order of the query's
		// conditions; a null skips that filter. Only active employees are counted.
		return count(Q_FIND_BY_FILTERS, cdInst, cdInst, cdDepart, cdDepart, cdUnidOrg, cdUnidOrg, cdGrupo, cdGrupo, cdCategoria,
			cdCategoria, cdDocente, cdDocente, nome, nome);
	}

	public ArrayList<FuncionarioData> findFuncionariosByFilters(Integer cdInst, Integer cdDepart, Integer cdUnidOrg, Integer cdGrupo,
			Integer cdCategoria, String cdDocente, String nome, OrderByClause orderBy) throws SQLException {
		// Same arguments as countFuncionariosByFilters, so list and total agree; orderBy adds
		// sorting and paging.
		return findList(Q_FIND_BY_FILTERS, orderBy, cdInst, cdInst, cdDepart, cdDepart, cdUnidOrg, cdUnidOrg, cdGrupo, cdGrupo,
			cdCategoria, cdCategoria, cdDocente, cdDocente, nome, nome);
	}
}
