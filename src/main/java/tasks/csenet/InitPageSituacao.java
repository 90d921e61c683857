/*
 * Loads the student's academic history for a course and puts the values the status pages need into
 * the session. `init` reads the student and course codes from the request, then calls
 * `setContextParameters` and then `baseInit`. `setContextParameters` looks up the student's last
 * lectivo year and that year's history record, and stores course, student, cycle, branch, plan and
 * header page in the session. Any failure in that lookup leaves `histAluno` null, and `validator`
 * turns a null history into a user-facing error. `run` calls `baseRun` and then redirects to
 * service 114, stage 1.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.ControloFCursoData;
import model.cse.dao.HistAlunoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextInicializer;
import tasks.csenet.baselogic.BaseBusinessLogicSituacao;
import tasks.taskexceptions.csenet.CSENetException;

public class InitPageSituacao extends BaseBusinessLogicSituacao implements ContextInicializer{

    /**
     * Service and stage that `run` puts on the default redirector.
     */
    private final static String servDef="114";
    private final static short stageDef=1;

    /**
     * Stays null until `setContextParameters` finds a record, and is reset to null on any lookup
     * error; `validator` depends on it.
     */
    private HistAlunoData histAluno=null;

    public HistAlunoData getHistAluno() {
        return histAluno;
    }

    public boolean init() {
        DIFRequest request = getContext().getDIFRequest();

        setCodAluno(request.getLongAttribute("cd_aluno"));
        setCodCurso(request.getIntegerAttribute("cd_curso"));

        // The codes must be set first because `setContextParameters` reads both of them.
        setContextParameters();
        return baseInit();
    }
    

    /**
     * Adds no elements of its own to the document.
     */
    protected void processEspeficTaskRun(Document dom, Element root) throws Exception {
    }


    public boolean run() {
        boolean result = baseRun();
        DIFRedirection difRed = getContext().getDIFRequest().getDefaultRedirector();
        difRed.setService(servDef.toString());
        difRed.setStage(stageDef);
        getContext().getDIFRequest().setRedirection(difRed);

        return result;
    }


    protected void setContextParameters(){
            DIFSession objSession=getContext().getDIFSession();

        try {
            CSEFactory fact = CSEFactoryHome.getFactory();
            // The history is read for the student's latest lectivo year in this course only. A
            // null course or student code throws here and ends in the catch below with no history.
            String ultimoAno=fact.getLastLectivo(new Integer(getCodCurso().intValue()),new Long(getCodAluno().longValue()));
            HistAlunoData hist=fact.getHistAluno(ultimoAno,new Integer(getCodCurso().intValue()),new Long(getCodAluno().longValue()));

            setHistAluno(hist);  
            
            
            if (getHistAluno()!=null ) {
                String codCiclo=getHistAluno().getCdCiclo(); 
                // `parseInt` on plan and branch throws for non-numeric values, which also lands in
                // the catch and clears the history.
                long nrCiclos=fact.getTotalCiclos(getCodCurso().intValue(),
                        Integer.parseInt(hist.getCdPlano()),
                        Integer.parseInt(hist.getCdRamo()));
                // With exactly one cycle in the plan and branch, that cycle's code replaces the
                // one in the history. With zero or several cycles, the history's own cycle code is
                // kept.
                if (nrCiclos==1){
                    ControloFCursoData ciclo = (ControloFCursoData) fact.getListaCiclos(getCodCurso().intValue(),
                        Integer.parseInt(hist.getCdPlano()),
                        Integer.parseInt(hist.getCdRamo())).get(0);
                    codCiclo=((ControloFCursoData)ciclo).getCdCiclo();
                }
                objSession.putValue(SigesNetSessionKeys.CD_CURSO,this.getCodCurso());
                objSession.putValue(SigesNetSessionKeys.CD_ALUNO,this.getCodAluno());
                objSession.putValue(SigesNetSessionKeys.CD_CICLO,codCiclo);
                // Branch and plan are stored as `Integer`, while the cycle code is stored as the
                // `String` chosen above.
                objSession.putValue(SigesNetSessionKeys.CD_RAMO,new Integer(getHistAluno().getCdRamo()));
                objSession.putValue(SigesNetSessionKeys.CD_PLANO,new Integer(getHistAluno().getCdPlano()));
                objSession.putValue(SigesNetSessionKeys.TOPO_PAGINA,"areaSuperiorSituacao.jsp");

            } 
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the history makes `validator` reject the request rather than continue with
            // partial data.
            setHistAluno(null);
        }
    }

    public void setHistAluno(HistAlunoData histAluno) {
        this.histAluno = histAluno;
    }


    public void validator() throws TaskException {
        super.baseValidator();

        // Covers both a student with no history and a lookup that failed.
        if (getHistAluno()==null) {
            throw new CSENetException("Ainda n&atilde;o tem registos para nenhum ano lectivo. Em caso de d&uacute;vida contacto os Servi&ccedil;os Acad&eacute;micos da sua Institui&ccedil;&atilde;o.",null,getContext().getDIFRequest());
        } 
    }

}
