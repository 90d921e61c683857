/*
 * Declares the lookups over the general academic tables that callers reach through
 * SIGESFactoryHome.getFactory. Many list methods have a count partner that takes the same filters
 * without the ordering clause, which getNewOrderByClause builds. Single lookups take a code and
 * return one data object. Most methods throw SQLException, while some also declare
 * ConfigurationException or plain Exception.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.utils.config.ConfigurationException;

import util.sql.OrderByClause;

/**
 * Data access contract for the general tables of the academic database (SIGES): institutions,
 * departments, postal codes, places of birth, nationalities, provenance institutions and courses,
 * qualifications, professions, banks and the other lists of the student form.
 */
public interface SIGESFactory {

	/**
	 * True only when exactly one postal code has this code and sub-code.
	 */
	public Boolean codigoPostalExists(String codigoPostal, String subCodigoPostal) throws SQLException;

	/**
	 * Counts the nationalities.
	 */
	public long countAll() throws SQLException;

	/**
	 * Takes the same three filters as getAllByPartialCursoAndInstituicao, without its ordering
	 * clause.
	 */
	public long countAllByPartialCursoAndInstituicao(String partialDsCurso, String instituicao, String cdGrau) throws SQLException;

	/**
	 * Takes the same tipoEnsino and partial text as getAllInstProvenienciaByPartialDescription.
	 */
	public long countAllByPartialDsInstituic(Integer tipoEnsino, String partialDsInstituic) throws SQLException;

	/**
	 * Matches getAllInstProvenienciaEnsinoSuperiorByPartialDescription by its parameters.
	 */
	public long countAllByPartialDsInstituicEnsinoSuperior(String partialDsInstituic) throws SQLException;

	public long countAllByPartialDsProfissao(String partialDsProfissao) throws SQLException;

	/**
	 * Has the same name and parameter as NacionalidadesHome.countAllByPartialNacionalidade; its
	 * list partner here is getAllNacionalidadesByPartialDescription.
	 */
	public long countAllByPartialNacionalidade(String partialDsNacionalidade) throws SQLException;

	public long countAllByPartialNaturalidade(String partialDsNatural) throws SQLException;

	public long countAllCursoProvenienciaByInstituicao(String instituicao, String cdGrau) throws SQLException;

	/**
	 * Takes the teaching type as tipo, where getAllInstProveniencia calls it tipoEnsino.
	 */
	public long countAllInstProveniencia(Integer tipo) throws SQLException;

	public long countAllInstProvenienciaEnsinoSuperior() throws SQLException;

	public long countAllProfissaoByGrupo(Integer cdGrupoProfissao) throws SQLException;

	/**
	 * Takes the same three filters as getCodigosPostais and the two exact variants.
	 */
	public long countCodPostais(String codPost, String codPostSub, String codPostDesc) throws SQLException;

	public long countDepartamentosByFilters(Integer cdInst, String dsDepart) throws SQLException;

	/**
	 * Returns int, unlike the other counts, which return long.
	 */
	public int countInstituicaoWithHorarios() throws SQLException;

	public long countPaises() throws SQLException;

	public ArrayList<AlunoDeficienciasData> getAllApoioDeficiencias() throws SQLException;

	public ArrayList<ArquivoBIData> getAllArquivoBI() throws SQLException;

	public ArrayList<CursosProvenienciaData> getAllByPartialCursoAndInstituicao(String partialDsCurso, String instituicao, String cdGrau, OrderByClause orderBy) throws SQLException;

	public ArrayList<HablitacoesProfissoesData> getAllByPartialDsProfissao(String partialDsProfissao, OrderByClause orderBy) throws SQLException;

	public ArrayList<DistritoConcelhoFreguesiaData> getAllByPartialNaturalidade(String partialDsNatural, OrderByClause orderBy) throws SQLException;

	public ArrayList<CursosProvenienciaData> getAllCursoProvenienciaByInstituicao(String instituicao, String cdGrau, OrderByClause orderBy) throws SQLException;

	public ArrayList<AlunoDeficienciasData> getAllDeficiencias() throws SQLException;

	public ArrayList<EstadoCivilData> getAllEstadoCivil() throws SQLException;

	/**
	 * Returns a List, where the other lists here are declared as ArrayList.
	 */
	public List<GrupoProfissaoData> getAllGrupoProfissao() throws SQLException;

	public ArrayList<HablitacoesProfissoesData> getAllHablitacoes() throws SQLException;

	/**
	 * Declares plain Exception, so callers must handle more than SQLException.
	 */
	public ArrayList<InstituicaoData> getAllInstituic() throws Exception;

	/**
	 * The institutions where a student, a subject, a teacher or a single class has timetables.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioAluno(Integer codCurso, Long codAluno, String tipoHorario, String codeLectivo) throws SQLException, ConfigurationException;

	/**
	 * Takes the subject code as a Long and no academic year code.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDisciplina(Long codDiscip, String tipoHorario) throws SQLException, ConfigurationException;

	/**
	 * Takes the teacher code and, like the student lookup, an academic year code.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDocente(Integer codDocente, String tipoHorario, String codeLectivo) throws SQLException, ConfigurationException;

	/**
	 * Identifies the class by course code plus class text, with no academic year code.
	 */
	public ArrayList<InstituicaoData> getAllInstituicaoByHorarioTurmaUnica(Integer codCurso, String turmaUnica, String tipoHorario) throws SQLException, ConfigurationException;

	public ArrayList<InstituicaoData> getAllInstituicWithHorarios() throws Exception;

