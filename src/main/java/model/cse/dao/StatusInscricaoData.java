/*
 * Holds one enrolment status as three strings: a code, a description and cdPublica. Each one is
 * null until its setter runs, and the class only carries the values without checking them.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Estado de uma inscricao (tabela CSE.T_TBSTATUS).
 */
public class StatusInscricaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdStatus;
	private String dsStatus;
	private String cdPublica;

	public String getCdStatus() {
		return cdStatus;
	}

	public void setCdStatus(String cdStatus) {
		this.cdStatus = cdStatus;
	}

	public String getDsStatus() {
		return dsStatus;
	}

	public void setDsStatus(String dsStatus) {
		this.dsStatus = dsStatus;
	}

	public String getCdPublica() {
		return cdPublica;
	}

	public void setCdPublica(String cdPublica) {
		this.cdPublica = cdPublica;
	}

}
