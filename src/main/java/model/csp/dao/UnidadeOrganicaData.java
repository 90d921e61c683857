/*
 * Carries one csp.t_tbuni_org row as a code and description pair, matched to the CdUnidOrg and
 * DsUnidOrg aliases in UnidadeOrganicaOracleHome's query.
 */
package model.csp.dao;

public class UnidadeOrganicaData {
	
	/** Código da unidade orgânica */
	private String cdUnidOrg = null;
	/** Descrição da unidade orgânica */
	private String dsUnidOrg = null;
	
	public String getCdUnidOrg() {
		return cdUnidOrg;
	}
	public void setCdUnidOrg(String cdUnidOrg) {
		this.cdUnidOrg = cdUnidOrg;
	}
	public String getDsUnidOrg() {
		return dsUnidOrg;
	}
	public void setDsUnidOrg(String dsUnidOrg) {
		this.dsUnidOrg = dsUnidOrg;
	}
}
