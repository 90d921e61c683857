/*
 * Answers a message request with a student's account balance, as text in the output attribute
 * "body". init reads and checks the course and student codes; run then loads the student, finds
 * the account for that course and student, asks for its balance and prints element 1 of the
 * returned array.
 */
package tasks.consultas.cxa;

import controller.exceptions.TaskException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cxa.ContaCorrenteData;
import model.cxa.dao.CXAFactory;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFTrace;
import tasks.message.MessageBusinessLogic;
import tasks.message.MessageDIFRequest;
import tasks.message.MessageTaskContext;
import tasks.output.TaskOutputHandler;

public class MostraSaldoAluno extends MessageBusinessLogic {
    private String codAluno = null;
    private String codCurso = null;
    private MessageTaskContext context = null;
    private DIFTrace objTrace = null;
    private MessageDIFRequest request = null;

    /**
     * A null attribute throws NullPointerException from length() and an empty one a TaskException,
     * both straight to the caller.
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
            Object[] saldo = null;
            CSEFactory cseFactory = CSEFactoryHome.getFactory();
            CXAFactory cxaFactory = CXAFactoryHome.getFactory();
            // The codes are parsed as decimal, so a code written as
            // "010" is read as 10.
            AlunoData aluno = cseFactory.getAluno(Integer.valueOf(codCurso),
                    Long.valueOf(codAluno));
            ContaCorrenteData conta = cxaFactory
                    .findContaCorrente(Integer.valueOf(codCurso), Long
                            .valueOf(codAluno));
            // Long.decode, unlike the valueOf calls above, reads a leading 0 as octal and a 0x or
            // # prefix as hexadecimal, so an account code "010" becomes 8 while "10" stays 10.
            saldo = cxaFactory.getSaldoConta(Long.decode(conta.getCodConta()));
            retContent.append(" Aluno:");
            retContent.append(aluno.getCdAluno());
            retContent.append("\n Saldo:");
            // Element 1 of the balance array must be a String, or the cast throws and run fails
            // with a TaskException.
            retContent.append((String) saldo[1]);
            out.addAttribute("body", retContent.toString());

        } catch (Exception e) {
            // Failures are printed, traced and rethrown, so run returns true or throws.
            retValue = false;
            e.printStackTrace();
            objTrace.doTrace(e.getLocalizedMessage(), 0);
            throw new TaskException("Error in run method", e);
        }

        return retValue;
    }
}
