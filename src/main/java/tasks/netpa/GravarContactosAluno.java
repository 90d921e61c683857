/*
 * Saves a student's contact details submitted in the request. init runs the base initialisation,
 * requires the "RW" operation for the current request and copies the form's address, postal code,
 * email and phone fields into an AlunoData bean kept in dadosContacto. run adds the student and
 * course codes to that bean, stores it through the CSE factory and redirects to stage 2. run
 * depends on init having completed, because the bean it saves is the one init built.
 */
package tasks.netpa;

import controller.exceptions.DIFException;
import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;

import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.contexts.PaginaAlunoContextConsumer;
import tasks.netpa.BaseLoigc.BaseLogicAluno;

public class GravarContactosAluno extends BaseLogicAluno implements PaginaAlunoContextConsumer {
    /**
     * Contact bean built by init and saved by run; it stays null if init returns before its last
     * step.
     */
    private AlunoData dadosContacto = null;

    public boolean init() {

        // A failed base initialisation ends init here, so no permission check is made and no bean
        // is built.
        if(!super.baseInit()) return false;
        DIFRequest request = super.getContext().getDIFRequest();
        boolean hasReadWrite;
        try {
            // Permission is checked for this request's exact provider, application, media,
            // service, stage and config, with the operation "RW".
            hasReadWrite = getContext().getDIFUser().hasOperation(request.getProvider(),
                    request.getApplication(),
                    request.getMedia(),
                    request.getService(),
                    request.getStage(),
                    request.getConfig(),
                    "RW"
            );
        } catch (DIFException e) {
            // A DIFException counts as no permission, so init returns false instead of passing the
            // error on.
            hasReadWrite = false;
        }
        if(!hasReadWrite) return false;

        // Fields ending in 1 fill the main address; fields ending in 2 or "Fr" fill the holiday
        // address.
        AlunoData aluno = new AlunoData();
        DIFRequest req = getContext().getDIFRequest();
        aluno.setDsMorada(req.getStringAttribute("morada"));
        aluno.setCdPostal(req.getStringAttribute("codPostal1"));
        aluno.setCdSubPos(req.getStringAttribute("codPostalSub1"));
        aluno.setCdPostalForm(req.getStringAttribute("codPostalDesc1"));
        aluno.setDsEmail(req.getStringAttribute("email"));
        aluno.setNrTelefone(req.getStringAttribute("telefone"));
        aluno.setNrTelemovel(req.getStringAttribute("telemovel"));
        aluno.setDsMoradaFr(req.getStringAttribute("moradaFerias"));
        aluno.setCdPostFr(req.getStringAttribute("codPostal2"));
        aluno.setCdSubPosFr(req.getStringAttribute("codPostalSub2"));
        aluno.setCdPostalFrForm(req.getStringAttribute("codPostalDesc2"));
        aluno.setNrTelFer(req.getStringAttribute("telefoneFr"));
        setDadosContacto(aluno);
        return true;
    }
    public void validator() throws TaskException {
        super.baseValidator("contactos");
    }
    public boolean run() {
        try {
            /** 1. Parametros de entrada xml: request para dados de contacto do aluno. */
            CSEFactory fact = CSEFactoryHome.getFactory();
            AlunoData aluno = getDadosContacto();
            // The student and course codes come from the base class, not from the submitted form.
            aluno.setCdAluno(getCdAluno().toString());
            aluno.setCdCurso(getCdCurso().toString());

            /** 2. Actualizar dados de contacto do aluno. */
            fact.updateContactosAluno(getDadosContacto());

            DIFRequest req = getContext().getDIFRequest();
            DIFRedirection redir = req.getDefaultRedirector();
            // The redirection to stage 2 is set only after the update succeeds, because an
            // SQLException leaves the try block first.
            redir.setStage((short) 2);
            req.setRedirection(redir);
        } catch (SQLException e) {
            // run declares no checked exceptions, so TaskException must be unchecked; the
            // SQLException is kept as its cause.
            throw new TaskException("Erro em GravarContactosAluno .", e);
        }
        return true;
    }
    public AlunoData getDadosContacto() {
        return dadosContacto;
    }

    public void setDadosContacto(AlunoData dadosContacto) {
        this.dadosContacto = dadosContacto;
    }
}
