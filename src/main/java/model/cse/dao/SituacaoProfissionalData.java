/*
 * Holds one professional situation as a code and a description, both strings; the query in
 * SituacaoProfissionalOracleHome aliases its columns CdSitProf and DsSitProf to match these
 * property names.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Situacao profissional (tabela CSE.T_TBSIT_PROF).
 */
public class SituacaoProfissionalData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdSitProf;
	private String dsSitProf;

	public String getCdSitProf() {
		return cdSitProf;
	}

	public void setCdSitProf(String cdSitProf) {
		this.cdSitProf = cdSitProf;
	}

	public String getDsSitProf() {
		return dsSitProf;
	}

	public void setDsSitProf(String dsSitProf) {
		this.dsSitProf = dsSitProf;
	}

}
