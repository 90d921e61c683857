/*
 * Saves the student record form. BaseGravar.run removes the pre-requisite of the fichaaluno
 * requirement, the processor then saves the submitted data, and the user is sent to service INDSP
 * stage 4 in every case.
 */
package tasks.sianet.requirement;

import modules.requirements.implementation.sianet.fichaaluno.RequirementImpl;

import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;

import tasks.DIFRedirection;
import tasks.csenet.baselogic.FichaAlunoInformationProcessor;

@Deprecated
public class GravarFichaAluno extends BaseGravar {

    public GravarFichaAluno() {
        super();
    }

    @Override
    public String getRequirementId() {
        return requirementId;
    }

    @Override
    public boolean init() {
        super.init();
        return true;
    }

    @Override
    public boolean run() {
        try {
            super.run();

            FichaAlunoInformationProcessor alunoInformationProcessor = new FichaAlunoInformationProcessor(getContext(), super.getSessionMatricula().getCdCurso(), super.getSessionMatricula().getCdAluno());
            alunoInformationProcessor.saveStudentInformation();
        } catch (Exception e) {
            // Failures are not rethrown. The message, mapped through getErrorMessageFromSQL, goes
            // into the errorMessage request attribute, and the redirect below still happens.
            getContext().getHTTPRequest().setAttribute("errorMessage", SIGESStoredProcedures.getErrorMessageFromSQL(e.getMessage()));
        }

        DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
        redirection.setService("INDSP");
        redirection.setStage(new Short("4"));
        getContext().getDIFRequest().setRedirection(redirection);

        return true;
    }

    @Override
    public void setRequirementId() {
        // The requirement id is the name of the fichaaluno requirement implementation.
        RequirementImpl requirement = new RequirementImpl();
        requirementId = requirement.getName();
    }

}
