/*
 * Declares the abstract candidate DAO that CandidatoOracleHome.getHome() supplies and
 * CSSFactoryOracle forwards to, typed as a DaoHome over CandidatoData. The FIELD_ constants name
 * CandidatoData properties by their getter name without get. DATA_OBJECT_CLASS gives subclasses
 * the bean class. Subclasses supply every query and update, and all of them declare SQLException.
 */
package model.css.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.dao.DaoHome;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

public abstract class CandidatoHome extends DaoHome<CandidatoData>{

	/**
	 * Each value is the CandidatoData getter name minus get, for example "CdCandidato" for
	 * getCdCandidato, so a renamed property needs its constant changed too.
	 */
	public static final String FIELD_CD_CANDIDATO = "CdCandidato";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_NM_CANDIDATO = "NmCandidato";
	public static final String FIELD_NM_PAI = "NmPai";
	public static final String FIELD_NM_MAE = "NmMae";
	public static final String FIELD_DT_NASCIMENTO = "DtNascimento";
	public static final String FIELD_CD_SEXO = "CdSexo";
	public static final String FIELD_CD_SEXO_FORM = "CdSexoForm";
	public static final String FIELD_NR_BI = "NrBi";
	public static final String FIELD_DT_EMISSAO_BI = "DtEmissaoBi";
	public static final String FIELD_CD_ARQ_BI = "CdArqBi";
	public static final String FIELD_CD_ARQ_BI_FORM = "CdArqBiForm";
	public static final String FIELD_NR_CONTRIB = "NrContrib";
	public static final String FIELD_CD_NACIONA = "CdNaciona";
	public static final String FIELD_CD_NACIONA_FORM = "CdNacionaForm";
	public static final String FIELD_DS_MORADA = "DsMorada";
	public static final String FIELD_CD_POSTAL = "CdPostal";
	public static final String FIELD_CD_SUB_POS = "CdSubPos";
	public static final String FIELD_CD_POSTAL_FORM = "CdPostalForm";
	public static final String FIELD_DS_EMAIL = "DsEmail";
	public static final String FIELD_NR_TELEFONE = "NrTelefone";
	public static final String FIELD_NR_TELEMOVEL = "NrTelemovel";
	public static final String FIELD_DT_CANDIDATURA = "DtCandidatura";
	public static final String FIELD_CD_ACESSO = "CdAcesso";
	public static final String FIELD_CD_ACESSO_FORM = "CdAcessoForm";
	public static final String FIELD_CD_SITUACAO = "CdSituacao";
	public static final String FIELD_CD_SITUACAO_FORM = "CdSituacaoForm";
	public static final String FIELD_CD_TRABALHO = "CdTrabalho";
	public static final String FIELD_CD_TRABALHO_FORM = "CdTrabalhoForm";
	public static final String FIELD_NR_ENTREVISTA = "NrEntrevista";
	public static final String FIELD_NR_DESEMPATE = "NrDesempate";
	public static final String FIELD_DS_OBSERVACOES = "DsObservacoes";
	public static final String FIELD_CD_APTO_CONDICIONAL = "CdAptoCondicional";
	/**
	 * The constant is named FORM but its value is "CdAptoCondicionalFrom", matching the bean's
	 * From spelling; FIELD_CD_FLAG_INS_FORM below works the same way.
	 */
	public static final String FIELD_CD_APTO_COND_FORM = "CdAptoCondicionalFrom";
	public static final String FIELD_CD_FLAG_INS = "CdFlagIns";
	public static final String FIELD_CD_FLAG_INS_FORM = "CdFlagInsFrom";
	public static final String FIELD_ID_INDIVIDUO = "IdIndividuo";
	/**
	 * Username and Password are listed alongside the candidate fields and follow the same naming
	 * rule.
	 */
	public static final String FIELD_USERNAME = "Username";
	public static final String FIELD_PASSWORD = "Password";

	/**
	 * An instance field, not static, so it is read through a CandidatoHome object; its value
	 * always equals the type argument given to DaoHome.
	 */
	protected final Class<CandidatoData> DATA_OBJECT_CLASS = CandidatoData.class;

	public abstract void deleteFotografiaPendente(String codLectivo, Long codCandidato) throws SQLException;
	public abstract ArrayList<String> findAllTruncatedMoradas() throws SQLException;
	/**
	 * The pending flag arrives unchanged from CSSFactory; updateFotografia takes the same flag
	 * when writing.
	 */
	public abstract InputStream findFotografia(String codLectivo, Long codCandidato, boolean pending)throws SQLException;
	public abstract CandidatoData findContactos(String codLectivo, Long codCandidato)throws SQLException;
	public abstract CandidatoData findDadosPessoais(String codLectivo, Long codCandidato)throws SQLException;
	public abstract CandidatoData findDadosPessoaisByIdIndividuo(Long idIndividuo)throws SQLException;
	public abstract CandidatoData findDadosPessoaisByNrBI(String nrBI)throws SQLException;
	/**
	 * Declared to return CandidatoData, which CSSFactory exposes only as ObjectData.
	 */
	public abstract CandidatoData findSituacaoCandidatura(String codLectivo, Long codCandidato)throws SQLException;
	/**
	 * Takes the candidate code first, unlike the methods above, which take codLectivo first.
	 */
	public abstract String findTruncatedMoradaByCandidato(Long cdCandidato, String cdLectivo) throws SQLException;
	public abstract ArrayList<CandidatoData> getCandidatosByMail(String dsMail) throws SQLException;
	public abstract String hasPendingFotografia(String codLectivo, Long codCandidato)throws SQLException;
	/**
	 * CSSFactoryOracle calls this with both keys null for getCandidatos and with real keys for
	 * getCandidato, using only the first row in the latter case.
	 */
	public abstract ArrayList<CandidatoData> processCandidatos(String cdLectivo,Long cdCandidato,HashMap<String,HashSet<DynamicItemInfo>> dynamicGroupSet)throws SQLException;
	/**
	 * Receives the whole bean that updateContactosCandidato was given, unchanged.
	 */
	public abstract void updateContactos(CandidatoData candidato) throws SQLException;
	public abstract void updateFotografia(String codLectivo, Long codCandidato,InputStream in, boolean pending)throws SQLException;
	public abstract void updateFotografiaState(String idIndividuo, String estado) throws SQLException;

}
