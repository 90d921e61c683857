/*
 * Implements CSEFactory by forwarding each request to a per-entity Oracle home, fetched through
 * that home's static getHome() call at the moment of the request. The class has no fields and
 * keeps no state between calls, so calls can be made in any order. Most methods pass their
 * arguments straight through and return the home's result unchanged. A few adapt the call: they
 * turn String or primitive flags into Boolean values, reorder arguments, fix an argument at null
 * or false, keep only the first element of a list, or turn a list into a count. The count methods
 * sit next to list methods with the same filters minus the OrderByClause, so a paged list and its
 * total can be built from one set of values. SQLException, and ConfigurationException where
 * declared, come back from the homes unchanged.
 */
package model.cse.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import model.csd.dao.DocenteTurmaData;

import pt.bratevex.utils.config.ConfigurationException;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * Factory for Oracle DAO objects: each method goes to the home of its data, on netpaDS.
 */
public class CSEFactoryOracle implements CSEFactory {

	// ---------------------------------------------------------------- //
	// Ordenacao

	public OrderByClause getNewOrderByClause(int maxProps) {
		// Builds the Oracle kind of OrderByClause, which callers fill in and then pass back into
		// the find methods below that take an orderBy. maxProps goes to the constructor as given,
		// with no check here.
		return new OracleOrderByClause(maxProps);
	}

	// ---------------------------------------------------------------- //
	// Configuracao

	public CSEConfigurationData getCSEConfigurations() throws SQLException {
		// The methods below follow this shape: get the home on each call, then return its result.
		// Nothing is cached in the factory, so every call reaches the home again.
		return CSEConfigurationOracleHome.getHome().findCSEConfigurations();
	}

	/**
	 * Uses the same home as getCSEConfigurations but a separate finder, and returns a
	 * CSEConfigurationData of its own rather than reading a value from the full configuration
	 * object.
	 */
	public CSEConfigurationData getMostraNotaNaoValidada() throws SQLException {
		return CSEConfigurationOracleHome.getHome().findMostraNotaNaoValidada();
	}

	// ---------------------------------------------------------------- //
	// Anos lectivos e periodos

	public ArrayList<AnoLectivoData> getAnoLectivos() throws SQLException {
		// Returns every year with no filter. The overload below narrows the list to one student in
		// one course, passing course first and student second, as findByAluno expects.
		return AnoLectivoOracleHome.getHome().findAll();
	}

	public ArrayList<AnoLectivoData> getAnoLectivos(Integer cdCurso, Long cdAluno) throws SQLException {
		return AnoLectivoOracleHome.getHome().findByAluno(cdCurso, cdAluno);
	}

	public AnoLectivoData getAnoLectivo(String cdLectivo) throws SQLException {
		// Looks up a single year by its code and returns findById's result as it comes, including
		// whatever that finder gives when no year matches.
		return AnoLectivoOracleHome.getHome().findById(cdLectivo);
	}

	public AnoLectivoData getAnoLectivo(Integer cdInstituicao, Timestamp data) throws SQLException {
		// Os anos lectivos sao os mesmos em todas as instituicoes
		return AnoLectivoOracleHome.getHome().findByData(data);
	}

