/*
 * Declares a fixed catalogue of session entries as static final SessionKey constants. Each
 * constant is built from a string name and a short argument, and its generic parameter fixes the
 * Java type of the value that goes with that key. Code can use these constants in place of raw
 * strings, so readers and writers agree on one name and one type. The class holds no mutable
 * state. Across all fields the short argument is only ever 1, 2, 3 or 4, and its meaning lives in
 * SessionKey.
 */
package tasks;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.DisciplinaData;
import model.cxa.ContaCorrenteData;
import model.cxa.PedidoDocumentoData;
import model.sia.dao.InscricaoData;
import model.sia.dao.SIAConfigurationData;

import pt.bratevex.iss.ServiceRequest;
import pt.bratevex.siges.users.preferences.NetpaPreferences;

import tasks.sessiondefinition.SessionKey;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionFichaCGD;
import tasks.sianet.data.SessionHorario;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTurma;
import tasks.sianet.horario.HorarioInitData;
import tasks.sienet.baselogic.DadosInscricoes;
import tasks.taglibs.transferobjects.SelectInputValues;

import util.sql.OrderByClause;

/**
 * Session variables aggregator.
 * <p>
 * Group of session variables stored in the session of a user.
 */
public class SigesNetSessionKeys {

	/**
	 * Holds a full AlunoData object, unlike CD_ALUNO, SIA_CD_ALUNO and CXA_CD_ALUNO, which are
	 * each typed Long and use their own name strings and short arguments.
	 */
	public static final SessionKey<AlunoData> ALUNO = new SessionKey<AlunoData>(
			"SES_alunoData", (short) 2);

	/**
	 * Keep the name string exactly as spelled, since any code reading this entry by its raw name
	 * must match it letter for letter.
	 */
	public static final SessionKey<Boolean> ANO_CURRICULAR_ALREADY_SELECTED = new SessionKey<Boolean>(
			"SES_AnoCurricularAlereadySelected", (short) 4);

	/**
	 * Typed as the concrete ArrayList rather than List, so a value stored under this key must be
	 * an ArrayList or a subclass of it.
	 */
	public static final SessionKey<ArrayList<AnoLectivoData>> ANOS_LECTIVOS_ALUNO = new SessionKey<ArrayList<AnoLectivoData>>(
			"SES_AnosLectivosAluno", (short) 2);

	/**
	 * First of the AR_ keys, which all use name strings prefixed SES_autoreg_ and the short
	 * argument 4. All but AR_MORADAS_DECOY hold a String; that one holds an ArrayList of String.
	 */
	public static final SessionKey<String> AR_CD_ALUNO = new SessionKey<String>(
			"SES_autoreg_CD_ALUNO", (short) 4);

	public static final SessionKey<String> AR_CD_CANDIDATO = new SessionKey<String>(
			"SES_autoreg_CD_CANDIDATO", (short) 4);

	public static final SessionKey<String> AR_CD_CURSO = new SessionKey<String>(
			"SES_autoreg_CD_CURSO", (short) 4);

	public static final SessionKey<String> AR_CD_FUNCIONARIO = new SessionKey<String>(
			"SES_autoreg_CD_FUNCIONARIO", (short) 4);

	public static final SessionKey<String> AR_CD_LECTIVO = new SessionKey<String>(
			"SES_autoreg_CD_LECTIVO", (short) 4);

	public static final SessionKey<String> AR_GROUP_ID = new SessionKey<String>(
			"SES_autoreg_GROUP_ID", (short) 4);

	public static final SessionKey<ArrayList<String>> AR_MORADAS_DECOY = new SessionKey<ArrayList<String>>(
			"SES_autoreg_MORADAS_DECOY", (short) 4);

	public static final SessionKey<String> AR_PASSWORD = new SessionKey<String>(
			"SES_autoreg_PASSWORD", (short) 4);

	public static final SessionKey<String> AR_USERNAME = new SessionKey<String>(
			"SES_autoreg_USERNAME", (short) 4);

