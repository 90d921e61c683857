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

import util.sql.OrderByClause;

/**
 * Acesso aos dados academicos do CSE (cursos, planos de estudo, ramos, disciplinas, alunos, historicos,
 * inscricoes, avaliacoes, pautas e pedidos de revisao de nota). A implementacao e dada por
 * CSEFactoryHome.getFactory().
 */
public interface CSEFactory {

	// ---------------------------------------------------------------- //
	// Ordenacao

	/**
	 * @param maxProps
	 *        numero maximo de propriedades de ordenacao
	 * @return uma ordenacao/paginacao no dialecto da base de dados academica
	 */
	public OrderByClause getNewOrderByClause(int maxProps);

	// ---------------------------------------------------------------- //
	// Configuracao

	public CSEConfigurationData getCSEConfigurations() throws SQLException;

	/** @return a configuracao do CSE, de que se le se as notas nao validadas aparecem nas pautas */
	public CSEConfigurationData getMostraNotaNaoValidada() throws SQLException;

	// ---------------------------------------------------------------- //
	// Anos lectivos e periodos

	public ArrayList<AnoLectivoData> getAnoLectivos() throws SQLException;

	/** @return os anos lectivos em que o aluno tem historico no curso */
	public ArrayList<AnoLectivoData> getAnoLectivos(Integer cdCurso, Long cdAluno) throws SQLException;

	public AnoLectivoData getAnoLectivo(String cdLectivo) throws SQLException;

	/** @return o ano lectivo que contem a data indicada */
	public AnoLectivoData getAnoLectivo(Integer cdInstituicao, Timestamp data) throws SQLException;

	/** @return os anos lectivos com cursos da instituicao */
	public ArrayList<AnoLectivoData> getAnoLectivoByInstituicao(Integer cdInstituicao) throws SQLException;

	/** @return os anos lectivos em que o docente tem turmas */
	public ArrayList<AnoLectivoData> getByInstituicaoDocente(Integer cdInstituicao, Integer cdDocente, String cdLingua) throws SQLException;

	/** @return os anos lectivos em que a disciplina tem turmas */
	public ArrayList<AnoLectivoData> getByInstituicaoDisciplina(Integer cdInstituicao, Long cdDiscip, String cdLingua) throws SQLException;

	/** @return os anos lectivos em que o curso tem a turma unica */
	public ArrayList<AnoLectivoData> getByInstituicaoTurmaUnica(Integer cdInstituicao, Integer cdCurso, String turmaUnica, String cdLingua)
			throws SQLException;

	/** @return os anos lectivos com horario configurado */
	public ArrayList<AnoLectivoData> getByInstituicaoWithHorario(Integer cdInstituicao, String cdLingua) throws SQLException;

