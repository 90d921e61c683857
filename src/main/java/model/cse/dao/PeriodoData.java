/*
 * Holds one period of an academic year as strings. cdDuracaoCalc carries the period's description,
 * or its code when none exists, and both dates are 'DD-MM-YYYY' text.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Periodo (duracao) de um ano lectivo: semestre, trimestre ou anual (tabela CSE.T_PERIODOS).
 */
public class PeriodoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdLectivo;
	private String cdDuracao;
	private String cdDuracaoCalc;
	private String dtInicio;
	private String dtFim;

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdDuracaoCalc() {
		return cdDuracaoCalc;
	}

	public void setCdDuracaoCalc(String cdDuracaoCalc) {
		this.cdDuracaoCalc = cdDuracaoCalc;
	}

	public String getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(String dtInicio) {
		this.dtInicio = dtInicio;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}

}
