/*
 * Loads the course context of student, course, plan, branch and cycle codes for course-page tasks
 * and runs those tasks in a fixed order. baseInit takes each code from the request when it is
 * present, otherwise from the session, and writes every request value except the cycle back to the
 * session so later pages reuse it. baseRun calls the subclass hook processEspeficTaskRun and then
 * appends a TaskAttributes element echoing the codes, while baseValidator requires a course code.
 * checkIFValidateAccess lets subclasses confirm that the requested course, plan and branch belong
 * to the student.
 */
package tasks.csenet.baselogic;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextConsumer;

/**
 * Holds the codes shared by all steps; baseInit must run before baseRun or baseValidator reads
 * them.
 */
public abstract class BaseBusinessLogicCurso extends BaseInformacoesLogic implements ContextConsumer {

    /**
     * Subclass step run by baseRun with the response document and its root; an exception here
     * makes baseRun return false and skips TaskAttributes.
     */
    protected abstract void processEspeficTaskRun(Document dom, Element root) throws Exception;

    private Long codAluno;
    private Integer codCurso;
    private Integer codPlano;
    private Integer codRamo;
    private String  codCiclo;

    /**
     * Course code from cod_curso_aluno; checkIFValidateAccess grants access only when it equals
     * codCurso.
     */
    private Integer codCursoAluno;

    public BaseBusinessLogicCurso() {
        codAluno = null;
        codCurso = null;
        codPlano = null;
        codRamo = null;
        codCiclo = null;

        codCursoAluno = null;
    }

    public boolean baseInit() {
        DIFTrace objTrace = getContext().getDIFTrace();
        DIFRequest difRequest = getContext().getDIFRequest();
        DIFSession objSession = getContext().getDIFSession();
        boolean result = true;

        super.initInformacoes(false);
        try {
            // Presence is tested with the string form and the typed getter then parses it; a value
            // that fails to parse throws, makes baseInit return false and leaves the later codes
            // unset.
            if (difRequest.getStringAttribute("cod_curso_aluno") != null) {
                setCodCursoAluno(difRequest.getIntegerAttribute("cod_curso_aluno"));
                objSession.putValue(SigesNetSessionKeys.CD_CURSO_ALUNO, difRequest.getIntegerAttribute("cod_curso_aluno"));
            } else {
                setCodCursoAluno((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO_ALUNO));
            }

            if (difRequest.getStringAttribute("cod_curso") != null) {
                setCodCurso(difRequest.getIntegerAttribute("cod_curso"));
                objSession.putValue(SigesNetSessionKeys.CD_CURSO, difRequest.getIntegerAttribute("cod_curso"));
            } else {
                setCodCurso((Integer) objSession.getValue(SigesNetSessionKeys.CD_CURSO));
            }

            if (difRequest.getStringAttribute("cd_aluno") != null) {
                setCodAluno(difRequest.getLongAttribute("cd_aluno"));
                objSession.putValue(SigesNetSessionKeys.CD_ALUNO, difRequest.getLongAttribute("cd_aluno"));
            } else {
                setCodAluno((Long) objSession.getValue(SigesNetSessionKeys.CD_ALUNO));
            }

            if (difRequest.getStringAttribute("cd_plano") != null) {
                setCodPlano(difRequest.getIntegerAttribute("cd_plano"));
                objSession.putValue(SigesNetSessionKeys.CD_PLANO, difRequest.getIntegerAttribute("cd_plano"));
            } else {
                setCodPlano((Integer) objSession.getValue(SigesNetSessionKeys.CD_PLANO));
            }

            if (difRequest.getStringAttribute("cd_ramo") != null) {
                setCodRamo(difRequest.getIntegerAttribute("cd_ramo"));
                objSession.putValue(SigesNetSessionKeys.CD_RAMO, difRequest.getIntegerAttribute("cd_ramo"));
            } else {
                setCodRamo((Integer) objSession.getValue(SigesNetSessionKeys.CD_RAMO));
            }
            // Cycle defaults to "" when absent so the equals test below never sees null, but the
            // session fallback can still set it to null; unlike the other codes it is never
            // written to the session.
            setCodCiclo(difRequest.getStringAttribute("cd_ciclo", ""));

            if (getCodCiclo().equals("")) {
                setCodCiclo((String) objSession.getValue(SigesNetSessionKeys.CD_CICLO));
            }
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }
        return result;
    }