	public ArrayList<AnoLectivoData> getAnoLectivoByInstituicao(Integer cdInstituicao) throws SQLException {
		return AnoLectivoOracleHome.getHome().findByInstituicao(cdInstituicao);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoDocente(Integer cdInstituicao, Integer cdDocente, String cdLingua) throws SQLException {
		return AnoLectivoOracleHome.getHome().findByInstituicaoDocente(cdInstituicao, cdDocente);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoDisciplina(Integer cdInstituicao, Long cdDiscip, String cdLingua) throws SQLException {
		return AnoLectivoOracleHome.getHome().findByInstituicaoDisciplina(cdInstituicao, cdDiscip);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoTurmaUnica(Integer cdInstituicao, Integer cdCurso, String turmaUnica, String cdLingua)
			throws SQLException {
		return AnoLectivoOracleHome.getHome().findByInstituicaoTurmaUnica(cdInstituicao, cdCurso, turmaUnica);
	}

	public ArrayList<AnoLectivoData> getByInstituicaoWithHorario(Integer cdInstituicao, String cdLingua) throws SQLException {
		return AnoLectivoOracleHome.getHome().findByInstituicaoWithHorario(cdInstituicao);
	}

	/**
	 * Returns only the year code as a String, not an AnoLectivoData. A caller that needs the full
	 * record can pass that code to getAnoLectivo(String).
	 */
	public String getLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException {
		return AnoLectivoOracleHome.getHome().findLastLectivo(cdCurso, cdAluno);
	}

	/**
	 * Both current-period lookups take no arguments and return a list, so several periods can come
	 * back at once. The inscricao variant below asks the home for a separate finder, not a filter
	 * of this list.
	 */
	public ArrayList<PeriodoData> findCurrentPeriodoLectivo() throws SQLException {
		return PeriodoOracleHome.getHome().findCurrentPeriodoLectivo();
	}

	public ArrayList<PeriodoData> findCurrentPeriodoLectivoInscricao() throws SQLException {
		return PeriodoOracleHome.getHome().findCurrentPeriodoLectivoInscricao();
	}

	public ArrayList<PeriodoData> getPeriodo(String cdLectivo) throws SQLException {
		return PeriodoOracleHome.getHome().findByLectivo(cdLectivo);
	}

	/**
	 * Adding cdDuracao to the year turns the lookup into a key for one period, which is why this
	 * overload returns a single PeriodoData instead of the list from getPeriodo(String).
	 */
	public PeriodoData getPeriodo(String cdLectivo, String cdDuracao) throws SQLException {
		return PeriodoOracleHome.getHome().findById(cdLectivo, cdDuracao);
	}

	public ArrayList<PeriodoData> getPeriodo(Integer cdCurso, Long cdAluno, String cdLectivo) throws SQLException {
		return PeriodoOracleHome.getHome().findByAluno(cdCurso, cdAluno, cdLectivo);
	}

	public ArrayList<PeriodoData> getPeriodoByPeriodoLectivo(String cdLectivo, String cdLingua) throws SQLException {
		// Runs the same findByLectivo call as getPeriodo(String), so both return the same list for
		// the same cdLectivo.
		return PeriodoOracleHome.getHome().findByLectivo(cdLectivo);
	}

	public PeriodoData getPeriodoDateOfAnoLectivo() throws SQLException {
		// Takes no arguments, so the period returned is chosen entirely by findPeriodoAnoLectivo.
		return PeriodoOracleHome.getHome().findPeriodoAnoLectivo();
	}

	public ArrayList<DuracaoData> getListaDuracoes() throws SQLException {
		return DuracaoOracleHome.getHome().findAll();
	}

	// ---------------------------------------------------------------- //
	// Cursos

	public CursoData getCurso(Integer cdCurso) throws SQLException {
		// Looks up a course by its code alone. findCursoByIdAndInstituicao below adds the
		// exigirCursoValido flag and passes it on as a Boolean, null included.
		return CursoOracleHome.getHome().findCursoById(cdCurso);
	}

	public CursoData findCursoByIdAndInstituicao(Integer cdCurso, Boolean exigirCursoValido) throws SQLException {
		return CursoOracleHome.getHome().findCursoByIdAndInstituicao(cdCurso, exigirCursoValido);
	}

	/**
	 * activo is passed to the home as a String flag together with the caller's sort order. The
	 * factory does not interpret it.
	 */
	public ArrayList<CursoData> getCursosByActivo(String activo, OrderByClause orderBy) throws SQLException {
		return CursoOracleHome.getHome().getCursosByActivo(activo, orderBy);
	}

	public ArrayList<CursoData> getCursosByDocente(String cdLectivo, String cdDuracao, Integer cdDocente) throws SQLException {
		return CursoOracleHome.getHome().findByDocenteLectivo(cdLectivo, cdDuracao, cdDocente);
	}

	/**
	 * Takes the same five turma-unica keys, in the same order, as getTurmasByTurmaUnica and
	 * getAlunosByTurmaUnica. One set of values therefore gets the courses, the classes and the
	 * students of one turma unica.
	 */
	public ArrayList<CursoData> getCursoByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException {
		return CursoOracleHome.getHome().findCursosByTurmaUnicaRegime(cdLectivo, cdDuracao, tipoTurma, turmaUnica, regime);
	}

	public ArrayList<CursoData> getListaGrauConfCursoAct() throws SQLException {
		return CursoOracleHome.getHome().findAllGrauConfCursoAct();
	}

	/**
	 * Paired with totalCursosActivos(Integer, String, String, String), which takes the same four
	 * filters without orderBy, so a page of courses and its total come from one set of values.
	 */
	public ArrayList<CursoData> getListaCursosActivos(Integer cdInstituicao, String cdGrauConf, String nomeCurso, String cdBolonha,
			OrderByClause orderBy) throws SQLException {
		return CursoOracleHome.getHome().findListaCursosDirectorio(cdInstituicao, cdGrauConf, nomeCurso, cdBolonha, orderBy);
	}

	public long totalCursosActivos(Integer cdInstituicao, String cdGrauConf, String nomeCurso, String cdBolonha) throws SQLException {
		return CursoOracleHome.getHome().countListaCursosDirectorio(cdInstituicao, cdGrauConf, nomeCurso, cdBolonha);
	}

	/**
	 * The two String switches become booleans through an exact, case-sensitive comparison with
	 * "Grupo". For example mostraInst "Grupo" gives true, while "grupo", "" or null give false,
	 * and writing "Grupo".equals keeps a null argument from throwing. cdBolonha also moves ahead
	 * of the two flags in the call to the home.
	 */
	public ArrayList<CursoData> getAgrupaListaCursosActivos(Integer cdInstituicao, String cdGrauConf, String nomeCurso, String mostraInst,
			String agrupaGrau, String cdBolonha, OrderByClause orderBy) throws SQLException {
		return CursoOracleHome.getHome().findAgrupaListaCursosDirectorio(cdInstituicao, cdGrauConf, nomeCurso, cdBolonha, "Grupo".equals(mostraInst),
				"Grupo".equals(agrupaGrau), orderBy);
	}

	/**
	 * This overload keys by department (an Integer cdDepart) instead of grade (a String
	 * cdGrauConf). The primitive exigirCursoValido is boxed with Boolean.valueOf because the home
	 * takes a Boolean, so true becomes Boolean.TRUE.
	 */
	public ArrayList<CursoData> getListaCursosActivos(Integer cdInstituicao, Integer cdDepart, String nomeCurso, OrderByClause orderBy,
			boolean exigirCursoValido) throws SQLException {
		return CursoOracleHome.getHome().findListaCursosDepartamento(cdInstituicao, cdDepart, nomeCurso, orderBy, Boolean.valueOf(exigirCursoValido));
	}

	/**
	 * Count partner of the department list above. It takes the same filters and boxes
	 * exigirCursoValido the same way, so both calls see the same flag value.
	 */
	public long totalCursosActivos(Integer cdInstituicao, Integer cdDepart, String nomeCurso, boolean exigirCursoValido) throws SQLException {
		return CursoOracleHome.getHome().countListaCursosDepartamento(cdInstituicao, cdDepart, nomeCurso, Boolean.valueOf(exigirCursoValido));
	}

	// ---------------------------------------------------------------- //
	// Planos e ramos

	public PlanoData getPlano(Integer cdCurso, Integer cdPlano, String cdLingua) throws SQLException {
		// The third argument to findPlanoById is fixed at false here, so callers of this method
		// always get that setting.
		return PlanoOracleHome.getHome().findPlanoById(cdCurso, cdPlano, false, cdLingua);
	}

	/**
	 * Picks the finder by whether a student is given. For example, cdAluno 123 goes to
	 * findAllAlunoPlano for that student in cdCurso. cdAluno null goes to findPlanoByCurso, with
	 * null in its second position.
	 */
	public ArrayList<PlanoData> getPlanosCurso(Integer cdCurso, Long cdAluno, String cdLingua) throws SQLException {
		if (cdAluno != null) {
			return PlanoOracleHome.getHome().findAllAlunoPlano(cdCurso, cdAluno, cdLingua);
		}
		return PlanoOracleHome.getHome().findPlanoByCurso(cdCurso, null, cdLingua);
	}

	public ArrayList<PlanoData> getPlanos(Integer cdCurso, String nomePlano, OrderByClause orderBy) throws SQLException {
		return PlanoOracleHome.getHome().findPlanosByNome(cdCurso, nomePlano, orderBy);
	}

	/**
	 * Count partner of getPlanos. Both take cdCurso and the nomePlano filter; only the list takes
	 * an orderBy.
	 */
	public long totalPlanos(Integer cdCurso, String nomePlano) throws SQLException {
		return PlanoOracleHome.getHome().getTotalPlanos(cdCurso, nomePlano);
	}

	public PlanoData getAlunoPlano(Integer cdCurso, Long cdAluno) throws SQLException {
		return PlanoOracleHome.getHome().findAlunoPlano(cdCurso, cdAluno);
	}

	/**
	 * Needs only the course, so it can be called where getAlunoPlano has no student to key on.
	 */
	public PlanoData getDefaultPlano(Integer cdCurso) throws SQLException {
		return PlanoOracleHome.getHome().findDefaultPlano(cdCurso);
	}

	/**
	 * Returns a String description from getDescFormula, keyed by course and plan, rather than a
	 * PlanoData.
	 */
	public String getFormulaDesc(Integer cdCurso, Integer cdPlano) throws SQLException {
		return PlanoOracleHome.getHome().getDescFormula(cdCurso, cdPlano);
	}

	public RamoData getRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdLingua) throws SQLException {
		return RamoOracleHome.getHome().findById(cdCurso, cdPlano, cdRamo);
	}

	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, String cdLingua) throws SQLException {
		return RamoOracleHome.getHome().findByPlano(cdCurso, cdPlano);
	}

	/**
	 * Differs from getRamos(Integer, Integer, String) by the extra cdRamo. It calls findComumERamo
	 * instead of findByPlano, so passing a ramo changes which finder runs, not just a filter.
	 */
	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdLingua) throws SQLException {
		return RamoOracleHome.getHome().findComumERamo(cdCurso, cdPlano, cdRamo);
	}

