/*
 * Carries one flag per discipline menu option. MenuFactoryOracle.getDisciplinaMenu sets each flag
 * from whether a matching row exists, and every flag is false until it is set.
 */
package model.cse.menu;

import model.dao.ObjectData;

/**
 * As opcoes do menu de uma disciplina (num ramo de um plano) que tem dados.
 */
public class DisciplinaMenuData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private boolean equivalencias;
	private boolean precedencias;
	/**
	 * Set from any class of the discipline, whatever its course, plan, branch or year.
	 */
	private boolean horario;
	private boolean avaliacoes;

	public boolean getEquivalencias() {
		return equivalencias;
	}

	public void setEquivalencias(boolean equivalencias) {
		this.equivalencias = equivalencias;
	}

	public boolean getPrecedencias() {
		return precedencias;
	}

	public void setPrecedencias(boolean precedencias) {
		this.precedencias = precedencias;
	}

	public boolean getHorario() {
		return horario;
	}

	public void setHorario(boolean horario) {
		this.horario = horario;
	}

	public boolean getAvaliacoes() {
		return avaliacoes;
	}

	public void setAvaliacoes(boolean avaliacoes) {
		this.avaliacoes = avaliacoes;
	}
}
