/*
 * Reads and updates candidate rows and their photographs through SQL built from constant
 * fragments. Every select starts with FIELDS_BASE, then adds one column group, the FROM clause and
 * a filter. The finders go through findOne or findList, which rely on the inherited list helper
 * and DATA_OBJECT_CLASS. Photo statements find the individual through the Q_INDIVIDUO subquery, so
 * callers pass the school year and candidate code instead of the individual id. processCandidatos
 * builds its filter at run time from optional keys and dynamic group items. getHome hands out one
 * shared instance.
 */
package model.css.dao;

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

/**
 * Implementacao Oracle do acesso aos candidatos (css.t_candidatos), identificados pelo ano lectivo
 * e pelo codigo de candidato. A fotografia fica em siges.t_fotografias, pelo identificador do
 * individuo: a validada e a pendente (com o estado, P pendente ou R recusada, e a data do pedido).
 * Cada chamada abre e fecha a sua ligacao.
 */
public class CandidatoOracleHome extends CandidatoHome {

	private static CandidatoOracleHome instance = null;

	/** Numero de caracteres de uma morada truncada. */
	private static final int TAMANHO_MORADA_TRUNCADA = 20;

	/**
	 * Itens dos grupos dinamicos de candidatos e as colunas que lhes correspondem. Um item de outro
	 * perfil nao restringe a pesquisa.
	 */
	private static final Map<Integer, String> COLUNAS_ITENS = new HashMap<Integer, String>();

	static {
		// Only item ids 19 and 20 have a column. addDynamicGroups receives this map from
		// processCandidatos.
		COLUNAS_ITENS.put(19, "c.cd_lectivo");
		COLUNAS_ITENS.put(20, "c.cd_situacao");
	}

	/**
	 * Every other column group begins with a comma. Appending one directly after this fragment
	 * gives a valid select list, so that leading comma must stay.
	 */
	private static final String FIELDS_BASE = " select c.cd_lectivo as " + FIELD_CD_LECTIVO + ", "
		+ " c.cd_candidato as " + FIELD_CD_CANDIDATO + ", "
		+ " c.nm_candidato as " + FIELD_NM_CANDIDATO + ", "
		+ " c.id_individuo as " + FIELD_ID_INDIVIDUO + ", "
		+ " c.ds_email as " + FIELD_DS_EMAIL;

	/**
	 * Dates are returned as DD-MM-YYYY text. Each _FORM column holds a description from a lookup
	 * subquery or a decode. decode leaves any sex code other than M or F unchanged, and a missing
	 * lookup row gives null.
	 */
	private static final String FIELDS_DADOS_PESSOAIS = ", c.nm_pai as " + FIELD_NM_PAI + ", "
		+ " c.nm_mae as " + FIELD_NM_MAE + ", "
		+ " to_char(c.dt_nascimento,'DD-MM-YYYY') as " + FIELD_DT_NASCIMENTO + ", "
		+ " c.cd_sexo as " + FIELD_CD_SEXO + ", "
		+ " decode(c.cd_sexo, 'M', 'Masculino', 'F', 'Feminino', c.cd_sexo) as " + FIELD_CD_SEXO_FORM + ", "
		+ " c.nr_bi as " + FIELD_NR_BI + ", "
		+ " to_char(c.dt_emissao_bi,'DD-MM-YYYY') as " + FIELD_DT_EMISSAO_BI + ", "
		+ " c.cd_arq_bi as " + FIELD_CD_ARQ_BI + ", "
		+ " (select arq.ds_arq_bi from siges.t_tbarq_bi arq where arq.cd_arq_bi = c.cd_arq_bi) as " + FIELD_CD_ARQ_BI_FORM + ", "
		+ " c.nr_contrib as " + FIELD_NR_CONTRIB + ", "
		+ " c.cd_naciona as " + FIELD_CD_NACIONA + ", "
		+ " (select nac.ds_pais from siges.t_tbnaciona nac where nac.cd_naciona = c.cd_naciona) as " + FIELD_CD_NACIONA_FORM + ", "
		+ " c.username as " + FIELD_USERNAME;

