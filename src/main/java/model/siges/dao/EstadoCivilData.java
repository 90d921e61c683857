/*
 * Holds one marital status as three string properties: its id, its description and an activo
 * value, all null until set. The activo value is kept as a plain string, with no check on its
 * content.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Marital status (estado civil) row.
 */
public class EstadoCivilData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String idEstadoCivil = null;
	private String dsEstadoCivil = null;
	private String activo = null;

	public String getIdEstadoCivil() {
		return idEstadoCivil;
	}

	public void setIdEstadoCivil(String idEstadoCivil) {
		this.idEstadoCivil = idEstadoCivil;
	}

	public String getDsEstadoCivil() {
		return dsEstadoCivil;
	}

	public void setDsEstadoCivil(String dsEstadoCivil) {
		this.dsEstadoCivil = dsEstadoCivil;
	}

	public String getActivo() {
		return activo;
	}

	public void setActivo(String activo) {
		this.activo = activo;
	}
}
