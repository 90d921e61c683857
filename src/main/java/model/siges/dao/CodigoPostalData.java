/*
 * Holds one postal code row: the code, the sub-code and the locality, filled through the
 * CodPostal, CodPostalSub and CodPostalDesc aliases of CodigoPostalOracleHome's queries. A fresh
 * object, with all three null, stands for a missing unknown postal code.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Postal code row: code, sub-code and the locality (description).
 */
public class CodigoPostalData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codPostal = null;
	private String codPostalSub = null;
	private String codPostalDesc = null;

	public String getCodPostal() {
		return codPostal;
	}

	public void setCodPostal(String codPostal) {
		this.codPostal = codPostal;
	}

	public String getCodPostalSub() {
		return codPostalSub;
	}

	public void setCodPostalSub(String codPostalSub) {
		this.codPostalSub = codPostalSub;
	}

	public String getCodPostalDesc() {
		return codPostalDesc;
	}

	public void setCodPostalDesc(String codPostalDesc) {
		this.codPostalDesc = codPostalDesc;
	}
}
