/*
 * Lists the evaluations of a course plan and branch for one evaluation type and group in a
 * datatable, and publishes the school-year and class choices that the page filters by. init reads
 * the filters from the request and falls back to the current school year, and validator requires
 * plan, branch, cdAvalia and cdGruAva. run publishes the school-year options first and then calls
 * baseRun. processEspeficTaskRun picks the class, loads the user's own results when the user is
 * this course's student, writes the task attributes and builds the table. The chosen class in
 * cdTurma and the student results map are shared state that the table-building methods read.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import model.cse.dao.AnoLectivoData;
import model.cse.dao.AvaliacaoAlunoData;
import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.HistAlunoData;
import model.cse.dao.PeriodoData;

import org.apache.commons.lang.time.DateUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;
import tasks.csenet.baselogic.BaseBusinessLogicCurso;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.datatable.Datatable;

import util.dateutils.DateConverter;

public class ListaAvaliacoesCurso extends BaseBusinessLogicCurso
{
    /**
     * Evaluation code taken as the final one; its rows show "-" instead of a weighting.
     */
    private final static String CODAVAFINAL = "99";

    /**
     * The student's own evaluation results. This is filled in processEspeficTaskRun only when
     * isAluno is true and stays null otherwise. Entries are read with the composite key built in
     * findAvalAlunoByAvalTurma.
     */
    private HashMap<String, AvaliacaoAlunoData> avaliacoesAluno = null;

    /**
     * Evaluation type filter from the request; validator rejects null or empty.
     */
    private String cdAvalia = null;

    /**
     * Evaluation group filter. validator requires it, and it also decides whether the turma column
     * shows a class code or "-".
     */
    private String cdGruAva = null;

    /**
     * School-year filter; init sets it to the current period's year when the request has none.
     */
    private String cdLectivo;

    /**
     * Class filter. processEspeficTaskRun replaces the request value with the class chosen by
     * buildTurmasElement before any query uses it.
     */
    private String cdTurma;

    private String dsAvalia = null;

    /**
     * Counter used as the id of each year separator row; as an instance field it keeps counting
     * across calls on the same instance.
     */
    int row = 0;

    /**
     * @param avalDiscipTable
     * @param avaliacao
     * @param avalAluno
     * @throws NumberFormatException
     * @throws Exception
     */
    private void addAvaliacoesTableRow(Datatable avalDiscipTable, AvaliacaoTurmaData avaliacao,
            AvaliacaoAlunoData avalAluno) throws Exception
    {
        // Builds one row for a class evaluation and adds the student's result when avalAluno is
        // given. The grade and status columns are added only when avalAluno is not null, even in
        // student mode where their headers exist.
        boolean avaFinal = avaliacao.getCdAvalia().equals(CODAVAFINAL);
        long pautas = 0;
        // Starts as the class exam date; a non-empty date on the student's record replaces it
        // below.
        String dtExame = avaliacao.getDtExame();

        avalDiscipTable.startRow("");
        avalDiscipTable.addAttributeToRow("cdDiscip", avaliacao.getCdDiscip());
        avalDiscipTable.addColumn("dsDisciplina", true, avaliacao.getDsDiscip(), null);
        // Tests the cdGruAva field, not the row's own group, so with no group filter every row
        // shows "-" for the class.
        avalDiscipTable.addColumn("turma", false, ("".equals(cdGruAva) || cdGruAva == null) ? "-"
                : avaliacao.getCdTurma(), null);
        avalDiscipTable.addColumn("duracao", false, avaliacao.getCdDuracao(), null);
        avalDiscipTable.addColumn("nrPondera", false, avaFinal ? "-" : avaliacao.getNrPondera(), null);
        if (avalAluno != null)
        {
            // Counts grade sheets for the student's exact year, duration, group, evaluation and
            // discipline. Integer.valueOf and Long.valueOf throw NumberFormatException on
            // non-numeric codes.
            pautas = CSEFactoryHome.getFactory().countPautas(avalAluno.getCdLectivo(), avalAluno.getCdDuracao(),
                    Integer.valueOf(avalAluno.getCdGruAva()), Integer.valueOf(avalAluno.getCdAvalia()), Long.valueOf(avalAluno.getCdDiscip()), null,
                    null, null);

            if (pautas > 0)
            {

                // The epoch key is the group, a dash and the evaluation, so group 2 with
                // evaluation 1 gives "2-1". The three row attributes are set only when grade
                // sheets exist.
                StringBuffer cdEpoca = new StringBuffer(avalAluno.getCdGruAva());
                cdEpoca.append('-');
                cdEpoca.append(avalAluno.getCdAvalia());

                avalDiscipTable.addAttributeToRow("cdLectivo", avalAluno.getCdLectivo());
                avalDiscipTable.addAttributeToRow("cdDuracao", avalAluno.getCdDuracao());
                avalDiscipTable.addAttributeToRow("epocaAvaliacao", cdEpoca.toString());
            }

            // A non-empty date on the student's record takes priority over the class exam date.
            if (avalAluno.getDtAvalia() != null && !avalAluno.getDtAvalia().equals(""))
            {
                dtExame = avalAluno.getDtAvalia();
            }
            else if (avaliacao.getDtExame() != null)
            {
                dtExame = avaliacao.getDtExame();
            }

            // The second argument is true only when grade sheets exist for this evaluation.
            avalDiscipTable.addColumn("notaAvalia", pautas > 0, avalAluno.getNrAvalia(), null);
            avalDiscipTable.addColumn("situacaoAvalia", false, avalAluno.getCdStaEpoFmt(), null);
        }

        // Null or empty dates show as "-".
        avalDiscipTable.addColumn("dtExame", false, dtExame != null && !"".equals(dtExame) ? dtExame : "-", null);

        // Registration window text: explicit start and end dates come first, otherwise the window
        // is derived from the exam date and day offsets, and otherwise the text is "-".
        String dtInscricao = "-";

        if (avaliacao.getDtInicioInscri() != null && !"".equals(avaliacao.getDtInicioInscri())
                && avaliacao.getDtFimInscri() != null && !"".equals(avaliacao.getDtFimInscri()))
        {
            dtInscricao = "DE " + avaliacao.getDtInicioInscri() + " a " + avaliacao.getDtFimInscri(); //$NON-NLS-1$ //$NON-NLS-2$
        }
        else if (avaliacao.getDtExame() != null && !"".equals(avaliacao.getDtExame())
                && avaliacao.getDiasAntesExameInicio() != null && avaliacao.getDiasAntesExameFim() != null
                && !"".equals(avaliacao.getDiasAntesExameInicio()) && !"".equals(avaliacao.getDiasAntesExameFim()))
        {
            // A value of at most 10 characters counts as date-only (dd-MM-yyyy). The end-of-day
            // time is appended so the timed pattern can parse it, and the output format then drops
            // the time again.
            boolean dateTruncated = avaliacao.getDtExame().length() <= 10;
            String dtExameTemp = avaliacao.getDtExame();
            if (dateTruncated)
                dtExameTemp += " 23:59:59";
            Date dtExameAsDate = DateConverter.stringToDate(dtExameTemp, "dd-MM-yyyy HH:mm:ss");

            // Start is the exam day minus diasAntesExameInicio and end is the exam day minus
            // diasAntesExameFim. An exam on day D with offsets 10 and 2 gives D-10 to D-2.
            // Non-numeric offsets throw NumberFormatException.
            Date dtInicial = DateUtils.addDays(dtExameAsDate, -new Integer(avaliacao.getDiasAntesExameInicio()).intValue());

            Date dtFinal = DateUtils.addDays(dtExameAsDate, -new Integer(avaliacao.getDiasAntesExameFim()).intValue());

            dtInscricao = "DE " + DateConverter.dateToString(dtInicial, dateTruncated ? "dd-MM-yyyy" : "dd-MM-yyyy HH:mm:ss") + " a "
                    + DateConverter.dateToString(dtFinal, dateTruncated ? "dd-MM-yyyy" : "dd-MM-yyyy HH:mm:ss") + ""; //$NON-NLS-1$ //$NON-NLS-2$
        }
        avalDiscipTable.addColumn("dtInscricao", false, dtInscricao, null);//$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Publishes the school-year select options and the selected year. A student gets only the
     * years in their history for this course, and anyone else gets every year. Failures are
     * printed and swallowed, so run still goes on to baseRun.
     */
    private void buildAnosLectivos()
    {
        try
        {
            ArrayList<HistAlunoData> historicosAluno = new ArrayList<HistAlunoData>();
            ArrayList<AnoLectivoData> anosLectivos = new ArrayList<AnoLectivoData>();
            SelectInputValues inputValues = new SelectInputValues();

            // A blank entry always comes first, ahead of the year options.
            inputValues.add("", "");

            if (isAluno())
            {
                historicosAluno = CSEFactoryHome.getFactory().getAllHistByCursoAluno(getCodCurso(), getCodAluno());

                for (HistAlunoData historicoAluno : historicosAluno)
                {
                    inputValues.add(historicoAluno.getCdLectivo(), historicoAluno.getCdLectivoFmt());
                }
            }
            else
            {
                anosLectivos = CSEFactoryHome.getFactory().getAnoLectivos();

                for (AnoLectivoData anoLectivo : anosLectivos)
                {
                    inputValues.add(anoLectivo.getCdLectivo(), anoLectivo.getCdLectivoForm());
                }
            }

            // Only the list filled by the branch that ran can be non-empty; the other stays the
            // initial empty list.
            boolean hasAnosLectivos = historicosAluno.size() != 0 || anosLectivos.size() != 0;

            // With years and a chosen year, the choice is echoed. With no years, the current year
            // is used. With years but no cdLectivo, nothing is put under that key.
            if (hasAnosLectivos && cdLectivo != null)
            {
                getContext().putResponse("cdLectivo", cdLectivo);
            }
            else if (!hasAnosLectivos)
            {
                getContext().putResponse("cdLectivo", getCurrrentAnoLectivo());
            }

            getContext().putResponse("anosLectivos", inputValues);
            // The flag is sent as the string "true" or "false".
            getContext().putResponse("hasAnosLectibos", hasAnosLectivos + "");

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * ====================================================================== *
     * Metodos especificos da task *
     * ====================================================================== *
     */
    private void buildAvaliacoesTableElement(String elementName, boolean aluno) throws Exception
    {
        // Fetches the class evaluations that match every filter, including the class chosen in
        // processEspeficTaskRun. It renders them as one page under the response key
        // ListaAvaliacoesCurso, with separator rows between school years.
        ArrayList<AvaliacaoTurmaData> avaliacoes = CSEFactoryHome.getFactory().getAvaliacoesByCursoTurma(getCodCurso().toString(),
                getCodPlano().toString(), getCodRamo().toString(), getCdLectivo(), getCdAvalia(), getCdGruAva(), getCdTurma());

        String lastCdLectivo = "";
        Datatable avalDiscipTable = new Datatable();

        avalDiscipTable.addHeader("dsDisciplina","DSDISCIP", false);
        avalDiscipTable.addHeader("turma","TURMA", false);
        avalDiscipTable.addHeader("duracao","DURACAO", false);
        avalDiscipTable.addHeader("nrPondera","POND", false);
        avalDiscipTable.addHeader("dtExame","DTAVA", false);
        avalDiscipTable.addHeader("dtInscricao","DTINSCRICAO", false);

        // Student mode adds grade and status headers; rows fill them only when a matching student
        // record is found.
        if (aluno)
        {
            avalDiscipTable.addHeader("notaAvalia","NOTAAVA", false);
            avalDiscipTable.addHeader("situacaoAvalia","STATUSAVA",false);
        }

        for (int index = 0; index < avaliacoes.size(); index++)
        {
            AvaliacaoTurmaData avaliacao = avaliacoes.get(index);
            // Student records are looked up only in student mode and only when the map has
            // entries, so the null map of non-student mode is never read.
            AvaliacaoAlunoData avalAluno = (aluno && avaliacoesAluno.size() > 0) ? findAvalAlunoByAvalTurma(avaliacao)
                    : null;

            // A separator is considered each time a row's cdLectivo differs from the previous
            // row's; the first row always qualifies because the previous code starts empty.
            boolean addLectivoSeparator = !avaliacao.getCdLectivo().equals(lastCdLectivo);

            if (addLectivoSeparator)
            {

                if (!avaliacao.getDsLectivo().equals(lastCdLectivo)) {
                    if ("TODOS".equals(lastCdLectivo)
                            || "TODOS".equals(avaliacao.getDsLectivo())) {

                        avalDiscipTable.addSeparator2("" + row,
                                "${DISOPC_MOD} ");
                        row++;
                    } else {
                        avalDiscipTable.addSeparator2("" + row,
                                "${ANOLECT} - "
                                        + avaliacao.getDsLectivo());
                        row++;
                    }
                }
            }
            addAvaliacoesTableRow(avalDiscipTable,avaliacao,avalAluno);
            lastCdLectivo = avaliacao.getCdLectivo();
        }

        // The whole list is sent as a single page.
        avalDiscipTable.setTotalPages(1);
        
        getContext().putResponse("ListaAvaliacoesCurso", avalDiscipTable);
    }

    /**
     * 
     * @param dom
     * @param elementName
     * @return
     * @throws Exception
     */
    private Element buildTurmasElement(Document dom, String elementName) throws Exception
    {
        // Builds the class selector: a total attribute with the count and, only when classes
        // exist, turmaSeleccionada, one blank L entry and then one L entry per class code.
        Element turmasElement = dom.createElement(elementName);
        ArrayList<String> turmas = CSEFactoryHome.getFactory().getTurmasByCurso(getCodCurso().toString(),
                getCodPlano().toString(), getCodRamo().toString(), getCdLectivo(), getCdAvalia(), getCdGruAva());
        int turmasSize = turmas.size();

        turmasElement.setAttribute("total", Integer.toString(turmasSize));

        if (turmasSize > 0)
        {
            // A single class is selected automatically; otherwise the request's cdTurma is kept.
            // With no classes the attribute is never set, so getAttribute in processEspeficTaskRun
            // returns an empty string.
            if (turmas.size() == 1)
            {
                turmasElement.setAttribute("turmaSeleccionada", turmas.get(0));
            }
            else
            {
                turmasElement.setAttribute("turmaSeleccionada", getCdTurma());
            }

            Element turmaElement = dom.createElement("L");
            turmaElement.setAttribute("codTurma", "");
            turmasElement.appendChild(turmaElement);

            for (int index = 0; index < turmasSize; index++)
            {
                turmaElement = dom.createElement("L");
                turmaElement.setAttribute("codTurma", turmas.get(index));
                turmasElement.appendChild(turmaElement);
            }
        }

        return turmasElement;
    }

    /**
     * 
     * @param avaliacaoTurma
     * @return
     */
    private AvaliacaoAlunoData findAvalAlunoByAvalTurma(AvaliacaoTurmaData avaliacaoTurma) throws Exception
    {
        // Returns the student's record for this class evaluation, or null when there is none. It
        // also returns null when none of the record's eight class codes (T, P, TP, L, E, O, C, S)
        // equals the evaluation's class.
        AvaliacaoAlunoData retValue = null;

        if (!avaliacoesAluno.isEmpty())
        {
            // The key joins year, duration, discipline, evaluation and group with underscores; for
            // example, year A, duration B, discipline 7, evaluation 1 and group 2 give
            // "A_B_7_1_2".
            StringBuffer avalKey = new StringBuffer(avaliacaoTurma.getCdLectivo());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdDuracao());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdDiscip());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdAvalia());
            avalKey.append('_');
            avalKey.append(avaliacaoTurma.getCdGruAva());

            retValue = avaliacoesAluno.get(avalKey.toString());

            if (retValue != null
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaT())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaP())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaTP())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaL())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaE())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaO())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaC())
                    && !avaliacaoTurma.getCdTurma().equals(retValue.getCdTurmaS()))
            {

                retValue = null;
            }

        }

        return retValue;
    }

    /**
     * @return the cdAvalia
     */
    public String getCdAvalia()
    {
        return cdAvalia;
    }

    /**
     * @return the cdGruAva
     */
    public String getCdGruAva()
    {
        return cdGruAva;
    }

    /**
     * @return the cdLectivo
     */
    public String getCdLectivo()
    {
        return cdLectivo;
    }

    /**
     * @return the cdTurma
     */
    public String getCdTurma()
    {
        return cdTurma;
    }

    /**
     * Takes the year of the first period returned as current. An empty result, like any other
     * Throwable, surfaces as a TaskException that keeps the original message.
     */
    private String getCurrrentAnoLectivo() throws Exception
    {
        String retValue = null;

        try
        {
            // Find the current period
            ArrayList<PeriodoData> periods = CSEFactoryHome.getFactory().findCurrentPeriodoLectivo();
            if (periods.size() > 0)
            {
                PeriodoData period = periods.get(0);
                retValue = period.getCdLectivo();
            }
            else
            {
                throw new Exception("Ano lectivo nao encontrado.");
            }
        }
        catch (Throwable E)
        {
            throw new TaskException(E.getMessage(), E);
        }
        return retValue;
    }

    /**
     * @return the dsAvalia
     */
    public String getDsAvalia()
    {
        return dsAvalia;
    }

    public boolean init()
    {
        // Reads the filters after the base init. Any failure is printed and traced, and init then
        // returns false.
        boolean result = super.baseInit();

        try
        {
            DIFRequest req = getContext().getDIFRequest();
            setCdAvalia(req.getStringAttribute("cdAvalia"));
            setCdGruAva(req.getStringAttribute("cdGruAva"));
            setDsAvalia(req.getStringAttribute("dsAvalia"));
            setCdTurma(req.getStringAttribute("cdTurma")); // Only used by
                                                           // student
                                                           // but because we
                                                           // use same task
            setCdLectivo(req.getStringAttribute(("cdLectivo")));

            // A missing year falls back to the current period's year; that lookup throws when no
            // current period exists, which makes init return false.
            if (cdLectivo == null)
            {
                setCdLectivo(getCurrrentAnoLectivo());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            getContext().getDIFTrace().doTrace("...." + DIFTrace.causeMessage(e), 1);
            result = false;
        }

        return result;
    }

    /**
     * Check if we have a student available in the session. If so we assume that
     * we are here through the
     * realization of the avaliations of a student.
     * 
     * @return
     * @throws Exception
     */
    private boolean isAluno() throws Exception
    {
        // Both codes must be present, and the course is compared as text with the user's cd_curso
        // detail.
        DIFUser user = getContext().getDIFUser();

        return getCodAluno() != null && getCodCurso() != null && getCodCurso().toString().equals(user.getUserDetail("cd_curso"));
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * tasks.csenet.baselogic.BaseBusinessLogicCurso#processEspeficTaskRun(org
     * .w3c.dom.Document, org.w3c.dom.Element)
     */
    @Override
    protected void processEspeficTaskRun(Document dom, Element root) throws Exception
    {
        boolean aluno = isAluno();
        // Class selection must come first: the chosen class is copied into cdTurma before the
        // student-results and table queries use it.
        Element turmas = buildTurmasElement(dom, "Turmas");
        setCdTurma(turmas.getAttribute("turmaSeleccionada"));

        if (aluno)
        {
            // Student results are limited to the chosen class and year.
            avaliacoesAluno = CSEFactoryHome.getFactory().getAvaliacoesAlunoByDiscipTurma(getCodCurso().toString(),
                    getCodPlano().toString(), getCodRamo().toString(), getCodAluno().toString(), getCdTurma(), null,cdLectivo,false);

        }
        // TaskAtributes is appended to the document root before the table is built, and the Turmas
        // element is appended to root last.
        writeTaskAttributes(dom);
        buildAvaliacoesTableElement("ListaAvaliacoesCurso",aluno);

        root.appendChild(turmas);

    }

    /**
     * Year options are built before baseRun, so they are in the response whatever baseRun returns.
     */
    public boolean run()
    {
    	buildAnosLectivos();
        return baseRun();
    }

    /**
     * @param cdAvalia
     *            the cdAvalia to set
     */
    public void setCdAvalia(String cdAvalia)
    {
        this.cdAvalia = cdAvalia;
    }

    /**
     * @param cdGruAva
     *            the cdGruAva to set
     */
    public void setCdGruAva(String cdGruAva)
    {
        this.cdGruAva = cdGruAva;
    }

    /**
     * @param cdLectivo
     *            the cdLectivo to set
     */
    public void setCdLectivo(String cdLectivo)
    {
        this.cdLectivo = cdLectivo;
    }

    /**
     * @param cdTurma
     *            the cdTurma to set
     */
    public void setCdTurma(String cdTurma)
    {
        this.cdTurma = cdTurma;
    }

    /**
     * @param dsAvalia
     *            the dsAvalia to set
     */
    public void setDsAvalia(String dsAvalia)
    {
        this.dsAvalia = dsAvalia;
    }

    /**
     * Checks the base parameters first, then plan, branch, cdAvalia and cdGruAva in that order;
     * only the first missing value is reported.
     */
    @Override
    public void validator() throws TaskException
    {
        baseValidator();

        if (getCodPlano() == null || getCodPlano().equals(""))
        {
            throw new TaskException("....Undetermined cd_plano", new NullPointerException());
        }
        else if (getCodRamo() == null || getCodRamo().equals(""))
        {
            throw new TaskException("....Undetermined cd_ramo", new NullPointerException());
        }
        else if (getCdAvalia() == null || getCdAvalia().equals(""))
        {
            throw new TaskException("....Undetermined cdAvalia", new NullPointerException());
        }
        else if (getCdGruAva() == null || getCdGruAva().equals(""))
        {
            throw new TaskException("....Undetermined cdGruAva", new NullPointerException());
        }

    }

    /**
     * 
     * @param dom
     */
    private void writeTaskAttributes(Document dom)
    {
        // Appends a TaskAtributes element to the document root with dsAvalia and the course, plan,
        // branch and evaluation filters. getCodCurso, getCodPlano and getCodRamo must be non-null
        // here, since toString is called on them.
        Element root = dom.getDocumentElement();
        Element rootElement = dom.createElement("TaskAtributes");
        root.appendChild(rootElement);

        rootElement.setAttribute("dsAvalia", getDsAvalia());

        rootElement.setAttribute("cd_curso", getCodCurso().toString());
        rootElement.setAttribute("cd_plano", getCodPlano().toString());
        rootElement.setAttribute("cd_ramo", getCodRamo().toString());
        rootElement.setAttribute("cdAvalia", getCdAvalia());
        rootElement.setAttribute("cdGruAva", getCdGruAva());
    }
}
