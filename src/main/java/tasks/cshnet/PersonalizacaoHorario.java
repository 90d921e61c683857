package tasks.cshnet;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.PeriodoHorarioData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.csh.ConfigCsh;
import pt.bratevex.siges.model.rules.CSHRules;
import pt.bratevex.siges.model.rules.csh.config.CSHHorariosConfiguration;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.taglibs.transferobjects.SelectInputValues;

/**
 * Tarefa responsável por permitir a correcta personalização dos horários
 * por aluno, docente, disciplina e turma única
 */
public class PersonalizacaoHorario extends DIFBusinessLogic {

    /**
     * The single-letter codes identify the timetable type chosen in InicializarParametros and
     * compared in the loading branches.
     */
    private static final String ALUNO = "A";

    private static final String DISCIPLINA = "I";

    private static final String DOCENTE = "D";

    private static final String TURMAUNICA = "T";

    private String anoLectivo = null;

    ArrayList<AnoLectivoData> anosLectivos = new ArrayList<AnoLectivoData>();

    private Long codAluno = null;

    private Integer codCurso = null;

    private String codCursoTurmaUnica = null;

    private Long codDiscip = null;

    private String codDocente = null;

    private Integer codInstituicao = null;

    protected ConfigCsh configCSH = null;

    private String horario = null;

    ArrayList<InstituicaoData> instituicoes = new ArrayList<InstituicaoData>();

    protected String instituicoesBaseHorario = null;

    protected String instituicoesMulti = null;

    private String periodoHorario = null;

    ArrayList<PeriodoHorarioData> periodosHorario = new ArrayList<PeriodoHorarioData>();

    private String tipoHorario = null;

    private String turmaUnica = null;

    /**
     * Constrói a lista de períodos de horário a partir do ArrayList de períodos
     * de horário previamente preenchido
     */
    private void construirPeriodosHorario() {
        boolean periodoValido = false;
        SelectInputValues lista = new SelectInputValues();
        for (PeriodoHorarioData periodoObj : this.periodosHorario) {
            // The option label has the form "<descricao> - <dtInicio> | <dtFim">, and the option
            // value is the period id.
            lista.add(periodoObj.getIdPeriodo(), periodoObj.getDescricao() + " - "
                    + periodoObj.getDtInicio() + " | " + periodoObj.getDtFim());
            if (periodoHorario != null && !"".equals(periodoHorario) && getPeriodoHorario().equals(periodoObj.getIdPeriodo())) {
                periodoValido = true;
            }
        }
        // When the requested or session period is not among the loaded periods, the first period
        // is selected instead. With an empty list the value is left as it was.
        if (!periodoValido && this.periodosHorario.size() != 0) {
            this.setPeriodoHorario(this.periodosHorario.get(0).getIdPeriodo());
        }
        this.getContext().putResponse("PeriodoHorario", lista);
    }

    /**
     * Contrói o documento XML referente aos anos lectivos do utilizador
     * A partir do Arraylist de anos lectivos
     */
    private void ConstruirXMLAnosLectivos() {
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element elements = null;
        Element element = null;
        AnoLectivoData anoLectivo = null;

        boolean anoLectivoValido = false;
        elements = dom.createElement("AnosLectivos");
        for (int i = 0; i < this.anosLectivos.size(); i++) {
            anoLectivo = this.anosLectivos.get(i);
            element = dom.createElement("A");
            element.setAttribute("CodLectivo", anoLectivo.getCdLectivo().toString());
            element.setAttribute("DescLectivo", anoLectivo.getCdLectivoForm().toString());
            elements.appendChild(element);
            if (this.anoLectivo != null && !"".equals(this.anoLectivo)
                    && anoLectivo.getCdLectivo().equals(this.anoLectivo)) {
                anoLectivoValido = true;
            }
        }
        // Same fallback as for periods: an unknown or empty year becomes the first year in the
        // list, and the field itself is updated so later queries use it. With no years, no "V"
        // attribute is written and anoLectivo is unchanged.
        if (anoLectivoValido) {
            elements.setAttribute("V", getAnoLectivo());
        } else if (anosLectivos.size() != 0) {
            this.setAnoLectivo(this.anosLectivos.get(0).getCdLectivo());
            elements.setAttribute("V", getAnoLectivo());
        }
        rootElement.appendChild(elements);
    }

