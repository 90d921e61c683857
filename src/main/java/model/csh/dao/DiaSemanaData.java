/*
 * Carries one weekday row read by DiaSemanaOracleHome: its code, its description and a reference
 * value that the query derives from the code.
 */
package model.csh.dao;

import model.dao.ObjectData;

public class DiaSemanaData extends ObjectData {

	private String cdDiaSemana;
	private String dsDiaSemana;
	private String refDiaSemana;

	public String getCdDiaSemana() {

		return cdDiaSemana;
	}

	public String getDsDiaSemana() {

		return dsDiaSemana;
	}

	public String getRefDiaSemana() {

		return refDiaSemana;
	}

	public void setCdDiaSemana(String cdDiaSemana) {

		this.cdDiaSemana = cdDiaSemana;
	}

	public void setDsDiaSemana(String dsDiaSemana) {

		this.dsDiaSemana = dsDiaSemana;
	}

	public void setRefDiaSemana(String refDiaSemana) {

		this.refDiaSemana = refDiaSemana;
	}

}
