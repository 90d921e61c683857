/*
 * Implements the SIGESFactory lookups for an Oracle database by handing each call straight to a
 * per-entity Oracle home (codes, districts, institutions, departments, courses, professions,
 * cycles, jobs and more) fetched with getHome() at call time. The class has no fields, so no state
 * is shared between calls and calls may come in any order. Many lookups come as a count method and
 * a list method taking the same filters, plus overloads that fix the teaching type to
 * InstProvenienciaData.ENSINO_SECUNDARIO or ENSINO_SUPERIOR, or pass null for it. Only
 * codigoPostalExists adds logic of its own, and only getNewOrderByClause builds an object here
 * instead of delegating.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.utils.config.ConfigurationException;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * Package-private, so code outside model.siges.dao sees it only through the SIGESFactory
 * interface; every method re-fetches its home rather than caching one, so no home reference
 * outlives a call.
 */
class SIGESFactoryOracle implements SIGESFactory {

    /**
     * Answers the existence check with an exact postal-code search, returning a boxed Boolean that
     * is never null when the search returns a list.
     */
    public Boolean codigoPostalExists(String codigoPostal, String subCodigoPostal) throws SQLException {
        ArrayList<CodigoPostalData> alCodPostal = null;
        // The search goes back through SIGESFactoryHome instead of calling this instance's own
        // method, so it runs on whatever factory that home hands out.
        SIGESFactory fact = SIGESFactoryHome.getFactory();
        // Passes an empty description and a null order clause, so only the code and sub-code
        // narrow the search; getExactCodigosPostais in turn calls findExactCodigosPostais with its
        // flag set to true.
        alCodPostal = fact.getExactCodigosPostais(codigoPostal, subCodigoPostal, "", null);
        // Exactly one match is required: 0 rows gives false, and so do 2 rows for the same code
        // and sub-code, so a duplicated code counts as not existing.
        return (alCodPostal.size() == 1);
    }

    /**
     * Counts only nationality rows through NacionalidadesOracleHome, even though the method name
     * names no entity.
     */
    public long countAll() throws SQLException {
        return NacionalidadesOracleHome.getHome().countAll();
    }

    /**
     * Takes the same partial description, institution and degree code as
     * getAllByPartialCursoAndInstituicao, so a count and a list built from one set of inputs
     * describe the same filter.
     */
    public long countAllByPartialCursoAndInstituicao(String partialDsCurso, String instituicao, String cdGrau) throws SQLException {
        return CursosProvenienciaOracleHome.getHome().countAllByPartialCursoAndInstituicao(partialDsCurso, instituicao, cdGrau);
    }

