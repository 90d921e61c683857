/*
 * Reads the search filters for a listing of summaries from the request, falling back to the values
 * kept in the session, and builds XML elements for the listing page. baseInit fills the fields and
 * the sort/paging clause, and baseValidator writes the filters back to the session so the next
 * request can reuse them. baseRun must follow baseInit: it lists academic years first, because
 * that step can replace the chosen year, and lists periods only when a year is set. It then calls
 * the subclass's getSumarios and echoes the final filters through putDadosPesquisa, where
 * setDadosExtra lets the subclass add its own attributes.
 */
package tasks.smdnet.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.csd.dao.CSDFactory;
import model.csd.dao.CSDFactoryHome;
import model.csd.dao.StatusSumariosData;
import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cse.dao.DisciplinaData;
import model.cse.dao.PeriodoData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;
import model.csh.dao.TipoOcupacaoData;
import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.siges.dao.DepartamentoData;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.SigesNetGroupConstants;
import tasks.SigesNetSessionKeys;

import util.sql.OrderByClause;

public abstract class BaseBusinessLogicSumarios extends BaseBusinessLogicInstituicaoSumarios {

    /**
     * Selected academic year code; getAnosLectivos replaces it with the first listed year when it
     * is not among the institution's years.
     */
    private String anoLectivo = null;
    private String cdCursoTurma = null;
    /**
     * Held as an Integer but also set from strings; a value that cannot be parsed becomes null.
     */
    private Integer cdInstituic = null;
    private String cdTipoOcup = null;
    private Long codDiscip = null;
    private Integer codDocente = null;
    /**
     * Teacher code used as a search filter, parsed from the "cdDocente" request attribute or the
     * session copy.
     */
    private Integer codDocFiltro = null;
    private Integer codFuncionario = null;
    private String codTurma = null;
    private String dsDiscip = null;
    private String dtEnd = null;
    private String dtInit = null;
    private String periodo = null;
    /**
     * Sort and paging clause rebuilt on every baseInit by prepareOrderBySumarios.
     */
    private OrderByClause sumOrderBy = null;
    private String turmaCurso = null;
    private String turmaUnica = null;

    /**
     * Descricao : le os filtros do pedido, usando os valores guardados na
     * sessao quando o pedido nao os indica.
     */
    public boolean baseInit() throws UserPreferencesException {
        // The trace, request and session objects are fetched before super.init() runs; the request
        // and session serve as the source for every filter below.
        DIFTrace objTrace = getContext().getDIFTrace();
        DIFRequest request = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();
        super.init();
        try {
            // Each filter takes the request attribute when present and otherwise the session
            // value, so a filter persists across requests until the page sends a new value.
            setAnoLectivo(request.getStringAttribute("anoLectivo",
                    (String) objSession.getValue(SigesNetSessionKeys.CD_LECTIVO)));

            setPeriodo(request.getStringAttribute("periodo",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_CD_PERIODO)));

            setDsDiscip(request.getStringAttribute("dsDiscip",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_DESC_DISCIP)));