	/**
	 * Elements are the nested MatriculasBaseLogic.Periodos type. PERIODOS, by contrast, holds a
	 * HashMap of String to String under the separate name SES_Periodos.
	 */
	public static final SessionKey<ArrayList<MatriculasBaseLogic.Periodos>> AVAILABLE_PERIODOS = new SessionKey<ArrayList<MatriculasBaseLogic.Periodos>>(
			"SES_AvailablePeriodos", (short) 4);

	/**
	 * The Java type varies from one CD_ key to the next, so stored codes must match the declared
	 * type. For example, CD_ALUNO takes a Long, CD_CURSO an Integer and CD_CICLO a String; boxing
	 * an int into a Long slot will not compile.
	 */
	public static final SessionKey<Long> CD_ALUNO = new SessionKey<Long>(
			"SES_CdAluno", (short) 3);

	/**
	 * The _CTX_DISCIP variants for aluno, curso, discip, plano and ramo, together with
	 * TOPO_PAGINA_CTX_DISCIP, all use short argument 2 and name strings ending in Discip. Their
	 * plain counterparts use 3, except CD_DISCIP, which uses 1.
	 */
	public static final SessionKey<Long> CD_ALUNO_CTX_DISCIP = new SessionKey<Long>(
			"SES_CdAlunoDiscip", (short) 2);

	public static final SessionKey<Integer> CD_AVALIA = new SessionKey<Integer>(
			"SES_CdAvalia", (short) 3);

	public static final SessionKey<String> CD_CICLO = new SessionKey<String>(
			"SES_CdCiclo", (short) 3);

	public static final SessionKey<Long> CD_CONTA_CORRENTE = new SessionKey<Long>(
			"SES_CdContaCorrente", (short) 3);

	public static final SessionKey<Integer> CD_CURSO = new SessionKey<Integer>(
			"SES_CdCurso", (short) 3);

	/**
	 * Built from exactly the same arguments as CD_CURSO: name SES_CdCurso, Integer type and short
	 * 3. It is still a separate SessionKey instance, unlike READ_ONLY, which reuses the
	 * IMPERSONATE object.
	 */
	public static final SessionKey<Integer> CD_CURSO_ALUNO = new SessionKey<Integer>(
			"SES_CdCurso", (short) 3);

	public static final SessionKey<Integer> CD_CURSO_CTX_DISCIP = new SessionKey<Integer>(
			"SES_CdCursoDiscip", (short) 2);

	/**
	 * CD_CURSO_PAUTA and CD_CURSO_TURMA hold Strings, while CD_CURSO and CD_CURSO_CTX_DISCIP hold
	 * Integers, so a course code must be converted when moved between them.
	 */
	public static final SessionKey<String> CD_CURSO_PAUTA = new SessionKey<String>(
			"SES_CdCursoPauta", (short) 3);

	public static final SessionKey<String> CD_CURSO_TURMA = new SessionKey<String>(
			"SES_CdCursoTurma", (short) 3);

	public static final SessionKey<Integer> CD_DEPARTAMENTO = new SessionKey<Integer>(
			"SES_CdDepartamento", (short) 3);

	/**
	 * One of only four keys built with short argument 1; the others are DIF_JOB_ID, RELOAD_USER
	 * and USER_PREFERENCES_PARAM. CD_DISCIP_LNDNET shares the Long type but uses its own name
	 * string and short argument 3.
	 */
	public static final SessionKey<Long> CD_DISCIP = new SessionKey<Long>(
			"SES_CdDiscip", (short) 1);

	public static final SessionKey<Long> CD_DISCIP_CTX_DISCIP = new SessionKey<Long>(
			"SES_CdDiscipDiscip", (short) 2);

	public static final SessionKey<Long> CD_DISCIP_LNDNET = new SessionKey<Long>(
			"SES_CdDiscip_lndnet", (short) 3);

	public static final SessionKey<String> CD_DOCENTE = new SessionKey<String>(
			"SES_CdDocente", (short) 3);

