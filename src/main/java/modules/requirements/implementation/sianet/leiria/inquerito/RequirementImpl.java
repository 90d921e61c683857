/*
 * Supplies the Leiria survey requirement's fixed values to BaseSurveyRequirementImpl: its name,
 * the error, valid and not-valid message keys, a landing URL, and a validation URL built from the
 * current student and course codes. It requests no dependency bypass and gives no additional
 * message.
 */
package modules.requirements.implementation.sianet.leiria.inquerito;

import modules.requirements.implementation.sianet.baselogic.BaseSurveyRequirementImpl;

/**
 * Validates the "Inquerito" survey requirement.
 */
public class RequirementImpl extends BaseSurveyRequirementImpl {

    public boolean bypassDependencies() {
        return false;
    }

    public String getAdicionalMessage() {
        return null;
    }

    @Override
    protected String getErrorMessage() {
        return "INQUERITOREQ_ERROR";
    }

    public String getName() {
        return "LEIRIA_INQUERITO";
    }

    @Override
    protected String getNotValidSurveyMessage() {
        return "INQUERITOREQ_NOT_VALID";
    }

    public String getUrl() {
        return "http://www.matriculas.polytechnic-one.example";
    }

    @Override
    protected String getValidationURL() {
        // Appends getCdAluno() and getCdCurso() without encoding as the aluno and curso query
        // parameters.
        return "http://www.inqueritos.matriculas.polytechnic-one.example/app/validaforms.php?aluno=" + getCdAluno() + "&curso=" + getCdCurso();
    }

    @Override
    protected String getValidSurveyMessage() {
        return "INQUERITOREQ_VALID";
    }

}
