/*
 * Mutable holder whose values are all Strings that start null, with getter and setter pairs for a
 * funcionario code, profissao, empresa, pais, rel juridica and start and end dates. Each of the
 * three codes has a Fmt companion, following the same code-plus-description layout as
 * HabilitLiterariaData.
 */
package model.csp.dao;

public class HabilitProfisData { // para Habilit Profissional

	private String codFunc = null;
	
	/**
	 * The Fmt field sits beside its code so the raw code and its formatted form travel together.
	 * empresa is plain text and has no such companion.
	 */
	private String codProfissao = null;
	private String codProfissaoFmt = null;
	
	private String empresa = null;
	
	private String codPais = null;
	private String codPaisFmt = null;
	
	
	private String codRelJuridica = null;
	private String codRelJuridicaFmt = null;
	
	/**
	 * dtInicio and dtFim are plain Strings, so nothing here enforces a format or checks that the
	 * start comes before the end. dtFim may stay null.
	 */
	private String dtInicio = null;
	
	private String dtFim= null;


	public String getCodFunc() {
		return codFunc;
	}
	public void setCodFunc(String codFunc) {
		this.codFunc = codFunc;
	}
	
	public String getCodPais() {
		return codPais;
	}
	public void setCodPais(String codPais) {
		this.codPais = codPais;
	}
	public String getCodPaisFmt() {
		return codPaisFmt;
	}
	public void setCodPaisFmt(String codPaisFmt) {
		this.codPaisFmt = codPaisFmt;
	}
	
	public String getCodProfissao() {
		return codProfissao;
	}
	public void setCodProfissao(String codProfissao) {
		this.codProfissao = codProfissao;
	}
	public String getCodProfissaoFmt() {
		return codProfissaoFmt;
	}
	public void setCodProfissaoFmt(String codProfissaoFmt) {
		this.codProfissaoFmt = codProfissaoFmt;
	}
	
	public String getCodRelJuridica() {
		return codRelJuridica;
	}
	public void setCodRelJuridica(String codRelJuridica) {
		this.codRelJuridica = codRelJuridica;
	}
	public String getCodRelJuridicaFmt() {
		return codRelJuridicaFmt;
	}
	public void setCodRelJuridicaFmt(String codRelJuridicaFmt) {
		this.codRelJuridicaFmt = codRelJuridicaFmt;
	}
	
	public String getDtFim() {
		return dtFim;
	}
	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}
	
	public String getDtInicio() {
		return dtInicio;
	}
	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}
	
	public String getEmpresa() {
		return empresa;
	}
	public void setEmpresa(String empresa) {
		this.empresa = empresa;
	}
	
	
}
