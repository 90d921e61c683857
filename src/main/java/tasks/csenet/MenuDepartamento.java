/*
 * Supplies the department-specific parts of a navbar menu: the department code, taken from the
 * cdDepart request attribute and used as the menu id, and the filling of URL placeholders. The
 * code is loaded only when the attribute is present, and validateParameters rejects a missing code
 * with a TaskException.
 */
package tasks.csenet;

import controller.exceptions.TaskException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tasks.DIFRequest;
import tasks.SigesNetMenuNavbarBase;

public class MenuDepartamento extends SigesNetMenuNavbarBase {
	
	private static String PARAMETRO_CD_DEPARTAMENTO = "codigo_departamento";
	private static String PARAMETRO_COMPONENT = "COMP";

	private Integer codDepartamento;

	public Integer getCodDepartamento() {
		return codDepartamento;
	}

	@Override
	protected String getComponentName() {
		return "pagDepart";
	}

	@Override
	protected String getMenuId() {
		return getCodDepartamento().toString();
	}

	/**
	 * Lists cdDepart as a service parameter alongside the two placeholder names.
	 */
	@Override
	protected String[] getMenuServiceParametersNames() {
		return new String[] { 
				PARAMETRO_CD_DEPARTAMENTO, 
				PARAMETRO_COMPONENT, 
				"cdDepart" };
	}

	@Override
	protected boolean loadParameters() {
		DIFRequest request = getContext().getDIFRequest();
		if (request.getAttribute("cdDepart") != null) {
			this.setCodDepartamento(request.getIntegerAttribute("cdDepart"));
		}
		return true;
	}

	/**
	 * Each placeholder found by the pattern is replaced by its value: codigo_departamento by the
	 * department code, COMP by the request's COMP attribute, and any other name by an empty
	 * string.
	 */
	@Override
	protected String processMenuAttributes(String url) {
		Pattern pattern = Pattern.compile(REG_EXP_PARAMETER_URL_REPLACE);
		Matcher matcher = pattern.matcher(url);
		while (matcher.find()) {
			String paramName = matcher.group(1);
			String value = "";
			if (paramName.equals(PARAMETRO_CD_DEPARTAMENTO)) {
				value = codDepartamento.toString();
			} else if (paramName.equals(PARAMETRO_COMPONENT)) {
				value = getContext().getDIFRequest().getStringAttribute(
						"COMP");
			}
			url = url.replaceAll(PARAMETER_URL_REPLACE_REG_EXP_START
					+ paramName + PARAMETER_URL_REPLACE_REG_EXP_END, value);
		}
		return url;
	}

	public void setCodDepartamento(Integer cdDepartamento) {
		this.codDepartamento = cdDepartamento;
	}

	@Override
	protected void validateParameters() {
		if (getCodDepartamento() == null) {
			throw new TaskException("cdDepart \u00ef\u00bf\u00bd necess\u00ef\u00bf\u00bdrio para a obten\u00ef\u00bf\u00bd\u00ef\u00bf\u00bdo do menu.");
		}
	}
}
