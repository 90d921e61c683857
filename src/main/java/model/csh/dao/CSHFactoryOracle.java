/*
 * Implements the CSH data-access factory for Oracle by forwarding each call to one of several
 * Oracle home classes, each obtained through its static getHome() accessor. The class holds no
 * fields and keeps no state between calls, so every method fetches its home again and returns that
 * home's result or exception unchanged. Lessons, summaries, timetable periods, rooms, occupations
 * and schedule configuration each go to their own home. Overloads that take a Timestamp turn it
 * into a "dd-MM-yyyy" string and call the string overload, so both overloads run the same query.
 */
package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.utils.config.ConfigurationException;

import util.dateutils.DateConverter;
import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * Package-private, so code outside model.csh.dao reaches these methods only through the CSHFactory
 * interface. With no fields, one instance can serve any number of callers.
 */
class CSHFactoryOracle implements CSHFactory {

	/**
	 * Writes a situation value onto the occupation found by reference field, occupation date
	 * string and occupation number. It returns nothing, so the caller learns of a failure only
	 * through SQLException.
	 */
	public void associarSituacaoMarcacao(Long campoReferencia, String dtOcupacao, Long nrOcupacao, String situacao) throws SQLException {
		OcupacoesOracleHome.getHome().associarSituacaoMarcacao(campoReferencia, dtOcupacao, nrOcupacao, situacao);
	}

	/**
	 * Counterpart of getDetalhesAula(SumariosDataFilter), which takes the same filter type. It
	 * returns int, while the print and validation counts below return long.
	 */
	public int countDetalheAula(SumariosDataFilter filter) throws SQLException {
		return DetalheAulaOracleHome.getHome().countDetalheAula(filter);
	}

	/**
	 * Count partner of findDetalheSumarioToPrint, which receives the same filter.
	 */
	public long countDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException {
		return DetalheAulaOracleHome.getHome().countDetalheSumarioToPrint(filter);
	}

	/**
	 * Count partner of getDetalheSumLancado, which receives the same filter.
	 */
	public int countDetalheSumLancado(SumariosDataFilter filter) throws SQLException {
		return DetalheAulaOracleHome.getHome().countDetalheSumLancado(filter);
	}

	/**
	 * Count partner of getDetalheSumValidacao. On the home it calls countDetalheSumariosValidacao,
	 * whose name differs from this method's.
	 */
	public long countDetalheSumValidacao(SumariosDataFilter filter) throws SQLException {
		DetalheAulaOracleHome daHome = DetalheAulaOracleHome.getHome();
		return daHome.countDetalheSumariosValidacao(filter);
	}

	/**
	 * Counts rooms by description; getSalas takes the same description plus an ordering.
	 */
	public long countSalas(String descricao) throws SQLException {
		return SalaOracleHome.getHome().countSalas(descricao);
	}

