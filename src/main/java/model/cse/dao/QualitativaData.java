/*
 * Holds one qualitative grade row, its code and description, which QualitativaOracleHome fills
 * through the query aliases CdQualitativa and DsQualitativa.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Classificacao qualitativa (tabela CSE.T_TBQUALITA).
 */
public class QualitativaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdQualitativa;
	private String dsQualitativa;

	public String getCdQualitativa() {
		return cdQualitativa;
	}

	public void setCdQualitativa(String cdQualitativa) {
		this.cdQualitativa = cdQualitativa;
	}

	public String getDsQualitativa() {
		return dsQualitativa;
	}

	public void setDsQualitativa(String dsQualitativa) {
		this.dsQualitativa = dsQualitativa;
	}

}
