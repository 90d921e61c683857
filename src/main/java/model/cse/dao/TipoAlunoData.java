/*
 * Holds one student type row as strings: academic year, course, student, duration and type codes,
 * validity start and end, and type description. TipoAlunoOracleHome fills it through the
 * row-mapping helpers, using column aliases (CdLectivo, CdTipAlu and so on) that mirror the setter
 * names. Every field starts null and stays null for any column a query does not select; the type
 * listings, for example, fill only the type code and description.
 */
package model.cse.dao;

/**
 * Data Object for domain model class TipoAluno.
 */
public final class TipoAlunoData {

	private String cdLectivo = null;
	private String cdCurso = null;
	private String cdAluno = null;
	private String cdDuracao = null;
	private String cdTipAlu = null;
	/**
	 * Filled from the dt_ini_tip and dt_fim_tip columns and kept as text rather than as parsed
	 * dates.
	 */
	private String dtInicioTipo = null;
	private String dtFimTipo = null;
	/**
	 * Holds the plain ds_tip_alu column for assignment queries, or the translated description in
	 * the type listings.
	 */
	private String dsTipAlu = null;
	
	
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
	public String getCdTipAlu() {
		return cdTipAlu;
	}
	public void setCdTipAlu(String cdTipAlu) {
		this.cdTipAlu = cdTipAlu;
	}
	public String getDtFimTipo() {
		return dtFimTipo;
	}
	public void setDtFimTipo(String dtFimTipo) {
		this.dtFimTipo = dtFimTipo;
	}
	public String getDtInicioTipo() {
		return dtInicioTipo;
	}
	public void setDtInicioTipo(String dtInicioTipo) {
		this.dtInicioTipo = dtInicioTipo;
	}
	public String getDsTipAlu() {
		return dsTipAlu;
	}
	public void setDsTipAlu(String dsTipAlu) {
		this.dsTipAlu = dsTipAlu;
	}

}
