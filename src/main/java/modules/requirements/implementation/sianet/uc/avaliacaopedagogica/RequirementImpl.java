/*
 * Supplies the pedagogical evaluation survey's name, message keys and URLs to
 * BaseSurveyRequirementImpl, and asks the engine to bypass dependencies.
 */
package modules.requirements.implementation.sianet.uc.avaliacaopedagogica;

import modules.requirements.implementation.sianet.baselogic.BaseSurveyRequirementImpl;

import util.codification.DIFBase64;

/**
 * Validates the "Quality questionary" requisite.
 */
public class RequirementImpl extends BaseSurveyRequirementImpl {

    public boolean bypassDependencies() {
        return true;
    }

    public String getAdicionalMessage() {
        return null;
    }

    @Override
    protected String getErrorMessage() {
        return "AVALIACAO_PEDAGOGICA_REQ_ERROR";
    }

    public String getName() {
        return "AVALIACAO_PEDAGOGICA";
    }

    @Override
    protected String getNotValidSurveyMessage() {
        return "AVALIACAO_PEDAGOGICA_NOT_VALID";
    }

    public String getUrl() {
        // The link shown to the student sends the student code Base64-encoded with DIFBase64,
        // while the course code goes as plain text.
        return "http://surveys.university-two.example/inq_sgqp?nr_aluno=" + DIFBase64.encodeToBase64(getCdAluno().toString()) + "&curso=" + getCdCurso();
    }

    @Override
    protected String getValidationURL() {
        // The validation URL instead passes the raw student code, together with the course code
        // and a fixed src=siges parameter.
        return "http://surveys.university-two.example/inq_sgqp/verificaInquerito.php?aluno=" + getCdAluno() + "&curso=" + getCdCurso() + "&src=siges";
    }

    @Override
    protected String getValidSurveyMessage() {
        return "AVALIACAO_PEDAGOGICA_REQ_VALID";
    }

}
