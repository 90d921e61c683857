/*
 * Carries one course-completion rule as strings: where it applies (course, plan, branch, cycle),
 * the item with its type and limit, and, when read for a student, that student's value, whether
 * the rule is met and how much of the limit is reached. It holds no logic; each getter returns
 * what its setter last stored.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Regra para terminar um curso (ou um ciclo do curso): um item com o seu limite e, para um aluno, o
 * valor que tem e se a regra esta cumprida (tabela CSE.T_CONTROLO_FCURSO).
 */
public class ControloFCursoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCurso;
	private String cdPlano;
	private String cdRamo;
	private String cdCiclo;
	private String cdCicloForm;
	private String cdItem;
	private String dsItem;
	private String cdTipo;
	/**
	 * This and vlValor receive the same rule value in the shown queries.
	 */
	private String cdLimite;
	private String vlValor;
	private String cdValorAluno;
	/**
	 * S when the rule is met, else N.
	 */
	private String cdValido;
	/**
	 * Percent of the limit reached, truncated and capped at 100: 45 of 60 gives 75; 0 when the
	 * limit is not positive.
	 */
	private String cdMedia;

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdCiclo() {
		return cdCiclo;
	}

	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo;
	}

	public String getCdCicloForm() {
		return cdCicloForm;
	}

	public void setCdCicloForm(String cdCicloForm) {
		this.cdCicloForm = cdCicloForm;
	}

	public String getCdItem() {
		return cdItem;
	}

	public void setCdItem(String cdItem) {
		this.cdItem = cdItem;
	}

	public String getDsItem() {
		return dsItem;
	}

	public void setDsItem(String dsItem) {
		this.dsItem = dsItem;
	}

	public String getCdTipo() {
		return cdTipo;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}

	public String getCdLimite() {
		return cdLimite;
	}

	public void setCdLimite(String cdLimite) {
		this.cdLimite = cdLimite;
	}

	public String getVlValor() {
		return vlValor;
	}

	public void setVlValor(String vlValor) {
		this.vlValor = vlValor;
	}

	public String getCdValorAluno() {
		return cdValorAluno;
	}

	public void setCdValorAluno(String cdValorAluno) {
		this.cdValorAluno = cdValorAluno;
	}

	public String getCdValido() {
		return cdValido;
	}

	public void setCdValido(String cdValido) {
		this.cdValido = cdValido;
	}

	public String getCdMedia() {
		return cdMedia;
	}

	public void setCdMedia(String cdMedia) {
		this.cdMedia = cdMedia;
	}

}
