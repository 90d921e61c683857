/*
 * Mutable holder for one row of csp.t_habilit_liter as read by HabilitLiterariaOracleHome, with
 * every value kept as a String that starts null. Each coded column has a Fmt companion that holds
 * the description the query looks up for that code. The two dates arrive already formatted as
 * day-month-year text.
 */
package model.csp.dao;

public class HabilitLiterariaData {

	/**
	 * The query in HabilitLiterariaOracleHome selects no CodFunc column, so any value here has to
	 * come from somewhere other than that query.
	 */
	private String codFunc = null;
	
	private String actual = null;
	
	private String codGrau = null;
	/**
	 * Filled from CSE.P_MANU_CSE.DEVOLVE_DS_TBGRAUS_CURSO(cd_grau). The other Fmt fields are
	 * filled the same way by csp.p_manu_csp functions applied to their codes.
	 */
	private String codGrauFmt = null;
	
	private String codCurso = null;
	private String codCursoFmt = null;
		
	/**
	 * Free text from ds_universidade, so unlike the coded fields it has no Fmt companion.
	 */
	private String universidade = null;
	
	private String codPais = null;
	private String codPaisFmt = null;
	
	/**
	 * Text produced by to_char(dt_obtencao,'DD-MM-YYYY'), and dtEquivalencia is produced the same
	 * way. String order is day-first, so parse the value before comparing or sorting it as a date.
	 */
	private String dataObtencao = null;
	
	private String codClassificacao = null;
	private String codClassificacaoFmt = null;
	
	private String dtEquivalencia = null;
	
	private String tipo = null;
	private String tipoFmt = null;

	
	public String getActual() {
		return actual;
	}
	public void setActual(String actual) {
		this.actual = actual;
	}
	
	public String getCodClassificacao() {
		return codClassificacao;
	}
	public void setCodClassificacao(String codClassificacao) {
		this.codClassificacao = codClassificacao;
	}
	public String getCodClassificacaoFmt() {
		return codClassificacaoFmt;
	}
	public void setCodClassificacaoFmt(String codClassificacaoFmt) {
		this.codClassificacaoFmt = codClassificacaoFmt;
	}
	
	public String getCodCurso() {
		return codCurso;
	}
	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}
	public String getCodCursoFmt() {
		return codCursoFmt;
	}
	public void setCodCursoFmt(String codCursoFmt) {
		this.codCursoFmt = codCursoFmt;
	}
	
	public String getCodFunc() {
		return codFunc;
	}
	public void setCodFunc(String codFunc) {
		this.codFunc = codFunc;
	}
	
	public String getCodGrau() {
		return codGrau;
	}
	public void setCodGrau(String codGrau) {
		this.codGrau = codGrau;
	}
	public String getCodGrauFmt() {
		return codGrauFmt;
	}
	public void setCodGrauFmt(String codGrauFmt) {
		this.codGrauFmt = codGrauFmt;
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
	
	public String getDataObtencao() {
		return dataObtencao;
	}
	public void setDataObtencao(String dataObtencao) {
		this.dataObtencao = dataObtencao;
	}
	
	public String getDtEquivalencia() {
		return dtEquivalencia;
	}
	public void setDtEquivalencia(String dtEquivalencia) {
		this.dtEquivalencia = dtEquivalencia;
	}
	
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getTipoFmt() {
		return tipoFmt;
	}
	public void setTipoFmt(String tipoFmt) {
		this.tipoFmt = tipoFmt;
	}
	
	
	public String getUniversidade() {
		return universidade;
	}
	public void setUniversidade(String universidade) {
		this.universidade = universidade;
	}
	
	
}
