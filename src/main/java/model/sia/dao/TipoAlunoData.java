package model.sia.dao;

import model.dao.ObjectData;

/**
 * Tipo de aluno escolhido para um período (duração) da inscrição, a gravar no pré-histórico.
 */
public class TipoAlunoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdDuracao = null;
	private String cdTipoAluno = null;

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getCdTipoAluno() {
		return cdTipoAluno;
	}

	public void setCdTipoAluno(String cdTipoAluno) {
		this.cdTipoAluno = cdTipoAluno;
	}
}
