/*
 * Holds one grade status for an evaluation period as three strings: a code, a description and the
 * cdPublica flag. Each one stays null until its setter is called, and the class checks none of
 * them.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Estado de uma nota numa epoca de avaliacao (tabela CSE.T_TBSTAEPO).
 */
public class StatusEpocaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdStatusEpo;
	private String dsStatusEpo;
	private String cdPublica;

	public String getCdStatusEpo() {
		return cdStatusEpo;
	}

	public void setCdStatusEpo(String cdStatusEpo) {
		this.cdStatusEpo = cdStatusEpo;
	}

	public String getDsStatusEpo() {
		return dsStatusEpo;
	}

	public void setDsStatusEpo(String dsStatusEpo) {
		this.dsStatusEpo = dsStatusEpo;
	}

	public String getCdPublica() {
		return cdPublica;
	}

	public void setCdPublica(String cdPublica) {
		this.cdPublica = cdPublica;
	}

}
