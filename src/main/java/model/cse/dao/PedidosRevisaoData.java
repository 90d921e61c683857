/*
 * Holds one grade-review request as strings, filled by PedidosRevisaoOracleHome's select through
 * aliases that match the property names. Several values come in two text forms, one raw and one
 * formatted for display or sorting.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Pedido de revisao de uma nota (tabela WEB_CSE.T_PEDIDOS_REVISAO).
 */
public class PedidosRevisaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String nrPedido;
	private String cdLectivo;
	/**
	 * Filled with the year's description, or, when none exists, built from cd_lectivo: the first
	 * four characters, a slash, then the next two, so "201920" becomes "2019/20".
	 */
	private String dsLectivo;
	private String cdCurso;
	private String cdAluno;
	/**
	 * Filled with the individual's complete name through the student record; it is null if either
	 * left join finds nothing.
	 */
	private String nmAluno;
	private String cdDuracao;
	private String cdGruAva;
	private String cdAvalia;
	private String cdDiscip;
	/**
	 * The subject description from cse.t_tbdiscip, null when the code has no entry.
	 */
	private String dsDisciplina;
	private String cdDocente;
	private String cdEstado;
	/**
	 * Description of the state code from web_cse.t_tbest_revisao.
	 */
	private String dsEstado;
	private String cdTipo;
	/**
	 * The grade recorded when the request was inserted, as to_char text.
	 */
	private String nrNotaOrg;
	/**
	 * Currently filled with the same to_char value as nrNotaOrg.
	 */
	private String nrNotaOrgFMT;
	/**
	 * Null until updatePedidoRevisao sets a revised grade.
	 */
	private String nrNotaRev;
	/**
	 * Same text as nrNotaRev.
	 */
	private String nrNotaRevFMT;
	/**
	 * Text in 'DD-MM-YYYY' form.
	 */
	private String dtNota;
	/**
	 * Text in 'YYYY-MM-DD' form, so string order matches date order; the default ORDER sorts on
	 * it.
	 */
	private String dtPedido;
	/**
	 * The same date as dtPedido, in 'DD-MM-YYYY' form for display.
	 */
	private String dtPedidoFMT;
	/**
	 * Text in 'DD-MM-YYYY' form, null while the request is open.
	 */
	private String dtConclusao;
	private String justificacao;
	private String parecer;

	public String getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(String nrPedido) {
		this.nrPedido = nrPedido;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getDsLectivo() {
		return dsLectivo;
	}

	public void setDsLectivo(String dsLectivo) {
		this.dsLectivo = dsLectivo;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getNmAluno() {
		return nmAluno;
	}

	public void setNmAluno(String nmAluno) {
		this.nmAluno = nmAluno;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdGruAva() {
		return cdGruAva;
	}

	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	public String getCdAvalia() {
		return cdAvalia;
	}

	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getDsDisciplina() {
		return dsDisciplina;
	}

	public void setDsDisciplina(String dsDisciplina) {
		this.dsDisciplina = dsDisciplina;
	}

	public String getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(String cdEstado) {
		this.cdEstado = cdEstado;
	}

	public String getDsEstado() {
		return dsEstado;
	}

	public void setDsEstado(String dsEstado) {
		this.dsEstado = dsEstado;
	}

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}

	public String getNrNotaOrg() {
		return nrNotaOrg;
	}

	public void setNrNotaOrg(String nrNotaOrg) {
		this.nrNotaOrg = nrNotaOrg;
	}

	public String getNrNotaOrgFMT() {
		return nrNotaOrgFMT;
	}

	public void setNrNotaOrgFMT(String nrNotaOrgFMT) {
		this.nrNotaOrgFMT = nrNotaOrgFMT;
	}

	public String getNrNotaRev() {
		return nrNotaRev;
	}

	public void setNrNotaRev(String nrNotaRev) {
		this.nrNotaRev = nrNotaRev;
	}

	public String getNrNotaRevFMT() {
		return nrNotaRevFMT;
	}

	public void setNrNotaRevFMT(String nrNotaRevFMT) {
		this.nrNotaRevFMT = nrNotaRevFMT;
	}

	public String getDtNota() {
		return dtNota;
	}

	public void setDtNota(String dtNota) {
		this.dtNota = dtNota;
	}

	public String getDtPedido() {
		return dtPedido;
	}

	public void setDtPedido(String dtPedido) {
		this.dtPedido = dtPedido;
	}

	public String getDtPedidoFMT() {
		return dtPedidoFMT;
	}

	public void setDtPedidoFMT(String dtPedidoFMT) {
		this.dtPedidoFMT = dtPedidoFMT;
	}

	public String getDtConclusao() {
		return dtConclusao;
	}

	public void setDtConclusao(String dtConclusao) {
		this.dtConclusao = dtConclusao;
	}

	public String getJustificacao() {
		return justificacao;
	}

	public void setJustificacao(String justificacao) {
		this.justificacao = justificacao;
	}

	public String getParecer() {
		return parecer;
	}

	public void setParecer(String parecer) {
		this.parecer = parecer;
	}

}