    /**
     * The home takes the description first and the teaching type second, so the two arguments are
     * swapped when passed on; keep that order if either signature changes.
     */
    public long countAllByPartialDsInstituic(Integer tipoEnsino, String partialDsInstituic) throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllByPartialDsInstituic(partialDsInstituic, tipoEnsino);
    }

    /**
     * Passes null as the teaching type, unlike the two overloads below that pin it to a constant.
     */
    public long countAllByPartialDsInstituic(String partialDsInstituic) throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllByPartialDsInstituic(partialDsInstituic, null);
    }

    /**
     * Same count with the teaching type fixed to InstProvenienciaData.ENSINO_SECUNDARIO, so
     * callers need not know the constant.
     */
    public long countAllByPartialDsInstituicEnsinoSecundario(String partialDsInstituic) throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllByPartialDsInstituic(partialDsInstituic, InstProvenienciaData.ENSINO_SECUNDARIO);
    }

    /**
     * Same count with the teaching type fixed to InstProvenienciaData.ENSINO_SUPERIOR.
     */
    public long countAllByPartialDsInstituicEnsinoSuperior(String partialDsInstituic) throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllByPartialDsInstituic(partialDsInstituic, InstProvenienciaData.ENSINO_SUPERIOR);
    }

    public long countAllByPartialDsProfissao(String partialDsProfissao) throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().countAllByPartialDsProfissao(partialDsProfissao);
    }

    public long countAllByPartialNacionalidade(String partialDsNacionalidade) throws SQLException {
        return NacionalidadesOracleHome.getHome().countAllByPartialNacionalidade(partialDsNacionalidade);
    }

    public long countAllByPartialNaturalidade(String partialDsNatural) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().countAllByPartialNaturalidade(partialDsNatural);
    }

    /**
     * Uses the same institution and degree-code filters as getAllCursoProvenienciaByInstituicao,
     * without a partial description.
     */
    public long countAllCursoProvenienciaByInstituicao(String instituicao, String cdGrau) throws SQLException {
        return CursosProvenienciaOracleHome.getHome().countAllByInstituicao(instituicao, cdGrau);
    }

    /**
     * The no-argument form passes null as the type to the same home method that the typed
     * overloads use.
     */
    public long countAllInstProveniencia() throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllInstProveniencia(null);
    }

    /**
     * A null tipo here reaches the home exactly as in countAllInstProveniencia(), so both forms
     * then send the same call.
     */
    public long countAllInstProveniencia(Integer tipo) throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllInstProveniencia(tipo);
    }

    public long countAllInstProvenienciaEnsinoSecundario() throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllInstProveniencia(InstProvenienciaData.ENSINO_SECUNDARIO);
    }

    public long countAllInstProvenienciaEnsinoSuperior() throws SQLException {
        return InstProvenienciaOracleHome.getHome().countAllInstProveniencia(InstProvenienciaData.ENSINO_SUPERIOR);
    }

    public long countAllProfissaoByGrupo(Integer cdGrupoProfissao) throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().countAllProfissaoByGrupo(cdGrupoProfissao);
    }

    /**
     * Takes the same three filters as getCodigosPostais below; change both together so a count and
     * its list stay consistent.
     */
    public long countCodPostais(String codPost, String codPostSub, String codPostDesc) throws SQLException {
        CodigoPostalHome home = CodigoPostalOracleHome.getHome();
        return home.countCodPostais(codPost, codPostSub, codPostDesc);
    }

    /**
     * Delegates to countDepartByFilters, the counterpart of findDepartByFilters used by
     * getDepartamentosByFilters with the same two filters.
     */
    public long countDepartamentosByFilters(Integer cdInst, String dsDepart) throws SQLException {
        DepartamentoHome home = DepartamentoOracleHome.getHome();
        return home.countDepartByFilters(cdInst, dsDepart);
    }

    /**
     * Returns int, unlike the other count methods here, which return long, because the home method
     * is declared that way.
     */
    public int countInstituicaoWithHorarios() throws SQLException {
        InstituicaoHome home = InstituicaoOracleHome.getHome();
        return home.countInstituicaoWithHorarios();
    }

    /**
     * Counts by all three place levels at once; the list methods getDistrito, getConcelho and
     * getFreguesia split those levels over separate calls.
     */
    public long countNatural(String distrito, String concelho, String freguesia) throws SQLException {
        DistritoConcelhoFreguesiaHome home = DistritoConcelhoFreguesiaOracleHome.getHome();
        return home.countNatural(distrito, concelho, freguesia);
    }

    public long countPaises() throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().countPaises();
    }

    /**
     * Passes the job list through as the home builds it; nothing here filters or sorts it.
     */
    public ArrayList<JobData> findAllBrokenOrFailureJobs() throws SQLException {
        return JobOracleHome.getHome().findAllBrokenOrFailureJobs();
    }

    public ArrayList<AlunoDeficienciasData> getAllApoioDeficiencias() throws SQLException {
        return AlunoDeficienciasOracleHome.getHome().findAllApoioDeficiencias();
    }

    public ArrayList<ArquivoBIData> getAllArquivoBI() throws SQLException {
        return ArquivoBIOracleHome.getHome().findAllArquivoBI();
    }

    /**
     * List counterpart of countAllByPartialCursoAndInstituicao, with an extra order clause passed
     * on unchanged.
     */
    public ArrayList<CursosProvenienciaData> getAllByPartialCursoAndInstituicao(String partialDsCurso, String instituicao, String cdGrau, OrderByClause orderBy) throws SQLException {
        return CursosProvenienciaOracleHome.getHome().findAllByPartialCursoAndInstiuicao(partialDsCurso, instituicao, cdGrau, orderBy);
    }

    public ArrayList<HablitacoesProfissoesData> getAllByPartialDsProfissao(String partialDsProfissao, OrderByClause orderBy) throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().findAllByPartialDsProfissao(partialDsProfissao, orderBy);
    }

    /**
     * List counterpart of countAllByPartialNaturalidade, with the order clause passed on
     * unchanged.
     */
    public ArrayList<DistritoConcelhoFreguesiaData> getAllByPartialNaturalidade(String partialDsNatural, OrderByClause orderBy) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findAllByPartialNaturalidade(partialDsNatural, orderBy);
    }

    public List<CicloData> getAllCiclos() throws SQLException {
        return CicloOracleHome.getHome().findAllCiclos();
    }

    public ArrayList<CursosProvenienciaData> getAllCursoProvenienciaByInstituicao(String instituicao, String cdGrau, OrderByClause orderBy) throws SQLException {
        return CursosProvenienciaOracleHome.getHome().findAllByInstituicao(instituicao, cdGrau, orderBy);
    }

    public ArrayList<AlunoDeficienciasData> getAllDeficiencias() throws SQLException {
        return AlunoDeficienciasOracleHome.getHome().findAllDeficiencias();
    }

    public ArrayList<EstadoCivilData> getAllEstadoCivil() throws SQLException {
        return EstadoCivilOracleHome.getHome().findAll();
    }

    public List<GrupoProfissaoData> getAllGrupoProfissao() throws SQLException {
        return GrupoProfissaoOracleHome.getHome().findAllGrupoProfissao();
    }

    public ArrayList<HablitacoesProfissoesData> getAllHablitacoes() throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().findAllHablitacoes();
    }

    /**
     * Declared to throw Exception, wider than the SQLException of most methods here, so callers
     * must catch broadly.
     */
    public ArrayList<InstituicaoData> getAllInstituic() throws Exception {
        InstituicaoHome home = InstituicaoOracleHome.getHome();
        return home.findAll();
    }

    /**
     * ConfigurationException from the bratevex configuration library is declared next to
     * SQLException and passes through unchanged, as in the three timetable lookups that follow.
     */
    public ArrayList<InstituicaoData> getAllInstituicaoByHorarioAluno(Integer codCurso, Long codAluno, String tipoHorario, String codeLectivo) throws SQLException, ConfigurationException {
        return InstituicaoOracleHome.getHome().findByHorarioAluno(codCurso, codAluno, tipoHorario, codeLectivo);
    }

    public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDisciplina(Long codDiscip, String tipoHorario) throws SQLException, ConfigurationException {
        return InstituicaoOracleHome.getHome().findByHorarioDisciplina(codDiscip, tipoHorario);
    }

    public ArrayList<InstituicaoData> getAllInstituicaoByHorarioDocente(Integer codDocente, String tipoHorario, String codeLectivo) throws SQLException, ConfigurationException {
        return InstituicaoOracleHome.getHome().findByHorarioDocente(codDocente, tipoHorario, codeLectivo);
    }

    public ArrayList<InstituicaoData> getAllInstituicaoByHorarioTurmaUnica(Integer codCurso, String turmaUnica, String tipoHorario) throws SQLException, ConfigurationException {
        return InstituicaoOracleHome.getHome().findByHorarioTurmaUnica(codCurso, turmaUnica, tipoHorario);
    }

    /**
     * Lists institutions through findAllByHorarios; countInstituicaoWithHorarios counts through a
     * separate home method.
     */
    public ArrayList<InstituicaoData> getAllInstituicWithHorarios() throws Exception {
        InstituicaoHome home = InstituicaoOracleHome.getHome();
        return home.findAllByHorarios();
    }

    /**
     * The home's findAll takes the order clause first and the type second, the reverse of this
     * signature.
     */
    public ArrayList<InstProvenienciaData> getAllInstProveniencia(Integer tipoEnsino, OrderByClause orderBy) throws Exception {
        InstProvenienciaHome home = InstProvenienciaOracleHome.getHome();
        return home.findAll(orderBy, tipoEnsino);
    }

    /**
     * Calls the one-argument findAll, so no teaching type is sent, unlike the overload above,
     * which sends the one given.
     */
    public ArrayList<InstProvenienciaData> getAllInstProveniencia(OrderByClause orderBy) throws Exception {
        InstProvenienciaHome home = InstProvenienciaOracleHome.getHome();
        return home.findAll(orderBy);
    }

    /**
     * Argument order changes again here: description, then type, then order clause.
     */
    public ArrayList<InstProvenienciaData> getAllInstProvenienciaByPartialDescription(Integer tipoEnsino, String partialDsInstProvaniencia, OrderByClause orderBy) throws SQLException {
        return InstProvenienciaOracleHome.getHome().findAllByPartialDsInstituic(partialDsInstProvaniencia, tipoEnsino, orderBy);
    }

    /**
     * Passes null as the type, matching countAllByPartialDsInstituic(String).
     */
    public ArrayList<InstProvenienciaData> getAllInstProvenienciaByPartialDescription(String partialDsInstProvaniencia, OrderByClause orderBy) throws SQLException {
        return InstProvenienciaOracleHome.getHome().findAllByPartialDsInstituic(partialDsInstProvaniencia, null, orderBy);
    }

    /**
     * Secondary-teaching list form, paired with countAllByPartialDsInstituicEnsinoSecundario.
     */
    public ArrayList<InstProvenienciaData> getAllInstProvenienciaEnsinoSecundarioByPartialDescription(String partialDsInstProvaniencia, OrderByClause orderBy) throws SQLException {
        return InstProvenienciaOracleHome.getHome().findAllByPartialDsInstituic(partialDsInstProvaniencia, InstProvenienciaData.ENSINO_SECUNDARIO, orderBy);
    }

    /**
     * Higher-teaching list form, paired with countAllByPartialDsInstituicEnsinoSuperior.
     */
    public ArrayList<InstProvenienciaData> getAllInstProvenienciaEnsinoSuperiorByPartialDescription(String partialDsInstProvaniencia, OrderByClause orderBy) throws SQLException {
        return InstProvenienciaOracleHome.getHome().findAllByPartialDsInstituic(partialDsInstProvaniencia, InstProvenienciaData.ENSINO_SUPERIOR, orderBy);
    }

    public ArrayList<NacionalidadesData> getAllNacionalidades(OrderByClause orderBy) throws SQLException {
        return NacionalidadesOracleHome.getHome().findAll(orderBy);
    }

    public ArrayList<NacionalidadesData> getAllNacionalidadesByPartialDescription(String partialDsNacionalidade, OrderByClause orderBy) throws SQLException {
        return NacionalidadesOracleHome.getHome().findAllByPartialNacionalidade(partialDsNacionalidade, orderBy);
    }

    public ArrayList<HablitacoesProfissoesData> getAllProfissaoByGrupo(Integer cdGrupoProfissao, OrderByClause orderBy) throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().findAllByGrupo(cdGrupoProfissao, orderBy);
    }

    public ArrayList<TiposIdData> getAllTiposIdentificacao() throws SQLException {
        return TiposIdOracleHome.getHome().findAllTiposIdentificacao();
    }

    public ArquivoBIData getArquivoIdentificacaoById(Integer cdArquivo) throws SQLException {
        return ArquivoBIOracleHome.getHome().findArquivoIdentificacaoById(cdArquivo);
    }

    public ArrayList<EntidadeBancoData> getBancos() throws SQLException {
        EntidadeBancoHome home = EntidadeBancoOracleHome.getHome();
        return home.findAll();
    }

    /**
     * The language string is passed through with the cycle id; nothing here checks or defaults it.
     */
    public CicloData getCicloById(String cicloId, String language) throws SQLException {
        return CicloOracleHome.getHome().findCicloById(cicloId, language);
    }

    public List<CicloData> getCiclos(Integer codeCurso, Integer codePlano, Integer codeRamo, Integer anoCurricular, String language) throws SQLException {
        return CicloOracleHome.getHome().findCiclos(codeCurso, codePlano, codeRamo, anoCurricular, language);
    }

    /**
     * Same as the overload above with a leading graus string; both reach findCiclos on the same
     * home, so the home tells them apart by their parameter lists.
     */
    public List<CicloData> getCiclos(String graus, Integer codeCurso, Integer codePlano, Integer codeRamo, Integer anoCurricular, String language) throws SQLException {
        return CicloOracleHome.getHome().findCiclos(graus, codeCurso, codePlano, codeRamo, anoCurricular, language);
    }

    /**
     * Returns the postal-code entry the home provides for an unknown code.
     */
    public CodigoPostalData getCodigoPostalDesconhecido() throws SQLException {
        return CodigoPostalOracleHome.getHome().getCodigoPostalDesconhecido();
    }

    public ArrayList<CodigoPostalData> getCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy) throws SQLException {
        return CodigoPostalOracleHome.getHome().findCodigosPostais(codPost, codPostSub, codPostDesc, orderBy);
    }

    public ArrayList<CodigoPostalData> getCodPostais(String codPost, OrderByClause orderBy) throws SQLException {
        return CodigoPostalOracleHome.getHome().findCodPostais(codPost, orderBy);
    }

    public ArrayList<DistritoConcelhoFreguesiaData> getConcelho(String distrito, String concelho, OrderByClause orderBy) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findConcelho(distrito, concelho, orderBy);
    }

    public CursosProvenienciaData getCursoById(Integer codeCurso) throws SQLException {
        return CursosProvenienciaOracleHome.getHome().findCursoById(codeCurso);
    }

    public CursosProvenienciaData getCursoByInstCurHab(String codeCurso, String codeInstituicao, String codeHabilitacao) throws SQLException {
        return CursosProvenienciaOracleHome.getHome().findCursoByInstCurHab(codeCurso, codeInstituicao, codeHabilitacao);
    }

    public InstituicaoData getDefaultInstituicaoByHorarios() throws Exception {
        InstituicaoHome home = InstituicaoOracleHome.getHome();
        return home.findDefaultInstituicaoByHorarios();
    }

    /**
     * Boxes the int and calls the Integer overload, so both forms share one lookup; only the
     * Integer form can receive null.
     */
    public DepartamentoData getDepartamento(int departId) throws SQLException {
        return getDepartamento(new Integer(departId));
    }

    public DepartamentoData getDepartamento(Integer departId) throws SQLException {
        DepartamentoHome home = DepartamentoOracleHome.getHome();
        return home.findById(departId);
    }

    public ArrayList<DepartamentoData> getDepartamentoByInstituic(Integer instituicId) throws SQLException {
        DepartamentoHome home = DepartamentoOracleHome.getHome();
        return home.findByInstituic(instituicId);
    }

    public ArrayList<DepartamentoData> getDepartamentos() throws SQLException {
        DepartamentoHome home = DepartamentoOracleHome.getHome();
        return home.findAll();
    }

    public ArrayList<DepartamentoData> getDepartamentosByFilters(Integer cdInst, String dsDepart, OrderByClause orderBy) throws SQLException {
        DepartamentoHome home = DepartamentoOracleHome.getHome();
        return home.findDepartByFilters(cdInst, dsDepart, orderBy);
    }

    public ArrayList<DistritoConcelhoFreguesiaData> getDistrito(String distrito, OrderByClause orderBy) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findDistrito(distrito, orderBy);
    }

    public ArrayList<DistritoConcelhoFreguesiaData> getDistritoPortugal() throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findDistritoPortugal();
    }

    public ArrayList<DistritoConcelhoFreguesiaData> getDistritoPortugalAndInternational() throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findDistritoPortugalAndInternational();
    }

    /**
     * Returns the state as a String taken from the home's findDevolveEstadoFichaAzul for the given
     * year, course and student.
     */
    public String getEstadoFichaAzul(String cdLectivo, Long cdCurso, Long cdAluno) throws SQLException {
        return FichaAzulOracleHome.getHome().findDevolveEstadoFichaAzul(cdLectivo, cdCurso, cdAluno);
    }

    /**
     * Calls findExactCodigosPostais with its last flag set to true; codigoPostalExists depends on
     * this form.
     */
    public ArrayList<CodigoPostalData> getExactCodigosPostais(String codPost, String codPostSub, String codPostDesc, OrderByClause orderBy) throws SQLException {
        return CodigoPostalOracleHome.getHome().findExactCodigosPostais(codPost, codPostSub, codPostDesc, orderBy, true);
    }

    /**
     * Same call as getExactCodigosPostais except that the flag is false; the two names differ only
     * by a final "s".
     */
    public ArrayList<CodigoPostalData> getExactCodigosPostal(String codPost, String codPostSub, String codPostDesc, OrderByClause discOrderBy) throws SQLException {
        return CodigoPostalOracleHome.getHome().findExactCodigosPostais(codPost, codPostSub, codPostDesc, discOrderBy, false);
    }

    public ArrayList<DistritoConcelhoFreguesiaData> getFreguesia(String distrito, String concelho, String freguesia, OrderByClause orderBy) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findFreguesia(distrito, concelho, freguesia, orderBy);
    }

    public GrupoProfissaoData getGrupoProfissaoById(Integer grupoProfissaoId) throws SQLException {
        return GrupoProfissaoOracleHome.getHome().findGrupoProfissaoById(grupoProfissaoId);
    }

    public HablitacoesProfissoesData getHabilitacao(Integer cdHabilitacao) throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().findHabilitacao(cdHabilitacao);
    }

    /**
     * Boxes the int and uses the Integer overload, as getDepartamento does.
     */
    public InstituicaoData getInstituicao(int codInstituic) throws SQLException {
        return getInstituicao(new Integer(codInstituic));
    }

    public InstituicaoData getInstituicao(Integer codInstituic) throws SQLException {
        InstituicaoHome home = InstituicaoOracleHome.getHome();
        return home.findInstituicaoById(codInstituic);
    }

    public ArrayList<InstituicaoData> getInstituicaoByTurma(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String cdRegime) throws SQLException {
        return InstituicaoOracleHome.getHome().findByTurma(cdLectivo, cdDuracao, tipoTurma, turmaUnica, cdRegime);
    }

    public ArrayList<InstituicaoData> getInstituicoesComHorario() throws SQLException {
        InstituicaoHome home = InstituicaoOracleHome.getHome();
        return home.findInstituicoesComHorario();
    }

    /**
     * Boxes the int and uses the Integer overload, so both forms reach findInstituicaoById.
     */
    public InstProvenienciaData getInstProveniencia(int codInstituic) throws SQLException {
        return getInstProveniencia(new Integer(codInstituic));
    }

    public InstProvenienciaData getInstProveniencia(Integer codInstituic) throws SQLException {
        InstProvenienciaHome home = InstProvenienciaOracleHome.getHome();
        return home.findInstituicaoById(codInstituic);
    }

    /**
     * Fixes the type to ENSINO_SECUNDARIO using the two-argument findAll, which has the same order
     * as in getAllInstProveniencia(Integer, OrderByClause).
     */
    public ArrayList<InstProvenienciaData> getInstProvenienciaEnsinoSecundario(OrderByClause orderBy) throws Exception {
        InstProvenienciaHome home = InstProvenienciaOracleHome.getHome();
        return home.findAll(orderBy, InstProvenienciaData.ENSINO_SECUNDARIO);
    }

    /**
     * Fixes the type to ENSINO_SUPERIOR, otherwise identical to the secondary form above.
     */
    public ArrayList<InstProvenienciaData> getInstProvenienciaEnsinoSuperior(OrderByClause orderBy) throws Exception {
        InstProvenienciaHome home = InstProvenienciaOracleHome.getHome();
        return home.findAll(orderBy, InstProvenienciaData.ENSINO_SUPERIOR);
    }

    public NacionalidadesData getNacionalidadeById(Integer codNacionalidade) throws SQLException {
        return NacionalidadesOracleHome.getHome().findNacionalidadeById(codNacionalidade);
    }

    public DistritoConcelhoFreguesiaData getNaturalidade(String cdNatura) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findNaturalidade(cdNatura);
    }

    /**
     * The only method that builds an object itself: an OracleOrderByClause sized by numProps,
     * returned as the OrderByClause type that the list methods here accept.
     */
    public OrderByClause getNewOrderByClause(int numProps) {
        return new OracleOrderByClause(numProps);
    }

    /**
     * The program name is the only input passed to the parameters home to get the client name.
     */
    public String getNomeCliente(String programName) throws SQLException {
        return ParametrosOracleHome.getHome().getNomeCliente(programName);
    }

    public DistritoConcelhoFreguesiaData getPaisByCdNatural(Integer cdNatural) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findPaisByCdNatural(cdNatural);
    }

    public ArrayList<DistritoConcelhoFreguesiaData> getPaises(OrderByClause orderBy) throws SQLException {
        return DistritoConcelhoFreguesiaOracleHome.getHome().findPaises(orderBy);
    }

    public HablitacoesProfissoesData getProfissaoById(Integer codProfissao) throws SQLException {
        return HablitacoesProfissoesOracleHome.getHome().findProfissaoById(codProfissao);
    }

    /**
     * Narrows by code and sub-code, whereas getCodPostais takes only the code.
     */
    public ArrayList<CodigoPostalData> getSubCodPostais(String codPost, String codPostSub, OrderByClause orderBy) throws SQLException {
        return CodigoPostalOracleHome.getHome().findSubCodPostais(codPost, codPostSub, orderBy);
    }

    public TiposIdData getTiposIdById(Integer tiposId) throws SQLException {
        return TiposIdOracleHome.getHome().findTiposIdById(tiposId);
    }

    /**
     * Declares no SQLException, so any failure must surface through the returned boolean or an
     * unchecked exception from the home.
     */
    public boolean touchSiges() {
        return TouchSigesOracleHome.getHome().touchSiges();
    }

}