	/**
	 * The postal description must match both the postal code and the sub-code.
	 */
	private static final String FIELDS_CONTACTOS = ", c.ds_morada as " + FIELD_DS_MORADA + ", "
		+ " c.cd_postal as " + FIELD_CD_POSTAL + ", "
		+ " c.cd_sub_pos as " + FIELD_CD_SUB_POS + ", "
		+ " (select cp.ds_postal from siges.t_tbpostais cp where cp.cd_postal = c.cd_postal and cp.cd_sub_pos = c.cd_sub_pos) as "
		+ FIELD_CD_POSTAL_FORM + ", "
		+ " c.nr_telefone as " + FIELD_NR_TELEFONE + ", "
		+ " c.nr_telemovel as " + FIELD_NR_TELEMOVEL;

	/**
	 * Each S/N decode turns S into Sim and N into Não and passes any other value through
	 * unchanged.
	 */
	private static final String FIELDS_SITUACAO = ", to_char(c.dt_candidatura,'DD-MM-YYYY') as " + FIELD_DT_CANDIDATURA + ", "
		+ " c.cd_acesso as " + FIELD_CD_ACESSO + ", "
		+ " (select a.ds_acesso from css.t_tbacesso a where a.cd_acesso = c.cd_acesso) as " + FIELD_CD_ACESSO_FORM + ", "
		+ " c.cd_situacao as " + FIELD_CD_SITUACAO + ", "
		+ " (select s.ds_situacao from css.t_tbsituacao s where s.cd_situacao = c.cd_situacao) as " + FIELD_CD_SITUACAO_FORM + ", "
		+ " c.cd_trabalho as " + FIELD_CD_TRABALHO + ", "
		+ " decode(c.cd_trabalho, 'S', 'Sim', 'N', 'N\u00e3o', c.cd_trabalho) as " + FIELD_CD_TRABALHO_FORM + ", "
		+ " c.nr_entrevista as " + FIELD_NR_ENTREVISTA + ", "
		+ " c.nr_desempate as " + FIELD_NR_DESEMPATE + ", "
		+ " c.ds_observacoes as " + FIELD_DS_OBSERVACOES + ", "
		+ " c.cd_apto_condicional as " + FIELD_CD_APTO_CONDICIONAL + ", "
		+ " decode(c.cd_apto_condicional, 'S', 'Sim', 'N', 'N\u00e3o', c.cd_apto_condicional) as " + FIELD_CD_APTO_COND_FORM + ", "
		+ " c.cd_flag_ins as " + FIELD_CD_FLAG_INS + ", "
		+ " decode(c.cd_flag_ins, 'S', 'Sim', 'N', 'N\u00e3o', c.cd_flag_ins) as " + FIELD_CD_FLAG_INS_FORM;

	private static final String FROM_CANDIDATO = " from css.t_candidatos c ";

	/**
	 * The two placeholders are the school year, then the candidate code. Every caller binds them
	 * in that order.
	 */
	private static final String WHERE_CANDIDATO = " where c.cd_lectivo = ? and c.cd_candidato = ? ";

	private static final String Q_FIND_DADOS_PESSOAIS = FIELDS_BASE + FIELDS_DADOS_PESSOAIS + FROM_CANDIDATO + WHERE_CANDIDATO;

	/** O candidatura mais recente do individuo (ou do BI) vem primeiro. */
	private static final String Q_FIND_DADOS_PESSOAIS_BY_ID = FIELDS_BASE + FIELDS_DADOS_PESSOAIS + FROM_CANDIDATO
		+ " where c.id_individuo = ? order by c.cd_lectivo desc ";

	/**
	 * As with the id query, the most recent school year comes first, so findOne returns the latest
	 * candidacy for the BI number.
	 */
	private static final String Q_FIND_DADOS_PESSOAIS_BY_BI = FIELDS_BASE + FIELDS_DADOS_PESSOAIS + FROM_CANDIDATO
		+ " where c.nr_bi = ? order by c.cd_lectivo desc ";

