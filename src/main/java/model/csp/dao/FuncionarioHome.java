/*
 * Declares the contract for loading and saving FuncionarioData records. Public string constants
 * name the result fields, and abstract methods, each able to throw SQLException, cover lookups by
 * code, name, username or mail, paged searches, photo upload and download, and updates of
 * contacts, vencimento data and username/password. Concrete subclasses supply the SQL and build on
 * DaoHome, parameterised with FuncionarioData. The two count methods each take the same filter
 * arguments as their list method, minus the OrderByClause that the list method accepts for
 * sorting.
 */
package model.csp.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import model.dao.DaoHome;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

public abstract class FuncionarioHome extends DaoHome<FuncionarioData> {

	/**
	 * Field-name keys for FuncionarioData values. In the Oracle homes shown alongside, constants
	 * of this kind are concatenated into SQL as column aliases, so editing a value changes the
	 * column name a query returns.
	 */
	public static final String FIELD_COD_FUNC = "CodFunc";

	public static final String FIELD_PASSWORD = "Password";

	public static final String FIELD_USERNAME_NETPA = "UsernameNetpa";

	public static final String FIELD_TITULO = "Titulo";

	public static final String FIELD_NOME = "Nome";

	public static final String FIELD_NOME_ACADEMICO = "NomeAcademico";

	public static final String FIELD_NOMEABR = "NomeAbr";

	public static final String FIELD_DEFICIENTE = "Deficiente";

	public static final String FIELD_NOME_PAI = "NomePai";

	public static final String FIELD_NOME_MAE = "NomeMae";

	public static final String FIELD_DATA_NASC = "DtNasc";

	public static final String FIELD_SEXO = "Sexo";

	public static final String FIELD_ESTADO_CIVIL = "EstadoCivil";

	public static final String FIELD_ESTADO_CIVIL_COD = "EstadoCivilCod";

	public static final String FIELD_BI = "Bi";

	public static final String FIELD_DATA_EMISSAO_BI = "DtEmissaoBI";

	public static final String FIELD_DATA_VALIDO_BI = "DtValidoBI";

	public static final String FIELD_NUM_CONTRIBUINTE = "NumContribuinte";

	public static final String FIELD_REPARTICAO = "Reparticao";

	public static final String FIELD_NOME_CONJUGE = "NomeConjuge";

	public static final String FIELD_CONJUGE_DEFICIENTE = "ConjugeDeficiente";

	public static final String FIELD_NUM_CONTRIB_CONJ = "NumContribConj";

	public static final String FIELD_ARQUIVO_BI = "ArquivoBI";

	public static final String FIELD_NATURALIDADE = "Naturalidade";

	public static final String FIELD_PROVENIENCIA = "Proveniencia";

	public static final String FIELD_NACIONALIDADE = "Nacionalidade";

	public static final String FIELD_DIGITO_VER_BI = "DigitoVerBI";

	public static final String FIELD_ABREVIATURA = "AbreviaturaNome";

	/**
	 * First address block: street, postal code, postal sub-code and postal description, with its
	 * freguesia in FIELD_FREGUESIA_1. The block suffixed 2 below mirrors it key for key, so the
	 * two stay distinct only by that suffix.
	 */
	public static final String FIELD_MORADA_1 = "Morada1";

	public static final String FIELD_COD_POSTAL_1 = "CodPostal1";

	public static final String FIELD_COD_POSTAL_SUB_1 = "CodPostalSub1";

	public static final String FIELD_COD_POSTAL_DESC_1 = "CodPostalDesc1";

	
	public static final String FIELD_EMAIL = "Email";

	public static final String FIELD_TELEFONE_1 = "Telefone1";

	public static final String FIELD_FAX = "Fax";

	public static final String FIELD_TELEMOVEL = "Telemovel";

	
	public static final String FIELD_MORADA_2 = "Morada2";

	public static final String FIELD_COD_POSTAL_2 = "CodPostal2";

	public static final String FIELD_COD_POSTAL_SUB_2 = "CodPostalSub2";

	public static final String FIELD_COD_POSTAL_DESC_2 = "CodPostalDesc2";

	
	public static final String FIELD_TELEFONE_2 = "Telefone2";

	public static final String FIELD_FREGUESIA_1 = "Freguesia1";

	public static final String FIELD_FREGUESIA_2 = "Freguesia2";

	/**
	 * The Cd-prefixed key and the plain key are distinct strings, here and for CdActivo and
	 * Activo, so both can be present in one record at once.
	 */
	public static final String FIELD_IS_DOCENTE = "CdDocente";

	public static final String FIELD_DOCENTE = "Docente";

	public static final String FIELD_ACTIVO = "Activo";

	public static final String FIELD_IS_ACTIVO = "CdActivo";

	public static final String FIELD_DATA_INIT_FUNC_PUBLICA = "DtInitFuncPublica";

	public static final String FIELD_DATA_INIT_CARREIRA = "DtInitCarreira";

	public static final String FIELD_NUM_DIAS_FERIAS = "NumDiasFerias";

	public static final String FIELD_DATA_PROCESS_FERIAS = "DtProcessFerias";

	public static final String FIELD_COD_INGRESSO = "CodIngresso";

	public static final String FIELD_DATA_INGRESSO = "DtIngresso";

	public static final String FIELD_DS_INGRESSO = "DsIngresso";

	public static final String FIELD_COD_SAIDA = "CodSaida";

	public static final String FIELD_DATA_SAIDA = "DtSaida";

	public static final String FIELD_DS_SAIDA = "DsSaida";

	public static final String FIELD_UNIDADE_ORGANICA = "UnidadeOrganica";

