/*
 * Carries one student scholarship record as plain strings, filled by BolsasOracleHome from query
 * aliases that match the FIELD_ names in BolsasHome.
 */
package model.cse.dao;

public class BolsasData {
	/**
	 * Every field starts null until its setter is called.
	 */
	private String cdLectivo = null;
	/**
	 * Lective period as text formatted by the database function CALC.LECT_FORMATADO, kept
	 * alongside the raw code in cdLectivo.
	 */
	private String cdLectivoFmt = null;
	private String cdCurso = null;
	private String cdAluno = null;
	private String cdSituacao = null;
	private String dsSituacao = null;
	/**
	 * Request and response dates arrive already formatted as DD-MM-YYYY text, so sorting them as
	 * strings orders by day first, not by date.
	 */
	private String dtRequisicao = null;
	private String dtResposta = null;
	/**
	 * Filled from the NR_ASSOC_SOC column.
	 */
	private String nrMecanografico = null;
	public String getCdAluno() {
		return cdAluno;
	}
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	public String getCdCurso() {
		return cdCurso;
	}
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
	public String getCdLectivo() {
		return cdLectivo;
	}
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	public String getCdLectivoFmt() {
		return cdLectivoFmt;
	}
	public void setCdLectivoFmt(String cdLectivoFmt) {
		this.cdLectivoFmt = cdLectivoFmt;
	}
	public String getCdSituacao() {
		return cdSituacao;
	}
	public void setCdSituacao(String cdSituacao) {
		this.cdSituacao = cdSituacao;
	}
	public String getDsSituacao() {
		return dsSituacao;
	}
	public void setDsSituacao(String dsSituacao) {
		this.dsSituacao = dsSituacao;
	}
	public String getDtRequisicao() {
		return dtRequisicao;
	}
	public void setDtRequisicao(String dtRequisicao) {
		this.dtRequisicao = dtRequisicao;
	}
	public String getDtResposta() {
		return dtResposta;
	}
	public void setDtResposta(String dtResposta) {
		this.dtResposta = dtResposta;
	}
	public String getNrMecanografico() {
		return nrMecanografico;
	}
	public void setNrMecanografico(String nrMecanografico) {
		this.nrMecanografico = nrMecanografico;
	}
}
