/*
 * Mutable holder for one row of turma data, with a String field and a get/set pair for each
 * column. TurmaHome's FIELD_ constants give the matching property names, for example
 * FIELD_CD_TURMA "CdTurma" for getCdTurma and setCdTurma.
 */
package model.cse.dao;

public class TurmaData 
{
	/**
	 * Every field starts null and stays null until its setter is called, so readers must handle
	 * null for any column that was not filled.
	 */
	private String cdLectivo = null;
	private String cdDuracao = null;
	private String cdDiscip = null;
	private String cdTurma = null;
	private String cdCurso = null;
	private String cdASCur = null;
	/**
	 * The Nr fields are Strings like the rest, and this class does no parsing or range checking,
	 * so callers convert them themselves.
	 */
	private String nrMaxAlu = null;
	private String nrMinAlu = null;
	private String nrAluIns = null;
	private String cdRegime = null;
	private String dsDiscip = null;
	private String dsDiscipAbrev = null;

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getDsDiscipAbrev() {
		return dsDiscipAbrev;
	}

	public void setDsDiscipAbrev(String dsDiscipAbrev) {
		this.dsDiscipAbrev = dsDiscipAbrev;
	}

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdRegime() {
		return cdRegime;
	}

	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getNrAluIns() {
		return nrAluIns;
	}

	public void setNrAluIns(String nrAluIns) {
		this.nrAluIns = nrAluIns;
	}

	public String getNrMaxAlu() {
		return nrMaxAlu;
	}

	public void setNrMaxAlu(String nrMaxAlu) {
		this.nrMaxAlu = nrMaxAlu;
	}

	public String getNrMinAlu() {
		return nrMinAlu;
	}

	public void setNrMinAlu(String nrMinAlu) {
		this.nrMinAlu = nrMinAlu;
	}
}
