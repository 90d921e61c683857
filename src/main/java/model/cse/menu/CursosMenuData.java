/*
 * Carries one flag per course menu option. MenuFactoryOracle.getCursosMenu sets each flag from an
 * existence query over the course, plan and branch, so true means at least one matching row was
 * found.
 */
package model.cse.menu;

import model.dao.ObjectData;

/**
 * As opcoes do menu de um curso (plano e ramo) que tem dados: cada uma fica activa quando o curso
 * tem o que ela mostra.
 */
public class CursosMenuData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Set from prescription rows of the course and plan alone; unlike the other flags, the branch
	 * plays no part.
	 */
	private boolean tblPrescricoes;
	private boolean areasCientificas;
	private boolean regrasTerminarCurso;
	private boolean regrasTransicaoAno;
	private boolean regrasInscricaoDisc;
	/**
	 * True when some evaluation of the course belongs to a discipline in the plan for the
	 * requested branch or branch 0. Every flag defaults to false, so an object built outside the
	 * factory shows all options off.
	 */
	private boolean avaliacoes;

	public boolean isTblPrescricoes() {
		return tblPrescricoes;
	}

	public void setTblPrescricoes(boolean tblPrescricoes) {
		this.tblPrescricoes = tblPrescricoes;
	}

	public boolean isAreasCientificas() {
		return areasCientificas;
	}

	public void setAreasCientificas(boolean areasCientificas) {
		this.areasCientificas = areasCientificas;
	}

	public boolean isRegrasTerminarCurso() {
		return regrasTerminarCurso;
	}

	public void setRegrasTerminarCurso(boolean regrasTerminarCurso) {
		this.regrasTerminarCurso = regrasTerminarCurso;
	}

	public boolean isRegrasTransicaoAno() {
		return regrasTransicaoAno;
	}

	public void setRegrasTransicaoAno(boolean regrasTransicaoAno) {
		this.regrasTransicaoAno = regrasTransicaoAno;
	}

	public boolean isRegrasInscricaoDisc() {
		return regrasInscricaoDisc;
	}

	public void setRegrasInscricaoDisc(boolean regrasInscricaoDisc) {
		this.regrasInscricaoDisc = regrasInscricaoDisc;
	}

	public boolean isAvaliacoes() {
		return avaliacoes;
	}

	public void setAvaliacoes(boolean avaliacoes) {
		this.avaliacoes = avaliacoes;
	}
}
