/*
 * Carries a nationality's code and its country name as text, both null until set.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Nationality row: its code and the name of the country.
 */
public class NacionalidadesData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled from the cd_naciona column, which NacionalidadesOracleHome aliases to this name.
	 */
	private String cdNacionalidade = null;
	private String dsPais = null;

	public String getCdNacionalidade() {
		return cdNacionalidade;
	}

	public void setCdNacionalidade(String cdNacionalidade) {
		this.cdNacionalidade = cdNacionalidade;
	}

	public String getDsPais() {
		return dsPais;
	}

	public void setDsPais(String dsPais) {
		this.dsPais = dsPais;
	}
}