	/**
	 * The overload with a name filter and an orderBy searches by nomeRamo. countRamosPlanoNome
	 * takes the same course, plan and name to give the total.
	 */
	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, String nomeRamo, OrderByClause orderBy) throws SQLException {
		return RamoOracleHome.getHome().findByNome(cdCurso, cdPlano, nomeRamo, orderBy);
	}

	public long countRamosPlanoNome(Integer cdCurso, Integer cdPlano, String nomeRamo) throws SQLException {
		return RamoOracleHome.getHome().countByNome(cdCurso, cdPlano, nomeRamo);
	}

	public RamoData getAlunoRamo(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException {
		return RamoOracleHome.getHome().findAlunoRamo(cdCurso, cdPlano, cdAluno);
	}

	/**
	 * Returns a list of the student's ramos within one course and plan. getAlunoRamo above returns
	 * a single RamoData for the same three keys.
	 */
	public ArrayList<RamoData> getAllRamoActivosAluno(Integer cdCurso, Integer cdPlano, Long cdAluno, String cdLingua) throws SQLException {
		return RamoOracleHome.getHome().findRamosAluno(cdCurso, cdPlano, cdAluno);
	}

	/**
	 * Needs only course and plan, and does for ramos what getDefaultPlano does for plans.
	 */
	public RamoData getDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException {
		return RamoOracleHome.getHome().findDefaultRamo(cdCurso, cdPlano);
	}

	// ---------------------------------------------------------------- //
	// Disciplinas do plano de estudos

	public ArrayList<PlanDiscData> getListaDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico, OrderByClause orderBy) throws SQLException {
		// Like the other PlanDisc calls here that take it, this passes null in the slot right
		// after cdRamo, so that home parameter is always null through this factory.
		return PlanDiscOracleHome.getHome().findListaDisciplinas(activa, cdAluno, cdCurso, cdPlano, cdRamo, null, anoCurricular, nomeDiscip,
				codStatus, publico, orderBy);
	}

	/**
	 * Count partner of getListaDisciplinas, with the same nine filters minus orderBy. The home's
	 * countDisciplinas is overloaded, and this call uses the shorter form with no cdArea.
	 */
	public long getTotalDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoCurricular,
			String nomeDiscip, Integer codStatus, String publico) throws SQLException {
		return PlanDiscOracleHome.getHome().countDisciplinas(activa, cdAluno, cdCurso, cdPlano, cdRamo, null, anoCurricular, nomeDiscip, codStatus,
				publico);
	}

	public ArrayList<PlanDiscData> getListaDisciplinasArea(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer cdArea, Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico, OrderByClause orderBy)
			throws SQLException {
		return PlanDiscOracleHome.getHome().findListaDisciplinasArea(activa, cdAluno, cdCurso, cdPlano, cdRamo, null, cdArea, anoCurricular,
				nomeDiscip, codStatus, publico, orderBy);
	}

	/**
	 * Calls the same countDisciplinas name as getTotalDisciplinas, but with cdArea after the null
	 * slot, so Java picks the longer overload by its argument count. Leaving cdArea out would send
	 * the call to the overload that getTotalDisciplinas uses.
	 */
	public long getTotalListaDisciplinasArea(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdArea,
			Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico) throws SQLException {
		return PlanDiscOracleHome.getHome().countDisciplinas(activa, cdAluno, cdCurso, cdPlano, cdRamo, null, cdArea, anoCurricular, nomeDiscip,
				codStatus, publico);
	}

	/**
	 * The three grouping lookups share the activa, student, course, plan and ramo keys. One adds
	 * publico and another adds cdArea; none takes an orderBy.
	 */
	public ArrayList<PlanDiscData> getAgrupaListaDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String publico) throws SQLException {
		return PlanDiscOracleHome.getHome().findAgrupaListaDisciplinas(activa, cdAluno, cdCurso, cdPlano, cdRamo, null, publico);
	}

	public ArrayList<PlanDiscData> getAgrupaListaRamosDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo)
			throws SQLException {
		return PlanDiscOracleHome.getHome().findAgrupaListaRamosDisciplinas(activa, cdAluno, cdCurso, cdPlano, cdRamo, null);
	}

	public ArrayList<PlanDiscData> getAgrupaListaDisciplinasArea(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer cdArea) throws SQLException {
		return PlanDiscOracleHome.getHome().findAgrupaListaDisciplinasArea(activa, cdAluno, cdCurso, cdPlano, cdRamo, null, cdArea);
	}

	public ArrayList<PlanDiscData> getListaAnosCurrPlanoRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return PlanDiscOracleHome.getHome().findAnosCurrByPlanoRamo(cdCurso, cdPlano, cdRamo, null);
	}

	/**
	 * Unlike the other totals in this section, this returns a list of PlanDiscData and has no null
	 * slot. The partial version below returns Strings and narrows the result by anoCurricular.
	 */
	public ArrayList<PlanDiscData> getTotalCreditos(String activa, Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return PlanDiscOracleHome.getHome().totalCreditos(activa, cdCurso, cdPlano, cdRamo);
	}

	public ArrayList<String> getTotalParcialCreditos(String activa, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoCurricular)
			throws SQLException {
		return PlanDiscOracleHome.getHome().totalParcialCreditos(activa, cdCurso, cdPlano, cdRamo, null, anoCurricular);
	}

	public PlanDiscData getPlanoDisciplina(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException {
		return PlanDiscOracleHome.getHome().findPlanDiscById(cdCurso, cdPlano, cdRamo, cdDiscip, null);
	}

	/**
	 * Returns a boxed Long, while countCiclosAreas and getTotalCiclos return a primitive long.
	 */
	public Long getTotalTotalCiclosDisciplina(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return PlanDiscOracleHome.getHome().countCiclosCursoPlanoDisciplina(cdCurso, cdPlano, cdRamo);
	}

	/**
	 * Three lookups by discipline widen step by step: this one with course and plan,
	 * getPlanoRamosByDiscipCurso with course only, and getCursoPlanoRamosByDiscip with the
	 * discipline alone.
	 */
	public ArrayList<PlanDiscData> getCursoPlanoRamos(Long cdDiscip, Integer cdCurso, Integer cdPlano) throws SQLException {
		return PlanDiscOracleHome.getHome().findCursoPlanoRamo(cdDiscip, cdCurso, cdPlano);
	}

	public ArrayList<PlanDiscData> getCursoPlanoRamosByDiscip(Long cdDiscip) throws SQLException {
		return PlanDiscOracleHome.getHome().findCursosPlanosRamos(cdDiscip);
	}

	public ArrayList<PlanDiscData> getPlanoRamosByDiscipCurso(Long cdDiscip, Integer cdCurso) throws SQLException {
		return PlanDiscOracleHome.getHome().findPlanosDiscip(cdDiscip, cdCurso);
	}

	/**
	 * Also declares ConfigurationException, which findDiscipOptByDiscip can throw and which passes
	 * through unchanged. The three filter arguments and cdLectivo follow the keys in the same
	 * order.
	 */
	public ArrayList<PlanDiscData> getDiscipOptByDiscip(Long cdDiscip, Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscipFiltro,
			String dsDiscipFiltro, String cdDuracaoFiltro, OrderByClause orderBy, String cdLectivo) throws SQLException, ConfigurationException {
		return PlanDiscOracleHome.getHome().findDiscipOptByDiscip(cdDiscip, cdCurso, cdPlano, cdRamo, cdDiscipFiltro, dsDiscipFiltro,
				cdDuracaoFiltro, orderBy, cdLectivo);
	}

	/**
	 * Finds optional disciplines by group instead of by discipline. conjunto is a Long inserted
	 * between the filters and orderBy, and it is forwarded in that position.
	 */
	public ArrayList<PlanDiscData> getDiscipOptByGrupo(Integer cdGrupo, Long cdDiscipFiltro, String dsDiscipFiltro, String cdDuracaoFiltro,
			Long conjunto, OrderByClause orderBy, String cdLectivo) throws SQLException, ConfigurationException {
		return PlanDiscOracleHome.getHome().findDiscipOptByGrupo(cdGrupo, cdDiscipFiltro, dsDiscipFiltro, cdDuracaoFiltro, conjunto, orderBy,
				cdLectivo);
	}

	public ArrayList<PlanDiscData> getDuracaoesInscricaoPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return PlanDiscOracleHome.getHome().findDuracaoesInscricaoPlano(cdCurso, cdPlano, cdRamo);
	}

	// ---------------------------------------------------------------- //
	// Areas cientificas

	public ArrayList<PlanAreaData> getListaPlanArea(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return PlanAreaOracleHome.getHome().findByPlanoRamo(cdCurso, cdPlano, cdRamo);
	}

	public PlanAreaData getPlanArea(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdArea, String cdCiclo) throws SQLException {
		return PlanAreaOracleHome.getHome().findById(cdCurso, cdPlano, cdRamo, cdArea, cdCiclo);
	}

	/**
	 * Counts cycles from the area table, while getTotalCiclos counts them from the
	 * course-completion rules. The two totals come from different homes.
	 */
	public long countCiclosAreas(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return PlanAreaOracleHome.getHome().countCiclos(cdCurso, cdPlano, cdRamo);
	}

	/**
	 * Both area totals are keyed by course, student and area. One counts approved disciplines and
	 * the other sums approved credits, and both are returned as a primitive long.
	 */
	public long getTotalDiscipAprovadas(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException {
		return PlanAreaOracleHome.getHome().countDiscipAprovadas(cdCurso, cdAluno, cdArea);
	}

	public long getTotalCreditosAprovados(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException {
		return PlanAreaOracleHome.getHome().sumCreditosAprovados(cdCurso, cdAluno, cdArea);
	}

	// ---------------------------------------------------------------- //
	// Regras: terminar o curso, transicao de ano, inscricao

	public ArrayList<ControloFCursoData> getListaCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return ControloFCursoOracleHome.getHome().findCiclos(cdCurso, cdPlano, cdRamo);
	}

	/**
	 * Counts by loading the whole list with findCiclos and taking its size, not by running a count
	 * query. For example, three cycles returned give 3, the int size widened to long. At the same
	 * moment it matches getListaCiclos for the same arguments.
	 */
	public long getTotalCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return ControloFCursoOracleHome.getHome().findCiclos(cdCurso, cdPlano, cdRamo).size();
	}

	/**
	 * Returns the rules for one cycle, cdCiclo. The student version below adds cdAluno to the same
	 * four keys.
	 */
	public ArrayList<ControloFCursoData> getListaRegrasTerminarCurso(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdCiclo)
			throws SQLException {
		return ControloFCursoOracleHome.getHome().findRegras(cdCurso, cdPlano, cdRamo, cdCiclo);
	}

	public ArrayList<ControloFCursoData> getListaRegrasTerminarCursoAluno(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String cdCiclo, String cdASCur, String cdLectivo) throws SQLException {
		// Os valores de cada item estao calculados para o aluno, sejam quais forem o ano curricular e o
		// ano lectivo
		return ControloFCursoOracleHome.getHome().findRegrasAluno(cdAluno, cdCurso, cdPlano, cdRamo, cdCiclo);
	}

	/**
	 * The list and totalAnosCurr below take the same course, plan, ramo and tipoServico, so the
	 * count matches the rows a caller pages through.
	 */
	public ArrayList<ControloItemsData> getListaAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico)
			throws SQLException {
		return ControloItemsOracleHome.getHome().findAnosPeriodosTipo(cdCurso, cdPlano, cdRamo, tipoServico);
	}

	public long totalAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico) throws SQLException {
		return ControloItemsOracleHome.getHome().countAnosPeriodosTipo(cdCurso, cdPlano, cdRamo, tipoServico);
	}

	public ArrayList<ControloItemsData> getPeriodosByAno(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico,
			Integer anoCurricular) throws SQLException {
		return ControloItemsOracleHome.getHome().findPeriodosTipoByAno(cdCurso, cdPlano, cdRamo, tipoServico, anoCurricular);
	}

	/**
	 * Returns a HashMap keyed by String instead of a list, so callers can fetch one rule item by
	 * key. The key format is set by findItemsTipoByAnoPeriodo.
	 */
	public HashMap<String, ControloItemsData> getControloItemByAnoPeriodo(Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer anoCurricular, String cdDuracao, String tipoServico) throws SQLException {
		return ControloItemsOracleHome.getHome().findItemsTipoByAnoPeriodo(cdCurso, cdPlano, cdRamo, anoCurricular, cdDuracao, tipoServico);
	}

	/**
	 * Returns one ControloItemsData for a year and duration. getRegrasAlunoByAnoPer takes an
	 * anoAgravamento Integer next to the same course, plan, ramo, year and duration keys.
	 */
	public ControloItemsData getAnoAgravamento(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoCurricular, String cdDuracao)
			throws SQLException {
		return ControloItemsOracleHome.getHome().findAnoAgravamento(cdCurso, cdPlano, cdRamo, anoCurricular, cdDuracao);
	}

	/**
	 * Here cdLectivo comes first, while most calls in this section start with cdCurso. The nine
	 * arguments reach findRegrasAlunoTipo in the order given.
	 */
	public ArrayList<ControloItemsData> getRegrasAlunoByAnoPer(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Integer anoCurricular, String cdDuracao, Integer anoAgravamento, String tipoServico) throws SQLException {
		return ControloItemsOracleHome.getHome().findRegrasAlunoTipo(cdLectivo, cdAluno, cdCurso, cdPlano, cdRamo, anoCurricular, cdDuracao,
				anoAgravamento, tipoServico);
	}

	// ---------------------------------------------------------------- //
	// Disciplinas

	public DisciplinaData getDisciplina(Long cdDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().findById(cdDiscip);
	}

	/**
	 * Finds the same discipline as getDisciplina, but within a course, plan and ramo, so the
	 * result can carry data specific to that ramo.
	 */
	public DisciplinaData getDisciplinaRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().findRamo(cdCurso, cdPlano, cdRamo, cdDiscip);
	}

	/**
	 * Paired with countDisciplinasByDescricao. Only the list declares ConfigurationException; the
	 * count declares SQLException alone.
	 */
	public ArrayList<DisciplinaData> getDisciplinasByDescricao(String dsDiscip, OrderByClause orderBy) throws SQLException, ConfigurationException {
		return DisciplinaOracleHome.getHome().findByDescricao(dsDiscip, orderBy);
	}

	public long countDisciplinasByDescricao(String dsDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().countByDescricao(dsDiscip);
	}

	public ArrayList<DisciplinaData> getDisciplinasRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip,
			OrderByClause orderBy) throws SQLException, ConfigurationException {
		return DisciplinaOracleHome.getHome().findRamoDescricao(cdCurso, cdPlano, cdRamo, dsDiscip, orderBy);
	}

	public long countDisciplinasRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().countRamoDescricao(cdCurso, cdPlano, cdRamo, dsDiscip);
	}

	/**
	 * Callers should give the same DisciplinaDataFilter to countDisciplinasByFilter, so the total
	 * matches this list. The filter object is passed by reference, not copied by the factory.
	 */
	public ArrayList<DisciplinaData> getDisciplinasByFilter(DisciplinaDataFilter filter, OrderByClause orderBy) throws SQLException, ConfigurationException {
		return DisciplinaOracleHome.getHome().findByFilter(filter, orderBy);
	}

	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException {
		return DisciplinaOracleHome.getHome().countByFilter(filter);
	}

	public ArrayList<DisciplinaData> getDisciplinasAluno(Integer cdCurso, Long cdAluno, OrderByClause orderBy) throws SQLException {
		return DisciplinaOracleHome.getHome().findByAluno(cdCurso, cdAluno, orderBy);
	}

	public ArrayList<DisciplinaData> getDisciplinasMatricula(Long cdAluno, Integer cdCurso, Integer cdASCur, String cdLectivo) throws SQLException {
		return DisciplinaOracleHome.getHome().findMatricula(cdAluno, cdCurso, cdASCur, cdLectivo);
	}

	/**
	 * This getListaDisciplinas overload lists disciplines by exam season (cdGruAva, cdAvalia)
	 * through findInscritasEpoca. countDisciplinas below takes the same six keys.
	 */
	public ArrayList<DisciplinaData> getListaDisciplinas(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, OrderByClause orderBy) throws SQLException {
		return DisciplinaOracleHome.getHome().findInscritasEpoca(cdCurso, cdAluno, cdLectivo, cdDuracao, cdGruAva, cdAvalia, orderBy);
	}

	public long countDisciplinas(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia)
			throws SQLException {
		return DisciplinaOracleHome.getHome().countInscritasEpoca(cdCurso, cdAluno, cdLectivo, cdDuracao, cdGruAva, cdAvalia);
	}

	/**
	 * cdDiscip is an Integer here and in the docente version, while most other methods in this
	 * class take it as a Long.
	 */
	public ArrayList<DisciplinaData> getDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao,
			Integer cdInstituicao, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException {
		return DisciplinaOracleHome.getHome().findHorarioAluno(cdCurso, cdAluno, cdLectivo, cdDuracao, cdInstituicao, cdDiscip, dsDiscip, orderBy);
	}

	public long countDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			Integer cdDiscip, String dsDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().countHorarioAluno(cdCurso, cdAluno, cdLectivo, cdDuracao, cdInstituicao, cdDiscip, dsDiscip);
	}

	/**
	 * The docente timetable adds cdTurma to the year, duration and institution keys. Its count
	 * below takes the same seven filters, in the same order, without orderBy.
	 */
	public ArrayList<DisciplinaData> getDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			String cdTurma, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException {
		return DisciplinaOracleHome.getHome().findHorarioDocente(cdDocente, cdLectivo, cdDuracao, cdInstituicao, cdTurma, cdDiscip, dsDiscip,
				orderBy);
	}

	public long countDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao, String cdTurma,
			Integer cdDiscip, String dsDiscip) throws SQLException {
		return DisciplinaOracleHome.getHome().countHorarioDocente(cdDocente, cdLectivo, cdDuracao, cdInstituicao, cdTurma, cdDiscip, dsDiscip);
	}

	public ArrayList<DisciplinaEquivalenciasData> getAllDiscipEquiv(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip)
			throws SQLException {
		return DisciplinaEquivalenciasOracleHome.getHome().findAllDiscipEquiv(cdCurso, cdPlano, cdRamo, cdDiscip);
	}

	/**
	 * Returns DocenteTurmaData, the one result type imported from model.csd.dao, read through the
	 * DocenteDisciplina home.
	 */
	public ArrayList<DocenteTurmaData> getAllDocenteByDiscip(String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException {
		return DocenteDisciplinaOracleHome.getHome().findByDisciplina(cdLectivo, cdDuracao, cdDiscip);
	}

	/**
	 * Always passes null as the fifth argument to findAllDiscipPrec, after the four plan and
	 * discipline keys.
	 */
	public ArrayList<PrecedenciasData> getAllDiscipPrec(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException {
		return PrecedenciasOracleHome.getHome().findAllDiscipPrec(cdCurso, cdPlano, cdRamo, cdDiscip, null);
	}

	// ---------------------------------------------------------------- //
	// Turmas

	public ArrayList<TurmaUnicaData> getTurmasUnicas(String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma,
			OrderByClause orderBy) throws SQLException {
		return TurmaUnicaOracleHome.getHome().findLista(cdLectivo, cdInstituicao, cdDocente, dsCurso, dsTurma, orderBy);
	}

	public long countNumOfTurmasUnicas(String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma)
			throws SQLException {
		return TurmaUnicaOracleHome.getHome().countLista(cdLectivo, cdInstituicao, cdDocente, dsCurso, dsTurma);
	}

	public ArrayList<TurmaUnicaData> getTurmasUnicasByDocenteHorario(Integer cdInstituicao, String cdLectivo, Integer cdDocente,
			String tipoHorario, OrderByClause orderBy) throws SQLException {
		return TurmaUnicaOracleHome.getHome().findByInstituicaoDocente(cdInstituicao, cdLectivo, cdDocente, orderBy);
	}

	public long countTurmasUnicasByDocenteHorario(Integer cdInstituicao, String cdLectivo, Integer cdDocente, String tipoHorario)
			throws SQLException {
		return TurmaUnicaOracleHome.getHome().countByInstituicaoDocente(cdInstituicao, cdLectivo, cdDocente);
	}

	public ArrayList<TurmaData> getTurmasByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException {
		return TurmaOracleHome.getHome().findByTurmaUnicaRegime(cdLectivo, cdDuracao, tipoTurma, turmaUnica, regime);
	}

	/**
	 * Reads through AvaliacaoTurmaOracleHome, not TurmaOracleHome. All six keys are Strings, and
	 * the result is a list of Strings, not TurmaData.
	 */
	public ArrayList<String> getTurmasByCurso(String cdCurso, String cdPlano, String cdRamo, String cdLectivo, String cdAvalia, String cdGruAva)
			throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().getTurmasByCurso(cdCurso, cdPlano, cdRamo, cdLectivo, cdAvalia, cdGruAva);
	}

	/**
	 * Validation and processing take identical arguments, with the chosen classes packed into the
	 * single turmas String. A caller can validate a turmas value and hand the same value to
	 * processarTurmasInscricao.
	 */
	public ArrayList<String> validaTurmasInscricao(String cdLectivo, Integer cdCurso, Long cdAluno, String turmas) throws SQLException {
		return TurmaOracleHome.getHome().validaTurmasInscricao(cdLectivo, cdCurso, cdAluno, turmas);
	}

	public void processarTurmasInscricao(String cdLectivo, Integer cdCurso, Long cdAluno, String turmas) throws SQLException {
		TurmaOracleHome.getHome().processarTurmasInscricao(cdLectivo, cdCurso, cdAluno, turmas);
	}

	// ---------------------------------------------------------------- //
	// Alunos

	public AlunoData getAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findAluno(cdCurso, cdAluno);
	}

	public AlunoData getAluno(Integer cdCurso, Long cdAluno, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// Keeps only the first student of the processAlunos list. An empty list gives null, and
		// with two students the second is dropped.
		ArrayList<AlunoData> alunos = AlunoOracleHome.getHome().processAlunos(cdCurso, cdAluno, dynamicGroupSet);
		return alunos.isEmpty() ? null : alunos.get(0);
	}

	public ArrayList<AlunoData> getAlunos(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// Passes null for both course and student and returns the whole list, unlike the
		// single-student overload above.
		return AlunoOracleHome.getHome().processAlunos(null, null, dynamicGroupSet);
	}

	/**
	 * Most AlunoData lookups in this section take course and student and return one record, each
	 * through a different finder of AlunoOracleHome.
	 */
	public AlunoData getSituacaoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findSituacaoAluno(cdCurso, cdAluno);
	}

	public AlunoData getDadosPessoaisAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findDadosPessoais(cdCurso, cdAluno);
	}

	public AlunoData getDadosPessoaisAluno(int cdCurso, long cdAluno) throws SQLException {
		// Boxes the primitives and forwards to the Integer/Long overload. The home is then reached
		// through one path, so a change there applies to both.
		return getDadosPessoaisAluno(Integer.valueOf(cdCurso), Long.valueOf(cdAluno));
	}

	/**
	 * Keyed by idIndividuo instead of course and student, so it serves where only that identifier
	 * is known.
	 */
	public AlunoData getDadosPessoaisIdIdentificacao(Long idIndividuo) throws SQLException {
		return AlunoOracleHome.getHome().findDadosPessoaisIdIdentificacao(idIndividuo);
	}

	public AlunoData getContactosAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findContactos(cdCurso, cdAluno);
	}

	public AlunoData getInformacoesAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findInformacoes(cdCurso, cdAluno);
	}

	public AlunoData getInformacoesSituacaoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findInformacoesSituacao(cdCurso, cdAluno);
	}

	public AlunoData getDadosCurricularesAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findDadosCurriculares(cdCurso, cdAluno);
	}

	public AlunoData getAlunoWithDistrConcFreg(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().findAlunoWithDistrConcFreg(cdCurso, cdAluno);
	}

	/**
	 * Keyed by an account code alone. The username lookup below returns a list rather than a
	 * single record.
	 */
	public AlunoData getAlunoByConta(Integer cdConta) throws SQLException {
		return AlunoOracleHome.getHome().findAlunoByConta(cdConta);
	}

	public ArrayList<AlunoData> getAlunoByUsername(String username, String password) throws SQLException {
		return AlunoOracleHome.getHome().findAlunoByUsername(username, password);
	}

	/**
	 * List and count share the course, student and name filters. The count returns a boxed Long
	 * rather than a primitive long.
	 */
	public ArrayList<AlunoData> getAlunos(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException {
		return AlunoOracleHome.getHome().findAlunos(cdCurso, cdAluno, nomeAluno, orderBy);
	}

	public Long countAlunos(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException {
		return AlunoOracleHome.getHome().countAlunos(cdCurso, cdAluno, nomeAluno);
	}

	/**
	 * In this overload cdAluno and cdDiscip are Integers, while the overload above takes cdAluno
	 * as a Long.
	 */
	public ArrayList<AlunoData> getAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur,
			String nomeAluno, Integer cdAluno, OrderByClause orderBy) throws SQLException {
		return AlunoOracleHome.getHome().findAlunos(cdCurso, cdLectivo, cdDuracao, cdDiscip, cdASCur, nomeAluno, cdAluno, orderBy);
	}

	public Long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur, String nomeAluno,
			Integer cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().countAlunos(cdCurso, cdLectivo, cdDuracao, cdDiscip, cdASCur, nomeAluno, cdAluno);
	}

	/**
	 * Sixteen filters are forwarded in the same order to the list and to countAlunosComExames, so
	 * both see the same selection as long as callers pass identical values.
	 */
	public ArrayList<AlunoData> getAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			Integer cdCurso, Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis,
			String cdASCur, String cdRegime, String cdTipAlu, String cdPlano, OrderByClause orderBy) throws SQLException {
		return AlunoOracleHome.getHome().findAlunosComExames(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdCurso, cdAluno, nomeAluno,
				cdTurma, cdStatus, cdStaEpo, cdTipDis, cdASCur, cdRegime, cdTipAlu, cdPlano, orderBy);
	}

	public Long countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, Integer cdCurso,
			Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur,
			String cdRegime, String cdTipAlu, String cdPlano) throws SQLException {
		return AlunoOracleHome.getHome().countAlunosComExames(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdCurso, cdAluno, nomeAluno,
				cdTurma, cdStatus, cdStaEpo, cdTipDis, cdASCur, cdRegime, cdTipAlu, cdPlano);
	}

	public ArrayList<AlunoData> getAlunosByDisciplinaTurma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma) throws SQLException {
		return AlunoOracleHome.getHome().findByDisciplinaturma(cdLectivo, cdDuracao, cdDiscip, cdTurma);
	}

	public ArrayList<AlunoData> getAlunosByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException {
		return AlunoOracleHome.getHome().findByTurmaUnica(cdLectivo, cdDuracao, tipoTurma, turmaUnica, regime);
	}

	public ArrayList<AlunoData> searchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException {
		return AlunoOracleHome.getHome().searchDadosPessoais(cdCurso, cdAluno, nomeAluno, orderBy);
	}

	public long countSearchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException {
		return AlunoOracleHome.getHome().countSearchDadosPessoais(cdCurso, cdAluno, nomeAluno);
	}

	/**
	 * The review-request student list and its count take the same date range, state and
	 * notaAlterada filter, with orderBy only on the list.
	 */
	public ArrayList<AlunoData> getAlunosPedidoRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada,
			OrderByClause orderBy) throws SQLException {
		return AlunoOracleHome.getHome().findAllAlunosPedidosRevisao(dtInicio, dtFim, cdEstado, notaAlterada, orderBy);
	}

	public long countAlunosPedidoRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada) throws SQLException {
		return AlunoOracleHome.getHome().countAlunosPedidosRevisao(dtInicio, dtFim, cdEstado, notaAlterada);
	}

	/**
	 * Here cdAluno comes before cdCurso, matching the home's argument order, unlike most student
	 * lookups.
	 */
	public String findTruncatedMoradaByAluno(Long cdAluno, Integer cdCurso) throws SQLException {
		return AlunoOracleHome.getHome().findTruncatedMoradaByAluno(cdAluno, cdCurso);
	}

	/**
	 * Adds cdPlano to the course and student keys and returns the Float from getMediaFinal as it
	 * comes.
	 */
	public Float getMediaFinalAluno(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().getMediaFinal(cdCurso, cdPlano, cdAluno);
	}

	/**
	 * updateAllAlunoData writes through one home call, while the two methods below write the
	 * contact and information data through separate calls.
	 */
	public void updateAllAlunoData(AlunoData aluno) throws SQLException {
		AlunoOracleHome.getHome().updateAllAlunoData(aluno);
	}

	public void updateContactosAluno(AlunoData aluno) throws SQLException {
		AlunoOracleHome.getHome().updateContactos(aluno);
	}

	public void updateInformacoesAluno(AlunoData aluno) throws SQLException {
		AlunoOracleHome.getHome().updateInformacoes(aluno);
	}

	/**
	 * The pendente flag selects which photo is read. hasPendingFotografia returns a String, not a
	 * boolean.
	 */
	public InputStream findFotografia(Integer cdCurso, Long cdAluno, boolean pendente) throws SQLException {
		return AlunoOracleHome.getHome().findFotografia(cdCurso, cdAluno, pendente);
	}

	public String hasPendingFotografia(Integer cdCurso, Long cdAluno) throws SQLException {
		return AlunoOracleHome.getHome().hasPendingFotografia(cdCurso, cdAluno);
	}

	/**
	 * The factory neither reads nor closes fotografia. The stream goes as-is to the home together
	 * with the pendente flag.
	 */
	public void updateFotografia(Integer cdCurso, Long cdAluno, InputStream fotografia, boolean pendente) throws SQLException {
		AlunoOracleHome.getHome().updateFotografia(cdCurso, cdAluno, fotografia, pendente);
	}

	/**
	 * Keyed by a String id and a String estado instead of course and student.
	 */
	public void updateFotografiaState(String id, String estado) throws SQLException {
		AlunoOracleHome.getHome().updateFotografiaState(id, estado);
	}

	/**
	 * Returns a student's bolsas sorted by the caller's orderBy, keyed by course and student.
	 */
	public ArrayList<BolsasData> getBolsasAlunoId(Integer cdCurso, Long cdAluno, OrderByClause orderBy) throws SQLException {
		return BolsasOracleHome.getHome().findBolsasAlunoId(cdCurso, cdAluno, orderBy);
	}

	/**
	 * These lookup-table calls take no arguments and return the full lists from their homes.
	 */
	public ArrayList<SituacaoProfissionalData> getAllSituacoesProfissionais() throws SQLException {
		return SituacaoProfissionalOracleHome.getHome().findAll();
	}

	public ArrayList<TipoEstEnsinoData> getAllTiposEstabelecimentoEnsino() throws SQLException {
		return TipoEstEnsinoOracleHome.getHome().findAllTiposEstabelecimentoEnsino();
	}

	public ArrayList<QualitativaData> getAllQualitativa() throws SQLException {
		return QualitativaOracleHome.getHome().findAll();
	}

	public ArrayList<TipoAlunoData> getTiposAlunoInscricao(String cdLingua) throws SQLException {
		return TipoAlunoOracleHome.getHome().findTiposAlunoInscricao(cdLingua);
	}

	/**
	 * Here the key starts with cdLectivo, followed by student, course and document code, in the
	 * order the home's findById takes them.
	 */
	public DocumentosAlunoData getDocumentosAlunoById(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdDocumento) throws SQLException {
		return DocumentosAlunoOracleHome.getHome().findById(cdLectivo, cdAluno, cdCurso, cdDocumento);
	}

	// ---------------------------------------------------------------- //
	// Historico e inscricoes

	public HistAlunoData getHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException {
		return HistAlunoOracleHome.getHome().findHistAlunoById(cdLectivo, cdCurso, cdAluno);
	}

	public ArrayList<HistAlunoData> getAllHistByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return HistAlunoOracleHome.getHome().findAllByCursoAluno(cdCurso, cdAluno);
	}

	public ArrayList<HistAlunoData> getListaMatriculas(Integer cdCurso, Long cdAluno, Integer cdPlano, Integer cdASCur) throws SQLException {
		return HistAlunoOracleHome.getHome().findMatriculasPlanoAno(cdCurso, cdAluno, cdPlano, cdASCur);
	}

	public ArrayList<HistAlunoData> getListaAllAsCur() throws SQLException {
		return HistAlunoOracleHome.getHome().findAllAsCur();
	}

	/**
	 * actualizaTotais is a void update. getTotaisHistAluno below only reads and does not call it
	 * first.
	 */
	public void actualizaTotaisHistAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		HistAlunoOracleHome.getHome().actualizaTotais(cdCurso, cdAluno);
	}

	public HistAlunoData getTotaisHistAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return HistAlunoOracleHome.getHome().getTotalsHistAluno(cdCurso, cdAluno);
	}

	/**
	 * Both counts wrap the home's value with Integer.valueOf. The first comes from
	 * calcAnosFrequentados and the second from calcDifAnosFrequentados.
	 */
	public Integer countInscricoesAlunoCurso(Integer cdCurso, Long cdAluno) throws SQLException {
		return Integer.valueOf(HistAlunoOracleHome.getHome().calcAnosFrequentados(cdCurso, cdAluno));
	}

	public Integer countInscricoesAlunoCursoNrAnos(Integer cdCurso, Long cdAluno) throws SQLException {
		return Integer.valueOf(HistAlunoOracleHome.getHome().calcDifAnosFrequentados(cdCurso, cdAluno));
	}

	/**
	 * Also takes cdDocente and returns a primitive long.
	 */
	public long countAllInscricoesAluno(Integer cdCurso, Long cdAluno, Integer cdDocente) throws SQLException {
		return InscricaoOracleHome.getHome().countAllInscricoesAluno(cdCurso, cdAluno, cdDocente);
	}

	public ArrayList<InscricaoData> getInscricoesAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return InscricaoOracleHome.getHome().findAllInscricoesAluno(cdCurso, cdAluno);
	}

	/**
	 * Nine filters, including the isRUC Boolean, are forwarded in order to the longer
	 * findAllInscricoesAluno overload.
	 */
	public ArrayList<InscricaoData> getInscricoesAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDiscip, Integer cdSemestre,
			Integer cdAno, String nomeDiscip, Boolean isRUC, OrderByClause orderBy) throws SQLException {
		return InscricaoOracleHome.getHome().findAllInscricoesAluno(cdCurso, cdAluno, cdLectivo, cdDiscip, cdSemestre, cdAno, nomeDiscip, isRUC,
				orderBy);
	}

	/**
	 * Reorders the arguments: callers pass cdDiscip second and cdAluno last, but the home takes
	 * cdAluno second and cdDiscip last.
	 */
	public ArrayList<InscricaoData> getInscricoesById(String cdLectivo, Long cdDiscip, Integer cdCurso, Long cdAluno) throws SQLException {
		return InscricaoOracleHome.getHome().findInscricoesById(cdLectivo, cdAluno, cdCurso, cdDiscip);
	}

	public ArrayList<InscricaoData> getListaStatusAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return InscricaoOracleHome.getHome().findAllStatusAluno(cdCurso, cdAluno);
	}

	public ArrayList<InscricaoData> getListaAsCurAluno(Integer cdCurso, Long cdAluno) throws SQLException {
		return InscricaoOracleHome.getHome().findAllAsCurAluno(cdCurso, cdAluno);
	}

	/**
	 * cdLingua is forwarded to findDisciplinasInscritas together with course, student and year.
	 */
	public ArrayList<InscricaoData> getDisciplinasInscritas(Integer cdCurso, Long cdAluno, String cdLectivo, String cdLingua) throws SQLException {
		return InscricaoOracleHome.getHome().findDisciplinasInscritas(cdCurso, cdAluno, cdLectivo, cdLingua);
	}

	// ---------------------------------------------------------------- //
	// Avaliacoes e pautas

	public ArrayList<EpocaAvaliacaoData> getEpocasAvaliacao() throws SQLException {
		return EpocaAvaliacaoOracleHome.getHome().findAll();
	}

	/**
	 * Narrows the season list to one student, course, year and duration. The overload above
	 * returns every season.
	 */
	public ArrayList<EpocaAvaliacaoData> getEpocasAvaliacao(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao) throws SQLException {
		return EpocaAvaliacaoOracleHome.getHome().findByCursoAndAluno(cdCurso, cdAluno, cdLectivo, cdDuracao);
	}

	public EpocaAvaliacaoData getEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException {
		return EpocaAvaliacaoOracleHome.getHome().findById(cdGruAva, cdAvalia);
	}

	public void updateEpocaById(EpocaAvaliacaoData epoca) throws SQLException {
		EpocaAvaliacaoOracleHome.getHome().updateEpocaById(epoca);
	}

	/**
	 * All three keys are Strings here, while most student lookups take Integer and Long codes.
	 */
	public ArrayList<AvaliacaoTurmaData> getEpocasAvaliacaoAvailable(String cdLectivo, String cdCurso, String cdAluno) throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().findEpocasAvaliacaoAvailable(cdLectivo, cdCurso, cdAluno);
	}

	/**
	 * The refresh flag is forwarded as given, both here and in getDisciplinasEpocaInscricao.
	 */
	public ArrayList<AvaliacaoTurmaData> getEpocasAvaliacaoByCurso(String cdCurso, String cdPlano, String cdRamo, boolean refresh)
			throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().findEpocasAvaliacaoByCurso(cdCurso, cdPlano, cdRamo, refresh);
	}

	/**
	 * The caller's HistAlunoData goes straight to the home along with the season keys.
	 */
	public ArrayList<AvaliacaoTurmaData> getDisciplinasEpocaInscricao(Integer cdCurso, Long cdAluno, String cdLectivo, Integer cdGruAva,
			Integer cdAvalia, boolean refresh, HistAlunoData histAluno) throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().findDisciplinasEpocaInscricao(cdCurso, cdAluno, cdLectivo, cdGruAva, cdAvalia, refresh, histAluno);
	}

	public ArrayList<AvaliacaoTurmaData> getAvaliacoesByCursoTurma(String cdCurso, String cdPlano, String cdRamo, String cdLectivo,
			String cdAvalia, String cdGruAva, String cdTurma) throws SQLException {
		return AvaliacaoTurmaOracleHome.getHome().getAvaliacoesByCursoTurma(cdCurso, cdPlano, cdRamo, cdLectivo, cdAvalia, cdGruAva, cdTurma);
	}

	/**
	 * Returns a HashMap keyed by String. validada is forwarded unchanged.
	 */
	public HashMap<String, AvaliacaoAlunoData> getAvaliacoesAlunoByDiscipTurma(String cdCurso, String cdPlano, String cdRamo, String cdAluno,
			String cdTurma, String cdAvalia, String cdLectivo, boolean validada) throws SQLException {
		return AvaliacaoAlunoOracleHome.getHome().getAvaliacoesAlunoByDiscipTurma(cdCurso, cdPlano, cdRamo, cdAluno, cdTurma, cdAvalia, cdLectivo,
				validada);
	}

	public AvaliacaoAlunoData getAvaliacao(String cdLectivo, Integer cdCurso, Long cdAluno, Long cdDiscip, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia) throws SQLException {
		return AvaliacaoAlunoOracleHome.getHome().findAvaliacao(cdLectivo, cdCurso, cdAluno, cdDiscip, cdDuracao, cdGruAva, cdAvalia);
	}

	/**
	 * Calls the same findAvaliacao as getAvaliacao, so both return the same data for the same
	 * seven keys.
	 */
	public AvaliacaoAlunoData getAvaliacaoAluno(String cdLectivo, Integer cdCurso, Long cdAluno, Long cdDiscip, String cdDuracao,
			Integer cdGruAva, Integer cdAvalia) throws SQLException {
		return AvaliacaoAlunoOracleHome.getHome().findAvaliacao(cdLectivo, cdCurso, cdAluno, cdDiscip, cdDuracao, cdGruAva, cdAvalia);
	}

	/**
	 * Writes the grade through PedidosRevisaoOracleHome.exportaNota, tied to review request
	 * nrPedido, rather than through AvaliacaoAlunoOracleHome.
	 */
	public void updateClassification(Integer nrPedido, String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia,
			Long cdDiscip, String cdDuracao, Float nrNota) throws SQLException {
		PedidosRevisaoOracleHome.getHome().exportaNota(nrPedido, cdLectivo, cdAluno, cdCurso, cdGruAva, cdAvalia, cdDiscip, cdDuracao, nrNota);
	}

	/**
	 * Lists and counts grade sheets with the same eight filters. Only the list takes an orderBy.
	 */
	public ArrayList<PautaData> getPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdTurma, String turmaUnica, Integer cdDocente, OrderByClause orderBy) throws SQLException {
		return PautaOracleHome.getHome().findPautas(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdTurma, turmaUnica, cdDocente, orderBy);
	}

	public long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdTurma,
			String turmaUnica, Integer cdDocente) throws SQLException {
		return PautaOracleHome.getHome().countPautas(cdLectivo, cdDuracao, cdGruAva, cdAvalia, cdDiscip, cdTurma, turmaUnica, cdDocente);
	}

	// ---------------------------------------------------------------- //
	// Pedidos de revisao de nota

	public ArrayList<EstadosPedidoRevisaoData> getEstadosPedidoRevisao() throws SQLException {
		return EstadosPedidoRevisaoOracleHome.getHome().findAll();
	}

	public TiposRevisaoData getTipoRevisao(Integer cdTipo) throws SQLException {
		return TiposRevisaoOracleHome.getHome().findById(cdTipo);
	}

	/**
	 * Eleven filters, including dtConclusao and notaAlterada, are forwarded in order to
	 * findAllPedidosRevisao.
	 */
	public ArrayList<PedidosRevisaoData> getAllPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso,
			Integer cdTipo, Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, OrderByClause orderBy)
			throws SQLException {
		return PedidosRevisaoOracleHome.getHome().findAllPedidosRevisao(nrPedido, dtInicio, dtFim, cdCurso, cdTipo, cdEstado, dtConclusao, cdAluno,
				cdLectivo, notaAlterada, orderBy);
	}

	/**
	 * The dates here are java.util.Date, while the finders above use java.sql.Timestamp. The
	 * fourteen values go to the home in order.
	 */
	public void insertPedidoRevisao(String cdLectivo, Long cdAluno, Integer cdCurso, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Long cdDiscip, Float nrNota, Date dtNota, String justificacao, Integer cdEstado, Integer cdTipo, Long cdDocente, String parecer)
			throws SQLException {
		PedidosRevisaoOracleHome.getHome().insertPedidoRevisao(cdLectivo, cdAluno, cdCurso, cdDuracao, cdGruAva, cdAvalia, cdDiscip, nrNota, dtNota,
				justificacao, cdEstado, cdTipo, cdDocente, parecer);
	}

	/**
	 * Updates a request keyed by nrPedido and cdLectivo, forwarding the new state, conclusion
	 * date, revised grade, opinion and docente.
	 */
	public void updatePedidoRevisao(Integer nrPedido, String cdLectivo, Integer cdEstado, String justificacao, Date dtConclusao, Float nrNotaRev,
			String parecer, Long cdDocente) throws SQLException {
		PedidosRevisaoOracleHome.getHome().updatePedidoRevisao(nrPedido, cdLectivo, cdEstado, justificacao, dtConclusao, nrNotaRev, parecer,
				cdDocente);
	}

	/**
	 * Forwards a current state, a new state and a limit date. Which requests get selected is
	 * decided by updateExpiredRequests.
	 */
	public void updateExpiredRequests(Integer estado, Integer novoEstado, Date dtLimite) throws SQLException {
		PedidosRevisaoOracleHome.getHome().updateExpiredRequests(estado, novoEstado, dtLimite);
	}
}