	public static final SessionKey<String> CD_DURACAO = new SessionKey<String>(
			"SES_CdDuracao", (short) 3);

	public static final SessionKey<Integer> CD_GRU_AVA = new SessionKey<Integer>(
			"SES_CdGruAva", (short) 3);

	public static final SessionKey<Integer> CD_INSTITUICAO = new SessionKey<Integer>(
			"SES_CdInstituicao", (short) 3);

	public static final SessionKey<Integer> CD_INSTITUICAO_DEFAULT = new SessionKey<Integer>(
			"SES_CdInstituicaoDefault", (short) 3);

	public static final SessionKey<String> CD_LANCADA = new SessionKey<String>(
			"SES_CdLancada", (short) 3);

	public static final SessionKey<String> CD_LECTIVO = new SessionKey<String>(
			"SES_Cdlectivo", (short) 3);

	/**
	 * Same name string SES_Cdlectivo, String type and short 3 as CD_LECTIVO, but constructed as a
	 * distinct SessionKey instance.
	 */
	public static final SessionKey<String> CD_LECTIVO_CONTEXT = new SessionKey<String>(
			"SES_Cdlectivo", (short) 3);

	/**
	 * Each of CD_LECTIVO, DT_INICIAL and TIPO_HORARIO has a plain key plus _DISCIPLINA, _DOCENTE
	 * and _TURMA variants. All twelve are String-typed with short 3, and each variant's name
	 * string carries the matching suffix.
	 */
	public static final SessionKey<String> CD_LECTIVO_DISCIPLINA = new SessionKey<String>(
			"SES_Cdlectivo_Disciplina", (short) 3);

	public static final SessionKey<String> CD_LECTIVO_DOCENTE = new SessionKey<String>(
			"SES_Cdlectivo_Docente", (short) 3);

	public static final SessionKey<String> CD_LECTIVO_TURMA = new SessionKey<String>(
			"SES_Cdlectivo_Turma", (short) 3);

	public static final SessionKey<Integer> CD_PAUTA = new SessionKey<Integer>(
			"SES_CdPauta", (short) 3);

	public static final SessionKey<Integer> CD_PLANO = new SessionKey<Integer>(
			"SES_CdPlano", (short) 3);

	public static final SessionKey<Integer> CD_PLANO_CTX_DISCIP = new SessionKey<Integer>(
			"SES_CdPlanoDiscip", (short) 2);

	public static final SessionKey<Integer> CD_RAMO = new SessionKey<Integer>(
			"SES_CdRamo", (short) 3);

	public static final SessionKey<Integer> CD_RAMO_CTX_DISCIP = new SessionKey<Integer>(
			"SES_CdRamoDiscip", (short) 2);

	/**
	 * The name string SES_sessao does not echo the field name as most others do, so searching the
	 * code for the stored name needs this exact literal.
	 */
	public static final SessionKey<Integer> CD_SALA = new SessionKey<Integer>(
			"SES_sessao", (short) 3);

	public static final SessionKey<Integer> CD_STATUS_INSCRICAO = new SessionKey<Integer>(
			"SES_CdStatusInscricao", (short) 3);

	public static final SessionKey<Integer> CD_TIPO_OCUPACAO = new SessionKey<Integer>(
			"SES_CdTipoOcupacao", (short) 3);

	public static final SessionKey<String> CD_TURMA = new SessionKey<String>(
			"SES_CdTurma", (short) 3);

	public static final SessionKey<String> CD_TURMA_UNICA = new SessionKey<String>(
			"SES_TurmaUnica", (short) 3);

	/**
	 * The three CHPWD_ keys all use short 4, but the group key is typed Short while login and name
	 * are Strings.
	 */
	public static final SessionKey<Short> CHPWD_USER_GROUP = new SessionKey<Short>(
			"SES_CHPWD_USER_GROUP", (short) 4);

	public static final SessionKey<String> CHPWD_USER_LOGIN = new SessionKey<String>(
			"SES_CHPWD_USER_LOGIN", (short) 4);