	/**
	 * Declares plain Exception, as getAllInstituic and getInstProvenienciaEnsinoSuperior do.
	 */
	public ArrayList<InstProvenienciaData> getAllInstProveniencia(Integer tipoEnsino, OrderByClause orderBy) throws Exception;

	public ArrayList<InstProvenienciaData> getAllInstProvenienciaByPartialDescription(Integer tipoEnsino, String partialDsInstProvaniencia, OrderByClause orderBy) throws SQLException;

	public ArrayList<InstProvenienciaData> getAllInstProvenienciaEnsinoSuperiorByPartialDescription(String partialDsInstProvaniencia, OrderByClause orderBy) throws SQLException;

	/**
	 * Takes the same parameter as NacionalidadesHome.findAll.
	 */
	public ArrayList<NacionalidadesData> getAllNacionalidades(OrderByClause orderBy) throws SQLException;

	/**
	 * Takes the same parameters as NacionalidadesHome.findAllByPartialNacionalidade.
	 */
	public ArrayList<NacionalidadesData> getAllNacionalidadesByPartialDescription(String partialDsNacionalidade, OrderByClause orderBy) throws SQLException;

	public ArrayList<HablitacoesProfissoesData> getAllProfissaoByGrupo(Integer cdGrupoProfissao, OrderByClause orderBy) throws SQLException;

	public ArrayList<TiposIdData> getAllTiposIdentificacao() throws SQLException;

	public ArrayList<EntidadeBancoData> getBancos() throws SQLException;

	/**
	 * Never null: without a stored unknown postal code, its fields are null.
	 */
	public CodigoPostalData getCodigoPostalDesconhecido() throws SQLException;

	/**
	 * Takes the same parameters as getExactCodigosPostais and getExactCodigosPostal.
	 */
	public ArrayList<CodigoPostalData> getCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy) throws SQLException;

	public ArrayList<DistritoConcelhoFreguesiaData> getConcelho(String distrito, String concelho, OrderByClause orderBy) throws SQLException;

	public CursosProvenienciaData getCursoById(Integer codeCurso) throws SQLException;

	public CursosProvenienciaData getCursoByInstCurHab(String codeCurso, String codeInstituicao, String codeHabilitacao) throws SQLException;

	public InstituicaoData getDefaultInstituicaoByHorarios() throws Exception;

	public DepartamentoData getDepartamento(Integer departId) throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentoByInstituic(Integer instituicId) throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentos() throws SQLException;

	public ArrayList<DepartamentoData> getDepartamentosByFilters(Integer cdInst, String dsDepart, OrderByClause orderBy) throws SQLException;

	public ArrayList<DistritoConcelhoFreguesiaData> getDistritoPortugal() throws SQLException;

	/**
	 * Takes the course and student codes as Long, where getAllInstituicaoByHorarioAluno takes the
	 * course as Integer.
	 */
	public String getEstadoFichaAzul(String cdLectivo, Long cdCurso, Long cdAluno) throws SQLException;

	/**
	 * getExactCodigosPostais and getExactCodigosPostal differ only in the flag they pass to the
	 * home.
	 */
	public ArrayList<CodigoPostalData> getExactCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy) throws SQLException;

	public ArrayList<CodigoPostalData> getExactCodigosPostal(String codPost, String codPostSub, String codPostDesc, OrderByClause discOrderBy) throws SQLException;

	public ArrayList<DistritoConcelhoFreguesiaData> getFreguesia(String distrito, String concelho, String freguesia, OrderByClause orderBy) throws SQLException;

	public HablitacoesProfissoesData getHabilitacao(Integer cdHabilitacao) throws SQLException;

	/**
	 * By Java's overload rules, a call with an int picks this overload and a call with an Integer
	 * picks the next; only the Integer form can receive null.
	 */
	public InstituicaoData getInstituicao(int codInstituic) throws SQLException;

	public InstituicaoData getInstituicao(Integer codInstituic) throws SQLException;

	public ArrayList<InstituicaoData> getInstituicaoByTurma(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String cdRegime) throws SQLException;

	public InstProvenienciaData getInstProveniencia(int codInstituic) throws SQLException;

	public ArrayList<InstProvenienciaData> getInstProvenienciaEnsinoSuperior(OrderByClause orderBy) throws Exception;

	/**
	 * Takes the same parameter type as NacionalidadesHome.findNacionalidadeById.
	 */
	public NacionalidadesData getNacionalidadeById(Integer codNacionalidade) throws SQLException;

	public DistritoConcelhoFreguesiaData getNaturalidade(String cdNatura) throws SQLException;

	/**
	 * An ordering clause for the queries of this factory, for up to numProps properties.
	 */
	public OrderByClause getNewOrderByClause(int numProps);

	/**
	 * Has the same signature as ParametrosHome.getNomeCliente.
	 */
	public String getNomeCliente(String programName) throws SQLException;

	/**
	 * Takes the code as an Integer, while getNaturalidade takes a String code.
	 */
	public DistritoConcelhoFreguesiaData getPaisByCdNatural(Integer cdNatural) throws SQLException;

	public ArrayList<DistritoConcelhoFreguesiaData> getPaises(OrderByClause orderBy) throws SQLException;

	public HablitacoesProfissoesData getProfissaoById(Integer codProfissao) throws SQLException;

	/**
	 * Takes the same parameter type as TiposIdHome.findTiposIdById.
	 */
	public TiposIdData getTiposIdById(Integer tiposId) throws SQLException;
}