	/** @return o ultimo ano lectivo do historico do aluno no curso, ou null */
	public String getLastLectivo(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return os periodos do ano lectivo corrente */
	public ArrayList<PeriodoData> findCurrentPeriodoLectivo() throws SQLException;

	/** @return os periodos do ano lectivo em que as inscricoes estao abertas */
	public ArrayList<PeriodoData> findCurrentPeriodoLectivoInscricao() throws SQLException;

	public ArrayList<PeriodoData> getPeriodo(String cdLectivo) throws SQLException;

	public PeriodoData getPeriodo(String cdLectivo, String cdDuracao) throws SQLException;

	/** @return os periodos do ano lectivo em que o aluno tem inscricoes */
	public ArrayList<PeriodoData> getPeriodo(Integer cdCurso, Long cdAluno, String cdLectivo) throws SQLException;

	public ArrayList<PeriodoData> getPeriodoByPeriodoLectivo(String cdLectivo, String cdLingua) throws SQLException;

	/** @return o periodo anual do ano lectivo corrente (com as suas datas de inicio e fim) */
	public PeriodoData getPeriodoDateOfAnoLectivo() throws SQLException;

	public ArrayList<DuracaoData> getListaDuracoes() throws SQLException;

	// ---------------------------------------------------------------- //
	// Cursos

	public CursoData getCurso(Integer cdCurso) throws SQLException;

	public CursoData findCursoByIdAndInstituicao(Integer cdCurso, Boolean exigirCursoValido) throws SQLException;

	public ArrayList<CursoData> getCursosByActivo(String activo, OrderByClause orderBy) throws SQLException;

	public ArrayList<CursoData> getCursosByDocente(String cdLectivo, String cdDuracao, Integer cdDocente) throws SQLException;

	public ArrayList<CursoData> getCursoByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException;

	/** @return os graus conferidos pelos cursos activos */
	public ArrayList<CursoData> getListaGrauConfCursoAct() throws SQLException;

	/**
	 * Cursos activos do directorio de cursos.
	 * 
	 * @param cdGrauConf
	 *        grau conferido
	 * @param nomeCurso
	 *        parte do nome do curso
	 * @param cdBolonha
	 *        S: so os cursos de Bolonha; N: so os outros
	 */
	public ArrayList<CursoData> getListaCursosActivos(Integer cdInstituicao, String cdGrauConf, String nomeCurso, String cdBolonha,
			OrderByClause orderBy) throws SQLException;

	public long totalCursosActivos(Integer cdInstituicao, String cdGrauConf, String nomeCurso, String cdBolonha) throws SQLException;

	/**
	 * Cursos activos agrupados pela instituicao (mostraInst igual a Grupo) e/ou pelo grau conferido
	 * (agrupaGrau igual a Grupo).
	 */
	public ArrayList<CursoData> getAgrupaListaCursosActivos(Integer cdInstituicao, String cdGrauConf, String nomeCurso, String mostraInst,
			String agrupaGrau, String cdBolonha, OrderByClause orderBy) throws SQLException;

	/** Cursos activos (da instituicao e do departamento, se indicados) da lista de valores de cursos. */
	public ArrayList<CursoData> getListaCursosActivos(Integer cdInstituicao, Integer cdDepart, String nomeCurso, OrderByClause orderBy,
			boolean exigirCursoValido) throws SQLException;

	public long totalCursosActivos(Integer cdInstituicao, Integer cdDepart, String nomeCurso, boolean exigirCursoValido) throws SQLException;

	// ---------------------------------------------------------------- //
	// Planos e ramos

	public PlanoData getPlano(Integer cdCurso, Integer cdPlano, String cdLingua) throws SQLException;

	/** @return os planos do curso; com o aluno, so o plano em que ele esta */
	public ArrayList<PlanoData> getPlanosCurso(Integer cdCurso, Long cdAluno, String cdLingua) throws SQLException;

	public ArrayList<PlanoData> getPlanos(Integer cdCurso, String nomePlano, OrderByClause orderBy) throws SQLException;

	public long totalPlanos(Integer cdCurso, String nomePlano) throws SQLException;

	/** @return o plano do aluno no ultimo ano do seu historico */
	public PlanoData getAlunoPlano(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return o primeiro plano activo do curso */
	public PlanoData getDefaultPlano(Integer cdCurso) throws SQLException;

	/** @return a descricao da formula da media final do plano */
	public String getFormulaDesc(Integer cdCurso, Integer cdPlano) throws SQLException;

	public RamoData getRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdLingua) throws SQLException;

	/** @return os ramos activos do plano */
	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, String cdLingua) throws SQLException;

