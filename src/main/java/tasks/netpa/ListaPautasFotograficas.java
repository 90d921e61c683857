/*
 * Lays out the grade sheet as a photo grid, five students per table row, each photo captioned with
 * the student's name and grade line. All rows are fetched on one page, sorted by CdAlunoForm
 * descending. putPhotoOnTable works out each student's grade visibility and caption, and sets
 * adicionouNota when a funcionario sees a grade that would otherwise be hidden. That flag adds the
 * pending-validation note before the table is put in the response as "Pautas".
 */
package tasks.netpa;

import java.util.ArrayList;
import java.util.ListIterator;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PautaData;

import tasks.netpa.BaseLoigc.ListaPautasLogic;
import tasks.taglibs.transferobjects.datatable.Comment;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class ListaPautasFotograficas
    extends ListaPautasLogic
{

    /*-------------------------------------------------------------------------*
     * Class variables
     *-------------------------------------------------------------------------*/

    public final static String  NAO_VALIDADA     = "N&atilde;o Validada";
    public final static String  NOTE_ID          = "alertNote";
    /**
     * Set by putPhotoOnTable and read after the loop to add the pending-validation note. It is
     * only ever set to true.
     */
    private boolean             adicionouNota    = false;

    /*-------------------------------------------------------------------------*
     * Class Methods
     *-------------------------------------------------------------------------*/

    @Override
    public void getPautas()
    {

        try
        {
            
            // Get the orderBy
            this.discOrderBy = CSEFactoryHome.getFactory().getNewOrderByClause(5);
            // With the pager disabled, every row comes back in one fetch, which matches the single
            // page set below.
            this.discOrderBy.disablePager();
            this.discOrderBy.addProperty("CdAlunoForm", "DESC");

            CSEFactory fact = CSEFactoryHome.getFactory();
            String mostraNotaNaoValida = fact.getMostraNotaNaoValidada().getMostraNotaNaoValdList();

            ArrayList<PautaData> list = fact.getPautas(getCodLectivo(), getCodDuracao(), getCodGruAva(), getCodAvalia(),
                                                       new Long(getCodDiscip()), getTurma(), getTurmaUnica(),
                                                       getCodDocente(), discOrderBy);

            ListIterator<PautaData> pIterator = list.listIterator();
            Datatable datatable = new Datatable();
            datatable.setTotalPages(1);
            // Five photo columns, foto0 to foto4, one per slot in a grid row.
            datatable.addHeader("foto0", false);
            datatable.addHeader("foto1", false);
            datatable.addHeader("foto2", false);
            datatable.addHeader("foto3", false);
            datatable.addHeader("foto4", false);

            while (pIterator.hasNext())
            {

                PautaData objPauta = pIterator.next();
                // Each table row takes its id from the first student in its group of five.
                datatable.startRow(objPauta.getCdAluno() + "-" + objPauta.getCdCurso());

                this.putPhotoOnTable(objPauta, datatable, "0", mostraNotaNaoValida);

                // Each loop pass takes up to four more students into the same row. For example, 12
                // students give rows of 5, 5 and 2, and the last row fills only foto0 and foto1.
                if (pIterator.hasNext())
                {
                    objPauta = pIterator.next();
                    this.putPhotoOnTable(objPauta, datatable, "1", mostraNotaNaoValida);

                    if (pIterator.hasNext())
                    {
                        objPauta = pIterator.next();
                        this.putPhotoOnTable(objPauta, datatable, "2", mostraNotaNaoValida);

                        if (pIterator.hasNext())
                        {
                            objPauta = pIterator.next();
                            this.putPhotoOnTable(objPauta, datatable, "3", mostraNotaNaoValida);

                            if (pIterator.hasNext())
                            {
                                objPauta = pIterator.next();
                                this.putPhotoOnTable(objPauta, datatable, "4", mostraNotaNaoValida);
                            }
                        }
                    }
                }

            }

            // The note uses NOTE_ID, the same id that putPhotoOnTable attaches to captions it
            // flags for funcionario viewers.
            if (this.adicionouNota)
            {
                datatable.addNote(NOTE_ID, "${PENDENTE_VALIDACAO}", true);
            }

            getContext().putResponse("Pautas", datatable);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds one photo cell, captioned first with the student's name and then with a grade line. The
     * grade line depends on whether the grade is visible and whether the viewer is a funcionario.
     */
    private void putPhotoOnTable(PautaData objPauta, Datatable datatable, String column, String mostraNotaNaoValida)
    {
        ArrayList<Comment> columnComments = new ArrayList<Comment>();
        // Same visibility rule as the list view: setting "S" with a validated row, setting "N", or
        // no grade at all.
        boolean mostraNota = (("S".equals(mostraNotaNaoValida) && "S".equals(objPauta.getValidada())) ||
                              "N".equals(mostraNotaNaoValida) || "".equals(objPauta.getCdNrAvalia()) || objPauta
                .getCdNrAvalia() == null);

        columnComments.add(new Comment(objPauta.getCdAlunoForm(), false, null, false));

        String ava = "";
        // True when the grade is hidden but the viewer is a funcionario, who still sees the value,
        // flagged with the note.
        boolean mostraFuncionario =  !mostraNota && super.getFuncionario();
        if (objPauta.getCdNrAvalia() != null && !objPauta.getCdNrAvalia().equals(""))
        {
            // The first part reduces to "-" only for a hidden grade and a non-funcionario viewer.
            // Example: grade "12", hidden, student viewer gives "- (${NAO_VALIDADA})". A
            // funcionario gets "12 (" plus CdStaEpoForm plus ")", flagged with NOTE_ID.
            ava = (!mostraNota && (mostraNota || super.getFuncionario() == false) ? "-" : objPauta.getCdNrAvalia())
                  + " (" + (!mostraNota && !mostraFuncionario ? "${NAO_VALIDADA}" : objPauta.getCdStaEpoForm()) + ")";
            columnComments.add(new Comment(ava, mostraFuncionario, mostraFuncionario ? NOTE_ID : null, true));
        }
        else
        {
            // This branch is taken only for a null or empty grade, which the visibility rule
            // always counts as visible. So the caption here is always CdStaEpoForm.
            ava = !mostraNota && !mostraFuncionario ? "${NAO_VALIDADA}" : objPauta.getCdStaEpoForm();
            columnComments.add(new Comment(ava, false, null, true));
        }

        if ( mostraFuncionario )
        {
            this.adicionouNota = true;
        }

        // The course and student codes are parsed as numbers, so a non-numeric code throws and
        // aborts the grid through the caller's catch.
        datatable.addPhotoColumn("foto" + column, Integer.valueOf(objPauta.getCdCurso()),
                                 Long.valueOf(objPauta.getCdAluno()), String.valueOf(objPauta.getCdAlunoForm()),
                                 columnComments);

    }
}
