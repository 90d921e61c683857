package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tasks.DIFSession;
import tasks.SigesNetMenuNavbarBase;
import tasks.SigesNetSessionKeys;
import tasks.contexts.ContextConsumer;

/**
 * *I*<BR>
 * Prepares menu NavBar Course
 */
public final class MenuNavBarCurso extends SigesNetMenuNavbarBase implements
        ContextConsumer {

    private static String PARAMETRO_CODIGO_CURSO = "codigo_curso";

    private Integer codCurso;

    /**
     * Get the menu's services params
     */
    @Override
    protected String[] getMenuServiceParametersNames() {
        return new String[] {PARAMETRO_CODIGO_CURSO};
    }

    // Processes menu follow link attributes.
    @Override
    protected String processMenuAttributes(String url) {
        Pattern pattern = Pattern.compile(REG_EXP_PARAMETER_URL_REPLACE);
        Matcher matcher = pattern.matcher(url);

        while (matcher.find()) {
            String paramName = matcher.group(1);
            String value = "";

            if (paramName.equals(PARAMETRO_CODIGO_CURSO)) {
                value = codCurso.toString();
            }

            url = url.replaceAll(PARAMETER_URL_REPLACE_REG_EXP_START +
                    paramName + PARAMETER_URL_REPLACE_REG_EXP_END, value);
        }
        return url;
    }

    /**
     * Unique text that identifies this menu
     */
    @Override
    protected String getMenuId() {
        return getCodCurso().toString();
    }

    /**
     * API para carregar os parametros necessário para o menu
     *
     * @return true indicates success on this method.
     */
    @Override
    protected boolean loadParameters() {
        DIFSession objSession = this.getContext().getDIFSession();
        this.setCodCurso((Integer) objSession
                .getValue(SigesNetSessionKeys.CD_CURSO));
        return true;

    }

    /**
     * Validações que são efectuadas após a carga dos dados da Sessão.
     */
    @Override
    protected void validateParameters() {
        if (this.getCodCurso() == null) {
            throw new TaskException("'cod_curso' \u00ef\u00bf\u00bd obrigatorio.");
        }
    }

    /**
     * @return Returns the codCurso.
     */
    protected Integer getCodCurso() {
        return codCurso;
    }

    /**
     * @param codCurso
     *            The codCurso to set.
     */
    protected void setCodCurso(Integer codCurso) {
        this.codCurso = codCurso;
    }

}
