/*
 * Lets a student pick an evaluation epoch and then see the disciplines open for exam enrolment in
 * it. run fills the page with the epochs available for the student's year and course, each encoded
 * as a single select value, names the Ajax method loadDisciplinas and its parameter codGruAva,
 * adds a random number, and hands over to baseRun. loadDisciplinas repeats init and validator on
 * the Ajax request, decodes both epoch codes from that one value, and writes an Epoca element with
 * fee data plus a Disciplinas element with each discipline still inside its enrolment window.
 * Student, course and year come from inherited getters.
 */
package tasks.sienet;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.AvaliacaoTurmaData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.EpocaAvaliacaoData;
import model.cse.dao.HistAlunoData;
import model.cxa.EmolumentoData;
import model.sie.dao.SIEFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.ConfigCse;
import pt.bratevex.siges.model.data.cse.TableEpoava;
import pt.bratevex.siges.model.rules.CSERules;
import pt.bratevex.siges.model.rules.ClientMode;
import pt.bratevex.siges.model.rules.sie.SIEConfiguration;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.sienet.baselogic.BaseBusinessLogicInscricoesEpoca;
import tasks.sienet.baselogic.SIENetUtil;
import tasks.taglibs.transferobjects.SelectInputValues;

import util.dateutils.DateConverter;

public class EscolherDisciplinaEpoca extends BaseBusinessLogicInscricoesEpoca
{

    /**
     * <p>
     * Constructor
     * </p>
     */
    public EscolherDisciplinaEpoca()
    {
        super();
    }

    /**
     * Group and moment codes are packed into one option value by encodeCodigoAvalia, and the
     * option text is the epoch description; loadDisciplinas decodes the same value.
     */
    private void buildEpocasAvaliacao()
    {
        try
        {
            ArrayList<AvaliacaoTurmaData> epocas = CSEFactoryHome.getFactory().getEpocasAvaliacaoAvailable(getCdLectivo(), getCdCurso() + "", getCdAluno() + "");

            SelectInputValues inputValues = new SelectInputValues();

            for (int i = 0; i < epocas.size(); i++)
                inputValues.add(SIENetUtil.encodeCodigoAvalia(epocas.get(i).getCdGruAva(), epocas.get(i).getCdAvalia()), epocas.get(i).getDsAvalia());

            // Sent as text and "0" when no epoch is available.
            getContext().putResponse("totalEpocas", epocas.size() + "");
            getContext().putResponse("epocasAvaliacao", inputValues);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
            // Only the SQLException message is carried into the TaskException.
            throw new TaskException(e.getMessage());
        }

    }

    /**
     * These names must match the Ajax method below and the request attribute it reads.
     */
    private void buildListAjaxMethodsAvailable()
    {
        getContext().putResponse("loadDisciplinas", "loadDisciplinas");
        getContext().putResponse("avaliacaParam", "codGruAva");
    }

    public boolean init()
    {
        return super.baseInit();
    }

