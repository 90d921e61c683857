/*
 * Holds a reservation state as a code and description pair, both strings, with plain getters and
 * setters.
 */
package model.csh.dao;

import model.dao.ObjectData;

public class EstadoReservaData extends ObjectData {

	private String cdEstado;
	private String dsEstado;

	public String getCdEstado() {

		return cdEstado;
	}

	public String getDsEstado() {

		return dsEstado;
	}

	public void setCdEstado(String cdEstado) {

		this.cdEstado = cdEstado;
	}

	public void setDsEstado(String dsEstado) {

		this.dsEstado = dsEstado;
	}

}