	/** @return o ramo comum (0) e o ramo indicado, se activos */
	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdLingua) throws SQLException;

	public ArrayList<RamoData> getRamos(Integer cdCurso, Integer cdPlano, String nomeRamo, OrderByClause orderBy) throws SQLException;

	public long countRamosPlanoNome(Integer cdCurso, Integer cdPlano, String nomeRamo) throws SQLException;

	/** @return o ramo do aluno no plano, no ultimo ano do seu historico */
	public RamoData getAlunoRamo(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException;

	/** @return os ramos activos do plano que o aluno frequentou */
	public ArrayList<RamoData> getAllRamoActivosAluno(Integer cdCurso, Integer cdPlano, Long cdAluno, String cdLingua) throws SQLException;

	/** @return o primeiro ramo activo do plano */
	public RamoData getDefaultRamo(Integer cdCurso, Integer cdPlano) throws SQLException;

	// ---------------------------------------------------------------- //
	// Disciplinas do plano de estudos

	/**
	 * Disciplinas do plano de estudos (ramo comum e ramo indicado).
	 * 
	 * @param activa
	 *        S: so as disciplinas activas
	 * @param cdAluno
	 *        com codStatus, so as disciplinas em que o aluno tem uma inscricao nesse estado
	 * @param publico
	 *        S: so as disciplinas publicas
	 */
	public ArrayList<PlanDiscData> getListaDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico, OrderByClause orderBy) throws SQLException;

	public long getTotalDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoCurricular,
			String nomeDiscip, Integer codStatus, String publico) throws SQLException;

	public ArrayList<PlanDiscData> getListaDisciplinasArea(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer cdArea, Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico, OrderByClause orderBy)
			throws SQLException;

	public long getTotalListaDisciplinasArea(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdArea,
			Integer anoCurricular, String nomeDiscip, Integer codStatus, String publico) throws SQLException;

	/** @return as disciplinas do plano ordenadas por ano curricular, periodo e nome */
	public ArrayList<PlanDiscData> getAgrupaListaDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String publico) throws SQLException;

	/** @return as disciplinas do ramo (sem as do ramo comum) ordenadas por ano curricular */
	public ArrayList<PlanDiscData> getAgrupaListaRamosDisciplinas(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo)
			throws SQLException;

	public ArrayList<PlanDiscData> getAgrupaListaDisciplinasArea(String activa, Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer cdArea) throws SQLException;

	/** @return os anos curriculares do plano e ramo */
	public ArrayList<PlanDiscData> getListaAnosCurrPlanoRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/** @return duas linhas: o total de creditos e o total de creditos ECTS do plano (em TotalCredito) */
	public ArrayList<PlanDiscData> getTotalCreditos(String activa, Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/** @return os totais de creditos e de creditos ECTS de um ano curricular */
	public ArrayList<String> getTotalParcialCreditos(String activa, Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoCurricular)
			throws SQLException;

	public PlanDiscData getPlanoDisciplina(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException;

	/** @return o numero de ciclos do plano e ramo */
	public Long getTotalTotalCiclosDisciplina(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/** @return os ramos de cada plano do curso que tem a disciplina */
	public ArrayList<PlanDiscData> getCursoPlanoRamos(Long cdDiscip, Integer cdCurso, Integer cdPlano) throws SQLException;

	/** @return os cursos, planos e ramos que tem a disciplina */
	public ArrayList<PlanDiscData> getCursoPlanoRamosByDiscip(Long cdDiscip) throws SQLException;

	/** @return os planos e ramos do curso que tem a disciplina */
	public ArrayList<PlanDiscData> getPlanoRamosByDiscipCurso(Long cdDiscip, Integer cdCurso) throws SQLException;

	/** @return as disciplinas de opcao do grupo a que a disciplina pertence */
	public ArrayList<PlanDiscData> getDiscipOptByDiscip(Long cdDiscip, Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscipFiltro,
			String dsDiscipFiltro, String cdDuracaoFiltro, OrderByClause orderBy, String cdLectivo) throws SQLException, ConfigurationException;

	/** @return as disciplinas de opcao de um grupo */
	public ArrayList<PlanDiscData> getDiscipOptByGrupo(Integer cdGrupo, Long cdDiscipFiltro, String dsDiscipFiltro, String cdDuracaoFiltro,
			Long conjunto, OrderByClause orderBy, String cdLectivo) throws SQLException, ConfigurationException;

	/** @return os periodos de inscricao das disciplinas do plano e ramo */
	public ArrayList<PlanDiscData> getDuracaoesInscricaoPlano(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	// ---------------------------------------------------------------- //
	// Areas cientificas

	/** @return as areas cientificas do plano e ramo, por ciclo */
	public ArrayList<PlanAreaData> getListaPlanArea(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	public PlanAreaData getPlanArea(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdArea, String cdCiclo) throws SQLException;

	/** @return o numero de ciclos com areas cientificas no plano e ramo */
	public long countCiclosAreas(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	/** @return o numero de disciplinas da area em que o aluno esta aprovado */
	public long getTotalDiscipAprovadas(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException;

	/** @return os creditos das disciplinas da area em que o aluno esta aprovado */
	public long getTotalCreditosAprovados(Integer cdCurso, Long cdAluno, Integer cdArea) throws SQLException;

	// ---------------------------------------------------------------- //
	// Regras: terminar o curso, transicao de ano, inscricao

	/** @return os ciclos do plano e ramo com regras para terminar o curso */
	public ArrayList<ControloFCursoData> getListaCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	public long getTotalCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException;

	public ArrayList<ControloFCursoData> getListaRegrasTerminarCurso(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdCiclo)
			throws SQLException;

	/** @return as regras para terminar o curso, com os valores do aluno */
	public ArrayList<ControloFCursoData> getListaRegrasTerminarCursoAluno(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo,
			String cdCiclo, String cdASCur, String cdLectivo) throws SQLException;

	/** @return os pares ano curricular / periodo com regras do tipo de servico */
	public ArrayList<ControloItemsData> getListaAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico)
			throws SQLException;

	public long totalAnosCurr(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico) throws SQLException;

	/** @return os periodos do ano curricular com regras do tipo de servico */
	public ArrayList<ControloItemsData> getPeriodosByAno(Integer cdCurso, Integer cdPlano, Integer cdRamo, String tipoServico,
			Integer anoCurricular) throws SQLException;

	/** @return as regras de um ano curricular e periodo, pelo codigo do item */
	public HashMap<String, ControloItemsData> getControloItemByAnoPeriodo(Integer cdCurso, Integer cdPlano, Integer cdRamo,
			Integer anoCurricular, String cdDuracao, String tipoServico) throws SQLException;

	/** @return a regra de agravamento do ano curricular e periodo */
	public ControloItemsData getAnoAgravamento(Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer anoCurricular, String cdDuracao)
			throws SQLException;

	/** @return as regras do ano curricular e periodo, com os valores do aluno */
	public ArrayList<ControloItemsData> getRegrasAlunoByAnoPer(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdPlano,
			Integer cdRamo, Integer anoCurricular, String cdDuracao, Integer anoAgravamento, String tipoServico) throws SQLException;

	// ---------------------------------------------------------------- //
	// Disciplinas

	public DisciplinaData getDisciplina(Long cdDiscip) throws SQLException;

	public DisciplinaData getDisciplinaRamo(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException;

	public ArrayList<DisciplinaData> getDisciplinasByDescricao(String dsDiscip, OrderByClause orderBy) throws SQLException, ConfigurationException;

	public long countDisciplinasByDescricao(String dsDiscip) throws SQLException;

	public ArrayList<DisciplinaData> getDisciplinasRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip,
			OrderByClause orderBy) throws SQLException, ConfigurationException;

	public long countDisciplinasRamoDescricao(Integer cdCurso, Integer cdPlano, Integer cdRamo, String dsDiscip) throws SQLException;

	/** @return as disciplinas do directorio de disciplinas */
	public ArrayList<DisciplinaData> getDisciplinasByFilter(DisciplinaDataFilter filter, OrderByClause orderBy) throws SQLException, ConfigurationException;

	public long countDisciplinasByFilter(DisciplinaDataFilter filter) throws SQLException;

	/** @return as disciplinas em que o aluno esta inscrito */
	public ArrayList<DisciplinaData> getDisciplinasAluno(Integer cdCurso, Long cdAluno, OrderByClause orderBy) throws SQLException;

	/** @return as disciplinas da matricula do aluno num ano curricular e ano lectivo */
	public ArrayList<DisciplinaData> getDisciplinasMatricula(Long cdAluno, Integer cdCurso, Integer cdASCur, String cdLectivo) throws SQLException;

	/** @return as disciplinas em que o aluno esta inscrito num ano lectivo e periodo, com avaliacao na epoca */
	public ArrayList<DisciplinaData> getListaDisciplinas(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia, OrderByClause orderBy) throws SQLException;

	public long countDisciplinas(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia)
			throws SQLException;

	/** @return as disciplinas do horario do aluno */
	public ArrayList<DisciplinaData> getDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao,
			Integer cdInstituicao, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException;

	public long countDisciplinasHorarioAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			Integer cdDiscip, String dsDiscip) throws SQLException;

	/** @return as disciplinas do horario do docente */
	public ArrayList<DisciplinaData> getDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao,
			String cdTurma, Integer cdDiscip, String dsDiscip, OrderByClause orderBy) throws SQLException;

	public long countDisciplinasHorarioDocente(Integer cdDocente, String cdLectivo, String cdDuracao, Integer cdInstituicao, String cdTurma,
			Integer cdDiscip, String dsDiscip) throws SQLException;

	/** @return as disciplinas equivalentes a disciplina no plano e ramo, por conjunto */
	public ArrayList<DisciplinaEquivalenciasData> getAllDiscipEquiv(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip)
			throws SQLException;

	/** @return os docentes das turmas unicas da disciplina no ano lectivo e periodo */
	public ArrayList<DocenteTurmaData> getAllDocenteByDiscip(String cdLectivo, String cdDuracao, Long cdDiscip) throws SQLException;

	/** @return as precedencias da disciplina no plano e ramo, por conjunto */
	public ArrayList<PrecedenciasData> getAllDiscipPrec(Integer cdCurso, Integer cdPlano, Integer cdRamo, Long cdDiscip) throws SQLException;

	// ---------------------------------------------------------------- //
	// Turmas

	public ArrayList<TurmaUnicaData> getTurmasUnicas(String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma,
			OrderByClause orderBy) throws SQLException;

	public long countNumOfTurmasUnicas(String cdLectivo, String cdInstituicao, String cdDocente, String dsCurso, String dsTurma)
			throws SQLException;

	public ArrayList<TurmaUnicaData> getTurmasUnicasByDocenteHorario(Integer cdInstituicao, String cdLectivo, Integer cdDocente,
			String tipoHorario, OrderByClause orderBy) throws SQLException;

	public long countTurmasUnicasByDocenteHorario(Integer cdInstituicao, String cdLectivo, Integer cdDocente, String tipoHorario)
			throws SQLException;

	public ArrayList<TurmaData> getTurmasByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException;

	/** @return as turmas das disciplinas do ramo (e do ramo comum) do plano com avaliacoes na epoca */
	public ArrayList<String> getTurmasByCurso(String cdCurso, String cdPlano, String cdRamo, String cdLectivo, String cdAvalia,
			String cdGruAva) throws SQLException;

	/** @return as turmas, por disciplina, em que a inscricao do aluno nao pode ficar */
	public ArrayList<String> validaTurmasInscricao(String cdLectivo, Integer cdCurso, Long cdAluno, String turmas) throws SQLException;

	/** Grava as turmas da inscricao do aluno. */
	public void processarTurmasInscricao(String cdLectivo, Integer cdCurso, Long cdAluno, String turmas) throws SQLException;

	// ---------------------------------------------------------------- //
	// Alunos

	public AlunoData getAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return o aluno, se cumpre os conjuntos de criterios de um grupo dinamico (null se nao) */
	public AlunoData getAluno(Integer cdCurso, Long cdAluno, HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException;

	/** @return os alunos que cumprem os conjuntos de criterios de um grupo dinamico */
	public ArrayList<AlunoData> getAlunos(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException;

	/** @return o aluno, se a sua situacao lhe da acesso (null se nao) */
	public AlunoData getSituacaoAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getDadosPessoaisAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getDadosPessoaisAluno(int cdCurso, long cdAluno) throws SQLException;

	public AlunoData getDadosPessoaisIdIdentificacao(Long idIndividuo) throws SQLException;

	public AlunoData getContactosAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getInformacoesAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getInformacoesSituacaoAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getDadosCurricularesAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getAlunoWithDistrConcFreg(Integer cdCurso, Long cdAluno) throws SQLException;

	public AlunoData getAlunoByConta(Integer cdConta) throws SQLException;

	public ArrayList<AlunoData> getAlunoByUsername(String username, String password) throws SQLException;

	public ArrayList<AlunoData> getAlunos(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException;

	public Long countAlunos(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException;

	/** @return os alunos do directorio de alunos */
	public ArrayList<AlunoData> getAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur,
			String nomeAluno, Integer cdAluno, OrderByClause orderBy) throws SQLException;

	public Long countAlunos(Integer cdCurso, String cdLectivo, String cdDuracao, Integer cdDiscip, Integer cdASCur, String nomeAluno,
			Integer cdAluno) throws SQLException;

	/** @return os alunos com avaliacoes (exames) na epoca, filtrados pelos valores nao nulos */
	public ArrayList<AlunoData> getAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip,
			Integer cdCurso, Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis,
			String cdASCur, String cdRegime, String cdTipAlu, String cdPlano, OrderByClause orderBy) throws SQLException;

	public Long countAlunosComExames(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Integer cdDiscip, Integer cdCurso,
			Integer cdAluno, String nomeAluno, String cdTurma, String cdStatus, String cdStaEpo, String cdTipDis, String cdASCur,
			String cdRegime, String cdTipAlu, String cdPlano) throws SQLException;

	public ArrayList<AlunoData> getAlunosByDisciplinaTurma(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma) throws SQLException;

	public ArrayList<AlunoData> getAlunosByTurmaUnica(String cdLectivo, String cdDuracao, String tipoTurma, String turmaUnica, String regime)
			throws SQLException;

	public ArrayList<AlunoData> searchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno, OrderByClause orderBy) throws SQLException;

	public long countSearchDadosPessoais(Integer cdCurso, Long cdAluno, String nomeAluno) throws SQLException;

	/** @return os alunos com pedidos de revisao entre as datas */
	public ArrayList<AlunoData> getAlunosPedidoRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada,
			OrderByClause orderBy) throws SQLException;

	public long countAlunosPedidoRevisao(Timestamp dtInicio, Timestamp dtFim, Integer cdEstado, Boolean notaAlterada) throws SQLException;

	/** @return a morada do aluno, truncada */
	public String findTruncatedMoradaByAluno(Long cdAluno, Integer cdCurso) throws SQLException;

	public Float getMediaFinalAluno(Integer cdCurso, Integer cdPlano, Long cdAluno) throws SQLException;

	public void updateAllAlunoData(AlunoData aluno) throws SQLException;

	public void updateContactosAluno(AlunoData aluno) throws SQLException;

	public void updateInformacoesAluno(AlunoData aluno) throws SQLException;

	public InputStream findFotografia(Integer cdCurso, Long cdAluno, boolean pendente) throws SQLException;

	/** @return o identificador da fotografia que espera validacao, ou null */
	public String hasPendingFotografia(Integer cdCurso, Long cdAluno) throws SQLException;

	/**
	 * Guarda a fotografia do aluno.
	 * 
	 * @param pendente
	 *        true: fica a espera de validacao; false: passa a ser a fotografia do aluno
	 */
	public void updateFotografia(Integer cdCurso, Long cdAluno, InputStream fotografia, boolean pendente) throws SQLException;

	public void updateFotografiaState(String id, String estado) throws SQLException;

	public ArrayList<BolsasData> getBolsasAlunoId(Integer cdCurso, Long cdAluno, OrderByClause orderBy) throws SQLException;

	public ArrayList<SituacaoProfissionalData> getAllSituacoesProfissionais() throws SQLException;

	public ArrayList<TipoEstEnsinoData> getAllTiposEstabelecimentoEnsino() throws SQLException;

	public ArrayList<QualitativaData> getAllQualitativa() throws SQLException;

	public ArrayList<TipoAlunoData> getTiposAlunoInscricao(String cdLingua) throws SQLException;

	public DocumentosAlunoData getDocumentosAlunoById(String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdDocumento) throws SQLException;

	// ---------------------------------------------------------------- //
	// Historico e inscricoes

	public HistAlunoData getHistAluno(String cdLectivo, Integer cdCurso, Long cdAluno) throws SQLException;

	public ArrayList<HistAlunoData> getAllHistByCursoAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return as matriculas do aluno no plano e no ano curricular, com as disciplinas inscritas e aprovadas de cada uma */
	public ArrayList<HistAlunoData> getListaMatriculas(Integer cdCurso, Long cdAluno, Integer cdPlano, Integer cdASCur) throws SQLException;

	public ArrayList<HistAlunoData> getListaAllAsCur() throws SQLException;

	public void actualizaTotaisHistAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public HistAlunoData getTotaisHistAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return o numero de anos lectivos em que o aluno frequentou o curso (os do seu historico) */
	public Integer countInscricoesAlunoCurso(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return o numero de anos lectivos desde a matricula: do primeiro ao ultimo do historico, inclusive */
	public Integer countInscricoesAlunoCursoNrAnos(Integer cdCurso, Long cdAluno) throws SQLException;

	public long countAllInscricoesAluno(Integer cdCurso, Long cdAluno, Integer cdDocente) throws SQLException;

	public ArrayList<InscricaoData> getInscricoesAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public ArrayList<InscricaoData> getInscricoesAluno(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDiscip, Integer cdSemestre,
			Integer cdAno, String nomeDiscip, Boolean isRUC, OrderByClause orderBy) throws SQLException;

	/** As inscricoes do aluno na disciplina (a disciplina antes do curso e do aluno, como a consulta de notas a pede) */
	public ArrayList<InscricaoData> getInscricoesById(String cdLectivo, Long cdDiscip, Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return os estados das inscricoes do aluno */
	public ArrayList<InscricaoData> getListaStatusAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	/** @return os anos curriculares das inscricoes do aluno */
	public ArrayList<InscricaoData> getListaAsCurAluno(Integer cdCurso, Long cdAluno) throws SQLException;

	public ArrayList<InscricaoData> getDisciplinasInscritas(Integer cdCurso, Long cdAluno, String cdLectivo, String cdLingua) throws SQLException;

	// ---------------------------------------------------------------- //
	// Avaliacoes e pautas

	public ArrayList<EpocaAvaliacaoData> getEpocasAvaliacao() throws SQLException;

	public ArrayList<EpocaAvaliacaoData> getEpocasAvaliacao(Integer cdCurso, Long cdAluno, String cdLectivo, String cdDuracao) throws SQLException;

	public EpocaAvaliacaoData getEpocaAvaliacao(Integer cdGruAva, Integer cdAvalia) throws SQLException;

	public void updateEpocaById(EpocaAvaliacaoData epoca) throws SQLException;

	public ArrayList<AvaliacaoTurmaData> getEpocasAvaliacaoAvailable(String cdLectivo, String cdCurso, String cdAluno) throws SQLException;

	public ArrayList<AvaliacaoTurmaData> getEpocasAvaliacaoByCurso(String cdCurso, String cdPlano, String cdRamo, boolean refresh)
			throws SQLException;

	public ArrayList<AvaliacaoTurmaData> getDisciplinasEpocaInscricao(Integer cdCurso, Long cdAluno, String cdLectivo, Integer cdGruAva,
			Integer cdAvalia, boolean refresh, HistAlunoData histAluno) throws SQLException;

	/** @return as avaliacoes (epocas e datas de exame) das turmas das disciplinas do ramo do plano */
	public ArrayList<AvaliacaoTurmaData> getAvaliacoesByCursoTurma(String cdCurso, String cdPlano, String cdRamo, String cdLectivo,
			String cdAvalia, String cdGruAva, String cdTurma) throws SQLException;

	/**
	 * @return as avaliacoes do aluno nas disciplinas do ramo (e do ramo comum) do plano, pela chave
	 *         "lectivo_duracao_disciplina_avaliacao_grupo"; turma, avaliacao e ano lectivo filtram quando
	 *         nao sao nulos, e validada deixa so as notas validadas
	 */
	public HashMap<String, AvaliacaoAlunoData> getAvaliacoesAlunoByDiscipTurma(String cdCurso, String cdPlano, String cdRamo, String cdAluno,
			String cdTurma, String cdAvalia, String cdLectivo, boolean validada) throws SQLException;

	public AvaliacaoAlunoData getAvaliacao(String cdLectivo, Integer cdCurso, Long cdAluno, Long cdDiscip, String cdDuracao, Integer cdGruAva,
			Integer cdAvalia) throws SQLException;

	public AvaliacaoAlunoData getAvaliacaoAluno(String cdLectivo, Integer cdCurso, Long cdAluno, Long cdDiscip, String cdDuracao,
			Integer cdGruAva, Integer cdAvalia) throws SQLException;

	/**
	 * Passa a nota revista de um pedido de revisao para a avaliacao do aluno e marca o pedido como
	 * exportado.
	 */
	public void updateClassification(Integer nrPedido, String cdLectivo, Long cdAluno, Integer cdCurso, Integer cdGruAva, Integer cdAvalia,
			Long cdDiscip, String cdDuracao, Float nrNota) throws SQLException;

	/** @return as notas dos alunos na avaliacao da disciplina, da turma, da turma unica e do docente se indicados */
	public ArrayList<PautaData> getPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip,
			String cdTurma, String turmaUnica, Integer cdDocente, OrderByClause orderBy) throws SQLException;

	public long countPautas(String cdLectivo, String cdDuracao, Integer cdGruAva, Integer cdAvalia, Long cdDiscip, String cdTurma,
			String turmaUnica, Integer cdDocente) throws SQLException;

	// ---------------------------------------------------------------- //
	// Pedidos de revisao de nota

	public ArrayList<EstadosPedidoRevisaoData> getEstadosPedidoRevisao() throws SQLException;

	public TiposRevisaoData getTipoRevisao(Integer cdTipo) throws SQLException;

	public ArrayList<PedidosRevisaoData> getAllPedidosRevisao(Integer nrPedido, Timestamp dtInicio, Timestamp dtFim, Integer cdCurso,
			Integer cdTipo, Integer cdEstado, Timestamp dtConclusao, Long cdAluno, String cdLectivo, Boolean notaAlterada, OrderByClause orderBy)
			throws SQLException;

	public void insertPedidoRevisao(String cdLectivo, Long cdAluno, Integer cdCurso, String cdDuracao, Integer cdGruAva, Integer cdAvalia,
			Long cdDiscip, Float nrNota, Date dtNota, String justificacao, Integer cdEstado, Integer cdTipo, Long cdDocente, String parecer)
			throws SQLException;

	public void updatePedidoRevisao(Integer nrPedido, String cdLectivo, Integer cdEstado, String justificacao, Date dtConclusao, Float nrNotaRev,
			String parecer, Long cdDocente) throws SQLException;

	/** Passa ao estado novoEstado os pedidos no estado estado feitos antes de dtLimite. */
	public void updateExpiredRequests(Integer estado, Integer novoEstado, Date dtLimite) throws SQLException;
}
