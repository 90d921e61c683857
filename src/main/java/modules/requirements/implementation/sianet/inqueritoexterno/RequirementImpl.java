/*
 * Configures the shared survey logic for an external survey. It supplies the message keys and
 * builds the survey page and validation URLs from the configured base URL plus the student and
 * course codes. It accepts only enrolment types contained in its fixed availability text.
 */
package modules.requirements.implementation.sianet.inqueritoexterno;

import modules.requirements.implementation.sianet.baselogic.BaseSurveyRequirementImpl;

import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

public class RequirementImpl extends BaseSurveyRequirementImpl {

    /**
     * Declared final, so the types accepted by isRequirementToProcess here cannot be changed; a
     * type matches when it occurs within "M".
     */
    private final String availability = "M";
    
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
    
        return "INQUERITO_EXTERNO";
    }
    
    @Override
    protected String getNotValidSurveyMessage() {
    
        return "INQUERITOREQ_NOT_VALID";
    }

    public String getUrl() throws ConfigurationException {
    
        return SIAConfiguration.getInstance().getUrlPreRequisitoFichaAzul() + "/inqueritos_da/index.jsp?aluno=" + getCdAluno() + "&curso=" + getCdCurso();
    }
    
    @Override
    protected String getValidationURL() throws ConfigurationException {
    
        // Uses the same base URL and student and course parameters as getUrl, but points at the
        // XML validation page.
        return SIAConfiguration.getInstance().getUrlPreRequisitoFichaAzul() + "/inqueritos_da/ValidaAlunoXML.xml?aluno=" + getCdAluno() + "&curso=" + getCdCurso();
    }
    
    @Override
    protected String getValidSurveyMessage() {
    
        return "INQUERITOREQ_VALID";
    }
    
    @Override
    public boolean isRequirementToProcess() throws LDAPOperationException {
    
        boolean matched = false;
        String tipoInscricaoAluno = this.context.get("tpMatricula");
        
        if (availability != null) {
            if (availability.contains(tipoInscricaoAluno)) {
                matched = true;
            }
        }
        return matched;
    }

}
