/*
 * Carries one identification archive as a serializable bean, its code and description filled
 * through the CdArqBI and DescArqBI aliases of ArquivoBIOracleHome's queries.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Identification archive (arquivo de identificação) row: code and description.
 */
public class ArquivoBIData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdArqBI = null;
	private String descArqBI = null;

	public String getCdArqBI() {
		return cdArqBI;
	}

	public void setCdArqBI(String cdArqBI) {
		this.cdArqBI = cdArqBI;
	}

	public String getDescArqBI() {
		return descArqBI;
	}

	public void setDescArqBI(String descArqBI) {
		this.descArqBI = descArqBI;
	}
}