	public static final SessionKey<String> CHPWD_USER_NAME = new SessionKey<String>(
			"SES_CHPWD_USER_NAME", (short) 4);

	/**
	 * CONTA_CORRENTE_ALUNO, CXA_CD_ALUNO and CXA_CD_CURSO all use short argument 2. The CXA_ code
	 * keys keep the Long and Integer types of the plain CD_ALUNO and CD_CURSO keys.
	 */
	public static final SessionKey<ContaCorrenteData> CONTA_CORRENTE_ALUNO = new SessionKey<ContaCorrenteData>(
			"SES_ContaCorrenteDataAluno", (short) 2);

	public static final SessionKey<Long> CXA_CD_ALUNO = new SessionKey<Long>(
			"SES_CXACdAluno", (short) 2);

	public static final SessionKey<Integer> CXA_CD_CURSO = new SessionKey<Integer>(
			"SES_CXACdCurso", (short) 2);

	/**
	 * DATA_FIM_PESQ, DATA_INICIO_PESQ and DT_OCUPACAO hold java.sql.Timestamp values. The
	 * DT_INICIAL and SMD_DT_ keys hold dates as Strings, so values cannot be passed between the
	 * two groups without conversion.
	 */
	public static final SessionKey<Timestamp> DATA_FIM_PESQ = new SessionKey<Timestamp>(
			"SES_DtFimPesq", (short) 3);

	public static final SessionKey<Timestamp> DATA_INICIO_PESQ = new SessionKey<Timestamp>(
			"SES_DtInicioPesq", (short) 3);

	public static final SessionKey<String> DESC_AVALIACAO = new SessionKey<String>(
			"SES_DescAvaliacao", (short) 3);

	public static final SessionKey<String> DESC_DISCIP = new SessionKey<String>(
			"SES_DescDiscip", (short) 3);

	public static final SessionKey<String> DESC_DURACAO = new SessionKey<String>(
			"SES_DescDuracao", (short) 3);

	public static final SessionKey<String> DESC_LECTIVO = new SessionKey<String>(
			"SES_DescLectivo", (short) 3);

	public static final SessionKey<String> DIF_JOB_ID = new SessionKey<String>(
			"SES_JobId", (short) 1);

	/**
	 * Holds a list of DadosInscricoes entries, with the same ArrayList typing rule as
	 * ANOS_LECTIVOS_ALUNO.
	 */
	public static final SessionKey<ArrayList<DadosInscricoes>> DISCIP_INS_EXAM = new SessionKey<ArrayList<DadosInscricoes>>(
			"SES_DisciplinasInscricaoExame", (short) 3);

	public static final SessionKey<String> DT_INICIAL = new SessionKey<String>(
			"SES_DtInicial", (short) 3);

	public static final SessionKey<String> DT_INICIAL_DISCIPLINA = new SessionKey<String>(
			"SES_DtInicial_Disciplina", (short) 3);

	public static final SessionKey<String> DT_INICIAL_DOCENTE = new SessionKey<String>(
			"SES_DtInicial_Docente", (short) 3);

	public static final SessionKey<String> DT_INICIAL_TURMA = new SessionKey<String>(
			"SES_DtInicial_Turma", (short) 3);

	public static final SessionKey<Timestamp> DT_OCUPACAO = new SessionKey<Timestamp>(
			"SES_dtOcupacao", (short) 3);

	public static final SessionKey<Integer> DURACAO = new SessionKey<Integer>(
			"SES_duracao", (short) 3);

	/**
	 * ERROR_MSG uses short 4 and MESSAGE uses short 3. Although both hold Strings, they have
	 * separate name strings and are not interchangeable.
	 */
	public static final SessionKey<String> ERROR_MSG = new SessionKey<String>(
			"SES_errorMsg", (short) 4);

