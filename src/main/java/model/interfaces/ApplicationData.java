/*
 * Serializable row holder for an application that ApplicationLocal wraps and reads; it only stores
 * the values its setters are given.
 */
package model.interfaces;

import java.io.Serializable;

/**
 * Aplicacao (tabela dif.application).
 */
public class ApplicationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short applicationId;
	private String name;
	/**
	 * Null means the application has no parameters, and ApplicationLocal.getParameterGroup then
	 * returns null instead of a ParameterGroupLocal.
	 */
	private Short parameterGroupId;

	public Short getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Short applicationId) {
		this.applicationId = applicationId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Short getParameterGroupId() {
		return parameterGroupId;
	}

	public void setParameterGroupId(Short parameterGroupId) {
		this.parameterGroupId = parameterGroupId;
	}
}
