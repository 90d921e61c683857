package model.sia.dao;

import model.dao.ObjectData;

/**
 * Turma única escolhida para um período (duração) da inscrição, a gravar no pré-histórico.
 */
public class TurmaUnicaPreHistData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdDuracao = null;
	private String turmaUnica = null;

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}
}
