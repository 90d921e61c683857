/*
 * Builds the navbar menu for a discipline page. loadParameters reads the discipline code from the
 * session under CD_DISCIP_CTX_DISCIP, and validateParameters rejects a missing code. The code then
 * serves as the menu id and is substituted into follow-link URLs wherever the codigo_disciplina
 * placeholder appears.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tasks.DIFSession;
import tasks.SigesNetMenuNavbarBase;
import tasks.SigesNetSessionKeys;
import tasks.contexts.PaginaDisciplinaContextConsumer;

/**
 * *I* Prepares menu for navBar Disciplina 
 *
 */
public class MenuNavBarDisciplina extends SigesNetMenuNavbarBase implements
        PaginaDisciplinaContextConsumer {

    private static String PARAMETRO_CODIGO_DISCIP = "codigo_disciplina";

    private Long codDiscip = null;

    /**
     * @return Returns the codDiscip.
     */
    public Long getCodDiscip() {
        return codDiscip;
    }

    /**
     *@see tasks.SigesNetMenuNavbarBase#getMenuId()
     */
    @Override
    protected String getMenuId() {
        // Dereferences codDiscip, so it relies on validateParameters having rejected null.
        return this.getCodDiscip().toString();
    }

    /**
     * @see tasks.SigesNetMenuNavbarBase#getMenuServiceParametersNames()
     */
    @Override
    protected String[] getMenuServiceParametersNames() {
        return new String[] {PARAMETRO_CODIGO_DISCIP};
    }

    /**
     * @see tasks.SigesNetMenuNavbarBase#loadParameters()
     */
    @Override
    protected boolean loadParameters() {
        DIFSession session = this.getContext().getDIFSession();
        // The session value must be a Long; any other type throws ClassCastException on this cast.
        this.setCodDiscip((Long) session
                .getValue(SigesNetSessionKeys.CD_DISCIP_CTX_DISCIP));
        return true;
    }

    /**
     * Replaces the parameters in the menu's url with the discipline code.
     * 
     * @see tasks.SigesNetMenuNavbarBase#processMenuAttributes(java.lang.String)
     */
    @Override
    protected String processMenuAttributes(String url) {
        Pattern pattern = Pattern.compile(REG_EXP_PARAMETER_URL_REPLACE);
        Matcher matcher = pattern.matcher(url);

        // Each placeholder found by the inherited pattern yields its name in group 1.
        // codigo_disciplina becomes the code, so 42 becomes "42", and any other name is replaced
        // with an empty string. The matcher keeps scanning the original string while url is
        // rebuilt on each pass.
        while (matcher.find()) {
            String paramName = matcher.group(1);
            String value = "";

            if (paramName.equals(PARAMETRO_CODIGO_DISCIP)) {
                value = codDiscip.toString();
            }

            url = url.replaceAll(PARAMETER_URL_REPLACE_REG_EXP_START +
                    paramName + PARAMETER_URL_REPLACE_REG_EXP_END, value);
        }
        return url;
    }

    /**
     * @param codDiscip
     *            The codDiscip to set.
     */
    public void setCodDiscip(Long codDiscip) {
        this.codDiscip = codDiscip;
    }

    /**
     * 
     * @see tasks.SigesNetMenuNavbarBase#validateParameters()
     */
    @Override
    protected void validateParameters() {
        if (getCodDiscip() == null) {
            throw new TaskException("cd_discip \u00ef\u00bf\u00bd obrigatorio");
        }
    }
}
