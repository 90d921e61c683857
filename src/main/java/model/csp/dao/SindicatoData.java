/*
 * Holds one csp.t_sindicatos row for an employee as text properties that start null;
 * SindicatoOracleHome's find query aliases its columns to these property names and passes this
 * class to curListRowsData.
 */
package model.csp.dao;

public class SindicatoData {
	
	private String codFunc=null;
	private String codSindicato=null;
	/**
	 * Each Fmt field holds the text a database function returns for the matching code, here
	 * devolve_ds_tbsindicato(cd_sindicato).
	 */
	private String codSindicatoFmt=null;
	private String numSocio=null;
	private String numPercentagem=null;
	private String codDesconto=null;
	/**
	 * Filled from the cvp schema's devolve_ds_tbdesconto, not the csp package that supplies the
	 * other descriptions.
	 */
	private String codDescontoFmt=null;
	private String modoPagamento=null;
	private String modoPagamentoFmt=null;
	/**
	 * Both dates arrive as DD-MM-YYYY text from to_char, for example 05-03-2010, so comparing them
	 * as strings does not give chronological order.
	 */
	private String dtInicio=null;
	private String dtFim=null;
	
	public String getCodDesconto() {
		return codDesconto;
	}
	public void setCodDesconto(String codDesconto) {
		this.codDesconto = codDesconto;
	}
	public String getCodDescontoFmt() {
		return codDescontoFmt;
	}
	public void setCodDescontoFmt(String codDescontoFmt) {
		this.codDescontoFmt = codDescontoFmt;
	}
	public String getCodFunc() {
		return codFunc;
	}
	public void setCodFunc(String codFunc) {
		this.codFunc = codFunc;
	}
	public String getCodSindicato() {
		return codSindicato;
	}
	public void setCodSindicato(String codSindicato) {
		this.codSindicato = codSindicato;
	}
	public String getCodSindicatoFmt() {
		return codSindicatoFmt;
	}
	public void setCodSindicatoFmt(String codSindicatoFmt) {
		this.codSindicatoFmt = codSindicatoFmt;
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
	public String getModoPagamento() {
		return modoPagamento;
	}
	public void setModoPagamento(String modoPagamento) {
		this.modoPagamento = modoPagamento;
	}
	public String getModoPagamentoFmt() {
		return modoPagamentoFmt;
	}
	public void setModoPagamentoFmt(String modoPagamentoFmt) {
		this.modoPagamentoFmt = modoPagamentoFmt;
	}
	public String getNumPercentagem() {
		return numPercentagem;
	}
	public void setNumPercentagem(String numPercentagem) {
		this.numPercentagem = numPercentagem;
	}
	public String getNumSocio() {
		return numSocio;
	}
	public void setNumSocio(String numSocio) {
		this.numSocio = numSocio;
	}

	
	
	
	
	
}
