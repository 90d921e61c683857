package model.sia.dao;

/**
 * One registration calendar row. Field names equal the Oracle query's column aliases; dates arrive
 * as 'dd-MM-yyyy HH24:MI:ss' text and the periodo flags as 'S' or 'N'.
 */
public class SIACalendarioInscricaoAlunoData {

	/**
	 * With cdAlunoIni, the student-code range of this calendar; a student matches when the code
	 * lies between them, both ends included.
	 */
	private String cdAlunoFim;
	private String cdAlunoIni;


	private String dtFim;

	private String dtFimPreparacao;

	private String dtFimReinsc;

	private String dtFimTurmas;

	private String dtInicio;

	private String dtInicioPreparacao;

	private String dtInicioReinsc;

	private String dtInicioTurmas;
	
	/**
	 * 'S' while now is before the reinscription start; 'N' otherwise, also when that start is
	 * null.
	 */
	private String periodoAntesReinscricao;
	
	/**
	 * 'S' from dtFim, or the configured end date when dtFim is null, up to dtInicioTurmas,
	 * excluding the calendar day of dtInicioTurmas.
	 */
	private String periodoEntreIscrEscTurmas;
	
	/**
	 * 'S' while now lies within dtInicioTurmas..dtFimTurmas, bounds included.
	 */
	private String periodoIncricaoTurmas;
	
	/**
	 * 'S' within the preparation window, bounds included.
	 */
	private String periodoPreparacao;
	
	/**
	 * 'S' within the reinscription window, bounds included.
	 */
	private String periodoReinscricao;

	/**
	 * All fields start null until set.
	 */
	public SIACalendarioInscricaoAlunoData() {
	}


	/**
	 * @return the cdAlunoFim
	 */
	public String getCdAlunoFim() {
		return cdAlunoFim;
	}

	/**
	 * @return the cdAlunoIni
	 */
	public String getCdAlunoIni() {
		return cdAlunoIni;
	}

	/**
	 * @return the dtFim
	 */
	public String getDtFim() {
		return dtFim;
	}

	/**
	 * @return the dtFimPreparacao
	 */
	public String getDtFimPreparacao() {
		return dtFimPreparacao;
	}

	/**
	 * @return the dtFimReinsc
	 */
	public String getDtFimReinsc() {
		return dtFimReinsc;
	}

	/**
	 * @return the dtFimTurmas
	 */
	public String getDtFimTurmas() {
		return dtFimTurmas;
	}

	/**
	 * @return the dtInicio
	 */
	public String getDtInicio() {
		return dtInicio;
	}

	/**
	 * @return the dtInicioPreparacao
	 */
	public String getDtInicioPreparacao() {
		return dtInicioPreparacao;
	}

	/**
	 * @return the dtInicioReinsc
	 */
	public String getDtInicioReinsc() {
		return dtInicioReinsc;
	}

	/**
	 * @return the dtInicioTurmas
	 */
	public String getDtInicioTurmas() {
		return dtInicioTurmas;
	}

	public String getPeriodoAntesReinscricao() {
		return periodoAntesReinscricao;
	}


	public String getPeriodoEntreIscrEscTurmas() {
		return periodoEntreIscrEscTurmas;
	}


	public String getPeriodoIncricaoTurmas() {
		return periodoIncricaoTurmas;
	}

	public String getPeriodoPreparacao() {
		return periodoPreparacao;
	}

	public String getPeriodoReinscricao() {
		return periodoReinscricao;
	}

	/**
	 * @param cdAlunoFim
	 *            the cdAlunoFim to set
	 */
	public void setCdAlunoFim(String cdAlunoFim) {
		this.cdAlunoFim = cdAlunoFim;
	}

	/**
	 * @param cdAlunoIni
	 *            the cdAlunoIni to set
	 */
	public void setCdAlunoIni(String cdAlunoIni) {
		this.cdAlunoIni = cdAlunoIni;
	}
	

	/**
	 * @param dtFim
	 *            the dtFim to set
	 */
	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}

	/**
	 * @param dtFimPreparacao
	 *            the dtFimPreparacao to set
	 */
	public void setDtFimPreparacao(String dtFimPreparacao) {
		this.dtFimPreparacao = dtFimPreparacao;
	}

	/**
	 * @param dtFimReinsc
	 *            the dtFimReinsc to set
	 */
	public void setDtFimReinsc(String dtFimReinsc) {
		this.dtFimReinsc = dtFimReinsc;
	}

	/**
	 * @param dtFimTurmas
	 *            the dtFimTurmas to set
	 */
	public void setDtFimTurmas(String dtFimTurmas) {
		this.dtFimTurmas = dtFimTurmas;
	}

	/**
	 * @param dtInicio
	 *            the dtInicio to set
	 */
	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	/**
	 * @param dtInicioPreparacao
	 *            the dtInicioPreparacao to set
	 */
	public void setDtInicioPreparacao(String dtInicioPreparacao) {
		this.dtInicioPreparacao = dtInicioPreparacao;
	}

	/**
	 * @param dtInicioReinsc
	 *            the dtInicioReinsc to set
	 */
	public void setDtInicioReinsc(String dtInicioReinsc) {
		this.dtInicioReinsc = dtInicioReinsc;
	}

	/**
	 * @param dtInicioTurmas
	 *            the dtInicioTurmas to set
	 */
	public void setDtInicioTurmas(String dtInicioTurmas) {
		this.dtInicioTurmas = dtInicioTurmas;
	}

	public void setPeriodoAntesReinscricao(String periodoAntesReinscricao) {
		this.periodoAntesReinscricao = periodoAntesReinscricao;
	}

	public void setPeriodoEntreIscrEscTurmas(String periodoEntreIscrEscTurmas) {
		this.periodoEntreIscrEscTurmas = periodoEntreIscrEscTurmas;
	}


	public void setPeriodoIncricaoTurmas(String periodoIncricaoTurmas) {
		this.periodoIncricaoTurmas = periodoIncricaoTurmas;
	}

	public void setPeriodoPreparacao(String periodoPreparacao) {
		this.periodoPreparacao = periodoPreparacao;
	}

	public void setPeriodoReinscricao(String periodoReinscricao) {
		this.periodoReinscricao = periodoReinscricao;
	}
	
	
	

}
