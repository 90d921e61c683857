/*
 * Carries one department record as plain string properties with getters and setters, each starting
 * null until set. Its property names match the FIELD_ constants in DepartamentoHome: CdDepart,
 * CdDepartForm, Homepage, CdInstituicao and DsInstituicao.
 */
package model.siges.dao;

import model.dao.ObjectData;

public class DepartamentoData extends ObjectData {

	private String cdDepart = null;
	private String cdDepartForm = null;
	private String homepage = null;
	private String cdInstituicao = null;
	private String dsInstituicao = null;

	public String getCdInstituicao() {
		return cdInstituicao;
	}
	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}
	public String getDsInstituicao() {
		return dsInstituicao;
	}
	public void setDsInstituicao(String dsInstituicao) {
		this.dsInstituicao = dsInstituicao;
	}
	public String getCdDepart()
	{
		return cdDepart;
	}
	public void setCdDepart(String cdDepart)
	{
		this.cdDepart = cdDepart;
	}
	public String getCdDepartForm() {
		return cdDepartForm;
	}
	public void setCdDepartForm(String cdDepartForm) {
		this.cdDepartForm = cdDepartForm;
	}
	public String getHomepage()
	{
		return homepage;
	}
	/**
	 * The argument is named dsHomepage but is stored in the homepage field.
	 */
	public void setHomepage(String dsHomepage)
	{
		this.homepage = dsHomepage;
	}

}