	private static final String Q_FIND_CONTACTOS = FIELDS_BASE + FIELDS_CONTACTOS + FROM_CANDIDATO + WHERE_CANDIDATO;

	private static final String Q_FIND_SITUACAO = FIELDS_BASE + FIELDS_SITUACAO + FROM_CANDIDATO + WHERE_CANDIDATO;

	/**
	 * Both sides are upper-cased, so the email match ignores case. Several candidates can share an
	 * email, which is why the result is a list.
	 */
	private static final String Q_FIND_BY_MAIL = FIELDS_BASE + FROM_CANDIDATO + " where upper(c.ds_email) = upper(?) ";

	/**
	 * Keeps at most the first 20 characters of each address and skips rows with a null address.
	 * There is no distinct, so repeated addresses stay.
	 */
	private static final String Q_FIND_MORADAS = " select substr(c.ds_morada, 1, " + TAMANHO_MORADA_TRUNCADA + ") "
		+ FROM_CANDIDATO + " where c.ds_morada is not null ";

	/**
	 * This query appends with "and" because Q_FIND_MORADAS already has a where clause. Its
	 * placeholders are the candidate code, then the school year, the reverse of WHERE_CANDIDATO.
	 */
	private static final String Q_FIND_MORADA_BY_CANDIDATO = Q_FIND_MORADAS + " and c.cd_candidato = ? and c.cd_lectivo = ? ";

	/**
	 * Eight placeholders: the six contact values, then the school year and the candidate code.
	 */
	private static final String Q_UPDATE_CONTACTOS = " update css.t_candidatos set ds_morada = ?, cd_postal = ?, cd_sub_pos = ?, "
		+ " ds_email = ?, nr_telefone = ?, nr_telemovel = ? where cd_lectivo = ? and cd_candidato = ? ";

	/** O individuo do candidato (ano lectivo, candidato). */
	private static final String Q_INDIVIDUO = " (select c.id_individuo from css.t_candidatos c where c.cd_lectivo = ? and c.cd_candidato = ?) ";

	/**
	 * The candidate's keys feed a scalar subquery. If no candidate matches, the comparison is with
	 * null and no photo row is returned.
	 */
	private static final String Q_FIND_FOTOGRAFIA = " select fot.fotografia from siges.t_fotografias fot where fot.id = " + Q_INDIVIDUO;

	private static final String Q_FIND_FOTOGRAFIA_PENDENTE = " select fot.fotografia_pendente from siges.t_fotografias fot where fot.id = "
		+ Q_INDIVIDUO;

	private static final String Q_HAS_PENDING_FOTOGRAFIA = " select fot.estado from siges.t_fotografias fot where fot.id = " + Q_INDIVIDUO;

	/**
	 * The candidate subquery is the merge source, so its two key placeholders bind first. The
	 * update value and the insert value follow, which is why updateFotografia passes the bytes
	 * twice. If no candidate exists, the source is empty and nothing is written.
	 */
	private static final String Q_UPDATE_FOTOGRAFIA = " merge into siges.t_fotografias fot using " + Q_INDIVIDUO
		+ " cand on (fot.id = cand.id_individuo) "
		+ " when matched then update set fot.fotografia = ? "
		+ " when not matched then insert (id, fotografia) values (cand.id_individuo, ?) ";

	/** Uma fotografia pendente fica no estado P, com a data do pedido. */
	private static final String Q_UPDATE_FOTOGRAFIA_PENDENTE = " merge into siges.t_fotografias fot using " + Q_INDIVIDUO
		+ " cand on (fot.id = cand.id_individuo) "
		+ " when matched then update set fot.fotografia_pendente = ?, fot.estado = 'P', fot.dt_pedido = sysdate "
		+ " when not matched then insert (id, fotografia_pendente, estado, dt_pedido) values (cand.id_individuo, ?, 'P', sysdate) ";