    /**
     * Contrói o documento XML referente às instituições em que o utilizador
     * Pode consultar horário, a partir do Arraylist de instutuições
     */
    private void ConstruirXMLInstituicoes() {
        Document dom = getContext().getXMLDocument();
        Element rootElement = dom.getDocumentElement();
        Element elements = null;
        Element element = null;
        InstituicaoData instituicao = null;
        elements = dom.createElement("Instituicoes");

        boolean encontrouInstituicao = false;

        for (int i = 0; i < this.instituicoes.size(); i++) {
            instituicao = this.instituicoes.get(i);
            element = dom.createElement("I");
            element.setAttribute("CodInstituicao", instituicao.getCdInstituic().toString());
            element.setAttribute("DescInstituicao", instituicao.getDsInstituic().toString());
            elements.appendChild(element);
            // getCdInstituic is parsed into an Integer for the comparison, so a non-numeric code
            // throws NumberFormatException. A null codInstituicao never matches.
            if (new Integer(instituicao.getCdInstituic()).equals(getCodInstituicao())) {
                elements.setAttribute("V", instituicao.getCdInstituic());
                elements.setAttribute("D", instituicao.getDsInstituic());
                encontrouInstituicao = true;
            }
        }
        // Only the XML default ("V"/"D") falls back to the first institution. Unlike the year,
        // codInstituicao itself is not changed, so the queries that follow still use the original
        // code.
        if (!encontrouInstituicao && instituicoes.size() != 0) {
            elements.setAttribute("V", this.instituicoes.get(0).getCdInstituic());
            elements.setAttribute("D", this.instituicoes.get(0).getDsInstituic());
        }
        // "T" carries the number of institutions, "0" when there are none.
        elements.setAttribute("T", Integer.toString(instituicoes.size()));
        rootElement.appendChild(elements);
    }

    /**
     * Recupera o ano lectivo definido em {@link tasks.cshnet.PersonalizacaoHorario#setAnoLectivo
     * setAnoLectivo}
     * @return O ano lectivo seleccionado
     */
    public String getAnoLectivo() {
        return anoLectivo;
    }

    /**
     * Recupera o código de identificação do aluno definido em {@link tasks.cshnet.PersonalizacaoHorario#setCodAluno
     * setCodAluno}
     * @return O código de identificação do aluno seleccionado
     */
    public Long getCodAluno() {
        return codAluno;
    }

    /**
     * Recupera o código de identificação do curso definido em {@link tasks.cshnet.PersonalizacaoHorario#setCodCurso
     * setCodCurso}
     * @return O código de identificação do curso seleccionado
     */
    public Integer getCodCurso() {
        return codCurso;
    }

    /**
     * Recupera o código de identificação do curso da turma única definido em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setCodCursoTurmaUnica setCodCursoTurmaUnica}
     * @return O código de identificação do curso seleccionado
     */
    public String getCodCursoTurmaUnica() {
        return this.codCursoTurmaUnica;
    }

    /**
     * Recupera o código de identificação da disciplina definido em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setCodDiscip setCodDiscip}
     * @return O código de identificação da disciplina seleccionada
     */
    public Long getCodDiscip() {
        return codDiscip;
    }

    /**
     * Recupera o código de identificação do docente definido em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setCodDocente setCodDocente}
     * @return O código de identificação do docente seleccionado
     */
    public String getCodDocente() {
        return codDocente;
    }

    /**
     * Recupera o código de identificação da instituição definido em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setCodInstituicao setCodInstituicao}
     * @return O código de identificação da instituição seleccionado
     */
    public Integer getCodInstituicao() {
        return codInstituicao;
    }

