/*
 * Serializable holder for the five values of a payment reference. All are plain strings with no
 * checks.
 */
package model.cxa;

import java.io.Serializable;

/**
 * Referencia multibanco valida de um aluno: entidade, referencia, montante, moeda e data limite
 * (dtFim, no formato yyyy-MM-dd HH:mm:ss).
 */
public class REFMBAlunoData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String entidade;
	private String referencia;
	/**
	 * The amount is text, so no rounding, currency or numeric check happens here.
	 */
	private String montante;
	private String moeda;
	/**
	 * The date stays text. Any comparison with the current time has to parse it first.
	 */
	private String dtFim;

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getReferencia() {
		return referencia;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public String getMontante() {
		return montante;
	}

	public void setMontante(String montante) {
		this.montante = montante;
	}

	public String getMoeda() {
		return moeda;
	}

	public void setMoeda(String moeda) {
		this.moeda = moeda;
	}

	public String getDtFim() {
		return dtFim;
	}

	public void setDtFim(String dtFim) {
		this.dtFim = dtFim;
	}
}
