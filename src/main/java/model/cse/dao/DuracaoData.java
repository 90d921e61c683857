/*
 * Holds one period of a course unit, as a code and a description. The property names match the
 * CodDuracao and DescDuracao aliases in the period query.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Duracao (periodo) de uma disciplina: anual, semestre, trimestre (tabela CSE.T_TBDURACAO).
 */
public class DuracaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codDuracao;
	private String descDuracao;

	public String getCodDuracao() {
		return codDuracao;
	}

	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	public String getDescDuracao() {
		return descDuracao;
	}

	public void setDescDuracao(String descDuracao) {
		this.descDuracao = descDuracao;
	}

}