    /**
     * Determina a instituição por omissão: a configurada, a guardada na sessão
     * ou a primeira instituição com horário para o tipo de horário pedido
     * @return O código da instituição por omissão, ou null se não existir
     */
    protected Integer getDefaultCodInsituicao() throws NumberFormatException,
            ConfigurationException {
        SIGESFactory SIGESFact = SIGESFactoryHome.getFactory();
        // The default is resolved in a fixed order: the configured institution, then the one
        // stored in the session, then the first institution with a timetable. A configured value
        // that is not numeric throws NumberFormatException to the caller.
        Integer codeInstituicao = StringUtils.isNotBlank(CSHHorariosConfiguration.getInstance().getInstituicao()) ? new Integer(
                CSHHorariosConfiguration.getInstance().getInstituicao())
                : null;

        if (codeInstituicao != null) {
            return codeInstituicao;
        }

        DIFSession objSession = getContext().getDIFSession();
        Integer instituicaoFromSession = (Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT);

        if (instituicaoFromSession != null) {
            return instituicaoFromSession;
        }

        Integer result = null;
        try {
            ArrayList<InstituicaoData> instituicoes = null;
            // This is reached only when neither the configuration nor the session supplies an
            // institution, and it needs horario to be already set by InicializarParametros.
            if (getHorario().equals(DOCENTE)) {
                instituicoes = SIGESFact.getAllInstituicaoByHorarioDocente(
                        Integer.valueOf(getCodDocente().toString()), getTipoHorario(), null);
            } else if (getHorario().equals(ALUNO)) {
                instituicoes = SIGESFact.getAllInstituicaoByHorarioAluno(null, getCodAluno(),
                        getTipoHorario(), null);
            } else if (getHorario().equals(DISCIPLINA)) {
                instituicoes = SIGESFact.getAllInstituicaoByHorarioDisciplina(getCodDiscip(),
                        getTipoHorario());

            } else if (getHorario().equals(TURMAUNICA)) {
                instituicoes = SIGESFact.getAllInstituicaoByHorarioTurmaUnica(
                        Integer.valueOf(getCodCursoTurmaUnica()), getTurmaUnica(), getTipoHorario());

            }

            if (instituicoes != null && instituicoes.size() > 0) {
                InstituicaoData instituicao = instituicoes.get(0);
                result = new Integer(instituicao.getCdInstituic());
                // The looked-up institution is stored in the session, so later calls return at the
                // session check without querying again.
                objSession.putValue(SigesNetSessionKeys.CD_INSTITUICAO_DEFAULT, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Recupera o horario (docente, aluno ou disciplina) definido em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setHorario setHorario}
     * @return O horario (docente, aluno ou disciplina) seleccionado
     */
    public String getHorario() {
        return horario;
    }

    /**
     * Recupera o período horário definido em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setPeriodoHorario setPeriodoHorario}
     * @return O período horário seleccionado
     */
    public String getPeriodoHorario() {
        return periodoHorario;
    }

    /**
     * Recupera o ArrayList dos períodos horário
     * @return O ArrayList dos períodos horário
     */
    public ArrayList<PeriodoHorarioData> getPeriodosHorario() {
        return periodosHorario;
    }

    /**
     * Recupera o tipo de horário
     * @return O tipo de horário
     */
    private String getTipoHorario() {
        return tipoHorario;
    }

    /**
     * Recupera a turma única definida em 
     * {@link tasks.cshnet.PersonalizacaoHorario#setTurmaUnica setTurmaUnica}
     * @return A turma única seleccionada
     */
    public String getTurmaUnica() {
        return turmaUnica;
    }

    /**
     * Recupera os parâmetros de entrada da Task
     */
    private void InicializarParametros() {

        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();

        // Each of institution, year and period is read from the request first and falls back to
        // the value stored in the session.
        this.setCodInstituicao(request.getIntegerAttribute("cdInstituic"));
        if ((this.getCodInstituicao() == null || this.getCodInstituicao().equals(""))) {
            if (objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO) != null) {
                this.setCodInstituicao((Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO));
            }
        }

        this.setAnoLectivo((String) request.getAttribute("cdLectivo"));
        if (this.getAnoLectivo() == null || this.getAnoLectivo().equals("")) {
            if (objSession.getValue(SigesNetSessionKeys.CD_LECTIVO) != null)
                this.setAnoLectivo((String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO));
        }
        this.setPeriodoHorario(request.getStringAttribute("periodoHorario"));
        if ((this.getPeriodoHorario() == null || "".equals(this.getPeriodoHorario()))) {
            if (objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO) != null) {
                this.setPeriodoHorario((String) objSession.getValue(SigesNetSessionKeys.PERIODO_HORARIO));
            }
        }

        // These three default to "" rather than null because the selection below calls equals on
        // them directly.
        this.setCodDocente(request.getStringAttribute("cd_funcionario", ""));
        this.setCodCurso(request.getIntegerAttribute("cd_curso"));
        this.setCodAluno(request.getLongAttribute("cd_aluno"));
        this.setCodDiscip(request.getLongAttribute("cd_discip"));
        this.setTurmaUnica(request.getStringAttribute("turmaUnica", ""));
        this.setCodCursoTurmaUnica(request.getStringAttribute("cdCursoTurma", ""));
        this.setTipoHorario(request.getStringAttribute("tipoHorario"));
        // The checks run in a fixed order of precedence. A discipline code wins over everything. A
        // teacher is chosen only when both class fields are empty. A student needs both course and
        // student codes, and a single class needs both its fields. If none match, horario stays
        // null and ValidarParametros rejects the task.
        if (this.getCodDiscip() != null) {
            this.setHorario(DISCIPLINA);
        } else if (!this.getCodDocente().equals("") && this.getCodCursoTurmaUnica().equals("") && this.getTurmaUnica().equals("")) {
            this.setHorario(DOCENTE);
        } else if (this.getCodCurso() != null && this.getCodAluno() != null) {
            this.setHorario(ALUNO);
        }
        else if(!this.getCodCursoTurmaUnica().equals("") && !this.getTurmaUnica().equals("")){
            this.setHorario(TURMAUNICA);
        }
    }

    /**
     * Evento chamado no arranque da Task, validando e recuperando os
     * parâmetros de entrada a partir do request
     * @return true se não encontrar erros na inicialização da Task
     */
    public boolean init() {
        boolean result = true;
        DIFTrace objTrace = getContext().getDIFTrace();

        try {
            this.InicializarParametros();
            result = this.ValidarParametros();
        } catch (Exception e) {
            e.printStackTrace();
            // Initialisation errors are traced at level 1, and init reports failure instead of
            // throwing.
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }

        return result;
    }

    /**
     * Carrega a configuração do CSH, guardando-a na sessão para reutilização
     */
    public void initConfigCSH() {

        try {
            ISessionManager sessionManager = (ISessionManager) DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
            IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));

            ISIGESInstance sigesInstance = null;
            sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

            // The CSH configuration is loaded once per session and then reused from the
            // "CSHCONFIG_SESSION" attribute. On failure configCSH stays null and the error is only
            // logged.
            if (session.getAttribute("CSHCONFIG_SESSION") == null) {
                configCSH = CSHRules.getInstance(sigesInstance).getConfigCSH();
                session.addAttribute("CSHCONFIG_SESSION", configCSH);
            } else {
                configCSH = (ConfigCsh) session.getAttribute("CSHCONFIG_SESSION");
            }

        } catch (Exception e) {
            DIFLogger.getLogger().info(e);
        }
    }
    
    /**
     * Calcula as instituições que partilham a mesma configuração base de horário
     */
    protected void initInstituicoesWithSameBaseConfig() {
        try {
            ISessionManager sessionManager = (ISessionManager) DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
            IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getDIFRequest().getHTTPRequest().getSession()));

            ISIGESInstance sigesInstance = null;
            sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

            // The base-institution list is computed only when the configuration flag is "S". If
            // configCSH was not loaded, the call throws, the catch logs it, and
            // instituicoesBaseHorario stays null.
            if ("S".equals(configCSH.getId().getVldSobHorInst())) {
                instituicoesBaseHorario = CSHRules.getInstance(sigesInstance)
                        .getInstituicoesConfigBaseSeparatedByComma(session,
                        (getCodInstituicao() == null ? getDefaultCodInsituicao()
                        : getCodInstituicao()), getAnoLectivo());
            }

        } catch (Exception e) {
            DIFLogger.getLogger().info(e);
        }
    }

    /**
     * Método que é utilizado para povoar os arraylist de anos lectivos e instituições
     * de acordo com os parâmetros recebidos. No final chama os métodos que povoam os
     * STIs correspondentes ao XML
     * @return true se não encontrar erros ao povoar os arraylist
     */
    private boolean loadInstituicoesAnosLectivos() {
        boolean result = true;
        SIGESFactory SIGESFact = SIGESFactoryHome.getFactory();
        CSEFactory CSEFact = CSEFactoryHome.getFactory();
        DIFTrace objTrace = getContext().getDIFTrace();

        try {

            // The order inside each branch matters: ConstruirXMLAnosLectivos may replace
            // anoLectivo with the first year in the list, so the periods query runs after it to
            // use the adjusted year. Moving the periods query above the XML builders would query
            // with a year that is not in the list.
            if (this.getCodInstituicao() == null) {
                this.setCodInstituicao(this.getDefaultCodInsituicao());
            }
            if (this.getHorario().equals(DOCENTE)) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioDocente(
                        Integer.valueOf(this.getCodDocente().toString()), this.getTipoHorario(), null);
                // A null codInstituicao here throws outside the SQL and configuration handlers, so
                // the error reaches the catch in run().
                this.anosLectivos = CSEFact.getByInstituicaoDocente(
                        this.getCodInstituicao().intValue(), Integer.valueOf(this.getCodDocente()),
                        this.getTipoHorario());
                this.ConstruirXMLInstituicoes();
                this.ConstruirXMLAnosLectivos();
                this.periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoAnoDocente(
                        this.getCodInstituicao(), this.getAnoLectivo(), this.getCodDocente(),
                        ("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N")),
                        instituicoesBaseHorario);
            } else if (this.getHorario().equals(ALUNO)) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioAluno(null,
                        this.getCodAluno(), this.getTipoHorario(), null);
                this.anosLectivos = CSEFact.getByInstituicaoWithHorario(this.getCodInstituicao(),
                        this.getTipoHorario());
                this.ConstruirXMLInstituicoes();
                this.ConstruirXMLAnosLectivos();
                this.periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoCdLectivo(
                        this.getCodInstituicao(), this.getAnoLectivo(),
                        ("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : "N")),
                        instituicoesBaseHorario);
            } else if (this.getHorario().equals(DISCIPLINA)) {
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioDisciplina(
                        this.getCodDiscip(), this.getTipoHorario());
                this.anosLectivos = CSEFact.getByInstituicaoDisciplina(
                        this.getCodInstituicao().intValue(), this.getCodDiscip(), this.getTipoHorario());
                this.ConstruirXMLInstituicoes();
                this.ConstruirXMLAnosLectivos();
                // The discipline code is passed to the periods query as text, for example 1234L
                // becomes "1234".
                this.periodosHorario = CSHFactoryHome
                        .getFactory()
                        .getAllByInstituicaoAnoDisciplina(
                        this.getCodInstituicao(),
                        this.getAnoLectivo(),
                        this.getCodDiscip() + "",
                        ("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false)),
                        instituicoesBaseHorario);
            } else if (this.getHorario().equals(TURMAUNICA)) {
                // cdCursoTurma must be numeric, or Integer.valueOf throws NumberFormatException.
                this.instituicoes = SIGESFact.getAllInstituicaoByHorarioTurmaUnica(Integer.valueOf(this.getCodCursoTurmaUnica()), getTurmaUnica(), this.getTipoHorario());
                this.anosLectivos = CSEFact.getByInstituicaoTurmaUnica(getCodInstituicao().intValue(), Integer.valueOf(this.getCodCursoTurmaUnica()), getTurmaUnica(), this.getTipoHorario());
                this.ConstruirXMLInstituicoes();
                this.ConstruirXMLAnosLectivos();
                this.periodosHorario = CSHFactoryHome.getFactory().getAllByInstituicaoAnoTurma(this.getCodInstituicao(),
                        this.getAnoLectivo(),
                        this.getCodCursoTurmaUnica(),
                        this.getTurmaUnica(),
                        ("S".equals(configCSH != null ? configCSH.getId().getVldSobHorInst() : false)),
                        instituicoesBaseHorario);
            }
            // This runs after every branch, so the period list and the selected period are always
            // published, even when the list is empty.
            this.construirPeriodosHorario();
        } catch (SQLException e) {
            e.printStackTrace();
            // Database and configuration errors stop the loading and make this method return
            // false. Other exceptions propagate to run().
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        } catch (ConfigurationException e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }

        return result;
    }

    /**
     * Invoca os métodos necessários para executar a task
     * @return true se não encontrar nenhum erro durante a sua execução
     */
    public boolean run() {
        DIFTrace objTrace = getContext().getDIFTrace();
        boolean result = true;
        try {
            // The configuration must be loaded before the base institutions are computed, and both
            // must be ready before the lists are loaded, because each step reads fields set by the
            // one before.
            this.initConfigCSH();
            this.initInstituicoesWithSameBaseConfig();
            result = this.loadInstituicoesAnosLectivos();
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }
        // The response values are written even when loading failed, so the view always receives
        // the type, the period and both counts, with 0 when a list is empty.
        writeTaskValues();

        return result;
    }

    /**
     * Define o ano lectivo a que se refere o horário.
     * @param anoLectivo o ano lectivo
     */
    public void setAnoLectivo(String anoLectivo) {
        // A null year is stored as "", so once it has been set, getAnoLectivo never returns null.
        if (anoLectivo == null) {
            this.anoLectivo = "";
        } else {
            this.anoLectivo = anoLectivo;
        }
    }

    /**
    * Define o código de identificação do aluno a que se refere o horário.
    * Usado no caso de se pretender recuperar o horário de um aluno
     * @param codAluno - Código de identificação do aluno
     */
    public void setCodAluno(Long codAluno) {
        this.codAluno = codAluno;
    }

    /**
     * Define o código de identificação do curso a que se refere o horário.
     * Usado no caso de se pretender recuperar o horário de um aluno
     * @param codCurso - Código de identificação do curso
     */
    public void setCodCurso(Integer codCurso) {
        this.codCurso = codCurso;
    }

    /**
     * Define o código de identificação do curso da turma única
     * @param codCursoTurmaUnica - Código de identificação do curso
     */
    public void setCodCursoTurmaUnica(String codCursoTurmaUnica) {
        this.codCursoTurmaUnica = codCursoTurmaUnica;
    }

    /**
     * Define o código de identificação da disciplina a que se refere o horário.
     * Usado no caso de se pretender recuperar o horário de uma disciplina
     * @param codDiscip - Código de identificação da disciplina
     */
    public void setCodDiscip(Long codDiscip) {
        this.codDiscip = codDiscip;
    }

    /**
     * Define o código de identificação do docente a que se refere o horário.
     * Usado no caso de se pretender recuperar o horário de um docente
     * @param codDocente - Código de identificação do docente
     */
    public void setCodDocente(String codDocente) {
        this.codDocente = codDocente;
    }

    /**
     * Define o código de identificação da instituicao a que se refere o
     * horário.
     * @param codInstituicao - Código de identificação da instituição a que se
     * refere o horário
     */

    public void setCodInstituicao(Integer codInstituicao) {
        this.codInstituicao = codInstituicao;
    }

    /**
     * Define o tipo de horário a recuperar
     * @param horario - Tipo de horário a recuperar
     */
    public void setHorario(String horario) {
        this.horario = horario;
    }

    /**
     * Define o período de horário a que se refere o horário a recuperar
     * @param periodoHorario - Período de horário a que se refere o horário
     * a recuperar
     */
    public void setPeriodoHorario(String periodoHorario) {
        this.periodoHorario = periodoHorario;
    }

    /**
     * Define o ArrayList dos períodos horário
     * @param periodosHorario - ArrayList de períodos horário
     */
    public void setPeriodosHorario(ArrayList<PeriodoHorarioData> periodosHorario) {
        this.periodosHorario = periodosHorario;
    }

    /**
     * Define o tipo do horário a recuperar
     * @param tipoHorario - O tipo do horário a recuperar
     */
    private void setTipoHorario(String tipoHorario) {
        this.tipoHorario = tipoHorario;
    }

    /**
     * Define a turma única
     * @param turmaUnica - A turma única a recuperar
     */
    public void setTurmaUnica(String turmaUnica) {
        this.turmaUnica = turmaUnica;
    }

    /**
     * Validação dos parametros da tarefa
     * @return Verdadeiro caso os parâmetros da Task sejam correctos
     */
    private boolean ValidarParametros() {
        // The parameters are valid only when one of the four timetable types was identified. Other
        // fields are not checked here.
        return this.getHorario() != null;
    }

    /**
     * Coloca na resposta os valores calculados pela tarefa
     */
    private void writeTaskValues() {
        super.getContext().putResponse("tipoHorario", this.getTipoHorario());
        super.getContext().putResponse("periodoHorario", this.getPeriodoHorario());
        super.getContext().putResponse("totalAnosLectivos", anosLectivos.size() + "");
        super.getContext().putResponse("totalPeriodoHorario", periodosHorario.size() + "");
    }
}
