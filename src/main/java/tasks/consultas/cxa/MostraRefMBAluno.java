/*
 * Answers a message request with the first valid payment reference found for a student in a
 * course, as text in the output attribute "body". init reads and checks the two codes, and run,
 * which depends on the fields init sets, formats entity, reference, amount with currency and a
 * payment window derived from the reference's end date.
 */
package tasks.consultas.cxa;

import controller.exceptions.TaskException;

import java.util.ArrayList;

import model.cxa.REFMBAlunoData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFTrace;
import tasks.message.MessageBusinessLogic;
import tasks.message.MessageDIFRequest;
import tasks.message.MessageTaskContext;
import tasks.output.TaskOutputHandler;

import util.NumberUtil;

public class MostraRefMBAluno extends MessageBusinessLogic {
    private static final String MSG_SEM_REFERENCIAS = "Nao foram encontradas referencias.";
    private String codAluno = null;
    private String codCurso = null;
    private MessageTaskContext context = null;
    private DIFTrace objTrace = null;
    private MessageDIFRequest request = null;

    /**
     * A missing attribute surfaces as a NullPointerException from length() and an empty one as a
     * TaskException; nothing here is wrapped.
     */
    public boolean init() {
        boolean retValue = true;

        context = getContext();
        request = context.getDIFRequest();
        objTrace = context.getDIFTrace();

        codAluno = (String) request.getAttribute("cd_aluno");
        codCurso = (String) request.getAttribute("cd_curso");
        if (codAluno.length() <= 0 || codCurso.length() <= 0) {
            throw new TaskException("Missing mandatory attribute.", null);
        }
        return retValue;
    }

    public boolean run() {
        boolean retValue = true;

        try {
            TaskOutputHandler out = context.getOutputHandler();
            StringBuffer retContent = new StringBuffer();
            REFMBAlunoData referencia = null;
            ArrayList<REFMBAlunoData> referencias = CXAFactoryHome
                    .getFactory()
                    .getReferenciasValidasByAluno(codAluno, codCurso, null);
            // Only the first reference returned is shown; an empty list yields
            // MSG_SEM_REFERENCIAS.
            if (referencias.size() > 0) {
                referencia = referencias.get(0);

                String dataLimite = referencia.getDtFim();
                retContent.append("Aluno:");
                retContent.append(codAluno);

                retContent.append("\nEntidade: ");
                retContent.append(referencia.getEntidade());
                retContent.append("\nReferencia: ");
                retContent.append(referencia.getReferencia());

                retContent.append("\nMontante: ");
                retContent.append(NumberUtil.formatCurrency(referencia
                        .getMontante()));
                retContent.append(" ");
                retContent.append(referencia.getMoeda());

                retContent.append("\nA pagamento de ");
                // Keeps the end date text up to its first space, drops the two characters just
                // before that space and appends 01, then below 08 the same way; a value without a
                // space, or with the space before index 2, makes substring throw and run fails
                // with a TaskException.
                retContent
                        .append(dataLimite.substring(0, dataLimite.indexOf(' ') - 2));
                retContent.append("01");
                retContent.append("\na ");
                retContent
                        .append(dataLimite.substring(0, dataLimite.indexOf(' ') - 2));
                retContent.append("08");
            } else {
                retContent.append(MSG_SEM_REFERENCIAS);
            }
            out.addAttribute("body", retContent.toString());
        } catch (Exception e) {
            // Any failure is printed, traced and rethrown, so run returns true or throws.
            retValue = false;
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            throw new TaskException("Error in run method", e);
        }

        return retValue;
    }
}