	public ArrayList<DetalheAulaData> findDetalheSumarioToPrint(SumariosDataFilter filter) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheSumarioToPrint(filter);
	}

	/**
	 * The list-returning getAllByInstituicao* methods each have a *Date twin with the same
	 * arguments that returns one PeriodoHorarioData instead of a list. The configBaseInstituicao
	 * flag and the instituicoes string are forwarded untouched.
	 */
	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDisciplina(Integer cdInstituicao, String cdLectivo, String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDisciplina(cdInstituicao, cdLectivo, cdDisciplina, configBaseInstituicao, instituicoes);
	}

	/**
	 * Returns a single period where the disciplina variant above returns a list; the home decides
	 * which row that is.
	 */
	public PeriodoHorarioData getAllByInstituicaoAnoDisciplinaDate(Integer cdInstituicao, String cdLectivo, String cdDisciplina, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDisciplinaDate(cdInstituicao, cdLectivo, cdDisciplina, configBaseInstituicao, instituicoes);
	}

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoDocente(Integer cdInstituicao, String cdLectivo, String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDocente(cdInstituicao, cdLectivo, cdDocente, configBaseInstituicao, instituicoes);
	}

	public PeriodoHorarioData getAllByInstituicaoAnoDocenteDate(Integer cdInstituicao, String cdLectivo, String cdDocente, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoDocenteDate(cdInstituicao, cdLectivo, cdDocente, configBaseInstituicao, instituicoes);
	}

	/**
	 * Selects by course code plus class code; both are strings, unlike the Integer course codes in
	 * the lesson lookups.
	 */
	public ArrayList<PeriodoHorarioData> getAllByInstituicaoAnoTurma(Integer cdInstituicao, String cdLectivo, String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoTurma(cdInstituicao, cdLectivo, codCurso, codTurma, configBaseInstituicao, instituicoes);
	}

	public PeriodoHorarioData getAllByInstituicaoAnoTurmaDate(Integer cdInstituicao, String cdLectivo, String codCurso, String codTurma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAnoTurmaDate(cdInstituicao, cdLectivo, codCurso, codTurma, configBaseInstituicao, instituicoes);
	}

	public ArrayList<PeriodoHorarioData> getAllByInstituicaoCdLectivo(Integer cdInstituicao, String cdLectivo, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoCdLectivo(cdInstituicao, cdLectivo, configBaseInstituicao, instituicoes);
	}

	public PeriodoHorarioData getAllByInstituicaoCdLectivoDate(Integer cdInstituicao, String cdLectivo, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoCdLectivoDate(cdInstituicao, cdLectivo, 
				configBaseInstituicao, instituicoes);
	}

	/**
	 * Takes no configBaseInstituicao or instituicoes arguments, unlike the
	 * getAllByInstituicaoCdLectivo pair above.
	 */
	public ArrayList<PeriodoHorarioData> getAllPeriodoHorarioByInstituicaoAno(Integer cdInstituicao, String cdLectivo) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAllByInstituicaoAno(cdInstituicao, cdLectivo);
	}

	/**
	 * Calls findAll on the home with no filter or ordering.
	 */
	public ArrayList<PeriodoHorarioData> getAllPeriodosHorario() throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findAll();
	}

	public ArrayList<TipoAulaData> getAllTipoAula() throws SQLException {
		return TipoAulaOracleHome.getHome().findAllTipoAula();
	}

	/**
	 * The orderBy is handed to the home as given. Build it with getNewOrderByClause so it is an
	 * OracleOrderByClause.
	 */
	public ArrayList<TipoOcupacaoData> getAllTipoOcupacao(OrderByClause orderBy) throws SQLException {
		return TipoOcupacaoOracleHome.getHome().findAll(orderBy);
	}

	/**
	 * Short overload: calls findByAluno with null as the period id, where the next overload passes
	 * the caller's periodoId. That null lets the home choose the no-period behaviour.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByAluno(Integer codInstituicao, String cdLectivo, Integer cdCurso, Long nrAluno, String idioma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByAluno(codInstituicao, cdLectivo, cdCurso, nrAluno, null, idioma, configBaseInstituicao, instituicoes);
	}

	public ArrayList<DetalheHorarioRefData> getAulasByAluno(Integer codInstituicao, String cdLectivo, Integer cdCurso, Long nrAluno, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes) throws SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByAluno(codInstituicao, cdLectivo, cdCurso, nrAluno, periodoId, idioma, configBaseInstituicao, instituicoes);
	}

	/**
	 * This overload reads DetalheAula lessons between dtInicial and dtFinal, not DetalheHorarioRef
	 * timetable entries. It also needs the ConfigCsh and may throw ConfigurationException.
	 */
	public ArrayList<DetalheAulaData> getAulasByAluno(Integer codInstituicao, String cdLectivo, Integer cdCurso, Long nrAluno, String dtInicial, String dtFinal, String idioma, Boolean configBaseInstituicao, String orgInstituicoes, ConfigCsh configCsh) throws SQLException, ConfigurationException {
		return DetalheAulaOracleHome.getHome().findByAluno(codInstituicao, cdLectivo, cdCurso, nrAluno, dtInicial, dtFinal, idioma, 
				configBaseInstituicao, orgInstituicoes, configCsh);
		
	}
	
	/**
	 * cdDisciplina is a Long here, while getAulasByDocente takes Integer codes and
	 * getHorasByDisciplinasTurmas takes packed strings.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByDisciplina(Integer cdInstituicao, String cdLectivo, Long cdDisciplina, Integer cdCurso, String periodoId, String idioma, Boolean configBaseInstituicao, String orgInstituicoes) throws SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByDisciplina(cdInstituicao, cdLectivo, cdDisciplina, cdCurso, periodoId, idioma, configBaseInstituicao, orgInstituicoes);
	}

	public ArrayList<DetalheHorarioRefData> getAulasByDocente(Integer cdInstituicao, String cdLectivo, Integer cdDocente, String idPeriodo, String idioma, Boolean configBaseInstituicao, String orgInstituicoes) throws SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByDocente(cdInstituicao, cdLectivo, cdDocente, idPeriodo, idioma, configBaseInstituicao, orgInstituicoes);
	}

	/**
	 * Date-range lesson lookup for a teacher. validarSumario and configCsh go straight to
	 * DetalheAulaOracleHome.findByDocente.
	 */
	public ArrayList<DetalheAulaData> getAulasByDocente(Integer codInstituicao, String cdLectivo, Integer cdDocente, String dtInicial, String dtFinal, Boolean validarSumario, String idioma, Boolean configBaseInstituicao, String orgInstituicoes, ConfigCsh configCsh) throws SQLException, ConfigurationException {
		return DetalheAulaOracleHome.getHome().findByDocente(codInstituicao, cdLectivo, cdDocente, dtInicial, dtFinal, validarSumario, idioma, configBaseInstituicao, orgInstituicoes, configCsh);
	}

	/**
	 * Lists the lessons linked to one summary number, the same key that removeAssocSumario
	 * detaches.
	 */
	public ArrayList<DetalheAulaData> getAulasBySumario(Integer sumario) throws SQLException {
		return DetalheAulaOracleHome.getHome().findBySumario(sumario);
	}

	/**
	 * Date-range overload, with DetalheAulaData results. It adds validaSumario and an optional
	 * Long cdDocente, which the period-based overload below lacks.
	 */
	public ArrayList<DetalheAulaData> getAulasByTurmaUnica(Integer codInstituicao, String cdLectivo, Integer cdCurso, String turmaUnica, String dtInicial, String dtFinal, Boolean validaSumario, Long cdDocente, String idioma, Boolean configBaseInstituicao, String instituicoes, ConfigCsh configCsh) throws SQLException, ConfigurationException {
		return DetalheAulaOracleHome.getHome().findByTurmaUnica(codInstituicao, cdLectivo, cdCurso, turmaUnica, dtInicial, dtFinal, validaSumario, cdDocente, idioma, configBaseInstituicao, instituicoes, configCsh);
	}

	/**
	 * Period-based overload, with DetalheHorarioRefData results. It declares
	 * ConfigurationException even though it takes no ConfigCsh.
	 */
	public ArrayList<DetalheHorarioRefData> getAulasByTurmaUnica(Integer codInstituicao, String cdLectivo, Integer cdCurso, String turmaUnica, String periodoId, String idioma, Boolean configBaseInstituicao, String instituicoes) throws SQLException, ConfigurationException {
		return DetalheHorarioRefOracleHome.getHome().findByTurmaUnica(codInstituicao, cdLectivo, cdCurso, turmaUnica, periodoId, idioma, configBaseInstituicao, instituicoes);
	}

	/**
	 * Fetches an occupation by the string row id supplied by the caller.
	 */
	public OcupacoesData getByRowId(String rowId) throws SQLException {
		return OcupacoesOracleHome.getHome().findByRowId(rowId);
	}

	/**
	 * Looks up a schedule configuration by a single code.
	 */
	public ConfiguracaoHorarioData getConfiguracaoHorario(Integer cod) throws SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findConfiguracaoHorario(cod);
	}

	/**
	 * Looks up the same kind of record by its composite key (institution, academic year, weekday,
	 * start hour) through findPrimaryKey.
	 */
	public ConfiguracaoHorarioData getConfiguracaoHorario(Integer cdInstituic, String cdLectivo, Integer diaSemana, Integer horaInicio) throws SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findPrimaryKey(cdInstituic, cdLectivo, diaSemana, horaInicio);
	}

	public ArrayList<ConfiguracaoHorarioData> getConfiguracoes(Integer codInstituicao, String cdLectivo) throws SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findConfiguracoes(codInstituicao, cdLectivo);
	}

	public ConfiguracaoInstituicaoData getConfiguracoesInstituicao(Integer codInstituicao, String cdLectivo) throws SQLException {
		return ConfiguracaoInstituicaoOracleHome.getHome().findConfiguracoesInstituicao(codInstituicao, cdLectivo);
	}

	/**
	 * Shares findDatasOcupacao with getDatasOcupacaoDocente but passes null as the teacher. That
	 * null lets the home choose the no-teacher behaviour.
	 */
	public DetalheAulaData getDatasOcupacao(Integer codInstituicao, String cdLectivo, Boolean configBaseInstituicao, String orgInstituicoes) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDatasOcupacao(codInstituicao, cdLectivo, null, configBaseInstituicao, orgInstituicoes);
	}

	public DetalheAulaData getDatasOcupacaoDocente(Integer codInstituicao, String cdLectivo, Integer codDocente, Boolean configBaseInstituicao, String orgInstituicoes) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDatasOcupacao(codInstituicao, cdLectivo, codDocente, configBaseInstituicao, orgInstituicoes);
	}

	/**
	 * The first three getDetalheAula overloads key on teacher, reference field, day string,
	 * discipline and class. The 7-argument form also narrows by nrDetalhe and nrOcupacao.
	 */
	public DetalheAulaData getDetalheAula(Integer codDocente, Integer campoReferencia, String dia, Long cdDisciplina, String cdTurma) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAula(codDocente, campoReferencia, dia, cdDisciplina, cdTurma);
	}

	public DetalheAulaData getDetalheAula(Integer codDocente, Integer campoReferencia, String dia, Long cdDisciplina, String cdTurma, Integer nrDetalhe, Integer nrOcupacao) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAula(codDocente, campoReferencia, dia, cdDisciplina, cdTurma, nrDetalhe, nrOcupacao);
	}

	/**
	 * Keys on reference field, day string, occupation number and detail number, with no teacher or
	 * discipline.
	 */
	public DetalheAulaData getDetalheAula(Integer campoReferencia, String dia, Integer nrOcupacao, Integer nrDetalhe) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAula(campoReferencia, dia, nrOcupacao, nrDetalhe);
	}

	/**
	 * Formats dia as "dd-MM-yyyy", dropping the time of day, then calls the String overload above.
	 * Any other string format must match this pattern to hit the same rows.
	 */
	public DetalheAulaData getDetalheAula(Integer campoReferencia, Timestamp dia, Integer nrOcupacao, Integer nrDetalhe) throws SQLException {
		return getDetalheAula(campoReferencia, DateConverter.timestampToString(dia, "dd-MM-yyyy"), nrOcupacao, nrDetalhe);
	}

	/**
	 * Same keys as the 5-argument getDetalheAula plus nrOcupacao, but it calls the home's
	 * findDetalheAulaWithExpiracao query.
	 */
	public DetalheAulaData getDetalheAulaWithExpiracao(Integer codDocente, Integer campoReferencia, String dia, Long cdDisciplina, String cdTurma, Integer nrOcupacao) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAulaWithExpiracao(codDocente, campoReferencia, dia, cdDisciplina, cdTurma, nrOcupacao);
	}

	/**
	 * Takes the day and duration as strings and the teacher as a Long. Argument order here differs
	 * from getDetalheAula, so check positions when calling.
	 */
	public ArrayList<DetalheAulaData> getDetalhesAula(String cdLectivo, Integer cdInstituicao, Integer horaInicio, String dtOcupacao, String cdDuracao, Long cdDocente, Integer nrOcupacao, Integer campoReferencia) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalhesAula(cdLectivo, cdInstituicao, horaInicio, dtOcupacao, cdDuracao, cdDocente, nrOcupacao, campoReferencia);
	}

	/**
	 * Filter-based list lookup. On the home it calls findDetalheAula (singular) and pairs with
	 * countDetalheAula.
	 */
	public ArrayList<DetalheAulaData> getDetalhesAula(SumariosDataFilter filter) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheAula(filter);
	}

	public ArrayList<DetalheAulaData> getDetalheSumLancado(SumariosDataFilter filter) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDetalheSumLancado(filter);
	}

	/**
	 * Fetches the validation list through a local home reference, the same pattern
	 * countDetalheSumValidacao uses.
	 */
	public ArrayList<DetalheAulaData> getDetalheSumValidacao(SumariosDataFilter filter) throws SQLException {
		DetalheAulaOracleHome daHome = DetalheAulaOracleHome.getHome();
		return daHome.findDetalheSumariosValidacao(filter);
	}

	/**
	 * Takes a primitive int, so a caller holding an Integer must check it for null before
	 * unboxing.
	 */
	public DiaSemanaData getDiaSemana(int cod) throws SQLException {
		return DiaSemanaOracleHome.getHome().findById(cod);
	}

	/**
	 * Weekday list for a year's schedule. The language string is passed through for the home to
	 * use.
	 */
	public ArrayList<ConfiguracaoHorarioData> getDiasSemana(Integer codInstituicao, String cdLectivo, String language) throws SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findDiasSemana(codInstituicao, cdLectivo, language);
	}

	/**
	 * Argument order differs between these overloads. Here the third argument is the teacher and
	 * the fourth a primitive boolean sumMustNotExist. In the next overload the third is the
	 * summary code and the fourth the teacher. Overload choice is made by the fourth argument's
	 * type.
	 */
	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codDocente, boolean sumMustNotExist) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDisciplinaTurma(campoRef, dtOcupacao, codDocente, sumMustNotExist);
	}

	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, String dtOcupacao, Integer codSumario, Integer codDocente) throws SQLException {
		return DetalheAulaOracleHome.getHome().findDisciplinaTurma(campoRef, dtOcupacao, codSumario, codDocente);
	}

	/**
	 * Converts the Timestamp to "dd-MM-yyyy" and calls the Integer-summary overload, not the
	 * boolean one.
	 */
	public ArrayList<DetalheAulaData> getDisciplinaTurma(Integer campoRef, Timestamp dtOcupacao, Integer codSumario, Integer codDocente) throws SQLException {
		return getDisciplinaTurma(campoRef, DateConverter.timestampToString(dtOcupacao, "dd-MM-yyyy"), codSumario, codDocente);
	}

	public ArrayList<ConfiguracaoHorarioData> getHoras(Integer codInstituicao, String cdLectivo) throws SQLException {
		return ConfiguracaoHorarioOracleHome.getHome().findHoras(codInstituicao, cdLectivo);
	}

	/**
	 * Classes with and without disciplines arrive as two packed strings, and the period is an
	 * Integer here rather than the String id used elsewhere.
	 */
	public ArrayList<DetalheHorarioRefData> getHorasByDisciplinasTurmas(Integer cdInstituicao, String cdLectivo, String turmasDisciplinas, String turmasSemDisciplinas, Integer periodo, String idioma, Boolean baseInstituicao, String organicas) throws SQLException {
		return DetalheHorarioRefOracleHome.getHome().findByDisciplinasTurmas(cdInstituicao, cdLectivo, turmasDisciplinas, turmasSemDisciplinas, periodo, idioma, baseInstituicao, organicas);
	}

	/**
	 * Builds the Oracle ordering object that getAllTipoOcupacao, getSalas, getSalasDisponiveis and
	 * the TipoOcupacao lookups accept. numProps is passed straight to the OracleOrderByClause
	 * constructor.
	 */
	public OrderByClause getNewOrderByClause(int numProps) {
		return new OracleOrderByClause(numProps);
	}

	/**
	 * Returns the count of lessons as a primitive int. Every argument, including the start hour,
	 * is passed as the home receives it.
	 */
	public int getNumeroAula(Integer codDocente, String anoLect, String periodo, String cdTurma, Long cdDiscip, String dtOcupacao, String hrInicio) throws SQLException {
		return DetalheAulaOracleHome.getHome().getNumeroAula(codDocente, anoLect, periodo, cdTurma, cdDiscip, dtOcupacao, hrInicio);
	}

	/**
	 * Delegates to DiaSemanaOracleHome.findAll, so it returns weekday records rather than
	 * OcupacoesData.
	 */
	public List<DiaSemanaData> getOcupacao() throws SQLException {
		return DiaSemanaOracleHome.getHome().findAll();
	}

	/**
	 * Unlike the DetalheAula lookups, this passes the Timestamp to the home without converting it
	 * to a string.
	 */
	public OcupacoesData getOcupacao(Long campoReferencia, Timestamp dia, Integer nrOcupacao) throws SQLException {
		return OcupacoesOracleHome.getHome().findById(campoReferencia, dia, nrOcupacao);
	}

	public PeriodoHorarioData getPeriodo(Integer cdInstituicao, String cdLectivo, String periodoId) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findPeriodo(cdInstituicao, cdLectivo, periodoId);
	}

	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInscricoesAluno(Integer codInstituicao, String cdLectivo, Integer cdCurso, Long nrAluno) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findByInscricoesAluno(codInstituicao, cdLectivo, cdCurso, nrAluno);
	}

	public ArrayList<PeriodoHorarioData> getPeriodoHorarioByInstituicaoAnoDisciplinasTurmas(Integer cdInstituicao, String cdLectivo, String turmasDisciplinas) throws SQLException {
		return PeriodoHorarioOracleHome.getHome().findByInstituicaoAnoDisciplinasTurmas(cdInstituicao, cdLectivo, turmasDisciplinas);
	}

	public SalaData getSala(Integer cod) throws SQLException {
		return SalaOracleHome.getHome().findById(cod);
	}

	/**
	 * Finds the room tied to one occupation, keyed the same way as getOcupacao(Long, Timestamp,
	 * Integer).
	 */
	public SalaData getSalaOcupada(Long campoReferencia, Timestamp dia, Integer nrOcupacao) throws SQLException {
		return SalaOracleHome.getHome().findSalaOcupada(campoReferencia, dia, nrOcupacao);
	}

	public List<SalaData> getSalas(String descricao, OrderByClause orderBy) throws SQLException {
		return SalaOracleHome.getHome().findSalas(descricao, orderBy);
	}

	/**
	 * Availability by institution, year, start hour, day and duration.
	 */
	public List<SalaData> getSalasDisponiveis(Integer cdInstituicao, String cdLectivo, Integer horaInicio, Timestamp dia, Integer duracao, OrderByClause orderBy) throws SQLException {
		return SalaOracleHome.getHome().findSalasDisponiveis(cdInstituicao, cdLectivo, horaInicio, dia, duracao, orderBy);
	}

	/**
	 * Availability relative to an existing occupation's reference field. aulasSobrepostas is
	 * forwarded as a primitive boolean. getTotalSalasDisponiveis counts with the same four filter
	 * arguments.
	 */
	public List<SalaData> getSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao, boolean aulasSobrepostas, OrderByClause orderBy) throws SQLException {
		return SalaOracleHome.getHome().findSalasDisponiveis(campoReferencia, dia, duracao, aulasSobrepostas, orderBy);
	}

	public TipoAulaData getTipoAula(String tipo) throws SQLException {
		return TipoAulaOracleHome.getHome().findTipoAula(tipo);
	}

	public TipoOcupacaoData getTipoOcupaById(String cdTipoOcupacao, OrderByClause orderBy) throws SQLException {
		return TipoOcupacaoOracleHome.getHome().findTipoOcupaById(cdTipoOcupacao, orderBy);
	}

	public ArrayList<TipoOcupacaoData> getTipoOcupaByTipo(String tipo, OrderByClause orderBy) throws SQLException {
		return TipoOcupacaoOracleHome.getHome().findTipoOcupaByTipo(tipo, orderBy);
	}

	/**
	 * The home's count comes back boxed as Long, matching this overload of getSalasDisponiveis
	 * without its ordering.
	 */
	public Long getTotalSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao, boolean aulasSobrepostas) throws SQLException {
		return SalaOracleHome.getHome().countSalasDisponiveis(campoReferencia, dia, duracao, aulasSobrepostas);
	}

	/**
	 * Lists classes for a teacher, year, period and discipline; the institution comes last here,
	 * unlike most methods in this class.
	 */
	public ArrayList<DetalheAulaData> getTurmas(Integer cdDocente, String cdLectivo, String periodo, Long cdDisciplina, Integer cdInstituicao) throws SQLException {
		return DetalheAulaOracleHome.getHome().findTurmas(cdDocente, cdLectivo, periodo, cdDisciplina, cdInstituicao);
	}

	/**
	 * Detaches lessons from the summary number given, the same key getAulasBySumario reads.
	 */
	public void removeAssocSumario(Integer nrSumarioToRemove) throws SQLException {
		DetalheAulaOracleHome.getHome().removeAssocSumario(nrSumarioToRemove);
	}

	/**
	 * Passes the whole DetalheAulaData to the home's update; which columns change is decided
	 * there.
	 */
	public void updateDetalheAula(DetalheAulaData newData) throws SQLException {
		DetalheAulaOracleHome.getHome().update(newData);
	}

	/**
	 * Narrower write than updateDetalheAula, going through the home's updateDisciplinaTurma.
	 */
	public void updateDisciplinaTurma(DetalheAulaData dAula) throws SQLException {
		DetalheAulaOracleHome.getHome().updateDisciplinaTurma(dAula);
	}

}