	/**
	 * Clears the pending photo, its state and its request date. The validated photo and the row
	 * itself stay.
	 */
	private static final String Q_DELETE_FOTOGRAFIA_PENDENTE = " update siges.t_fotografias set fotografia_pendente = null, "
		+ " estado = null, dt_pedido = null where id = " + Q_INDIVIDUO;

	/**
	 * The id is compared as text, so the individual id is passed as a String. The state
	 * placeholder comes before the id.
	 */
	private static final String Q_UPDATE_FOTOGRAFIA_STATE = " update siges.t_fotografias set estado = ? where to_char(id) = ? ";

	/**
	 * Creates the instance on the first call only; every later call returns the same object.
	 */
	public static synchronized CandidatoOracleHome getHome() {
		if (instance == null) {
			synchronized (CandidatoOracleHome.class) {
				if (instance == null) {
					instance = new CandidatoOracleHome();
				}
			}
		}
		return instance;
	}

	/**
	 * @return o primeiro candidato que a query devolve, ou null se nao devolver nenhum
	 */
	private CandidatoData findOne(String query, Object... params) throws SQLException {
		// Loads the whole result and keeps the first row. For the id and BI queries, which sort by
		// school year descending, that row is the most recent candidacy.
		ArrayList<CandidatoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private ArrayList<CandidatoData> findList(String query, Object... params) throws SQLException {
		// The varargs become a list in placeholder order. A call with no parameters gives an empty
		// list.
		return findSigesList(query, Arrays.asList(params), DATA_OBJECT_CLASS);
	}

	@Override
	public void deleteFotografiaPendente(String codLectivo, Long codCandidato) throws SQLException {
		// The two keys bind to the Q_INDIVIDUO subquery inside the update.
		updateSiges(Q_DELETE_FOTOGRAFIA_PENDENTE, codLectivo, codCandidato);
	}

	@Override
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		return findSigesStrings(Q_FIND_MORADAS);
	}

