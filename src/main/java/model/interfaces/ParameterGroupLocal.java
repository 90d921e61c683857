package model.interfaces;

import java.io.Serializable;

/**
 * O grupo de parametros de uma aplicacao ou de uma aplicacao num media (os parametros com o mesmo
 * parametergroupid em dif.parameter).
 */
public class ParameterGroupLocal implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Short parameterGroupId;

	public ParameterGroupLocal(Short parameterGroupId) {
		this.parameterGroupId = parameterGroupId;
	}

	public Short getParameterGroupId() {
		return parameterGroupId;
	}
}
