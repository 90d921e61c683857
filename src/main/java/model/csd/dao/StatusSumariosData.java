/*
 * Holds one status row as four String fields with plain getters and setters, and
 * StatusSumariosOracleHome fills instances from its queries. inicializeAllBlank swaps any field
 * still null for "--", and isProtegido reads the protegido text as a yes/no flag.
 */
package model.csd.dao;

import model.dao.ObjectData;

public class StatusSumariosData extends ObjectData {

	private String cdStatusSumario = null;
	private String dsStatusSumario = null;
	private String protegido = null;
	private String cdPublica = null;
	
	public void inicializeAllBlank() {
	
		if(cdStatusSumario == null) {
			cdStatusSumario = "--";
		}
		if(dsStatusSumario == null) {
			dsStatusSumario = "--";
		}
		if(protegido == null) {
			protegido = "--";
		}
		if(cdPublica == null) {
			cdPublica = "--";
		}
	}
	
	public String getCdStatusSumario() {
		return cdStatusSumario;
	}
	public void setCdStatusSumario(String cdStatusSumario) {
		this.cdStatusSumario = cdStatusSumario;
	}
	public String getDsStatusSumario() {
		return dsStatusSumario;
	}
	public void setDsStatusSumario(String dsStatusSumario) {
		this.dsStatusSumario = dsStatusSumario;
	}
	public String getProtegido() {
		return protegido;
	}

	/**
	 * Returns true only when protegido is exactly "S", case-sensitive, so "s", "N" or "--" give
	 * false. A null protegido throws NullPointerException, so set it or call inicializeAllBlank
	 * first.
	 */
	public boolean isProtegido() {  // tambm funciona como get
		return protegido.equals("S");
	}
	public void setProtegido(String protegido) {
		this.protegido = protegido;
	}
	
	public String getCdPublica() {
		return cdPublica;
	}

	public void setCdPublica(String public1) {
		cdPublica = public1;
	}
	
}