	/**
	 * The name string carries the SES_reclamacao_ prefix of the SER_RECLAMACAO_ keys. The field
	 * maps String to String, the same type as SIE_CHANGE_ERRORS and PERIODOS.
	 */
	public static final SessionKey<HashMap<String, String>> EXPORT_ERRORS = new SessionKey<HashMap<String, String>>(
			"SES_reclamacao_exportErros", (short) 4);

	public static final SessionKey<String> GRUPO = new SessionKey<String>(
			"SES_grupo", (short) 2);

	public static final SessionKey<Integer> HORA_INICIO = new SessionKey<Integer>(
			"SES_hrInicio", (short) 3);

	/**
	 * Stored under the name string SES_readOnly. READ_ONLY below refers to this very instance, so
	 * the two constants can be used interchangeably.
	 */
	public static final SessionKey<Boolean> IMPERSONATE = new SessionKey<Boolean>(
			"SES_readOnly", (short) 3);

	public static final SessionKey<String> INVALID_LOCKER = new SessionKey<String>(
			"SES_InvalidLocker", (short) 3);

	/**
	 * Maps Short keys to String values, the only map here keyed by Short.
	 */
	public static final SessionKey<HashMap<Short, String>> IU_BASEGROUPS = new SessionKey<HashMap<Short, String>>(
			"SES_importUtil_BASEGROUPS", (short) 4);

	public static final SessionKey<String> LAST_CSH_STAGE = new SessionKey<String>(
			"SES_last_csh_stage", (short) 3);

	public static final SessionKey<String> MESSAGE = new SessionKey<String>(
			"SES_Message", (short) 3);

	public static final SessionKey<Integer> MESSAGE_NUMBER = new SessionKey<Integer>(
			"SES_MessageNumber", (short) 3);

	public static final SessionKey<String> NM_ALUNO = new SessionKey<String>(
			"SES_NmAluno", (short) 3);

	public static final SessionKey<Long> NR_PEDIDO_REQUISICAO = new SessionKey<Long>(
			"SES_nrPedido", (short) 3);

	/**
	 * Holds an OrderByClause object rather than a plain String, so whatever is stored keeps that
	 * type's structure.
	 */
	public static final SessionKey<OrderByClause> ORDENACAO_PAUTAS = new SessionKey<OrderByClause>(
			"SES_ORDENACAO_PAUTAS", (short) 4);

	public static final SessionKey<String> PAG_CURSO_CTX_REDIRECT = new SessionKey<String>(
			"SES_pagCursoCtxRedirect", (short) 3);

	public static final SessionKey<String> PAG_DISCIP_CTX_REDIRECT = new SessionKey<String>(
			"SES_pagDiscipCtxRedirect", (short) 3);

	public static final SessionKey<String> PAUTA_LOCKER = new SessionKey<String>(
			"SES_PautaLocker", (short) 3);

	public static final SessionKey<String> PERIODO_HORARIO = new SessionKey<String>(
			"SES_periodoHorario", (short) 3);

	public static final SessionKey<HashMap<String, String>> PERIODOS = new SessionKey<HashMap<String, String>>(
			"SES_Periodos", (short) 3);

	public static final SessionKey<String> PERIODOS_ALERT = new SessionKey<String>(
			"SES_PeriodosAlert", (short) 4);

	/**
	 * Not a new SessionKey but the same object as IMPERSONATE; changing how IMPERSONATE is
	 * constructed changes this constant too.
	 */
	public static final SessionKey<Boolean> READ_ONLY = IMPERSONATE;

	public static final SessionKey<Boolean> REGIME_ESTUDOS_ALREADY_SELECTED = new SessionKey<Boolean>(
			"SES_RegimeEstudosAlreadySelected", (short) 4);

	/**
	 * Like USER_PREFERENCES_PARAM, its name string has no SES_ prefix and it uses short argument
	 * 1.
	 */
	public static final SessionKey<Boolean> RELOAD_USER = new SessionKey<Boolean>(
			"RELOAD_USER", (short) 1);

