/*
 * Publishes the course-completion rules as a "RegrasCiclos" Datatable; init and run delegate to
 * the base class, and processEspeficTaskRun passes a new factory to setListToXMLAlunos. When a
 * student code is set and checkIFValidateAccess passes, the rules come from the last entry of the
 * student's course history. In that case each row shows the student's own value, the rows are
 * grouped under cycle separators, and a status column is filled. Otherwise the plan's generic
 * rules and values are listed. validator adds plan and cycle checks to the base ones.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloFCursoData;
import model.cse.dao.HistAlunoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.csenet.baselogic.BaseBusinessLogicCurso;
import tasks.taglibs.transferobjects.datatable.Datatable;

public class RegrasTerminarCurso extends BaseBusinessLogicCurso {

    public boolean init() {
        return baseInit();
    }

    protected void processEspeficTaskRun(Document dom, Element root)
            throws Exception {
        CSEFactory fact = CSEFactoryHome.getFactory();
        setListToXMLAlunos(dom, root, fact);
    }

    public boolean run() {
        return baseRun();
    }

    /**
     * Every exception is printed and swallowed, so a failure leaves "RegrasCiclos" out of the
     * response instead of failing the task.
     */
    protected void setListToXMLAlunos(Document dom, Element root,
            CSEFactory fact) {
        ArrayList<ControloFCursoData> lisRegrasCiclos = new ArrayList<ControloFCursoData>();
        try {
            Integer codCurso = new Integer(getCodCurso().intValue());
            Integer codPlano = new Integer(getCodPlano().intValue());
            Long codAlunoAux = null;
            // Decides the mode for the whole method: student-specific rules and values, or the
            // generic plan rules.
            boolean alunoLogado = (getCodAluno() != null && checkIFValidateAccess(fact));
            if (alunoLogado)
                codAlunoAux = new Long(getCodAluno().longValue());

            Integer codRamo = new Integer(getCodRamo().intValue());

            int codMsgAlu = 0;
            int id = 0;
            String val = "";
            Datatable regrasCiclosAluno = null;
            if (alunoLogado) {               
                ArrayList<HistAlunoData> list = fact.getAllHistByCursoAluno(
                        new Integer(getCodCurso().intValue()), new Long(getCodAluno().longValue()));
                
                HistAlunoData histAluno = null;               
                // With no history rows the rule list stays empty, so the table holds only its
                // headers. Otherwise the last history entry supplies the cdASCur and lectivo codes
                // used in the query.
                if (list.size() != 0) {
                    histAluno = list.get(list.size() - 1);
                    lisRegrasCiclos = (ArrayList<ControloFCursoData>) fact
                            .getListaRegrasTerminarCursoAluno(codAlunoAux,
                                    codCurso, codPlano, codRamo, getCodCiclo(),
                                    histAluno.getCdASCur(), histAluno.getCdLectivo());
                }
            } else
                lisRegrasCiclos = (ArrayList<ControloFCursoData>) fact
                        .getListaRegrasTerminarCurso(codCurso, codPlano,
                                codRamo, getCodCiclo());
            regrasCiclosAluno = new Datatable();
            regrasCiclosAluno.setTotalPages(0);
            regrasCiclosAluno.addHeader("sitActual", new Integer(0), false);
            regrasCiclosAluno.addHeader("regra", "LIMITES", false);
            regrasCiclosAluno.addHeader("img", "PERCENTAGEM", false);
            String sepValue = "";
            String sepHeaderValue = "";
            String regraVal = "";
            String imgVal = "";
            Integer rowid = new Integer(0);
            for (int i = 0; i < lisRegrasCiclos.size(); i++) {
                ControloFCursoData regras = (ControloFCursoData) lisRegrasCiclos
                        .get(i);

                // Separators exist only in student mode. Cycle "T" is labelled ${10}, and any
                // other cycle uses its cdCicloForm. For cycles A, A, T, rowid gives separator "1"
                // (A) and separator "2" (${10}).
                if (alunoLogado) {
                    if (regras.getCdCiclo().equals("T"))
                        sepValue = "${10}";
                    else
                        sepValue = regras.getCdCicloForm();
                    if (!sepValue.equals(sepHeaderValue)) {
                        rowid = new Integer(rowid.intValue() + 1);
                        sepHeaderValue = sepValue;
                        regrasCiclosAluno.addSeparator2(rowid.toString(),
                                sepHeaderValue);
                    }
                }
                // Row ids come from their own counter starting at 0, independent of the separator
                // ids.
                regrasCiclosAluno.startRow("" + id++);
                
                // message key for the rule item
                codMsgAlu = Integer.parseInt(regras.getCdItem(), 10) + 299;                

                if (alunoLogado)
                    val = regras.getCdValorAluno();
                else
                    val = regras.getVlValor();
                // For value "12" on item "3" the cell text is "@0{12}${302}".
                regrasCiclosAluno
                        .addColumn(
                                "sitActual",
                                false,
                                 "@0{" + val + "}${" + codMsgAlu + "}"
                                , null);

                // MIN and MAX get their own labels. Any other type shows ${7} unless the limit is
                // "0", which shows "&nbsp".
                regraVal = "";
                // An empty limit leaves the cell empty. Because MIN and MAX are tested first, MIN
                // with limit "0" still shows "${5} 0".
                if (!regras.getCdLimite().equals("")) {
                    if (regras.getCdTipo().equals("MIN"))
                        regraVal = "${5} " + regras.getCdLimite();
                    else if (regras.getCdTipo().equals("MAX"))
                        regraVal = "${6} " + regras.getCdLimite();
                    else if (!regras.getCdLimite().equals("0"))
                        regraVal = "${7} " + regras.getCdLimite();
                    else
                        regraVal = "&nbsp";
                }
                regrasCiclosAluno.addColumn("regra", false, regraVal, null);

                // Filled only in student mode. "S" shows the check image. A non-valid MIN or MAX
                // rule shows its percentage, such as "75%", or the delete image when the
                // percentage is "0". Any other non-valid rule shows the delete image.
                if (getCodAluno() != null && checkIFValidateAccess(fact)) {
                    if (regras.getCdValido().equals("S"))
                        imgVal = "<img src=\"img/simb_checked.gif\"/>";
                    else if (regras.getCdTipo().equals("MAX")
                            || regras.getCdTipo().equals("MIN")) {
                        if (regras.getCdMedia().equals("0"))
                            imgVal = "<img src=\"img/delete.gif\"/>";
                        else
                            imgVal = regras.getCdMedia() + "%";
                    } else
                        imgVal = "<img src=\"img/delete.gif\"/>";
                    regrasCiclosAluno.addColumn("img", false, imgVal, null);
                }

            }

            getContext().putResponse("RegrasCiclos", regrasCiclosAluno);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Base validation runs first, then the plan and cycle codes are each checked, and the first
     * missing one is reported.
     */
    public void validator() throws TaskException {
        baseValidator();
        if (getCodPlano() == null)
            throw new TaskException(" No foi possivel calcular o Cdigo do Plano.");
        if (getCodCiclo() == null)
            throw new TaskException("No foi possivel calcular o Cdigo do Ciclo.");
    }

}
