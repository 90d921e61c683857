/*
 * Builds the grade sheet table for one subject and evaluation and puts it in the response as
 * "Pautas", together with "listaVazia" and, for students, "codeCursoAluno". Outside assiduidade
 * mode the rows are first counted to size the pager. In assiduidade mode the pager is disabled,
 * grade columns give way to ASCUR and signature columns, and a blank row is added at the end. For
 * non-funcionario viewers, each row's grade visibility is further checked against a per-student
 * permission map fetched in one batch before the loop. The instance field adicionouNota is set
 * inside the row loop and read afterwards to decide whether the not-validated note is added.
 */
package tasks.netpa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PautaData;

import modules.userpreferences.SigesNetUserPreferences;

import pt.bratevex.dif.dem.managers.IDEMManager;
import pt.bratevex.dif.dem.managers.IMessageManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.siges.model.data.cse.AlunosId;
import pt.bratevex.siges.model.impl.SIGESDirectoryImpl;
import pt.bratevex.siges.model.rules.CSERules;
import pt.bratevex.siges.model.rules.cse.config.AlunosComPermissoesVisualizarNotas;
import pt.bratevex.siges.model.rules.cse.config.CSEConfiguration;
import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.common.StringUtils;

import tasks.netpa.BaseLoigc.ListaPautasLogic;
import tasks.taglibs.transferobjects.datatable.DataTableStyle;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class ListaPautas
    extends ListaPautasLogic
{

    public final static String  NOTE_ID                                         = "alertNote";
    /**
     * Raised inside the row loop when a hidden or not-validated grade is met, and read after the
     * loop to add note "2". It is only ever set to true here, so it carries over between calls on
     * the same instance.
     */
    boolean                     adicionouNota                                   = false;

    
    /**
     * Any exception is caught and printed at the end, so a failure before the final putResponse
     * calls leaves no "Pautas" entry in the response.
     */
    @Override
    public void getPautas()
    {

        // Get the pautas
        try
        {
            CSEFactory fact = CSEFactoryHome.getFactory();
            // Per-row visibility compares this value against "S" and "N". Any other value hides
            // every grade that is present, unless the permission map or a funcionario viewer
            // overrides it.
            String mostraNotaNaoValida = fact.getMostraNotaNaoValidada().getMostraNotaNaoValdList();

            long counter = 0;
            int totalPages = 0;

            try
            {
                // This count only sizes the pager. If the count throws, it falls back to 0 and the
                // listing still goes ahead.
                counter = fact.countPautas(getCodLectivo(), getCodDuracao(), getCodGruAva(), getCodAvalia(),
                                           new Long(getCodDiscip()), getTurma(), getTurmaUnica(), getCodDocente());
            }
            catch (Exception npe)
            {
                counter = 0;
            }

            // The pager is set up or disabled on discOrderBy before the fetch below, which takes
            // that clause. In assiduidade mode totalPages stays 0.
            if (!this.getAssiduidade())
            {
                totalPages = discOrderBy.getPagerQuery().getTotalPages(counter);
            }
            else
            {
                discOrderBy.disablePager();
            }

            ArrayList<PautaData> list = fact.getPautas(getCodLectivo(), getCodDuracao(), getCodGruAva(), getCodAvalia(),
                                                       new Long(getCodDiscip()), getTurma(), getTurmaUnica(),
                                                       getCodDocente(), discOrderBy);

            // Starts as an empty map so that funcionario viewers skip the lookup. The map is only
            // read in the non-funcionario branch of the row loop.
            Map<String, AlunosComPermissoesVisualizarNotas> listaAlunosPermissaoNotas = new HashMap<String, AlunosComPermissoesVisualizarNotas>();

            if (!super.getFuncionario())
            {
                List<IBeanAttributes> listaAlunos = new ArrayList<IBeanAttributes>();
                for (PautaData data : list)
                {
                    // Long.valueOf throws on a non-numeric course or student code, and that aborts
                    // the whole table through the outer catch.
                    listaAlunos.add(new AlunosId(Long.valueOf(data.getCdCurso()), Long.valueOf(data.getCdAluno())));
                }

                // The permission entries are fetched for all rows in one call. Inside the loop
                // they are read back with the key built as course code, a comma, then student
                // code.
                listaAlunosPermissaoNotas = CSERules
                                                .getInstance(new SIGESDirectoryImpl(null))
                                                .<AlunosComPermissoesVisualizarNotas> getAlunosComPermissoesVisualizarNotas(listaAlunos,
                                                                                                                            "codeCurso",
                                                                                                                            "codeAluno")
                                                .getResult();
            }

            // Column sorting is allowed only outside assiduidade mode.
            Boolean canOrder = !this.getAssiduidade();
            ListIterator<PautaData> pIterator = list.listIterator();
            Datatable datatable = new Datatable();
            datatable.setTotalPages(totalPages);

            // The photo column appears only when getPhoto() is exactly "true". The same test
            // guards the per-row photo cell, so headers and cells stay aligned.
            if (super.getPhoto() != null && super.getPhoto().equals("true"))
            {
                datatable.addHeader("foto", false);
            }
            datatable.addHeader("curso", new Integer(6), canOrder);
            datatable.addHeader("cod", new Integer(7), canOrder);
            datatable.addHeader("nome", new Integer(8), canOrder);

            // Headers only used in assiduidade mode. TIPOALU and TIPOINSCRI depend on
            // CSEConfiguration flags, and each row re-checks the same flags.
            if (this.getAssiduidade())
            {
                datatable.addHeader("ascurr", "ASCUR", false);

                if (CSEConfiguration.getInstance().getPautaAssiduidadeMostraTipoAluno())
                {
                    datatable.addHeader("tipoalu", "TIPOALU", false);
                }

                if (CSEConfiguration.getInstance().getPautaAssiduidadeMostraTipoInscricao())
                {
                    datatable.addHeader("tipoinscr", "TIPOINSCRI", false);
                }
            }

            if (!this.getAssiduidade() && this.showEpoca())
            {
                datatable.addHeader("epoca", new Integer(4), canOrder);
            }
            
            if (!this.getAssiduidade())
            {
                datatable.addHeader("nota", new Integer(9), canOrder);
                datatable.addHeader("data", new Integer(10), canOrder);
                datatable.addHeader("statusEp", new Integer(11), false);
            }

            // This works out to "not assiduidade, or the status-of-inscription flag is set". The
            // per-row statusInsc cell uses the identical test.
            if ((!this.getAssiduidade()) ||
                (this.getAssiduidade() && CSEConfiguration.getInstance().getPautaAssiduidadeMostraStatusInscricao()))
            {
                datatable.addHeader("statusInsc", new Integer(12), false);
            }

            if (this.getAssiduidade())
            {
                datatable.addHeader("presenca", "ASSINATURA", false);
            }

            while (pIterator.hasNext())
            {

                PautaData objPauta = pIterator.next();
                // The grade is visible when the setting is "S" and the row is validated, when the
                // setting is "N", or when the row has no grade. Example: setting "S", validada
                // "N", grade "14" gives false.
                AlunosComPermissoesVisualizarNotas visualizarNotas = new AlunosComPermissoesVisualizarNotas(
                                                                                                            objPauta
                                                                                                                    .getCdCurso(),
                                                                                                            objPauta
                                                                                                                    .getCdAluno(),
                                                                                                            ("S"
                                                                                                                    .equals(mostraNotaNaoValida) && "S"
                                                                                                                    .equals(objPauta
                                                                                                                            .getValidada()))
                                                                                                                    ||
                                                                                                                    "N"
                                                                                                                            .equals(mostraNotaNaoValida)
                                                                                                                    ||
                                                                                                                    "".equals(objPauta
                                                                                                                            .getCdNrAvalia())
                                                                                                                    ||
                                                                                                                    objPauta
                                                                                                                            .getCdNrAvalia() == null);
                // A visible grade for a non-staff viewer is further checked against that student's
                // permission entry. Any other hidden grade gets the not-validated reason, which line
                // 233 matches.
                if (visualizarNotas.getMostraNota() == true && getFuncionario() != true)
                {
                    // For a visible grade and a non-funcionario viewer, the row's own visibility
                    // object is replaced by that student's permission entry. The entry may hide
                    // the grade and give its own reason.
                    visualizarNotas = listaAlunosPermissaoNotas.get(objPauta.getCdCurso() + ","
                                                                    + objPauta.getCdAluno());
                }
                else if (visualizarNotas.getMostraNota() == false)
                {
                    visualizarNotas.setRazaoNaoMostraNota("${NAO_VALIDADA}");
                }

                // A funcionario viewer with a hidden grade raises the note flag.
                if (visualizarNotas.getMostraNota() == false && getFuncionario() == true)
                {
                    adicionouNota = true;
                }
                // The empty or null values are replaced with "-" only after visibility has been
                // decided, because that check treats an empty or null grade as visible. Replacing
                // it first would flip that result.
                if ("".equals(objPauta.getCdNrAvalia()) || objPauta.getCdNrAvalia() == null)
                {
                    objPauta.setCdNrAvalia("-");
                }
                if ("".equals(objPauta.getCdDtAvalia()) || objPauta.getCdDtAvalia() == null)
                {
                    objPauta.setCdDtAvalia("-");
                }
                if ("".equals(objPauta.getCdStaEpoForm()) || objPauta.getCdStaEpoForm() == null)
                {
                    objPauta.setCdStaEpoForm("-");
                }
                
                if ("".equals(objPauta.getDsAvalia()) || objPauta.getDsAvalia() == null)
                {
                    objPauta.setDsAvalia("-");
                }

                // The row id is student code, a dash, then course code. The same codes are also
                // kept as row attributes.
                datatable.startRow(objPauta.getCdAluno() + "-" + objPauta.getCdCurso());
                datatable.addAttributeToRow("codAluno", objPauta.getCdAluno());
                datatable.addAttributeToRow("codCurso", objPauta.getCdCurso());
                
                if (this.showEpoca())
                {
                    // The epoca attribute depends only on showEpoca, while the epoca column is
                    // also left out in assiduidade mode.
                    datatable.addAttributeToRow("epoca", objPauta.getDsAvalia());
                }
                
                datatable.addAttributeToRow("nomeAb", objPauta.getNmAlunoAbrev());
                datatable.addAttributeToRow("nota", objPauta.getCdNrAvalia());
                datatable.addAttributeToRow("status", objPauta.getCdStatusForm());

                if (super.getPhoto() != null && super.getPhoto().equals("true"))
                {
                    datatable.addPhotoColumn("foto", Integer.valueOf(objPauta.getCdCurso()),
                                             Long.valueOf(objPauta.getCdAluno()), String.valueOf(objPauta
                                                     .getCdAlunoForm()));
                }

                datatable.addColumn("curso", false, objPauta.getCdCurso(), null);
                datatable.addColumn("cod", false, objPauta.getCdAluno(), null);
                // The second argument is true only for a non-assiduidade listing whose service is
                // "101".
                datatable.addColumn("nome", (!this.getAssiduidade() && this.getService().equals("101")),
                                    objPauta.getCdAlunoForm(), null);

                if (!this.getAssiduidade() && this.showEpoca())
                {
                    datatable.addColumn("epoca", false, objPauta.getDsAvalia(), null);
                }

                /*
                 * Not Show NOTA_NAO_VALIDADA 1 -> informacaoNaoDisponivel 2 -> NÃO_VALIDADA
                 */
                Boolean mostraNota = visualizarNotas.getMostraNota() || super.getFuncionario();

                // This is true when the reason was set to the not-validated placeholder, either
                // above or by the permission entry.
                Boolean notaNaoValidada = "${NAO_VALIDADA}".equals(visualizarNotas.getRazaoNaoMostraNota());
                if (!this.getAssiduidade())
                {
                    // noteId is "2" for a not-validated grade and "1" for any other hidden grade.
                    // Otherwise it stays null. Funcionario viewers always have mostraNota true, so
                    // only non-funcionario viewers get "1".
                    String noteId = null;

                    if (notaNaoValidada)
                    {
                        noteId = "2";
                        adicionouNota = true;
                    }
                    else if (mostraNota == false)
                    {
                        noteId = "1";
                    }

                    // A hidden grade shows an icon instead of the value, and its date and
                    // epoch-status cells are left empty. Students get the info icon; every other
                    // viewer gets the warning icon.
                    if ((mostraNota == false && super.getFuncionario() == false))
                    {

                        String textoNota = "<img src=\"img/popup_info.png\" width=\"14\">";
                        if (!SigesNetUserPreferences.getUserPreferences(getContext()).isAluno())
                        {
                            textoNota = "<img src=\"img/popup_warning.png\" width=\"14\">";
                        }

                        datatable.addColumn("nota", false, textoNota, noteId);

                        datatable.addColumn("data", false, "", noteId);
                        datatable.addColumn("statusEp", false, "", noteId);
                    }
                    else
                    {
                        datatable.addAttributeToRow("nota", objPauta.getCdNrAvalia());
                        datatable.addColumn("nota", false, objPauta.getCdNrAvalia(), noteId);
                        // Blank dates were already set to "-" above, and isBlank also catches
                        // values that are only whitespace.
                        datatable.addColumn("data", false, StringUtils.isBlank(objPauta.getCdDtAvalia()) ? "-" : objPauta.getCdDtAvalia(), noteId);
                        // Works out to the stored status when it is non-blank, and "-" otherwise.
                        datatable.addColumn("statusEp", false, StringUtils.isBlank(objPauta.getCdStaEpoForm()) ? "-" : !StringUtils.equals(objPauta.getCdStaEpoForm(), "-")? objPauta.getCdStaEpoForm() : "-", noteId);
                    }
                }

                if ((!this.getAssiduidade()) ||
                    (this.getAssiduidade() && CSEConfiguration.getInstance().getPautaAssiduidadeMostraStatusInscricao()))
                {
                    // A grade hidden from a non-funcionario viewer also hides the inscription
                    // status behind the not-validated placeholder.
                    datatable.addColumn("statusInsc", false,
                                        (mostraNota == false && getFuncionario() == false) ? "${NAO_VALIDADA}"
                                                : objPauta.getCdStatusForm(), null);
                }

                if (this.getAssiduidade())
                {
                    // An ASCUR value that is empty after trimming is shown as "-". The two
                    // optional columns below follow the same rule.
                    datatable.addColumn("ascurr", false, "".equals(objPauta.getCdASCur().trim()) ? "-"
                                                                                                : objPauta.getCdASCur(),
                                        null);

                    if (CSEConfiguration.getInstance().getPautaAssiduidadeMostraTipoAluno())
                    {
                        datatable.addColumn("tipoalu", false, "".equals(objPauta.getCdTiposAlunoForm().trim()) ? "-"
                                                                                                               : objPauta
                                                                                                                       .getCdTiposAlunoForm(),
                                            null);
                    }

                    if (CSEConfiguration.getInstance().getPautaAssiduidadeMostraTipoInscricao())
                    {
                        datatable.addColumn("tipoinscr", false, "".equals(objPauta.getCdTipoInscricaoForm().trim()) ? "-"
                                                                                                                   : objPauta
                                                                                                                           .getCdTipoInscricaoForm(),
                                            null);
                    }

                    // The signature cell gets the "sign" CSS class and is filled with non-breaking
                    // spaces, so it renders as an empty space of fixed width.
                    DataTableStyle style = new DataTableStyle();
                    style.setCssClass("sign");

                    datatable.addColumn("presenca", false,
                                        "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;",
                                        null, style);
                }

            }

            if (this.getAssiduidade())
            {
                // A trailing blank row with id "-" is added in assiduidade mode. It adds tipoalu
                // and tipoinscr cells whatever the configuration flags say, and its signature cell
                // has no style.
                datatable.startRow("-");
                datatable.addColumn("curso", false, "&nbsp;", null);
                datatable.addColumn("cod", false, "&nbsp;", null);
                datatable.addColumn("nome", false, "&nbsp;", null);
                datatable.addColumn("statusInsc", false, "&nbsp;", null);
                datatable.addColumn("ascurr", false, "&nbsp;", null);
                datatable.addColumn("tipoalu", false, "&nbsp;", null);
                datatable.addColumn("tipoinscr", false, "&nbsp;", null);

                datatable.addColumn("presenca", false,
                                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;",
                                    null);
            }

            // Note "1" is only ever assigned to non-funcionario viewers, so its text is added only
            // for them. The text is the "informacaoNaoDisponivel" message of the
            // "consultapublicanotasaluno" stage, in the request's language.
            if (!getFuncionario() )
            {
                IDEMManager demManager = (IDEMManager) DIFIoCRegistry.getRegistry().getImplementation(IDEMManager.class);
                IMessageManager messageManager = (IMessageManager) DIFIoCRegistry.getRegistry().getImplementation(IMessageManager.class);
                datatable.addNote("1", (String) messageManager.getMessageList(demManager.getStage("consultapublicanotasaluno")).getMessages(getContext().getDIFRequest().getDIF2LanguageISO()).get("informacaoNaoDisponivel"));
            }

            // Note "2" is left out in assiduidade mode, where no grade cells carry it.
            if (adicionouNota && !this.getAssiduidade())
            {
                datatable.addNote("2", "${NAO_VALIDADA}", getFuncionario());
            }

            getContext().putResponse("Pautas", datatable);
            // "listaVazia" is "true" when the fetch returned no rows, for example when a page is
            // fetched beyond the last one.
            getContext().putResponse("listaVazia", (list.size() > 0 ? "false" : "true"));
            if (SigesNetUserPreferences.getUserPreferences(getContext()).isAluno())
            {
                getContext().putResponse("codeCursoAluno",
                                         SigesNetUserPreferences.getUserPreferences(getContext()).getCodeCurso());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