	/**
	 * @return a fotografia (a pendente, se pending), lida para memoria antes de a ligacao fechar;
	 *         null se nao houver
	 */
	@Override
	public InputStream findFotografia(String codLectivo, Long codCandidato, boolean pending) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			// The flag chooses the column: the pending photo or the validated one.
			prepStat = conn.prepareStatement(pending ? Q_FIND_FOTOGRAFIA_PENDENTE : Q_FIND_FOTOGRAFIA);
			setParameters(prepStat, codLectivo, codCandidato);
			ResultSet resSet = prepStat.executeQuery();
			// Only the first row is read. If there is no row, or the column is null, bytes is null
			// and the method returns null.
			byte[] bytes = resSet.next() ? resSet.getBytes(1) : null;
			// The bytes are copied into a memory stream, so the result stays readable after the
			// finally block closes the statement and connection.
			return bytes == null ? null : new ByteArrayInputStream(bytes);
		} finally {
			close(prepStat, conn);
		}
	}

	@Override
	public CandidatoData findContactos(String codLectivo, Long codCandidato) throws SQLException {
		return findOne(Q_FIND_CONTACTOS, codLectivo, codCandidato);
	}

	@Override
	public CandidatoData findDadosPessoais(String codLectivo, Long codCandidato) throws SQLException {
		return findOne(Q_FIND_DADOS_PESSOAIS, codLectivo, codCandidato);
	}

	@Override
	public CandidatoData findDadosPessoaisByIdIndividuo(Long idIndividuo) throws SQLException {
		return findOne(Q_FIND_DADOS_PESSOAIS_BY_ID, idIndividuo);
	}

	@Override
	public CandidatoData findDadosPessoaisByNrBI(String nrBI) throws SQLException {
		return findOne(Q_FIND_DADOS_PESSOAIS_BY_BI, nrBI);
	}

	@Override
	public CandidatoData findSituacaoCandidatura(String codLectivo, Long codCandidato) throws SQLException {
		return findOne(Q_FIND_SITUACAO, codLectivo, codCandidato);
	}

	@Override
	public String findTruncatedMoradaByCandidato(Long cdCandidato, String cdLectivo) throws SQLException {
		// The arguments go candidate code first, then school year, matching the placeholder order
		// of Q_FIND_MORADA_BY_CANDIDATO.
		return findSigesString(Q_FIND_MORADA_BY_CANDIDATO, cdCandidato, cdLectivo);
	}

	@Override
	public ArrayList<CandidatoData> getCandidatosByMail(String dsMail) throws SQLException {
		return findList(Q_FIND_BY_MAIL, dsMail);
	}

	/**
	 * @return o estado da fotografia pendente (P pendente, R recusada), ou null se nao houver
	 */
	@Override
	public String hasPendingFotografia(String codLectivo, Long codCandidato) throws SQLException {
		// Returns the state text, not a boolean. The result is null when no photo row exists or
		// the state has been cleared.
		return findSigesString(Q_HAS_PENDING_FOTOGRAFIA, codLectivo, codCandidato);
	}

	/**
	 * Os candidatos de um grupo dinamico: os que cumprem todos os itens de um dos conjuntos (um item
	 * com valor final e um intervalo). Com o ano lectivo e o codigo, so esse candidato.
	 */
	@Override
	public ArrayList<CandidatoData> processCandidatos(String cdLectivo, Long cdCandidato,
			HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// "where 1 = 1" lets each optional filter start with "and" whichever filters are present.
		StringBuffer query = new StringBuffer(FIELDS_BASE + FROM_CANDIDATO + " where 1 = 1 ");
		ArrayList<Object> params = new ArrayList<Object>();
		// A null school year or candidate code adds no filter. With both null, only the dynamic
		// groups restrict the result.
		if (cdLectivo != null) {
			query.append(" and c.cd_lectivo = ? ");
			params.add(cdLectivo);
		}
		if (cdCandidato != null) {
			query.append(" and c.cd_candidato = ? ");
			params.add(cdCandidato);
		}
		// Gets the same query buffer and parameter list after the fixed filters, together with the
		// column map for items 19 and 20.
		addDynamicGroups(query, params, dynamicGroupSet, COLUNAS_ITENS);
		// The collected values go to findList as varargs in the order their placeholders were
		// appended.
		return findList(query.toString(), params.toArray());
	}

	@Override
	public void updateContactos(CandidatoData candidato) throws SQLException {
		// The argument order follows Q_UPDATE_CONTACTOS: address, postal code, sub-code, email,
		// phone, mobile, then school year and candidate code.
		updateSiges(Q_UPDATE_CONTACTOS, candidato.getDsMorada(), candidato.getCdPostal(), candidato.getCdSubPos(), candidato.getDsEmail(),
			candidato.getNrTelefone(), candidato.getNrTelemovel(), candidato.getCdLectivo(), candidato.getCdCandidato());
	}

	/**
	 * Guarda a fotografia do candidato: a pendente (que fica a espera de validacao) se pending, a
	 * validada se nao.
	 */
	@Override
	public void updateFotografia(String codLectivo, Long codCandidato, InputStream in, boolean pending) throws SQLException {
		// The whole stream is read into memory before the update. A null stream gives null bytes,
		// so null is written to the chosen photo column.
		byte[] bytes = null;
		try {
			bytes = in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			// A read failure is rethrown as SQLException with the cause attached, so callers deal
			// with one exception type.
			throw new SQLException("Nao foi possivel ler a fotografia", e);
		}
		// The bytes appear twice because the merge has one placeholder for the matched update and
		// one for the insert.
		updateSiges(pending ? Q_UPDATE_FOTOGRAFIA_PENDENTE : Q_UPDATE_FOTOGRAFIA, codLectivo, codCandidato, bytes, bytes);
	}

	/**
	 * Muda o estado da fotografia pendente do individuo (null quando deixa de estar pendente).
	 */
	@Override
	public void updateFotografiaState(String idIndividuo, String estado) throws SQLException {
		// Works on the individual id directly rather than the candidate keys. The state is bound
		// before the id, as the placeholders require.
		updateSiges(Q_UPDATE_FOTOGRAFIA_STATE, estado, idIndividuo);
	}
}
