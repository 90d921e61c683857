/*
 * Renders a student's class choices for each enrolled subject as a datatable, with one row per
 * subject and one column per class type (T, TP, P, L, E, O, C, S), and explains why some choices
 * are missing. init reads the student and course from the request, takes the subject map from the
 * session or builds it from the student's enrolments, and consumes any pending error message from
 * the session. For enrolment types "R" or "D", when the authorised-class list is active, run loads
 * that list and the enrolled classes. It then builds the table, turns the pending message into
 * subject lists, and writes flags and messages to the response. Subclasses supply the enrolment
 * type and the pre-enrolment mode, and init must run before run because run relies on the fields
 * init fills.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import model.cse.dao.CSEConfigurationData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.InscricaoData;
import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.dem.managers.IRegistrationManager;
import pt.bratevex.dif.dem.objects.LicenseEditionType;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.sia_optico.CfgTurAutoriz;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetOperationContants;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.BaseSIANet;
import tasks.sianet.data.SessionTurma;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Each topology code in a SessionTurma is either a real class code or one of three sentinel codes
 * (ESCOLHA_TURMA, SEM_VAGAS, TURMAS_INDISPONIVEIS). verifyTurma turns the sentinels into view
 * placeholders, which colocaValor, defineStyle and linkOn then read, so the sentinel and
 * placeholder strings must stay in step across those methods.
 */
public abstract class EscolhaTurmas extends BaseSIANet {

  /**
   * The one- and two-letter topology constants serve both as datatable column and header keys and
   * as the values linkOn compares, so a header added in buildResumoTable must use the same
   * constant as its column in addColumns.
   */
  private static final String           CAMPO                           = "C";
  /**
   * Exact alert text that makes processObrigaEscolhaTurmaDisciplina build its lists and that
   * writeErrorMessage keeps from being shown as a raw error.
   */
  private static final String           DISCIPLINA_SEM_TURMA            = "DISCIPLINA_SEM_TURMA";
  /**
   * Sentinel class code for a topology still to be chosen. turma() puts it in place of a null
   * code, verifyTurma shows it as the ${ETVAL} placeholder, and linkOn still allows a link for it.
   */
  public static final String            ESCOLHA_TURMA                   = "_TD";
  private static final String           ESTAGIO                         = "E";
  private static final String           LABORATORIO                     = "L";
  /**
   * Matched as a substring of the alert, not by equality: any message containing it triggers
   * processObrigaTopologias and is kept out of writeErrorMessage.
   */
  private static final String           MENSAGEM_TURMAS_INVALIDAS       = "todas as topologias de turmas para a disciplina";
  private static final String           ORIENTACAO                      = "O";
  private static final String           PRATICA                         = "P";
  /**
   * Looked up once from the IoC registry when the class loads and shared by all instances;
   * isTurmasHorariosRegistered asks it for the edition.
   */
  private static final IRegistrationManager registrationManager             = (IRegistrationManager) DIFIoCRegistry.getRegistry().getImplementation(IRegistrationManager.class);
  /**
   * Sentinel class code for a topology with no free places. It is shown through ${VIVAL} as an
   * empty cell with a hint, never as a link, and processObrigaTopologias lists it.
   */
  public static final String            SEM_VAGAS                       = "_VI";
  private static final String           SEMINARIO                       = "S";
  private static final String           TEORICA                         = "T";
  private static final String           TEORICO_PRATICA                 = "TP";
  /**
   * Sentinel class code for a topology with no classes available. It is shown through ${NTVAL} as
   * a blank cell, never linked, and left out of the lists that processObrigaTopologias builds.
   */
  public static final String            TURMAS_INDISPONIVEIS            = "_TI";

  /**
   * Builds the key used by turmas, turmasInscritas and validaTurmasInscricao by joining the
   * subject code and duration with '#'. For example, subject "101" with duration "S1" gives
   * "101#S1", so the same subject in two durations gets two entries.
   */
  public static String getDiscipCode(String cddiscip, String duracao) {
    return cddiscip + "#" + duracao;
  }

  /**
   * Starts true, but addColumns reads it again from the SIA configuration for every row. It is
   * true only when that setting is "S", and false when the read fails.
   */
  private boolean                       actListaTurAutotiz              = true;
  private String                        alertId                         = null;
  private String                        alertMessage                    = null;
  private String                        anoSemestre;
  private String                        carregaDados;
  private Long                          cdAluno;
  private Integer                       cdCurso;
  private String                        cdDuracao;
  private String                        cdLectivo;
  private String                        cdRegime;
  private String                        cdTurmaAcesso;
  /**
   * Holds the class codes from the authorised-class list, each as both key and value.
   * loadListaAutorizadaTurmas fills it and verificaDisponibilidadeTopologia reads it as a set;
   * while it is empty, no block flags are changed.
   */
  private final HashMap<String, String> cfgTurAutorizMap                = new HashMap<String, String>();
  /**
   * Holds "" or "S"; processObrigaEscolhaTurmaDisciplina decides when it and
   * semPossibilidadeEscolha become "S". Neither is reset anywhere in this class, so a second run
   * on the same instance keeps the earlier values.
   */
  private String                        comTurmasPorEscolher            = "";
  private CSEConfigurationData          cseConfigurations;
  /**
   * There is one table per instance; buildResumoTable adds headers and rows to it, so calling it
   * twice on the same instance adds them again.
   */
  private final Datatable               datatable                       = new Datatable();

  /**
   * These three strings start empty and accumulate HTML fragments that each end in "<br />", so
   * the view receives "" when nothing was listed.
   */
  private String                        disciplinasSemInscricaoTurma    = "";
  private String                        disciplinasSemTurma             = "";
  private String                        disciplinasTurmaSemVagas        = "";
  /**
   * Stays null until loadListaAutorizadaTurmas queries it. Any non-null value, including one given
   * through setListCfgTurAutoriz, stops that method from querying again or filling
   * cfgTurAutorizMap.
   */
  protected List<CfgTurAutoriz>         listCfgTurAutoriz               = null;
  /**
   * Set once any row holds a class marked definitive, so the view knows note "1" was added;
   * writeDataToView sends it as "S" or "N".
   */
  private boolean                       noteOn                          = false;
  private String                        organizacaoCurso;
  /**
   * init replaces it with the request's PERMITIR_SOBREPOSICAO attribute, so the default true holds
   * only while init has not run.
   */
  private Boolean                       permiteSobreposicoes            = true;
  /**
   * Defaults to "0"; init overwrites it with the request's goScroll value, and writeDataToView
   * sends it back as goScroll.
   */
  private String                        scrollTo                        = "0";
  private String                        semPossibilidadeEscolha         = "";
  /**
   * getSIAConfigurations caches it here after the first lookup.
   */
  private SIAConfigurationData          siaConfigurationData            = null;