	public static final SessionKey<Boolean> REQUISITAR = new SessionKey<Boolean>(
			"SES_Requisitar", (short) 3);

	public static final SessionKey<Boolean> SECOND_TIME = new SessionKey<Boolean>(
			"SES_SecondTime", (short) 3);

	/**
	 * The four SER_RECLAMACAO_ keys all hold Strings with short 4, under names prefixed
	 * SES_reclamacao_.
	 */
	public static final SessionKey<String> SER_RECLAMACAO_CD_DURACAO = new SessionKey<String>(
			"SES_reclamacao_CdDuracao", (short) 4);

	public static final SessionKey<String> SER_RECLAMACAO_CD_ESTADO = new SessionKey<String>(
			"SES_reclamacao_CdEstado", (short) 4);

	public static final SessionKey<String> SER_RECLAMACAO_CD_LECTIVO = new SessionKey<String>(
			"SES_reclamacao_CdLectivo", (short) 4);

	public static final SessionKey<String> SER_RECLAMACAO_NT_ALTERADA = new SessionKey<String>(
			"SES_reclamacao_ntAlterada", (short) 4);

	/**
	 * Differs from SIA_SESSION_CONFIGURATION, which holds SessionConfigurations with short 3 under
	 * SES_sia_SessionConfiguration. Using one in place of the other would mismatch the value type.
	 */
	public static final SessionKey<SIAConfigurationData> SESSION_SIA_CONFIGURATION = new SessionKey<SIAConfigurationData>(
			"SES_sessionSIAConfiguration", (short) 4);

	/**
	 * SESSION_TURMAS and SESSION_TURMAS_INSCRITAS share the HashMap of String to SessionTurma type
	 * but use different name strings, so each map is held separately.
	 */
	public static final SessionKey<HashMap<String, SessionTurma>> SESSION_TURMAS = new SessionKey<HashMap<String, SessionTurma>>(
			"SES_sessionTurma", (short) 4);

	public static final SessionKey<SessionHorario> SESSION_TURMAS_HORARIO = new SessionKey<SessionHorario>(
			"SES_sessionTurmaHorario", (short) 4);

	public static final SessionKey<HorarioInitData> SESSION_TURMAS_HORARIO_INIT = new SessionKey<HorarioInitData>(
			"SES_sessionTurmaHorarioInit", (short) 4);

	public static final SessionKey<HashMap<String, SessionTurma>> SESSION_TURMAS_INSCRITAS = new SessionKey<HashMap<String, SessionTurma>>(
			"SES_sessionTurmaInscritas", (short) 4);

	/**
	 * The SIA_CD_ keys mirror the CD_ code types, Long for aluno and Integer for curso, but use
	 * short 4 and names prefixed SES_sia_.
	 */
	public static final SessionKey<Long> SIA_CD_ALUNO = new SessionKey<Long>(
			"SES_sia_CdAluno", (short) 4);

	public static final SessionKey<Integer> SIA_CD_CURSO = new SessionKey<Integer>(
			"SES_sia_CdCurso", (short) 4);

	public static final SessionKey<String> SIA_CD_LECTIVO = new SessionKey<String>(
			"SES_sia_CdLectivo", (short) 4);

	public static final SessionKey<Long> SIA_CD_MATRICULA = new SessionKey<Long>(
			"SES_sia_CdMatricula", (short) 4);

	/**
	 * Its name string SES_Disciplina lacks the sia prefix used by the neighbouring SIA_CD_ keys.
	 * SIA_DISCIPLINAS_MAE and SIA_DISCIPLINAS_OPCAO map Strings to InscricaoData instead of
	 * DisciplinaData.
	 */
	public static final SessionKey<HashMap<String, DisciplinaData>> SIA_DISCIPLINA = new SessionKey<HashMap<String, DisciplinaData>>(
			"SES_Disciplina", (short) 4);

	public static final SessionKey<HashMap<String, InscricaoData>> SIA_DISCIPLINAS_MAE = new SessionKey<HashMap<String, InscricaoData>>(
			"SES_info_Disciplina_Mae", (short) 4);