            // Numeric codes arrive as strings; the String setters parse them in base 10, and a
            // missing or non-numeric value becomes null instead of failing.
            setCodDocFiltro(request.getStringAttribute("cdDocente",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_CD_DOCENTE)));

            setCodDiscip(request.getStringAttribute("cdDiscip",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_CD_DISCIP)));

            setCodTurma(request.getStringAttribute("cdTurma",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_CD_TURMA)));

            setCdCursoTurma(request.getStringAttribute("cdCursoTurma",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_CD_CURSO_TURMA)));

            setTurmaCurso(request.getStringAttribute("turmaCurso",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_TURMA_CURSO)));

            setTurmaUnica(request.getStringAttribute("turmaUnica",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_TURMA_UNICA)));

            setCdTipoOcup(request.getStringAttribute("cdTipoOcup",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_CD_TIPO_OCUPACAO)));

            // Dates go through the request's date parsing with the session value as default;
            // setDtInit and setDtEnd then turn an empty result into null.
            setDtInit(request.parseDateFromRequest("initDate",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_DT_INICIO)));

            setDtEnd(request.parseDateFromRequest("endDate",
                    (String) objSession.getValue(SigesNetSessionKeys.SMD_DT_FIM)));

            // The session stores the institution as an Integer, which is turned into a string and
            // parsed back by the String setter; a missing value stays null, and baseValidator
            // supplies a default later.
            setCdInstituic(
                    objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO) != null ?
                            ((Integer) objSession.getValue(SigesNetSessionKeys.CD_INSTITUICAO)).toString() : null);

            // Built last, after all filters are read, so a failure in any filter skips the paging
            // setup as well.
            prepareOrderBySumarios();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + DIFTrace.causeMessage(e), 0);
            return false;
        }
    }

    public boolean baseRun() {
        Document dom = getContext().getXMLDocument();
        DIFTrace objTrace = getContext().getDIFTrace();
        try {
            super.run();
            Element baseElem = dom.getDocumentElement();
            // Runs first because it may replace anoLectivo with a default year, which the period
            // list and every later query rely on.
            getAnosLectivos(dom, baseElem);
            // With no year, for instance when the institution has no years at all, the Periodos
            // element is omitted entirely.
            if (getAnoLectivo() != null) {
                getPeriodos(dom, baseElem);
            }
            // Students get neither the occupation-type list nor the class list; the summaries and
            // search data are still produced for them.
            boolean isAluno = SigesNetUserPreferences.getUserPreferences(getContext()).isAluno();
            if (!isAluno) {
                getTipoOcupacoes();
                getTurmas();
            }
            // Implemented by the subclass, which can use getSumariosFilter and getSumOrderBy to
            // build its query.
            getSumarios();
            // Comes after the lists so the echoed search data reflects the year as getAnosLectivos
            // may have defaulted it.
            putDadosPesquisa();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("...." + e.getMessage(), 0);
            return false;
        }

    }

    @Override
    public void baseValidator() throws TaskException {
        super.baseValidator();
        // When neither the session nor the request gave an institution, the default is computed
        // and stored as an Integer, the type baseInit casts it to on the next request.
        if (getCdInstituic() == null) {
            this.setCdInstituic(getDefaultInstituic());
            getContext().getDIFSession().putValue(SigesNetSessionKeys.CD_INSTITUICAO, getCdInstituic());
        }

        // Every filter is written back to the session, which feeds the fallbacks in baseInit;
        // numeric codes are stored as strings because baseInit casts these session values to
        // String.
        getContext().getDIFSession().putValue(SigesNetSessionKeys.CD_LECTIVO, getAnoLectivo());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_CD_PERIODO, getPeriodo());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_DESC_DISCIP, getDsDiscip());
        getContext()
                .getDIFSession().putValue(SigesNetSessionKeys.SMD_CD_DISCIP,
                getCodDiscip() == null ? null : getCodDiscip().toString());
        getContext()
                .getDIFSession().putValue(SigesNetSessionKeys.SMD_CD_DOCENTE,
                getCodDocFiltro() == null ? null : getCodDocFiltro().toString());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_CD_TURMA, getCodTurma());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_DT_INICIO, getDtInit());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_DT_FIM, getDtEnd());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_CD_CURSO_TURMA, getCdCursoTurma());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_TURMA_CURSO, getTurmaCurso());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_TURMA_UNICA, getTurmaUnica());
        getContext().getDIFSession().putValue(SigesNetSessionKeys.SMD_CD_TIPO_OCUPACAO, getCdTipoOcup());
    }

    /**
     * 
     * Description : Cria um elemento com atributos referentes aos tipos de
     * utilizador (aluno, docente, funcionario)
     */
    protected void buildXMLTipoUtilizador() throws DOMException, UserPreferencesException {
        // Appends one TipoUtilizador element holding a single L child whose aluno, docente and
        // funcionario attributes are "T" or "F" according to the user's preferences.
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();

        Element module = dom.createElement("TipoUtilizador");
        root.appendChild(module);

        Element dataElem = dom.createElement("L");
        module.appendChild(dataElem);
        dataElem.setAttribute("aluno", SigesNetUserPreferences.getUserPreferences(getContext())
                .isAluno().booleanValue() ? "T" : "F");
        dataElem.setAttribute("docente", SigesNetUserPreferences.getUserPreferences(getContext())
                .isDocente().booleanValue() ? "T" : "F");
        dataElem
                .setAttribute("funcionario", SigesNetUserPreferences.getUserPreferences(getContext())
                        .isFuncionario().booleanValue() ? "T" : "F");
    }

    /**
     * Descricao : retorna informacao para o Aluno
     * @param dom
     * @param root
     * @param objTrace
     * @param codCurso
     * @param codAluno
     */
    protected void getAluno(Document dom,
                            Element root,
                            DIFTrace objTrace,
                            Integer codCurso,
                            Long codAluno) {
        // The Aluno element is appended before the query, so on an SQLException it stays in the
        // document with no L child; the error is only printed.
        try {
            Element module = dom.createElement("Aluno");
            root.appendChild(module);
            CSEFactory fact = CSEFactoryHome.getFactory();
            AlunoData aluno = fact.getDadosPessoaisAluno(codCurso, codAluno);
            Element dataElem = dom.createElement("L");
            module.appendChild(dataElem);
            dataElem.setAttribute("cdCurso", aluno.getCdCurso());
            dataElem.setAttribute("cdAluno", aluno.getCdAluno());
            dataElem.setAttribute("nome", aluno.getNmAlunoInt());
            // Combines code and name for display, for example code 123 and name "Ana" give "[123]
            // Ana".
            dataElem.setAttribute("cdAlunoFmt", "[" + aluno.getCdAluno() + "] "
                    + aluno.getNmAlunoInt());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Descricao : Anos lectivos
     * @param dom
     * @param root
     */
    protected void getAnosLectivos(Document dom, Element root) {
        try {

            // Emits one L element per year of the current institution, each with the code and its
            // display form.
            Element module = dom.createElement("AnosLectivos");
            root.appendChild(module);
            CSEFactory fact = CSEFactoryHome.getFactory();
            ArrayList<AnoLectivoData> anosLectivos = fact.getAnoLectivoByInstituicao(getCdInstituic());
            AnoLectivoData anoLect = null;
            boolean found = false;
            String defAnoLect = null;
            for (int i = 0; i < anosLectivos.size(); i++) {
                Element dataElem = dom.createElement("L");
                module.appendChild(dataElem);
                anoLect = anosLectivos.get(i);
                // Checks whether the selected year is among the listed years; once a match is
                // found the comparison stops.
                if ((getAnoLectivo() != null) && (!found)) {
                    if (getAnoLectivo().equals(anoLect.getCdLectivo())) {
                        found = true;
                    }
                }
                // Remembers the first year in the list order returned by the factory as the
                // fallback choice.
                if (defAnoLect == null) {
                    defAnoLect = anoLect.getCdLectivo();
                }
                dataElem.setAttribute("anoLectivo", anoLect.getCdLectivo());
                dataElem.setAttribute("anoLectivoDs", anoLect.getCdLectivoForm());
            }
            // A selection that is missing or absent from the list is replaced by the first year.
            // For example, with years "X" and "Y" and selection "Z", anoLectivo becomes "X"; with
            // an empty list it becomes null.
            if (!found) {
                setAnoLectivo(defAnoLect);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the anoLectivo
     */
    public String getAnoLectivo() {
        return anoLectivo;
    }

    /**
     * 
     * @return the cdCursoTurma
     */
    public String getCdCursoTurma() {
        return cdCursoTurma;
    }

    /**
     * @return the cdInstituic
     */
    public Integer getCdInstituic() {
        return cdInstituic;
    }

    /**
     * @return the cdTipoOcup
     */
    public String getCdTipoOcup() {
        return cdTipoOcup;
    }

    /**
     * @return Long the codDiscip
     */
    public Long getCodDiscip() {
        return codDiscip;
    }

    /**
     * @return Integer the codDocente
     */
    public Integer getCodDocente() {
        return codDocente;
    }

    /**
     * Descricao : devolve o codigo do utilizador que faz o filtro
     * @return
     */
    public Integer getCodDocFiltro() {
        return codDocFiltro;
    }

    /**
     * @return the codFuncionario
     */
    public Integer getCodFuncionario() {
        return codFuncionario;
    }

    /**
     * @return the codTurma
     */
    public String getCodTurma() {
        return codTurma;
    }

    /**
     * Descricao : instituicao por omissao (a do curso do aluno ou a primeira
     * instituicao com horarios)
     * @return
     */
    protected String getDefaultInstituic() {
        // For a user in the students group, the institution comes from the course given by the
        // "cd_curso" request attribute.
        try {
            String cdInstituic = null;
            DIFUser user = getContext().getDIFUser();
            if (user.hasGroup(SigesNetGroupConstants.GroupsIds.ALUNOS_GROUPID)) {
                Integer codCurso =
                        getContext().getDIFRequest().getIntegerAttribute("cd_curso", null);
                if (codCurso != null) {
                    CursoData curso = CSEFactoryHome.getFactory().getCurso(codCurso);
                    cdInstituic = curso.getCdInstituic();
                }
            }
            // Otherwise, or when the course has no institution, the first institution returned by
            // getAllInstituicWithHorarios is used.
            if (cdInstituic == null || cdInstituic.equals("")) {
                SIGESFactory sigesFact = SIGESFactoryHome.getFactory();
                ArrayList<InstituicaoData> insts = sigesFact.getAllInstituicWithHorarios();
                // With an empty institution list this get throws, which lands in the catch below
                // and makes the method return null.
                InstituicaoData inst = insts.get(0);
                cdInstituic = inst.getCdInstituic();
            }
            return cdInstituic;
        } catch (Exception e) {
            e.printStackTrace();
            getContext().getDIFTrace().doTrace("...." + e.getMessage(), 0);
            return null;
        }

    }

    /**
     * Descricao : Departamentos
     */
    protected void getDeparts() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try {

            // Lists the departments of the current institution, one L element each with code and
            // display form; an SQLException leaves the Departs element empty.
            Element module = dom.createElement("Departs");
            root.appendChild(module);
            SIGESFactory fact = SIGESFactoryHome.getFactory();
            ArrayList<DepartamentoData> departs = fact.getDepartamentoByInstituic(getCdInstituic());
            DepartamentoData dep = null;
            for (int i = 0; i < departs.size(); i++) {
                dep = departs.get(i);
                Element dataElem = dom.createElement("L");
                module.appendChild(dataElem);
                dataElem.setAttribute("cdDepart", dep.getCdDepart());
                dataElem.setAttribute("dsDepart", dep.getCdDepartForm());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Descricao : Disciplinas
     */
    protected void getDisciplina(Element module) {
        // Adds the selected subject's code and display form to the given element, only when a
        // subject filter is set and the lookup finds it.
        try {
            CSEFactory fact = CSEFactoryHome.getFactory();
            DisciplinaData discip = null;
            if (getCodDiscip() != null) {
                discip = fact.getDisciplina(getCodDiscip());
                if (discip != null) {
                    module.setAttribute("cdDisciplina", discip.getCdDiscip());
                    module.setAttribute("dsDisciplina", discip.getCdDiscipForm());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the dsDiscip
     */
    public String getDsDiscip() {
        return dsDiscip;
    }

    /**
     * @return the dtEnd
     */
    public String getDtEnd() {
        return dtEnd;
    }

    /**
     * @return the dtInit
     */
    public String getDtInit() {
        return dtInit;
    }

    /**
     * Descricao : nome do docente do filtro
     * @param module
     */
    protected void getNomeDocente(Element module) {
        // Adds the filter teacher's code and name to the given element when codDocFiltro is set
        // and the personal-data lookup returns a record; otherwise nothing is added.
        try {
            CSPFactory fact = CSPFactoryHome.getFactory();
            FuncionarioData doc = null;
            if (getCodDocFiltro() != null) {
                doc = fact.getDadosPessoais(getCodDocFiltro());
                if (doc != null) {
                    module.setAttribute("cdDocente", doc.getCodFunc());
                    module.setAttribute("nome", doc.getNome());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the periodo
     */
    public String getPeriodo() {
        return periodo;
    }

    /**
     * Descricao : Periodos
     * @param dom
     * @param root
     */
    protected void getPeriodos(Document dom, Element root) {
        try {
            Element module = dom.createElement("Periodos");
            root.appendChild(module);
            // A leading L with empty codes gives the page an entry for "no period"; setPeriodo
            // turns that empty code back into null.
            Element dataElem = dom.createElement("L");
            module.appendChild(dataElem);
            dataElem.setAttribute("cdPeriodo", "");
            dataElem.setAttribute("cdPeriodoCalc", "");
            CSEFactory fact = CSEFactoryHome.getFactory();
            // Periods are fetched for the selected year and the request's language code, so
            // baseRun only calls this after a year is known.
            ArrayList<PeriodoData> periodos =
                    fact.getPeriodoByPeriodoLectivo(getAnoLectivo(), super.getContext().getDIFRequest()
                            .getDIF2LanguageISO());
            PeriodoData periodoData = null;
            for (int i = 0; i < periodos.size(); i++) {
                dataElem = dom.createElement("L");
                module.appendChild(dataElem);
                periodoData = periodos.get(i);
                dataElem.setAttribute("cdPeriodo", periodoData.getCdDuracao());
                dataElem.setAttribute("cdPeriodoCalc", periodoData.getCdDuracaoCalc());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Descricao : Status
     */
    protected void getStatus() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try {

            // Lists every summary status, unfiltered, as L elements with code and description.
            Element module = dom.createElement("StatusSumario");
            root.appendChild(module);
            CSDFactory fact = CSDFactoryHome.getFactory();
            ArrayList<StatusSumariosData> status = fact.getAllStatusSumarios();
            StatusSumariosData statusSumario = null;
            for (int i = 0; i < status.size(); i++) {
                Element dataElem = dom.createElement("L");
                module.appendChild(dataElem);
                statusSumario = status.get(i);
                dataElem.setAttribute("cdStatus",
                        statusSumario.getCdStatusSumario());
                dataElem.setAttribute("dsStatus",
                        statusSumario.getDsStatusSumario());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by subclasses to produce the summaries themselves; baseRun calls it after the
     * lists and before putDadosPesquisa.
     */
    protected abstract void getSumarios() throws NumberFormatException, UserPreferencesException;

    /**
     * Copies the current filter fields into a new SumariosDataFilter; null fields are passed on as
     * null.
     */
    protected SumariosDataFilter getSumariosFilter() {
        SumariosDataFilter sumFilter = new SumariosDataFilter();
        sumFilter.setAnoLect(getAnoLectivo());
        sumFilter.setPeriodo(getPeriodo());
        sumFilter.setCdInstituic(getCdInstituic());
        sumFilter.setCdDiscip(getCodDiscip());
        sumFilter.setCdTurma(getCodTurma());
        sumFilter.setInitDate(getDtInit());
        sumFilter.setEndDate(getDtEnd());
        sumFilter.setDsDiscip(getDsDiscip());
        sumFilter.setTurmaUnica(getTurmaUnica());
        sumFilter.setCdCursoTurma(getCdCursoTurma());
        sumFilter.setCdTipoOcup(getCdTipoOcup());
        return sumFilter;
    }

    public OrderByClause getSumOrderBy() {
        return sumOrderBy;
    }

    /**
     * Descricao : Tipos de ocupacoes
     */
    protected void getTipoOcupacoes() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try {

            // Lists all occupation types, led by an L element with empty code and description that
            // stands for no occupation-type filter.
            Element module = dom.createElement("TipoOcupacoes");
            root.appendChild(module);
            CSHFactory fact = CSHFactoryHome.getFactory();
            // A null argument is passed to getAllTipoOcupacao.
            ArrayList<TipoOcupacaoData> tipoOcupacao = fact.getAllTipoOcupacao(null);
            Element dataElem = dom.createElement("L");
            module.appendChild(dataElem);
            dataElem.setAttribute("cdTipoOcup", "");
            dataElem.setAttribute("dsTipoOcup", "");
            TipoOcupacaoData tipoData = null;
            for (int i = 0; i < tipoOcupacao.size(); i++) {
                dataElem = dom.createElement("L");
                module.appendChild(dataElem);
                tipoData = tipoOcupacao.get(i);
                dataElem.setAttribute("cdTipoOcup", tipoData.getCdTipoOcup());
                dataElem.setAttribute("dsTipoOcup", tipoData.getDsTipoOcup());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the turmaCurso
     */
    public String getTurmaCurso() {
        return turmaCurso;
    }

    /**
     * Descricao : Turmas
     */
    protected void getTurmas() throws UserPreferencesException {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        try {

            Element module = dom.createElement("Turmas");
            root.appendChild(module);
            // The teacher passed to the class query stays null unless the user is a teacher or a
            // teacher filter was given.
            Integer auxDoc = null;
            if ((SigesNetUserPreferences.getUserPreferences(getContext()).isDocente() || (getCodDocFiltro() != null))) {
                // When codFuncionario is set, the filter teacher is used; otherwise the user's own
                // teacher code. For example, codFuncionario 5 with filter 12 gives 12, while no
                // codFuncionario and codDocente 7 gives 7.
                auxDoc = ((getCodFuncionario() != null) ? getCodDocFiltro() : getCodDocente());
            }
            CSHFactory fact = CSHFactoryHome.getFactory();
            // Classes are narrowed by that teacher, the year, the period, the subject and the
            // institution, and each result becomes one L element with its class code.
            ArrayList<DetalheAulaData> turmas = fact.getTurmas(auxDoc, getAnoLectivo(),
                    getPeriodo(), getCodDiscip(), getCdInstituic());
            DetalheAulaData aula = null;
            for (int i = 0; i < turmas.size(); i++) {
                Element dataElem = dom.createElement("L");
                module.appendChild(dataElem);
                aula = turmas.get(i);
                dataElem.setAttribute("cdTurma", aula.getCdTurma());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the turmaUnica
     */
    public String getTurmaUnica() {
        return turmaUnica;
    }

    protected void prepareOrderBySumarios() {
        DIFRequest request = getContext().getDIFRequest();
        // Paging values come from the request as strings and may be null; they are passed to the
        // clause unparsed.
        String pageCounter = (String) request.getAttribute("Sumarios_pageCounter");
        String numRowsPages = (String) request.getAttribute("NUM_PAGS");
        String print = (String) request.getAttribute("PRINT");
        sumOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(0);
        // A PRINT attribute equal to "true" turns paging off, so the query returns all rows; any
        // other value or none applies the page number and rows per page.
        if (print != null && print.equals("true")) {
            sumOrderBy.disablePager();
        } else {
            sumOrderBy.setNumPages(pageCounter);
            sumOrderBy.setRowsPerPage(numRowsPages);
        }
    }

    protected void putDadosPesquisa() {
        Document dom = getContext().getXMLDocument();
        Element root = dom.getDocumentElement();
        Element module = dom.createElement("DadosPesquisa");
        root.appendChild(module);
        // Every attribute gets an empty string for a null filter, so the page always finds each
        // attribute on DadosPesquisa.
        module.setAttribute("periodo", (getPeriodo() == null) ? "" : getPeriodo());
        // These two lookups add the teacher's and the subject's attributes to the same
        // DadosPesquisa element.
        getNomeDocente(module);
        getDisciplina(module);
        module.setAttribute("cdTurma", (getCodTurma() == null) ? "" : getCodTurma());
        module.setAttribute("initDate", (getDtInit() == null) ? "" : getDtInit());
        module.setAttribute("endDate", (getDtEnd() == null) ? "" : getDtEnd());
        module.setAttribute("anoLectivo", (getAnoLectivo() == null) ? "" : getAnoLectivo());
        module.setAttribute("cdInstituicao", (getCdInstituic() == null) ? "" : getCdInstituic().toString()); //$NON-NLS-1$
        module.setAttribute("cdCursoTurma", (getCdCursoTurma() == null) ? "" : getCdCursoTurma());
        module.setAttribute("turmaCurso", (getTurmaCurso() == null) ? "" : getTurmaCurso()); //$NON-NLS-1$
        module.setAttribute("turmaUnica", (getTurmaUnica() == null) ? "" : getTurmaUnica()); //$NON-NLS-1$
        module.setAttribute("cdTipoOcup", (getCdTipoOcup() == null) ? "" : getCdTipoOcup()); //$NON-NLS-1$
        // Called last so the subclass can add or override attributes on the search-data element.
        setDadosExtra(module);

    }

    protected void runForListagemPesquisa(boolean isAluno,
                                          boolean isDocente,
                                          Integer codCurso,
                                          Long codAluno) throws Exception {
        Document dom = getContext().getXMLDocument();
        Element baseElem = dom.getDocumentElement();
        DIFTrace objTrace = getContext().getDIFTrace();
        // A student gets their own data only when both course and student codes are known; users
        // who are neither students nor teachers get the department list instead, and every user
        // gets the status list.
        if (isAluno) {
            if (codCurso != null && codAluno != null) {
                getAluno(dom, baseElem, objTrace, codCurso, codAluno);
            }
        } else if (!isDocente) {
            getDeparts();
        }
        getStatus();
    }

    /**
     * @param anoLectivo the anoLectivo to set
     */
    public void setAnoLectivo(String anoLectivo) {
        this.anoLectivo = anoLectivo;
    }

    /**
     * 
     * @param cdCursoTurma the cdCursoTurma to set
     */
    public void setCdCursoTurma(String cdCursoTurma) {
        this.cdCursoTurma = cdCursoTurma;
    }

    /**
     * @param cdInstituic the cdInstituic to set
     */
    public void setCdInstituic(Integer cdInstituic) {
        this.cdInstituic = cdInstituic;
    }

    /**
     * @param cdInstituic the cdInstituic to set
     */
    public void setCdInstituic(String cdInstituic) {
        try {
            // Parses in base 10: "12" gives 12, while "abc" or null gives null through the two
            // catches.
            this.cdInstituic = Integer.valueOf(cdInstituic, 10);
        } catch (NumberFormatException nfe) {
            this.cdInstituic = null;
        } catch (NullPointerException npe) {
            this.cdInstituic = null;
        }
    }

    /**
     * @param cdTipoOcup the cdTipoOcup to set
     */
    public void setCdTipoOcup(String cdTipoOcup) {
        // An empty code, as sent by the blank first entry of the occupation-type list, becomes
        // null, which means no filter.
        if (("").equals(cdTipoOcup)) {
            this.cdTipoOcup = null;
        } else {
            this.cdTipoOcup = cdTipoOcup;
        }
    }

    /**
     * @param codDiscip the codDiscip to set
     */
    public void setCodDiscip(String codDiscip) {
        try {
            // Any failure, whether a null or a non-numeric string, leaves the subject filter null.
            this.codDiscip = Long.valueOf(codDiscip, 10);
        } catch (Exception nfe) {
            this.codDiscip = null;
        }
    }

    /**
     * @param codDocente the codDocente to set
     */
    public void setCodDocente(Integer codDocente) {
        this.codDocente = codDocente;
    }

    /**
     * @param codDocente the codDocente to set
     */
    public void setCodDocente(String codDocente) {
        try {
            // Parses in base 10; a null or non-numeric string leaves codDocente null.
            this.codDocente = Integer.valueOf(codDocente, 10);
        } catch (Exception nfe) {
            this.codDocente = null;
        }
    }

    public void setCodDocFiltro(Integer integer) {
        codDocFiltro = integer;
    }

    /**
     * Descricao : codigo do utilizador que faz a pesquisa (Docente ou
     * Funcionario)
     * @param codDocFiltro the codDocFiltro to set
     */
    public void setCodDocFiltro(String codDocFiltro) {
        try {
            // A null or non-numeric value clears the teacher filter, so getTurmas and
            // getNomeDocente treat it as absent.
            this.codDocFiltro = Integer.valueOf(codDocFiltro, 10);
        } catch (Exception nfe) {
            this.codDocFiltro = null;
        }
    }

    /**
     * @param integer the codFuncionario to set
     */
    public void setCodFuncionario(Integer integer) {
        codFuncionario = integer;
    }

    /**
     * @param codFuncionario the codFuncionario to set
     */
    public void setCodFuncionario(String codFuncionario) {
        try {
            // Parses in base 10; a null or non-numeric string leaves codFuncionario null, so
            // getTurmas falls back to codDocente.
            this.codFuncionario = Integer.valueOf(codFuncionario, 10);
        } catch (Exception nfe) {
            this.codFuncionario = null;
        }
    }

    /**
     * @param codTurma the codTurma to set
     */
    public void setCodTurma(String codTurma) {
        // An empty class code is stored as null, meaning no class filter; null stays null.
        if (("").equals(codTurma)) {
            this.codTurma = null;
        } else {
            this.codTurma = codTurma;
        }
    }

    /**
     * Lets subclasses add their own attributes to the DadosPesquisa element.
     */
    protected abstract void setDadosExtra(Element module);

    /**
     * @param dsDiscip the dsDiscip to set
     */
    public void setDsDiscip(String dsDiscip) {
        // Stored as given, so an empty description stays an empty string, unlike the codes that
        // turn empty into null.
        this.dsDiscip = dsDiscip;
    }

    /**
     * @param dtEnd the dtEnd to set
     */
    public void setDtEnd(String dtEnd) {
        // Both null and the empty string are stored as null, so an empty date field means no end
        // bound.
        if (dtEnd != null && !("").equals(dtEnd)) {
            this.dtEnd = dtEnd;
        } else {
            this.dtEnd = null;
        }
    }

    /**
     * @param dtInit the dtInit to set
     */
    public void setDtInit(String dtInit) {
        // Both null and the empty string are stored as null, so an empty date field means no start
        // bound.
        if (dtInit != null && !("").equals(dtInit)) {
            this.dtInit = dtInit;
        } else {
            this.dtInit = null;
        }
    }

    /**
     * @param periodo the periodo to set
     */
    public void setPeriodo(String periodo) {
        // The empty code sent by the blank first entry of the period list becomes null, meaning
        // all periods.
        if (("").equals(periodo)) {
            this.periodo = null;
        } else {
            this.periodo = periodo;
        }
    }

    public void setSumOrderBy(OrderByClause order) {
        sumOrderBy = order;
    }

    /**
     * @param turmaCurso the turmaCurso to set
     */
    public void setTurmaCurso(String turmaCurso) {
        // Stored unchanged, so an empty value stays an empty string.
        this.turmaCurso = turmaCurso;
    }

    /**
     * @param turmaUnica the turmaUnica to set
     */
    public void setTurmaUnica(String turmaUnica) {
        // An empty value becomes null, so the filter then carries no turmaUnica criterion.
        if (("").equals(turmaUnica)) {
            this.turmaUnica = null;
        } else {
            this.turmaUnica = turmaUnica;
        }
    }
}