  /**
   * Subjects being chosen, keyed by getDiscipCode; initTurmas reads the map from the session or
   * builds it and puts it there.
   */
  private HashMap<String, SessionTurma> turmas;
  /**
   * Classes the student is enrolled in for cdLectivo, keyed the same way so addColumns can find
   * the enrolled entry for a row. Only setTurmasInscritasCSE loads it, so it stays null unless run
   * found the authorised list active for type "R" or "D".
   */
  private HashMap<String, SessionTurma> turmasInscritas;

  /**
   * addColumns(SessionTurma turmaObj)
   * 
   * @param turmaObj
   */
  private void addColumns(SessionTurma turmaObj, int pos) {
    // Builds one datatable row for a subject: hidden row attributes first, then the visible year,
    // duration, name and optional abbreviation columns, then one column per topology.
    DataTableStyle styleColunas = new DataTableStyle();
    styleColunas.setCssClass("colunas");
    SessionTurma turmaInscrita = null;

    // pos is the row id, which is the subject's index in the sorted list from buildResumoTable.
    datatable.startRow("" + pos);

    try {
      // Refreshes the flag before it gates the enrolled-class lookup here and the block check in
      // linkOn; a failed read turns those restrictions off for this row.
      actListaTurAutotiz = "S".equals(getSIAConfigurations().getActListaTurAutoriz());
    }
    catch (SQLException e) {
      actListaTurAutotiz = false;
    }

    // The enrolled entry is looked up only for enrolment types "R" and "D" with the list active.
    // Otherwise turmaInscrita stays null, so every block value below is false and linkOn applies
    // no block restriction.
    if (isActListaTurAutotiz() && (getTipoInscricao().equals("R") || getTipoInscricao().equals("D"))) {
      turmaInscrita = this.turmasInscritas.get(EscolhaTurmas.getDiscipCode("" + turmaObj.getCdDisciplina(), turmaObj.getCdDuracao()));
    }

    // verifyTurma turns each sentinel code into a placeholder such as ${ETVAL} and passes a real
    // class code through unchanged; the same result feeds colocaValor, defineStyle and linkOn.
    String resultTurmaT = verifyTurma(turmaObj.getCdTurmaT());
    String resultTurmaP = verifyTurma(turmaObj.getCdTurmaP());
    String resultTurmaLS = verifyTurma(turmaObj.getCdTurmaL());
    String resultTurmaTP = verifyTurma(turmaObj.getCdTurmaTP());
    String resultTurmaE = verifyTurma(turmaObj.getCdTurmaE());
    String resultTurmaO = verifyTurma(turmaObj.getCdTurmaO());
    String resultTurmaC = verifyTurma(turmaObj.getCdTurmaC());
    String resultTurmaS = verifyTurma(turmaObj.getCdTurmaS());

    // Hidden attributes give each row its subject, course, student, year and plan keys as strings.
    // cdAluno, cdCurso and the plan values must be non-null for toString, and validator checks the
    // first two; a missing parent subject is sent as "".
    datatable.addAttributeToRow("cdDiscip", turmaObj.getCdDisciplina().toString());
    datatable.addAttributeToRow("cdDuracao", turmaObj.getCdDuracao());

    datatable.addAttributeToRow("cd_curso", getCdCurso().toString());
    datatable.addAttributeToRow("cd_aluno", getCdAluno().toString());
    datatable.addAttributeToRow("cdLectivo", getCdLectivo());

    datatable.addAttributeToRow("cdTurma", getCdTurmaAcesso());
    datatable.addAttributeToRow("cdRegime", getCdRegime());
    datatable.addAttributeToRow("anoSemestre", getAnoSemestre());

    datatable.addAttributeToRow("anoSemestreCurDis", turmaObj.getAnoSemestreCurricular());

    datatable.addAttributeToRow("planoDis", turmaObj.getCdPlanoDisciplina().toString());
    datatable.addAttributeToRow("ramoDis", turmaObj.getCdRamoDisciplina().toString());
    datatable.addAttributeToRow("planoEspDis", turmaObj.getCdPEspDisciplina().toString());
    datatable.addAttributeToRow("cursoDis", turmaObj.getCdCursoDisciplina().toString());
    datatable.addAttributeToRow("cdDiscipMae", turmaObj.getCdDiscipMae() == null ? "" : turmaObj.getCdDiscipMae().toString());
    datatable.addAttributeToRow("modoPreInscricao", isInPreInscricaoMode() ? "S" : "N");

    // The year column appears only for year-organised courses, the same test buildResumoTable uses
    // for its ANO header.
    if (SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals(getOrganizacaoCurso())) {
      datatable.addColumn("ANO", false, turmaObj.getAnoSemestreCurricular(), null, styleColunas, false);
    }

    datatable.addColumn("DURACAO", false, turmaObj.getCdDuracao(), null, styleColunas, false);

    // A definitive row adds note "1", ties the subject name to it and sets noteOn for
    // writeDataToView.
    if (turmaObj.isDefinitiva()) {
      this.setNoteOn(true);
      datatable.addNote("1", "${NOTADEF}");
      datatable.addColumn("DISCIPLINA", false, turmaObj.getDsDisciplina(), "1", styleColunas, false);
    }
    else {
      datatable.addColumn("DISCIPLINA", false, turmaObj.getDsDisciplina(), null, styleColunas, false);
    }
    
   
    // The abbreviation column appears only for the premium edition, matching its header in
    // buildResumoTable.
    if(this.isTurmasHorariosRegistered()){
      datatable.addColumn("DISCIPLINA_ABREV", false, turmaObj.getAbrev(), null, styleColunas, false);
    }
    

    // For each topology, linkOn decides whether the cell is a link (its result fills both flag
    // positions), colocaValor gives the text and defineStyle gives the CSS class. A block flag on
    // the enrolled entry is passed to defineStyle as if the row were definitive. For example, with
    // result "T1", a non-definitive row and an enrolled T that is blocked, the cell gets style
    // "colunas definitiva" and, through linkOn, no link.
    datatable.addColumn(TEORICA, linkOn(TEORICA, resultTurmaT, turmaObj, turmaInscrita), colocaValor(resultTurmaT, turmaObj.getCdTurmaT(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaT, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockT() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaT(), turmaObj.getCdDisciplina().toString()), linkOn(TEORICA, resultTurmaT, turmaObj, turmaInscrita));
    datatable.addColumn(TEORICO_PRATICA, linkOn(TEORICO_PRATICA, resultTurmaTP, turmaObj, turmaInscrita), colocaValor(resultTurmaTP, turmaObj.getCdTurmaTP(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaTP, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockTP() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaTP(), turmaObj.getCdDisciplina().toString()), linkOn(TEORICO_PRATICA, resultTurmaTP, turmaObj, turmaInscrita));
    datatable.addColumn(PRATICA, linkOn(PRATICA, resultTurmaP, turmaObj, turmaInscrita), colocaValor(resultTurmaP, turmaObj.getCdTurmaP(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaP, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockP() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaP(), turmaObj.getCdDisciplina().toString()), linkOn(PRATICA, resultTurmaP, turmaObj, turmaInscrita));
    datatable.addColumn(LABORATORIO, linkOn(LABORATORIO, resultTurmaLS, turmaObj, turmaInscrita), colocaValor(resultTurmaLS, turmaObj.getCdTurmaL(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaLS, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockL() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaL(), turmaObj.getCdDisciplina().toString()), linkOn(LABORATORIO, resultTurmaLS, turmaObj, turmaInscrita));
    datatable.addColumn(ESTAGIO, linkOn(ESTAGIO, resultTurmaE, turmaObj, turmaInscrita), colocaValor(resultTurmaE, turmaObj.getCdTurmaE(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaE, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockE() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaE(), turmaObj.getCdDisciplina().toString()), linkOn(ESTAGIO, resultTurmaE, turmaObj, turmaInscrita));
    datatable.addColumn(ORIENTACAO, linkOn(ORIENTACAO, resultTurmaO, turmaObj, turmaInscrita), colocaValor(resultTurmaO, turmaObj.getCdTurmaO(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaO, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockO() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaO(), turmaObj.getCdDisciplina().toString()), linkOn(ORIENTACAO, resultTurmaO, turmaObj, turmaInscrita));
    datatable.addColumn(CAMPO, linkOn(CAMPO, resultTurmaC, turmaObj, turmaInscrita), colocaValor(resultTurmaC, turmaObj.getCdTurmaC(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaC, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockC() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaC(), turmaObj.getCdDisciplina().toString()), linkOn(CAMPO, resultTurmaC, turmaObj, turmaInscrita));
    datatable.addColumn(SEMINARIO, linkOn(SEMINARIO, resultTurmaS, turmaObj, turmaInscrita), colocaValor(resultTurmaS, turmaObj.getCdTurmaS(), turmaObj.isDefinitiva()), null, defineStyle(resultTurmaS, turmaObj.isDefinitiva() || (turmaInscrita != null ? turmaInscrita.isBlockS() : false), turmaObj.getCdDuracao(), turmaObj.getCdTurmaS(), turmaObj.getCdDisciplina().toString()), linkOn(SEMINARIO, resultTurmaS, turmaObj, turmaInscrita));
  }

  /**
   * buildResumoTable()
   */
  private void buildResumoTable() {
    // Counts rows so each one gets its position as its id.
    int i = 0;

    // Copies the map's values into a list sorted by SessionTurma's natural order, so rows follow
    // that order rather than the map's iteration order.
    ArrayList<SessionTurma> cTurmas = new ArrayList<SessionTurma>(turmas.values());

    Collections.sort(cTurmas);
    Iterator<SessionTurma> turmasIteractor = cTurmas.iterator();

    // All rows go on a single page.
    datatable.setTotalPages(1);

    DataTableStyle styleBottomNomal = new DataTableStyle();
    styleBottomNomal.setCssClass("bottomNormal");
    styleBottomNomal.setColspan(5);

    DataTableStyle styleBottomVagasIndisponiveis = new DataTableStyle();
    styleBottomVagasIndisponiveis.setCssClass("bottomVagasIndisponiveis");
    styleBottomVagasIndisponiveis.setColspan(5);

    DataTableStyle styleBottomSemTurmas = new DataTableStyle();
    styleBottomSemTurmas.setCssClass("SemTurmas");
    styleBottomSemTurmas.setColspan(5);

    DataTableStyle headerClass = new DataTableStyle();
    headerClass.setCssClass("headerClass");

    // The header set must match the columns from addColumns, with the same conditions for ANO and
    // DISCIPLINA_ABREV and the same topology constants.
    if (SigesNetOperationContants.OrganizacaoCurso.Anos.getValue().equals(getOrganizacaoCurso())) {
      datatable.addHeader("ANO", "ANOSEM", false);
    }

    datatable.addHeader("DURACAO", "DURACAO", false, headerClass);
    datatable.addHeader("DISCIPLINA", "DICIPLINA", false, headerClass);

    if(isTurmasHorariosRegistered()){
      datatable.addHeader("DISCIPLINA_ABREV", "DISCIPLINA_ABREV", "DISCIPLINA_ABREV_FULL", false, headerClass);
    }
    
    
    datatable.addHeader(TEORICA, "T", "TEORICA", false, headerClass);
    datatable.addHeader(TEORICO_PRATICA, "TP", "TEORPRA", false, headerClass);
    datatable.addHeader(PRATICA, "P", "PRATI", false, headerClass);
    datatable.addHeader(LABORATORIO, "L", "LABSEM", false, headerClass);
    datatable.addHeader(ESTAGIO, "E", "ESTAGIO", false, headerClass);
    datatable.addHeader(ORIENTACAO, "O", "ORIENTACAO", false, headerClass);
    datatable.addHeader(CAMPO, "C", "CAMPO", false, headerClass);
    datatable.addHeader(SEMINARIO, "S", "SEMINARIO", false, headerClass);

    // Itera por todas as disciplinas
    if (turmasIteractor.hasNext()) {
      while (turmasIteractor.hasNext()) {
        SessionTurma turmaObj = turmasIteractor.next();
        addColumns(turmaObj, i++);
      }
    }

    // The view reads the table under the key "EscolhaTurmas".
    getContext().putResponse("EscolhaTurmas", datatable);
  }

  /**
   * Turns verifyTurma's result into cell HTML: ${VIVAL} gives an empty paragraph with a hint,
   * ${NTVAL} a non-breaking space and ${ETVAL} a "choose" label. Anything else is the class code,
   * wrapped in a span titled with the definitive note when isDefinitiva is true; addColumns passes
   * only the row's own definitive flag here, not the block flags.
   */
  private String colocaValor(String valorValidacao, String cdTurma, Boolean isDefinitiva) {

    if (valorValidacao.equals("${VIVAL}")) {

      // Sem vagas: mostra um espaco vazio em vez da turma.
      return "<p title=\"${VAGINFO}\">&nbsp;</p>";
    }

    else if (valorValidacao.equals("${NTVAL}")) {
      return "&nbsp;";
    }
    else if (valorValidacao.equals("${ETVAL}")) {
      return "<span title=\"${ETINFO}\">${ESCOLHER}</span>";
    }
    else {

      if (isDefinitiva) {
        return "<span title=\"${NOTADEF}\">" + cdTurma + "</span>";

      }
      else {
        return cdTurma;
      }

    }

  }

  /**
   * Picks the cell's CSS class, and the definitive case wins over every other case except
   * ${NTVAL}. For example, definitive with ${VIVAL} gives "colunas definitiva", definitive with
   * ${NTVAL} falls through to plain "colunas", and non-definitive with ${ETVAL} gives "colunas
   * escolher". cdDuracao, cdTurma and cdDisciplina are not read.
   */
  private DataTableStyle defineStyle(String valorValidacao, Boolean isDefinitiva, String cdDuracao, String cdTurma, String cdDisciplina) {
    DataTableStyle style = new DataTableStyle();
    if (isDefinitiva && !valorValidacao.equals("${NTVAL}")) {
      style.setCssClass("colunas definitiva");
    }
    else if (valorValidacao.equals("${VIVAL}")) {
      style.setCssClass("colunas indisponivel");
    }
    else if (valorValidacao.equals("${ETVAL}")) {
      style.setCssClass("colunas escolher");
    }
    else {
      style.setCssClass("colunas");
    }

    return style;
  }

  public String getAlertId() {
    return alertId;
  }

  public String getAlertMessage() {
    return alertMessage;
  }

  public String getAnoSemestre() {
    return anoSemestre;
  }

  public String getCarregaDados() {
    return carregaDados;
  }

  public Long getCdAluno() {
    return cdAluno;
  }

  public Integer getCdCurso() {
    return cdCurso;
  }

  public String getCdDuracao() {
    return cdDuracao;
  }

  public String getCdLectivo() {
    return cdLectivo;
  }

  public String getCdRegime() {
    return cdRegime;
  }

  public String getCdTurmaAcesso() {
    return cdTurmaAcesso;
  }

  public String getComTurmasPorEscolher() {
    return comTurmasPorEscolher;
  }

  public CSEConfigurationData getCseConfigurations() {
    return cseConfigurations;
  }

  public String getDisciplinasSemInscricaoTurma() {
    return disciplinasSemInscricaoTurma;
  }

  public String getDisciplinasSemTurma() {
    return disciplinasSemTurma;
  }

  private String getDisciplinasTurmaSemVagas() {
    return disciplinasTurmaSemVagas;
  }

  public List<CfgTurAutoriz> getListCfgTurAutoriz() {
    return listCfgTurAutoriz;
  }

  public String getOrganizacaoCurso() {
    return organizacaoCurso;
  }

  public String getScrollTo() {
    return scrollTo;
  }

  public String getSemPossibilidadeEscolha() {
    return semPossibilidadeEscolha;
  }

  protected SIAConfigurationData getSIAConfigurations() throws SQLException {
    if (siaConfigurationData == null) {
      siaConfigurationData = (SIAConfigurationData) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION);
      if (siaConfigurationData == null) {
        siaConfigurationData = SIAFactoryHome.getFactory().getAllConfigurations();
        this.getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION, siaConfigurationData);

      }

    }
    return siaConfigurationData;
  }

  /**
   * Template method. Define qual o tipo de inscricao mediante o que esta a ser efectuado
   * 
   * @return
   */
  protected abstract String getTipoInscricao();

  public HashMap<String, SessionTurma> getTurmas() {
    return turmas;
  }

  public HashMap<String, SessionTurma> getTurmasInscritas() {
    return turmasInscritas;
  }

  /**
   * init() Inicializa os dados da pagina
   * 
   * @see tasks.sianet.baselogic.BaseSIANet#init()
   */
  @Override
  public boolean init() {

    super.init();

    DIFRequest request = getContext().getDIFRequest();

    // The student and course must be set before initTurmas, because the enrolment query filters by
    // them.
    setCdAluno(request.getLongAttribute("cd_aluno"));
    setCdCurso(request.getIntegerAttribute("cd_curso"));

    // Inicializar as turmas na sessao
    initTurmas();

    // Define mensagem de erro
    setAlertMessage();

    setCarregaDados(request.getStringAttribute("carregaDados", null));

    // Define ID de Alerta
    setAlertId(request.getStringAttribute("alertId", null));

    // Define se vai scrolar a pagina.
    setScrollTo(request.getStringAttribute("goScroll"));

    setPermiteSobreposicoes(request.getBooleanAttribute("PERMITIR_SOBREPOSICAO"));

    // Carrega dados do CSEConfigurations
    try {
      // A failed CSE configuration read is printed and rethrown as SIANetException, so init either
      // returns true or throws.
      setCseConfigurations();
      return true;
    }
    catch (SQLException e) {
      e.printStackTrace();
      throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
    }
  }

  /**
   * initTurmas() Obtem da sessao as turmas, ou das inscricoes do aluno quando a sessao nao as tem
   */
  public void initTurmas() {
    // A map already in the session wins. The enrolment query runs only when none is stored, using
    // the SIA configuration's academic year with porEscolher true so unset topologies become
    // ESCOLHA_TURMA.
    if (this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS) != null) {
      turmas = (HashMap<String, SessionTurma>) this.getContext().getDIFSession().getValue(SigesNetSessionKeys.SESSION_TURMAS);
    }
    else {
      // Sem turmas na sessao: as das inscricoes do aluno no ano lectivo da matricula
      try {
        turmas = getTurmasInscricoes(getSIAConfigurations().getAnoLectivo(), true);
      }
      catch (SQLException e) {
        throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
      }
      // Stored at once so later requests skip the query.
      putTurmasOnSession();
    }

  }

  public boolean isActListaTurAutotiz() {
    return actListaTurAutotiz;
  }

  /**
   * Template method. Deve responder se a inscricao e feita no modo de pre-inscricao
   * 
   * @return
   */
  public abstract boolean isInPreInscricaoMode();

  public boolean isNoteOn() {
    return noteOn;
  }

  public Boolean isPermiteSobreposicoes() {
    return permiteSobreposicoes;
  }

  protected boolean isTurmasHorariosRegistered() {
    // Only the premium edition of "sianet" adds the abbreviation column and its header.
    return LicenseEditionType.PREMIUM.equals(registrationManager.getApplicationEdition("sianet"));
  }

  /**
   * Link On
   * 
   * @param tipoLogia
   * @param valorTurma
   * @return
   */
  private boolean linkOn(String tipoLogia, String valorTurma, SessionTurma sessionTurmaObj, SessionTurma turmaInscrita) {
    // Starts authorised; only the enrolled-class block check below can take the authorisation
    // away.
    boolean isAutorizarEscolha = true;
    boolean isTrancarTurmasAtrib;

    try {
      // Links are offered only when the SIA setting TrancarTurmasAtrib is "N"; any other value, or
      // a failed read, turns links off for every cell.
      isTrancarTurmasAtrib = "N".equals(getSIAConfigurations().getTrancarTurmasAtrib());
    }
    catch (SQLException e) {
      isTrancarTurmasAtrib = false;
    }

    // The block check applies only when the value holds no "$" (a real class code rather than a
    // placeholder) and an enrolled entry was found. Only the clause for tipoLogia can be true, so
    // the result is that topology's negated block flag; for example, tipoLogia "P" with isBlockP
    // true makes isAutorizarEscolha false.
    if (isActListaTurAutotiz() && (getTipoInscricao().equals("R") || getTipoInscricao().equals("D")) && !valorTurma.contains("$") && turmaInscrita != null) {
      isAutorizarEscolha = TEORICA.equals(tipoLogia) && !turmaInscrita.isBlockT() || PRATICA.equals(tipoLogia) && !turmaInscrita.isBlockP() || TEORICO_PRATICA.equals(tipoLogia) && !turmaInscrita.isBlockTP() || LABORATORIO.equals(tipoLogia) && !turmaInscrita.isBlockL() || ESTAGIO.equals(tipoLogia) && !turmaInscrita.isBlockE() || ORIENTACAO.equals(tipoLogia) && !turmaInscrita.isBlockO() || CAMPO.equals(tipoLogia) && !turmaInscrita.isBlockC() || SEMINARIO.equals(tipoLogia) && !turmaInscrita.isBlockS();
    }
    // For example, "${ETVAL}" on a non-definitive row with the setting "N" and authorisation gets
    // a link, while "${VIVAL}" or "${NTVAL}" in the same row does not. A definitive row never gets
    // a link.
    return !valorTurma.equals("${VIVAL}") && !valorTurma.equals("${NTVAL}") && !sessionTurmaObj.isDefinitiva() && isTrancarTurmasAtrib && isAutorizarEscolha;
  }

  /**
   * Queries every CfgTurAutoriz row once per instance and records its class code. run calls this
   * before setTurmasInscritasCSE so the block flags built there see a filled map, and any failure
   * of any exception type is rethrown as SIANetException.
   */
  protected void loadListaAutorizadaTurmas() {

    if (listCfgTurAutoriz == null) {

      try {
        ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
        listCfgTurAutoriz = sigesInstance.getSIAOptico().getCfgTurAutorizDataSet().query().asList();
        for (CfgTurAutoriz cfgTurAutoriz : listCfgTurAutoriz) {
          cfgTurAutorizMap.put(cfgTurAutoriz.getCodeTurma(), cfgTurAutoriz.getCodeTurma());
        }
      }
      catch (Exception e) {
        throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
      }
    }
  }

  /**
   * Processa a lista de disciplinas sem Turma para atribuir as turmas.
   */
  private void processObrigaEscolhaTurmaDisciplina() {

    // Runs only when the alert equals DISCIPLINA_SEM_TURMA exactly. Every topology code must be
    // non-null here because .equals is called on it; codes built by initTurmas meet this because
    // turma() replaces null with ESCOLHA_TURMA.
    if (DISCIPLINA_SEM_TURMA.equals(getAlertMessage())) {

      Iterator<SessionTurma> turmasIteractor = turmas.values().iterator();

      if (turmasIteractor.hasNext()) {

        // Itera por todas as disciplinas
        while (turmasIteractor.hasNext()) {
          SessionTurma turmaObj = turmasIteractor.next();

          // Disciplina sem nenhuma turma atribuida em todas as topologias.

          if ((turmaObj.getCdTurmaT().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaT().equals(SEM_VAGAS) || turmaObj.getCdTurmaT().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaTP().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaTP().equals(SEM_VAGAS) || turmaObj.getCdTurmaTP().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaP().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaP().equals(SEM_VAGAS) || turmaObj.getCdTurmaP().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaL().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaL().equals(SEM_VAGAS) || turmaObj.getCdTurmaL().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaE().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaE().equals(SEM_VAGAS) || turmaObj.getCdTurmaE().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaO().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaO().equals(SEM_VAGAS) || turmaObj.getCdTurmaO().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaC().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaC().equals(SEM_VAGAS) || turmaObj.getCdTurmaC().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaS().equals(ESCOLHA_TURMA) || turmaObj.getCdTurmaS().equals(SEM_VAGAS) || turmaObj.getCdTurmaS().equals(TURMAS_INDISPONIVEIS))) {
            disciplinasSemTurma = disciplinasSemTurma + "[" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          // Colocar uma flag para o JSP saber que tem disciplinas
          // para escolher.
          if ((turmaObj.getCdTurmaT().equals(SEM_VAGAS) || turmaObj.getCdTurmaT().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaTP().equals(SEM_VAGAS) || turmaObj.getCdTurmaTP().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaP().equals(SEM_VAGAS) || turmaObj.getCdTurmaP().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaL().equals(SEM_VAGAS) || turmaObj.getCdTurmaL().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaE().equals(SEM_VAGAS) || turmaObj.getCdTurmaE().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaO().equals(SEM_VAGAS) || turmaObj.getCdTurmaO().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaC().equals(SEM_VAGAS) || turmaObj.getCdTurmaC().equals(TURMAS_INDISPONIVEIS)) && (turmaObj.getCdTurmaS().equals(SEM_VAGAS) || turmaObj.getCdTurmaS().equals(TURMAS_INDISPONIVEIS))) {
            semPossibilidadeEscolha = "S";
          }
          else {
            comTurmasPorEscolher = "S";
          }

        }
      }

    }

  }

  /**
   * Processa a lista de topologias inscritas para verificar possiveis erros nas mesmas.
   */
  private void processObrigaTopologias() {

    // Caso exista uma mensagem de erro sobre as topologias preenche as
    // varianveis para escrever na View.
    if (getAlertMessage().contains(MENSAGEM_TURMAS_INVALIDAS)) {

      // Reached only when the alert contains MENSAGEM_TURMAS_INVALIDAS; after init's
      // setAlertMessage the alert is never null, so the contains test above is safe to call.
      Iterator<SessionTurma> turmasIteractor = turmas.values().iterator();

      if (turmasIteractor.hasNext()) {

        // Itera por todas as disciplinas
        while (turmasIteractor.hasNext()) {
          // For each topology, a to-choose code adds "letter - [code] name<br />" to
          // disciplinasSemInscricaoTurma and a no-places code adds the same to
          // disciplinasTurmaSemVagas; unavailable and real codes add nothing. For example, subject
          // 101 with T "_TD" and P "_VI" adds "T - [101] ..." to the first string and "P - [101]
          // ..." to the second.
          SessionTurma turmaObj = turmasIteractor.next();

          // ------------> TEORICAS

          // Turma por escolher ou sem vagas.
          if (turmaObj.getCdTurmaT().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + TEORICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaT().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + TEORICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> TEORICO PRATICAS

          if (turmaObj.getCdTurmaTP().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + TEORICO_PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaTP().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + TEORICO_PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> PRATICAS

          if (turmaObj.getCdTurmaP().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaP().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + PRATICA + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> LABORATORIO

          if (turmaObj.getCdTurmaL().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + LABORATORIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaL().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + LABORATORIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> ESTAGIO

          if (turmaObj.getCdTurmaE().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + ESTAGIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaE().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + ESTAGIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> ORIENTACAO

          if (turmaObj.getCdTurmaO().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + ORIENTACAO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaO().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + ORIENTACAO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> CAMPO

          if (turmaObj.getCdTurmaC().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + CAMPO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaC().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + CAMPO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }

          // ------------> SEMINARIO

          if (turmaObj.getCdTurmaS().equals(ESCOLHA_TURMA)) {
            disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma + SEMINARIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
          else if (turmaObj.getCdTurmaS().equals(SEM_VAGAS)) {
            disciplinasTurmaSemVagas = disciplinasTurmaSemVagas + SEMINARIO + " - [" + turmaObj.getCdDisciplina() + "] " + turmaObj.getDsDisciplina() + "<br />";
          }
        }
      }

    }

  }

  /**
   * putTurmasOnSession() Coloca as turmas escolhidas na sessao
   * 
   */
  public void putTurmasOnSession() {
    // Stores the current turmas map under SESSION_TURMAS so that initTurmas on later requests
    // reads it instead of querying the enrolments again.
    DIFSession session = this.getContext().getDIFSession();
    session.putValue(SigesNetSessionKeys.SESSION_TURMAS, getTurmas());
  }

  /**
   * run() Executa a integracao com o BackOffice.
   */
  @Override
  public boolean run() {

    // The order of steps matters here. The authorised list and enrolled classes must load before
    // buildResumoTable reads them through addColumns and linkOn, and the two process methods must
    // fill their strings before writeDataToView sends them.
    super.run();

    try {
      // addColumns and linkOn repeat this same test for each row; when it fails, turmasInscritas
      // is not loaded and those checks are skipped.
      if( "S".equals(getSIAConfigurations().getActListaTurAutoriz()) && 
          ( getTipoInscricao().equals("R") ||
              getTipoInscricao().equals("D")) ){
        loadListaAutorizadaTurmas();
        this.setTurmasInscritasCSE();
      }
    }
    catch (SQLException e1) {
      // A failed configuration read is only printed, and the table is still built without the
      // enrolled-class checks.
      e1.printStackTrace();
    }

    buildResumoTable();

    processObrigaTopologias();

    processObrigaEscolhaTurmaDisciplina();

    // Guarda a informacao.
    try {
      // A SQLException here is printed and run still continues to writeErrorMessage and returns
      // true.
      writeDataToView();
    }
    catch (SQLException e) {
      e.printStackTrace();
    }

    writeErrorMessage();
    return true;
  }

  public void setActListaTurAutotiz(boolean actListaTurAutotiz) {
    this.actListaTurAutotiz = actListaTurAutotiz;
  }

  public void setAlertId(String alertId) {
    this.alertId = alertId;
  }

  public void setAlertMessage() {
    // Consumes the session's pending error message by reading it and removing it, so a reload no
    // longer shows it. With no message the field becomes "" rather than null, which the later
    // contains() and equals() calls rely on.
    alertMessage = (String) getContext().getDIFSession().getValue(SigesNetSessionKeys.ERROR_MSG);
    if (alertMessage == null) {
      alertMessage = "";
    }
    else {
      DIFSession session = this.getContext().getDIFSession();
      session.removeValue(SigesNetSessionKeys.ERROR_MSG);
    }
  }

  public void setAnoSemestre(String anoSemestre) {
    this.anoSemestre = anoSemestre;
  }

  public void setCarregaDados(String carregaDados) {
    this.carregaDados = carregaDados;
  }

  public void setCdAluno(Long cdAluno) {
    this.cdAluno = cdAluno;
  }

  public void setCdCurso(Integer cdCurso) {
    this.cdCurso = cdCurso;
  }

  public void setCdDuracao(String cdDuracao) {
    this.cdDuracao = cdDuracao;
  }

  public void setCdLectivo(String cdLectivo) {
    this.cdLectivo = cdLectivo;
  }

  public void setCdRegime(String cdRegime) {
    this.cdRegime = cdRegime;
  }

  public void setCdTurmaAcesso(String cdTurmaAcesso) {
    this.cdTurmaAcesso = cdTurmaAcesso;
  }

  public void setComTurmasPorEscolher(String comTurmasPorEscolher) {
    this.comTurmasPorEscolher = comTurmasPorEscolher;
  }

  /**
   * setCseConfigurations()
   * 
   * @throws SQLException
   */
  public void setCseConfigurations() throws SQLException {
    // Loaded fresh from the CSE factory on each call; validator rejects the request when the
    // result is null.
    this.cseConfigurations = CSEFactoryHome.getFactory().getCSEConfigurations();
  }

  public void setDisciplinasSemInscricaoTurma(String disciplinasSemInscricaoTurma) {
    this.disciplinasSemInscricaoTurma = disciplinasSemInscricaoTurma;
  }

  public void setDisciplinasSemTurma(String disciplinasSemTurma) {
    this.disciplinasSemTurma = disciplinasSemTurma;
  }

  public void setListCfgTurAutoriz(List<CfgTurAutoriz> listCfgTurAutoriz) {
    this.listCfgTurAutoriz = listCfgTurAutoriz;
  }

  public void setNoteOn(boolean noteOn) {
    this.noteOn = noteOn;
  }

  public void setOrganizacaoCurso(String organizacaoCurso) {
    this.organizacaoCurso = organizacaoCurso;
  }

  public void setPermiteSobreposicoes(Boolean permiteSobreposicoes) {
    this.permiteSobreposicoes = permiteSobreposicoes;
  }

  public void setScrollTo(String scrollTo) {
    this.scrollTo = scrollTo;
  }

  public void setSemPossibilidadeEscolha(String semPossibilidadeEscolha) {
    this.semPossibilidadeEscolha = semPossibilidadeEscolha;
  }

  public void setTurmas(HashMap<String, SessionTurma> turmas) {
    this.turmas = turmas;
  }

  public void setTurmasInscritas(HashMap<String, SessionTurma> turmasInscritas) {
    this.turmasInscritas = turmasInscritas;
  }

  /**
   * setTurmasInscritasCSE() Obtem as disciplinas e turmas em que o aluno esta inscrito
   * 
   * @throws SQLException
   */
  public void setTurmasInscritasCSE() throws SQLException {

    // Reads enrolled classes from the session cache first and queries only on a miss, so block
    // flags from the first load are reused as stored. It uses cdLectivo, which init does not set,
    // and passes porEscolher false, so empty topologies stay null and are never blocked.
    DIFSession session = this.getContext().getDIFSession();
    this.turmasInscritas = (HashMap) session.getValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS);

    if (this.turmasInscritas == null) {
      this.turmasInscritas = getTurmasInscricoes(this.getCdLectivo(), false);
      session.putValue(SigesNetSessionKeys.SESSION_TURMAS_INSCRITAS, this.turmasInscritas);
    }

  }

  /**
   * As turmas das inscricoes do aluno no ano lectivo, pela chave de getDiscipCode. Com porEscolher,
   * a topologia sem turma inscrita fica por escolher (ESCOLHA_TURMA).
   */
  private HashMap<String, SessionTurma> getTurmasInscricoes(String cdLectivo, boolean porEscolher) throws SQLException {

      // Queries the student's enrolled subjects for this course and year in the request's
      // language, and builds one SessionTurma per enrolment.
      ArrayList<InscricaoData> disciplinaInscritas = CSEFactoryHome.getFactory().getDisciplinasInscritas(getCdCurso(), getCdAluno(), cdLectivo, super.getContext().getDIFRequest().getDIF2LanguageISO());
      HashMap<String, SessionTurma> turmasTemp = new HashMap<String, SessionTurma>();

      for (InscricaoData inscObj : disciplinaInscritas) {
        // Topology codes are passed in the order T, P, TP, L, E, O, C, S. The parent subject
        // becomes a Long only when it is present and non-empty; otherwise it is null.
        SessionTurma sessionTurmaObj = new SessionTurma(new Long(inscObj.getCdDiscip()), inscObj.getCdDuracao(), new Integer(inscObj.getCdCurDis()), inscObj.getDsDiscip(), turma(inscObj.getCdTurmaT(), porEscolher), turma(inscObj.getCdTurmaP(), porEscolher), turma(inscObj.getCdTurmaTP(), porEscolher), turma(inscObj.getCdTurmaL(), porEscolher), turma(inscObj.getCdTurmaE(), porEscolher), turma(inscObj.getCdTurmaO(), porEscolher), turma(inscObj.getCdTurmaC(), porEscolher), turma(inscObj.getCdTurmaS(), porEscolher), false, inscObj.getAnoSemestreCurDis(), inscObj.getAbrevDiscip(), new Integer(inscObj.getCdPlaDis()), new Integer(inscObj.getCdRamDis()), inscObj.getCdDisMae() != null && inscObj.getCdDisMae().length() > 0 ? new Long(inscObj.getCdDisMae()) : null);

        // A later enrolment with the same subject and duration replaces the earlier one in the
        // map.
        turmasTemp.put(EscolhaTurmas.getDiscipCode("" + inscObj.getCdDiscip(), inscObj.getCdDuracao()), sessionTurmaObj);
        // Block flags change only if cfgTurAutorizMap is already filled. When initTurmas calls
        // this before loadListaAutorizadaTurmas has run, the map is empty and no flags change.
        this.verificaDisponibilidadeTopologia(sessionTurmaObj);
      }
      return turmasTemp;
  }

  /**
   * For example, null with porEscolher true gives "_TD", null with porEscolher false stays null,
   * and a real code is returned unchanged.
   */
  private static String turma(String cdTurma, boolean porEscolher) {
    return cdTurma == null && porEscolher ? ESCOLHA_TURMA : cdTurma;
  }

  /**
   * validator() Valida se a informacao passada esta correcta.
   */
  @Override
  public void validator() throws TaskException {

    // init reads the student and course from the request, and both must be set before the table
    // can be built.
    if (getCdAluno() == null || getCdCurso() == null) {
      throw new SIANetException("Dados do aluno e curso", null, getContext().getDIFRequest());
    }
    else if (getCseConfigurations() == null) {
      throw new TaskException("Problema a obter configuracoes do CSE!");
    }

  }

  /**
   * validaTurmasInscricao()
   * 
   * @throws SQLException
   */
  protected void validaTurmasInscricao(String preInscricao) throws SQLException {

    // Each returned string holds ';'-separated fields: duration, subject code, then class codes in
    // the order T, TP, P, L, E, O, C, S, which differs from the order used when building
    // SessionTurma. For example, "S1;101;T1;TP1;P1;L1;E1;O1;C1;S1" updates entry "101#S1".
    // StringTokenizer skips empty fields, so each record needs ten non-empty fields or nextToken
    // throws NoSuchElementException.
    ArrayList<String> turmasDisciplinas = CSEFactoryHome.getFactory().validaTurmasInscricao(getCdLectivo(), getCdCurso(), getCdAluno(), preInscricao);

    // Disciplinas
    for (int i = 0; i < turmasDisciplinas.size(); i++) {
      StringTokenizer valuesTokenizer = new StringTokenizer(turmasDisciplinas.get(i), ";");
      // Atribui a turma inscrita na turma da session.
      String duracao = valuesTokenizer.nextToken();
      SessionTurma turmaObj = this.turmas.get(EscolhaTurmas.getDiscipCode(valuesTokenizer.nextToken(), duracao));

      // Subjects missing from turmas are skipped, and their remaining tokens are never read.
      if (turmaObj != null) {

        turmaObj.setCdTurmaT(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaTP(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaP(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaL(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaE(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaO(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaC(valuesTokenizer.nextToken());
        turmaObj.setCdTurmaS(valuesTokenizer.nextToken());

      }
    }

  }

  /**
   * Blocks a topology when it holds a class code that is not in the authorised list; a null code
   * is never blocked. For example, with list {"T1"}, T "T1" is not blocked, P "P2" is blocked and
   * a null TP is not blocked. With an empty list the existing flags stay as they are.
   */
  protected void verificaDisponibilidadeTopologia(SessionTurma sessionTurmaObj) {

    if (!this.cfgTurAutorizMap.isEmpty()) {
      sessionTurmaObj.setBlockT((sessionTurmaObj.getCdTurmaT() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaT())) ? true : false);
      sessionTurmaObj.setBlockP((sessionTurmaObj.getCdTurmaP() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaP())) ? true : false);
      sessionTurmaObj.setBlockTP((sessionTurmaObj.getCdTurmaTP() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaTP())) ? true : false);
      sessionTurmaObj.setBlockL((sessionTurmaObj.getCdTurmaL() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaL())) ? true : false);
      sessionTurmaObj.setBlockE((sessionTurmaObj.getCdTurmaE() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaE())) ? true : false);
      sessionTurmaObj.setBlockO((sessionTurmaObj.getCdTurmaO() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaO())) ? true : false);
      sessionTurmaObj.setBlockC((sessionTurmaObj.getCdTurmaC() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaC())) ? true : false);
      sessionTurmaObj.setBlockS((sessionTurmaObj.getCdTurmaS() != null && !this.cfgTurAutorizMap.containsKey(sessionTurmaObj.getCdTurmaS())) ? true : false);
    }
  }

  /**
   * Maps the three sentinel codes to view placeholders and returns any other value unchanged.
   */
  private String verifyTurma(String valorTopologia) {
    if (TURMAS_INDISPONIVEIS.equals(valorTopologia)) {
      return "${NTVAL}";
    }
    else if (SEM_VAGAS.equals(valorTopologia)) {
      return "${VIVAL}";
    }
    else if (ESCOLHA_TURMA.equals(valorTopologia)) {
      return "${ETVAL}";
    }
    else {
      return valorTopologia;
    }
  }

  /**
   * These keys are the names the view reads. disciplinasSemInscricaoTurma is sent as
   * disciplinasSemTurmaUnica, and permiteSobreposicao is sent as the Boolean's text.
   */
  private void writeDataToView() throws SQLException {
    getContext().putResponse("cdTurma", getCdTurmaAcesso());
    getContext().putResponse("noteOn", isNoteOn() ? "S" : "N");
    super.getContext().putResponse("disciplinasSemTurmaUnica", getDisciplinasSemInscricaoTurma());
    super.getContext().putResponse("disciplinasSemVagas", getDisciplinasTurmaSemVagas());
    super.getContext().putResponse("disciplinasSemTurma", getDisciplinasSemTurma());
    super.getContext().putResponse("semPossibilidadeEscolha", getSemPossibilidadeEscolha());
    super.getContext().putResponse("comTurmasPorEscolher", getComTurmasPorEscolher());
    super.getContext().putResponse("goScroll", getScrollTo());
    super.getContext().putResponse("permiteSobreposicao", isPermiteSobreposicoes().toString());

  }

  /**
   * Escreve mensagem de erro na view.
   */
  private void writeErrorMessage() {
    // Messages already handled by the two process methods are not repeated as raw errors. Any
    // other message, including the "" set when none was pending, is written with its id, or ""
    // when the id is null.
    if (getAlertMessage() != null && !getAlertMessage().contains(MENSAGEM_TURMAS_INVALIDAS) && !DISCIPLINA_SEM_TURMA.equals(getAlertMessage())) {

      getContext().putResponse("errorMessage", getAlertMessage());
      getContext().putResponse("errorMessageId", getAlertId() == null ? "" : getAlertId());

    }
  }

}