	public static final SessionKey<HashMap<String, InscricaoData>> SIA_DISCIPLINAS_OPCAO = new SessionKey<HashMap<String, InscricaoData>>(
			"SES_info_Disciplina_Opcao", (short) 4);

	public static final SessionKey<SessionFichaCGD> SIA_FICHA_CGD = new SessionKey<SessionFichaCGD>(
			"SES_FichaCGD", (short) 4);

	/**
	 * The two SIA_PERIODO_ flags are Booleans with short 3, unlike most SIA_ keys, which use 4.
	 */
	public static final SessionKey<Boolean> SIA_PERIODO_INSCRICAO_ATIVO = new SessionKey<Boolean>(
			"SES_siaPeriodoInscricaoAtivo", (short) 3);

	public static final SessionKey<Boolean> SIA_PERIODO_INSCRICAO_TURMAS_ATIVO = new SessionKey<Boolean>(
			"SES_siaPeriodoInscricaoTurmasAtivo", (short) 3);

	public static final SessionKey<SessionConfigurations> SIA_SESSION_CONFIGURATION = new SessionKey<SessionConfigurations>(
			"SES_sia_SessionConfiguration", (short) 3);

	public static final SessionKey<String> SIA_SESSION_ESCOLHA_TURMAS = new SessionKey<String>(
			"SES_sia_escolha_Turmas", (short) 4);

	/**
	 * Three keys hold a ServiceRequest: this one, SIA_SESSION_ISS_PROCESS and
	 * SIE_SESSION_ISS_PROCESS_EXAMS. Each has its own name string, so the three requests are kept
	 * apart.
	 */
	public static final SessionKey<ServiceRequest> SIA_SESSION_ISS_FINALIZE_PROCESS = new SessionKey<ServiceRequest>(
			"SES_sia_SessionISSFinalizeProcess", (short) 4);

	public static final SessionKey<ServiceRequest> SIA_SESSION_ISS_PROCESS = new SessionKey<ServiceRequest>(
			"SES_sia_SessionISSProcess", (short) 4);

	public static final SessionKey<SessionMatricula> SIA_SESSION_MATRICULA = new SessionKey<SessionMatricula>(
			"SES_sia_SessionMatricula", (short) 3);

	public static final SessionKey<Boolean> SIA_SESSION_REGRAS_VALIDAS = new SessionKey<Boolean>(
			"SES_sia_SessionRegrasValidas", (short) 4);

	public static final SessionKey<HashMap<String, String>> SIE_CHANGE_ERRORS = new SessionKey<HashMap<String, String>>(
			"SES_sie_Change_Errors", (short) 4);

	/**
	 * The name string begins SES_sei_, not SES_sie_, and must be matched exactly where the raw
	 * name is used.
	 */
	public static final SessionKey<ServiceRequest> SIE_SESSION_ISS_PROCESS_EXAMS = new SessionKey<ServiceRequest>(
			"SES_sei_SessionISSProcessExams", (short) 4);

	/**
	 * Every SMD_ key holds a String with short 4, except SMD_INSTITUICOES, which holds
	 * SelectInputValues with short 3.
	 */
	public static final SessionKey<String> SMD_CD_CURSO_TURMA = new SessionKey<String>(
			"SES_SMDCdCursoTurma", (short) 4);

	public static final SessionKey<String> SMD_CD_DISCIP = new SessionKey<String>(
			"SES_SMDCdDiscip", (short) 4);

	public static final SessionKey<String> SMD_CD_DOCENTE = new SessionKey<String>(
			"SES_SMDCdDocente", (short) 4);

	public static final SessionKey<String> SMD_CD_PERIODO = new SessionKey<String>(
			"SES_SMDCdPeriodo", (short) 4);

	public static final SessionKey<String> SMD_CD_STATUS = new SessionKey<String>(
			"SES_SMDCdStatus", (short) 4);

