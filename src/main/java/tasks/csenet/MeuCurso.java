package tasks.csenet;

import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFTrace;

/**
 * This is the class that makes the redirect to the course page, passing the
 * course, plano and ramo of the student.
 *
 */
public class MeuCurso extends DIFBusinessLogic {

    private Long codAluno = null;
    private Integer codCurso = null;
    private String cdRamoToSetAsRedir;
    private String cdPlanoToSetAsRedir;

    /**
     * Initializes the task's needed parameters and make the required tasks
     * associated to this operation.
     *
     * @return true indicates success on this method.
     */
    public boolean init() {
        try {
            this.validaTipoUtilizador();
            this.setParameterToRequest();
            return this.checkParams();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Determines the plano and ramo to pass on the redirection when they are
     * not given in the request.
     */
    private void setParameterToRequest() {
        try {
            DIFRequest request = this.getContext().getDIFRequest();
            CSEFactory fact = CSEFactoryHome.getFactory();
            
            PlanoData plano = null;
            RamoData ramo = null;
            
            String codPlano = request.getStringAttribute("cd_plano");
            String codRamo = request.getStringAttribute("cd_ramo");
            
            if(this.getCodAluno() != null){
                plano = fact.getAlunoPlano(this.getCodCurso(), this.getCodAluno());
            }
            
            if(this.getCodAluno() != null && plano != null){
                ramo = fact.getAlunoRamo(this.getCodCurso(), plano.getCdPlanoInt(), this.getCodAluno());
            }else{
                plano = fact.getDefaultPlano(this.getCodCurso());
                if(plano != null){
                    ramo = fact.getDefaultRamo(this.getCodCurso(), plano.getCdPlanoInt());
                }
            }
            if((codPlano == null || codRamo == null) && plano != null && ramo != null){
                cdRamoToSetAsRedir = ramo.getCdRamo();
                cdPlanoToSetAsRedir = plano.getCdPlano();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Method that makes the redirection to another service passing the required
     * parameters. The redirection is the service 105 stage 1.
     *
     * @return true if the redirection was set, false otherwise.
     */
    public boolean run() {

        try {
            DIFRequest request = this.getContext().getDIFRequest();

            DIFRedirection difred = request.getDefaultRedirector();

            difred.setService("105");
            difred.setStage(Short.valueOf("1"));
            difred.addParameter("cod_curso", String.valueOf(this.getCodCurso()));
            difred.addParameter("cd_ramo",cdRamoToSetAsRedir);
            difred.addParameter("cd_plano",cdPlanoToSetAsRedir);
            difred.addParameter("TOPO", "areaSuperiorCurso.jsp"); //Necessário para o template utilizar as folhas correctas

            // make request redirection.
            request.setRedirection(difred);

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Method that do the validation of the parameters passed to this task.
     *
     * @return true when cd_curso and cd_aluno are both present.
     */
    private boolean checkParams() {
        DIFTrace trace = this.getContext().getDIFTrace();

        if (this.getCodCurso() == null) {
            trace.doTrace("....Undetermined 'cd_curso'", 1);

            return false;
        } else if (this.getCodAluno() == null) {
            trace.doTrace("....Undetermined 'cd_aluno'", 1);

            return false;
        }

        return true;
    }

    /**
     * Reads cd_aluno and cd_curso from the request.
     */
    private void validaTipoUtilizador() {
        DIFRequest request = this.getContext().getDIFRequest();

        this.setCodAluno(request.getStringAttribute("cd_aluno"));
        this.setCodCurso(request.getStringAttribute("cd_curso"));
    }

    /**
     * @return Returns the codAluno.
     */
    private Long getCodAluno() {
        return codAluno;
    }

    /**
     * @param value
     *            The codAluno to set; null if not a number.
     */
    private void setCodAluno(String value) {
        try {
            this.codAluno = new Long(value);
        } catch (NumberFormatException nfe) {
            this.codAluno = null;
        }
    }

    /**
     * @return Returns the codCurso.
     */
    private Integer getCodCurso() {
        return codCurso;
    }

    /**
     * @param value
     *            The codCurso to set; null if not a number.
     */
    private void setCodCurso(String value) {
        try {
            this.codCurso = new Integer(value);
        } catch (NumberFormatException nfe) {
            this.codCurso = null;
        }
    }
    
    
}