    /**
     * <p>
     * Builds the XML with the evaluation epoch and its disciplines available for enrolment
     * </p>
     * 
     * @param request
     * @param dom
     * @throws ConfigurationException
     */
    @AjaxMethod(resultType = "XML")
    public void loadDisciplinas(HttpServletRequest request, Document dom) throws ConfigurationException
    {

        // Use the init method to retrieve thw parameters.
        if (init())
        {
            // validator runs only when init returns true; its TaskException ends the Ajax call.
            validator();
        }

        // Obtém o elemento raiz da estrutura XML.
        org.w3c.dom.Element root = dom.getDocumentElement();

        // Both codes are decoded from the same codGruAva attribute, which holds the encoded pair
        // built in buildEpocasAvaliacao.
        Integer codGruAva = new Integer(SIENetUtil.decodeCdGruAva(((String) request.getAttribute("codGruAva"))).intValue());
        Integer codAvalia = new Integer(SIENetUtil.decodeCdAvalia(((String) request.getAttribute("codGruAva"))).intValue());

        try
        {

            EpocaAvaliacaoData epoca = CSEFactoryHome.getFactory().getEpocaAvaliacao(codGruAva, codAvalia);

            Element rootElement = dom.createElement("Epoca");
            root.appendChild(rootElement);
            rootElement.setAttribute("cdValidacao", epoca.getCdValidacaoWeb());
            rootElement.setAttribute("dsEpoca", epoca.getCdGruAvaForm());
            rootElement.setAttribute("emolumentoUnico", epoca.getEmolumentoUnicoAnoLectivo());

            // Fee attributes, including temConta "S", are set only when getEmolumento returns an
            // object; otherwise they are absent.
            EmolumentoData emolumento = SIENetUtil.getEmolumento(getCdLectivo(), getCdCurso(), getCdAluno(), epoca.getCdEmolumento(), epoca.getCdEmolEst());

            if (emolumento != null)
            {
                rootElement.setAttribute("temConta", "S");
                rootElement.setAttribute("dsEmolumento", emolumento.getDescricao());
                rootElement.setAttribute("vlEmolumento", emolumento.getValorAluno());
                rootElement.setAttribute("dsMoeda", emolumento.getDsMoeda());
            }

            // Becomes true only when the epoch is flagged codeMelhoria "S" and the CSE config has
            // InsMelCorresp "S"; any exception in that lookup is printed and leaves it false.
            boolean inscricaoMelhoriasCorrespondencias = false;

            try
            {
                // Check if the epoch is an improvement one and the CSE config allows improvement enrolments by correspondence
                
                ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().
                                                getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
                        
                Query<TableEpoava> query = sigesInstance
                        .getCSE()
                        .getTableEpoavaDataSet()
                        .query()
                        .addFilter(new Filter(TableEpoava.FK().id().CODEGRUAVA(), FilterType.EQUALS,
                                codGruAva.toString()))
                        .addFilter(
                                new Filter(TableEpoava.FK().id().CODEAVALIA(), FilterType.EQUALS, codAvalia
                                        .toString()))
                        .addFilter(new Filter("codeMelhoria", FilterType.EQUALS, "S"));
                // Counts epoch rows matching both codes with codeMelhoria "S"; any nonzero count
                // enables the config check.
                long count = query.count();

                if (count != 0)
                {
                    ConfigCse cseConfig = CSERules.getInstance(sigesInstance).getConfigCSE();

                    if ("S".equals(cseConfig.getId().getInsMelCorresp()))
                        inscricaoMelhoriasCorrespondencias = true;

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The student history is loaded only when the flag is true, otherwise null is passed
            // on.
            HistAlunoData historicoAluno = null;

            if (inscricaoMelhoriasCorrespondencias)
                historicoAluno = CSEFactoryHome.getFactory().getHistAluno(getCdLectivo(), getCdCurso(), getCdAluno());

            ArrayList<AvaliacaoTurmaData> disciplinas = CSEFactoryHome.getFactory().getDisciplinasEpocaInscricao(getCdCurso(), getCdAluno(), getCdLectivo(), codGruAva, codAvalia,
                    inscricaoMelhoriasCorrespondencias, historicoAluno);

            rootElement = dom.createElement("Disciplinas");

            // A value of zero turns off the window check; otherwise it is added as business hours
            // to the current time.
            Integer periodoPermiteInscricaoAntesExame = SIEConfiguration.getInstance().getPeriodoPermiteInscricaoAntesExame();

            // Starts at the list size and loses one per hidden discipline, so the count attribute
            // reports only shown ones.
            int amountDisciplinas = disciplinas.size();

            boolean validacaoWeb = false;

            for (AvaliacaoTurmaData discip : disciplinas)
            {

                // When ClientMode reports isFDUNL, the enrolment check uses the discipline row's
                // year instead of the current one.
                String codeLectivo = getCdLectivo();

                if (ClientMode.getInstance().isFDUNL())
                    codeLectivo = discip.getCdLectivo();

                String inscrita =
                        SIEFactoryHome.getFactory().getDisciplinaInscritaExame(codeLectivo, discip.getCdDuracao(), getCdAluno(), getCdCurso(), codGruAva, codAvalia,
                                Integer.valueOf(discip.getCdDiscip())) ? "S" : "N";

                Boolean foraPeriodoInscricaoExame = false;

                // Only disciplines with an exam date that are not yet enrolled can be hidden.
                // Example: with 48 configured, a discipline is hidden when now plus 48 business
                // hours falls after its exam date.
                if (discip.getDtExame() != null && !"".equals(discip.getDtExame()))
                {

                    if ("N".equals(inscrita))
                    {

                        if (periodoPermiteInscricaoAntesExame != 0)
                        {

                            Date date = new Date();

                            date = DateUtils.addBusinessHours(date, periodoPermiteInscricaoAntesExame);

                            Date dtExame;

                            try
                            {
                                // A date in another format aborts the whole call with a
                                // TaskException.
                                dtExame = DateConverter.stringToDate(discip.getDtExame(), "dd-MM-yyyy HH:mm:ss");
                            }
                            catch (ParseException e)
                            {
                                throw new TaskException("Erro a calcular datas." + e.getMessage());
                            }

                            foraPeriodoInscricaoExame = date.after(dtExame);

                        }

                    }

                }

                if (!foraPeriodoInscricaoExame)
                {

                    // Appending the same element again only moves it, so the root keeps one
                    // Disciplinas element; it is attached only if at least one discipline is
                    // shown.
                    root.appendChild(rootElement);

                    String configId = discip.getConfigId();

                    // The part before the first "-" holds ";"-separated fields and the part after
                    // holds classes. Example: "12;S;N-;A|x|2" gives splitConfig2 ["12","S","N"]
                    // and turmasStr "A|x|2".
                    String splicConfig[] = configId.split("-");

                    configId = splicConfig[0];

                    String splitConfig2[] = splicConfig[0].split(";");

                    /*
                     * validacaoWeb de momento assume o seguinte valor :
                     * configId-;-;-
                     */

                    if (splitConfig2[1].equals("S"))
                    {
                        // One shown discipline with validation "S" is enough to set the flag
                        // reported on Disciplinas.
                        validacaoWeb = true;
                    }

                    Element elementLine = dom.createElement("Disciplina");
                    rootElement.appendChild(elementLine);

                    elementLine.setAttribute("cdAsCur", discip.getCdAsCur());
                    // The value packs discipline, year and period together through
                    // encodeDiscipPeriodo.
                    elementLine.setAttribute("cdDiscip", SIENetUtil.encodeDiscipPeriodo(discip.getCdDiscip(), discip.getCdLectivo(), discip.getCdDuracao()));
                    elementLine.setAttribute("dsDiscip", discip.getDsDiscip());
                    elementLine.setAttribute("configId", splitConfig2[0]);
                    elementLine.setAttribute("validacaoWeb", splitConfig2[1]);
                    elementLine.setAttribute("podeEscolherTurmas", splitConfig2[2]);

                    elementLine.setAttribute("cdDuracao", discip.getCdDuracao());

                    String turmasStr = "";

                    if (splicConfig.length == 2)
                    {
                        // Classes are read only when the config split into exactly two parts; a
                        // leading ";" is dropped.
                        turmasStr = splicConfig[1].charAt(0) == ';' ? splicConfig[1].substring(1, splicConfig[1].length()) : splicConfig[1];
                    }
                    else
                    {
                        turmasStr = "";

                    }

                    String turmasAfterProcess = "";
                    // Entries with three "|" fields get the period description from the third
                    // field appended; others are kept as they are, and every entry is followed by
                    // ";".
                    String turmasStrSplited[] = turmasStr.split(";");

                    for (String strTurma : turmasStrSplited)
                    {
                        String[] splt = strTurma.split("\\|");
                        if (splt.length == 3)
                        {
                            turmasAfterProcess += strTurma + "|" + SIGESStoredProcedures.getDescricaoPeriodo(splt[2]) + ";";
                        }
                        else
                        {
                            turmasAfterProcess += strTurma + ";";
                        }
                    }

                    if (StringUtils.isNotEmpty(turmasAfterProcess))
                    {
                        // Drops the trailing ";" left by the loop above.
                        turmasAfterProcess = turmasAfterProcess.substring(0, turmasAfterProcess.length() - 1);
                    }

                    elementLine.setAttribute("turmas", turmasAfterProcess);
                    elementLine.setAttribute("cdTurmaInscriExame", discip.getCdTurmaInscriExame());

                    // Empty when the discipline belongs to the current year, otherwise that year's
                    // description.
                    elementLine.setAttribute("dsLectivo", (getCdLectivo().equals(discip.getCdLectivo()) ? "" : discip.getDsLectivo()));

                    if (discip.getDtExame() != null && discip.getDtExame().contains("23:59:59"))
                        discip.setDtExame(discip.getDtExame().replace(" 23:59:59", ""));

                    elementLine.setAttribute("tipoDisciplina", discip.getTipoDisciplina());
                    elementLine.setAttribute("infoDiscip", discip.getInfoDiscip());
                    elementLine.setAttribute("ects", discip.getEcts());
                    elementLine.setAttribute("inscrita", inscrita);

                }
                else
                    amountDisciplinas--;

            }

            // Set even when no discipline is shown and the element was never attached.
            rootElement.setAttribute("count", String.valueOf(amountDisciplinas));

            // Written as the text "true" or "false".
            rootElement.setAttribute("disciplinasComValidacaoWeb", validacaoWeb + "");

        }
        catch (SQLException e)
        {
            // SQLException from any lookup above becomes a TaskException with the cause kept.
            throw new TaskException("N&atilde;o foi possivel calular as disciplinas!", e);
        }

    }

    public boolean run()
    {
        buildEpocasAvaliacao();
        buildListAjaxMethodsAvailable();

        Random rand = new Random();

        // Yields a value from 1 to 100000221 inclusive, sent as text under radomNumer.
        int n = rand.nextInt(100000221) + 1;

        getContext().putResponse("radomNumer", n + "");

        // run reports whatever baseRun returns, after the epoch list and Ajax names are in the
        // response.
        return super.baseRun();

    }

    @Override
    public void validator() throws TaskException
    {
        // Only the inherited checks apply here; the epoch codes are not required until
        // loadDisciplinas.
        super.baseValidator();
    }
}