    /**
     * Runs the parent information step, then the subclass hook, then appends TaskAttributes; any
     * exception is traced and turned into false instead of propagating.
     */
    public boolean baseRun() {
        boolean result = true;
        super.executeInformacoes();
        Document dom = getContext().getXMLDocument();
        DIFTrace objTrace = getContext().getDIFTrace();
        try {
            Element root = dom.getDocumentElement();
            processEspeficTaskRun(dom, root);

            createAttributesXML();
        } catch (Exception e) {
            e.printStackTrace();
            objTrace.doTrace("..." + DIFTrace.causeMessage(e), 1);
            result = false;
        }

        return result;
    }

    /**
     * TaskException must be unchecked, since this method declares no throws clause; it is thrown
     * when no course code was found.
     */
    public void baseValidator() {
        super.validateInformacoes();
        if (getCodCurso() == null) {
            throw new TaskException(" N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Curso.");
        }
    }

    /**
     * Returns true only when cod_curso_aluno equals the course, the student has a situation
     * record, and the student's stored plan and branch codes match the requested ones as strings,
     * ignoring case. Example: requested plan 3 matches a stored plan "3". Any null along the way
     * gives false, and getCodAluno must be non-null once the course check passes.
     */
    protected boolean checkIFValidateAccess(CSEFactory fact) throws SQLException {
        Integer codCurso = null;
        Long codAluno = null;

        if ((getCodCursoAluno() != null) && (getCodCursoAluno().equals(getCodCurso()))) {
            codCurso = new Integer(getCodCurso().intValue());

            codAluno = new Long(getCodAluno().longValue());

            AlunoData aluno = fact.getSituacaoAluno(codCurso, codAluno);

            if (aluno != null) {
                PlanoData plano = fact.getAlunoPlano(codCurso, codAluno);
                if ((plano != null) && (getCodPlano() != null) && (plano.getCdPlano().equalsIgnoreCase(getCodPlano().toString()))) {
                    RamoData ramo = fact.getAlunoRamo(codCurso, new Integer(getCodPlano().intValue()), codAluno);

                    if ((ramo != null) && (getCodRamo() != null) && (ramo.getCdRamo().equalsIgnoreCase(getCodRamo().toString()))) {

                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Null codes are written as empty attributes, so the element carries all four attributes
     * whenever the hook succeeded.
     */
    private void createAttributesXML() {
        Document dom = getContext().getXMLDocument();

        Element rootElement = dom.createElement("TaskAttributes");
        rootElement.setAttribute("codAluno", (getCodAluno() == null ? "" : (getCodAluno().toString())));

        rootElement.setAttribute("codCurso", getCodCurso() == null ? "" : getCodCurso().toString());
        rootElement.setAttribute("codPlano", (getCodPlano() == null ? "" : (getCodPlano().toString())));
        rootElement.setAttribute("codRamo", (getCodRamo() == null ? "" : (getCodRamo().toString())));

        dom.getDocumentElement().appendChild(rootElement);
    }

    public Long getCodAluno() {
        return codAluno;
    }

    public String getCodCiclo() {
        return codCiclo;
    }

    public Integer getCodCurso() {
        return codCurso;
    }

    public Integer getCodCursoAluno() {
        return codCursoAluno;
    }

    public Integer getCodPlano() {
        return codPlano;
    }

    public Integer getCodRamo() {
        return codRamo;
    }

    public void setCodAluno(Long codAluno) {
        this.codAluno = codAluno;
    }

    public void setCodCiclo(String codCiclo) {
        this.codCiclo = codCiclo;
    }

    public void setCodCurso(Integer codCurso) {
        this.codCurso = codCurso;
    }

    public void setCodCursoAluno(Integer codCursoAluno) {
        this.codCursoAluno = codCursoAluno;
    }

    public void setCodPlano(Integer codPlano) {
        this.codPlano = codPlano;
    }

    public void setCodRamo(Integer codRamo) {
        this.codRamo = codRamo;
    }
}