	public static final String FIELD_GRUPO_FUNC = "GrupoFunc";

	public static final String FIELD_DEPARTAMENTO = "Departamento";

	public static final String FIELD_COD_INSTTUICAO = "CodInstituicao";

	public static final String FIELD_CD_DEPART = "CdDepart";

	public static final String FIELD_DS_INSTTUICAO = "dsInstituicao";

	public static final String FIELD_DS_CARREIRA = "dsCarreira";

	public static final String FIELD_DS_CATEGORIA = "DsCategoria";

	public static final String FIELD_BANCO_NOME = "BancoNome";

	public static final String FIELD_BANCO_CODIGO = "BancoCod";

	public static final String FIELD_BALCAO_NOME = "BalcaoNome";

	public static final String FIELD_BALCAO_CODIGO = "BalcaoCod";

	public static final String FIELD_NUM_CONTA = "NumConta";

	public static final String FIELD_NIB = "Nib";

	public static final String FIELD_CGA = "Cga";

	public static final String FIELD_SEG_SOCIAL = "SegSocial";

	public static final String FIELD_CPME = "Cpme";

	public static final String FIELD_MONT_EST = "MontEst";

	public static final String FIELD_ADSE = "Adse";

	public static final String FIELD_DATA_VALIDADE_ADSE = "DtValidadeAdse";

	public static final String FIELD_NUM_COFRE_PROV = "NumCofreProv";

	public static final String FIELD_NUM_SEGURO = "NumSeguro";

	public static final String FIELD_DESC_IRS = "DescIrs";

	public static final String FIELD_DESC_SIT_IRS = "DescSitIrs";

	public static final String FIELD_SUBSIDIO_REFEI = "SubsidioRefei";

	public static final String FIELD_DESC_APOSENTACAO = "DescAposentacao";

	public static final String FIELD_ORDEM = "Ordem";

	public static final String FIELD_ID_INDIVIDUO = "IdIndividuo";

	/**
	 * Instance field here, while GrupoFuncionarioHome declares its class token static. It is the
	 * class token that the Oracle homes pass to curListRowsData to build row objects.
	 */
	protected final Class<FuncionarioData> DATA_OBJECT_CLASS = FuncionarioData.class;

	public abstract FuncionarioData findContactosAndDadosPessoais(Integer codFunc) throws SQLException;

	public abstract FuncionarioData findDadosPessoais(Integer codFunc) throws SQLException;

	/**
	 * Paired with countSearchDadosPessoais, which takes the same codFunc and nome filters but no
	 * ordering. Keep the two filters in step, or a page count will not match the rows returned.
	 */
	public abstract ArrayList<FuncionarioData> searchDadosPessoais(Integer codFunc, String nome,
			OrderByClause orderBy) throws SQLException;

	public abstract long countSearchDadosPessoais(Integer codFunc, String nome) throws SQLException;

	public abstract FuncionarioData findContactos(Integer codFunc) throws SQLException;

	public abstract ArrayList<FuncionarioData> findContactosByNome(String nome) throws SQLException;

	public abstract FuncionarioData findInstituicao(Integer codFunc) throws SQLException;

	public abstract FuncionarioData findVencimento(Integer codFunc) throws SQLException;

	/**
	 * Photo data travels as an InputStream both into updateFotografia and out of findFotografia,
	 * rather than as a byte array.
	 */
	public abstract void updateFotografia(Integer codFunc, InputStream fotografia) throws SQLException;

	public abstract InputStream findFotografia(Integer codFunc) throws SQLException;

	/**
	 * Pending photos come back as raw String arrays rather than FuncionarioData.
	 * countFotografiasPendentes takes the same nome and filtro, without the ordering.
	 */
	public abstract ArrayList<String[]> findFotografiasPendentes(String nome, String filtro, OrderByClause orderBy)
			throws SQLException;

	public abstract long countFotografiasPendentes(String nome, String filtro) throws SQLException;

	public abstract void updateContactos(FuncionarioData funcionario) throws SQLException;

	public abstract void updateVencimento(FuncionarioData funcionario) throws SQLException;

	public abstract void updateFuncionarioUsernamePassword(Integer codFunc, String username, String password)
			throws SQLException;

	public abstract ArrayList<FuncionarioData> findAllFuncionariosActivos() throws SQLException;

	public abstract ArrayList<FuncionarioData> findAllDocentesActivos() throws SQLException;

	/**
	 * Takes an entity code and a map from string keys to sets of DynamicItemInfo, and returns a
	 * list of FuncionarioData.
	 */
	public abstract ArrayList<FuncionarioData> processFuncionarios(Integer codEntidade,
			HashMap<String, HashSet<DynamicItemInfo>> items) throws SQLException;

	public abstract FuncionarioData findPersonalInfo(Integer codFunc) throws SQLException;

	public abstract ArrayList<String> findAllTruncatedMoradas() throws SQLException;

	/**
	 * Takes a Long code, unlike the Integer codes used by the other lookups, so a caller holding
	 * an Integer must widen it first.
	 */
	public abstract String findTruncatedMoradaByFuncionario(Long codFunc) throws SQLException;

	/**
	 * Returns a list rather than a single record, so a caller must handle zero or several matches
	 * for one username and password pair.
	 */
	public abstract ArrayList<FuncionarioData> findFuncionarioByUsername(String username, String password)
			throws SQLException;

	public abstract FuncionarioData findDocenteActivo(Integer codDocente) throws SQLException;

	/**
	 * Like findFuncionarioByUsername, this returns a list, so one mail value may yield no record
	 * or several.
	 */
	public abstract ArrayList<FuncionarioData> getFuncionariosByMail(String mail) throws SQLException;

}
