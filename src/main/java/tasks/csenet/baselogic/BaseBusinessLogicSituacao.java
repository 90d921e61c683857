/*
 * Base for tasks that act on one student in one course. baseInit reads cd_aluno and cd_curso from
 * the request into fields, and baseValidator rejects the request when either is missing, so init
 * must run before validation. baseRun passes the context's XML document and its root element to
 * the subclass hook. Any exception from the hook is printed and traced, and baseRun returns false
 * instead of throwing.
 */
package tasks.csenet.baselogic;

import controller.exceptions.TaskException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.taskexceptions.InvalidSigesUserException;

public abstract class BaseBusinessLogicSituacao extends DIFBusinessLogic {

    // Codigo identificativo do aluno
    private Long codAluno;
    private Integer codCurso;

    public boolean baseInit() {

        DIFRequest request = getContext().getDIFRequest();
        setCodAluno(request.getLongAttribute("cd_aluno"));
        setCodCurso(request.getIntegerAttribute("cd_curso"));

        return true;
    }

    public void baseValidator() throws TaskException {

        // A missing student code is reported as an InvalidSigesUserException tied to the request,
        // while a missing course code gets a plain TaskException.
        if (getCodAluno() == null)
            throw new InvalidSigesUserException("Não foi possivel calular o código do Aluno", null, getContext()
                    .getDIFRequest());
        if (getCodCurso() == null)
            throw new TaskException(" Não foi possivel calcular o Código do Curso.");

    }

    public boolean baseRun() {
        DIFTrace objTrace = getContext().getDIFTrace();
        Document dom = getContext().getXMLDocument();
        
        try {
            Element root = dom.getDocumentElement();
            // The subclass writes its output into the context's shared document, under root.
            processEspeficTaskRun(dom, root);
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            return false;
        }

        return true;
    }

    /**
     * Implementations may throw anything, because baseRun turns every exception into a false
     * result.
     */
    protected abstract void processEspeficTaskRun(Document dom, Element root) throws Exception;

    public Long getCodAluno() {
        return codAluno;
    }

    public void setCodAluno(Long codAluno) {
        this.codAluno = codAluno;
    }

    public Integer getCodCurso() {
        return codCurso;
    }

    public void setCodCurso(Integer codCurso) {
        this.codCurso = codCurso;
    }

}