	public static final SessionKey<String> SMD_CD_TIPO_OCUPACAO = new SessionKey<String>(
			"SES_SMDCdTipoOcupacao", (short) 4);

	public static final SessionKey<String> SMD_CD_TURMA = new SessionKey<String>(
			"SES_SMDCdTurma", (short) 4);

	public static final SessionKey<String> SMD_DESC_DISCIP = new SessionKey<String>(
			"SES_SMDDescDiscip", (short) 4);

	public static final SessionKey<String> SMD_DT_FIM = new SessionKey<String>(
			"SES_SMDDtFim", (short) 4);

	public static final SessionKey<String> SMD_DT_INICIO = new SessionKey<String>(
			"SES_SMDDtInicio", (short) 4);

	/**
	 * The name string SES_IntituicoesCmb does not follow the SES_SMD pattern of its neighbours and
	 * is spelled exactly as written.
	 */
	public static final SessionKey<SelectInputValues> SMD_INSTITUICOES = new SessionKey<SelectInputValues>(
			"SES_IntituicoesCmb", (short) 3);

	public static final SessionKey<String> SMD_TEXTO = new SessionKey<String>(
			"SES_SMDTexto", (short) 4);

	public static final SessionKey<String> SMD_TURMA_CURSO = new SessionKey<String>(
			"SES_SMDTurmaCurso", (short) 4);

	/**
	 * The name string is SES_SMDCursoUnica, not a form of the field name, so it must be matched as
	 * written.
	 */
	public static final SessionKey<String> SMD_TURMA_UNICA = new SessionKey<String>(
			"SES_SMDCursoUnica", (short) 4);

	public static final SessionKey<Boolean> TENTATIVA_CRIADA = new SessionKey<Boolean>(
			"SES_TentativaCriada", (short) 4);

	public static final SessionKey<String> TIPO_DOCUMENTO = new SessionKey<String>(
			"SES_TipoDocumento", (short) 3);

	public static final SessionKey<String> TIPO_HORARIO = new SessionKey<String>(
			"SES_TipoHorario", (short) 3);

	public static final SessionKey<String> TIPO_HORARIO_DISCIPLINA = new SessionKey<String>(
			"SES_TipoHorario_Disciplina", (short) 3);

	public static final SessionKey<String> TIPO_HORARIO_DOCENTE = new SessionKey<String>(
			"SES_TipoHorario_Docente", (short) 3);

	public static final SessionKey<String> TIPO_HORARIO_TURMA = new SessionKey<String>(
			"SES_TipoHorario_Turma", (short) 3);

	/**
	 * Plain page key with short 3; its discip-context counterpart TOPO_PAGINA_CTX_DISCIP uses 2
	 * and the name SES_topoPaginaDiscip.
	 */
	public static final SessionKey<String> TOPO_PAGINA = new SessionKey<String>(
			"SES_topoPagina", (short) 3);

	public static final SessionKey<String> TOPO_PAGINA_CTX_DISCIP = new SessionKey<String>(
			"SES_topoPaginaDiscip", (short) 2);

	/**
	 * CARRINHO and CARRINHO_PRINT both map Integer keys to PedidoDocumentoData under separate
	 * names, so filling one leaves the other unchanged.
	 */
	public static final SessionKey<HashMap<Integer, PedidoDocumentoData>> CARRINHO = new SessionKey<HashMap<Integer, PedidoDocumentoData>>(
			"SES_Carrinho", (short) 3);

	public static final SessionKey<HashMap<Integer, PedidoDocumentoData>> CARRINHO_PRINT = new SessionKey<HashMap<Integer, PedidoDocumentoData>>(
			"SES_CarrinhoPrint", (short) 3);

	/**
	 * One of the four keys built with short argument 1, and like RELOAD_USER its name string has
	 * no SES_ prefix.
	 */
	public static final SessionKey<NetpaPreferences> USER_PREFERENCES_PARAM = new SessionKey<NetpaPreferences>(
			"USER_PREFERENCES_PARAM", (short) 1);	
	
}
