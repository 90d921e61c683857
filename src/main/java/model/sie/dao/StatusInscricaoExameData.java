/*
 * Holds one inscription state, its code and description, as a serializable bean whose property
 * names match the CdStaInscExame and DsStaInscExame aliases of the query that fills it.
 */
package model.sie.dao;

import model.dao.ObjectData;

/**
 * Um estado de uma inscricao em exame (CSE.T_TBSTA_INSC_EXAME).
 */
public class StatusInscricaoExameData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdStaInscExame = null;

	private String dsStaInscExame = null;

	public String getCdStaInscExame() {
		return cdStaInscExame;
	}

	public void setCdStaInscExame(String cdStaInscExame) {
		this.cdStaInscExame = cdStaInscExame;
	}

	public String getDsStaInscExame() {
		return dsStaInscExame;
	}

	public void setDsStaInscExame(String dsStaInscExame) {
		this.dsStaInscExame = dsStaInscExame;
	}
}
