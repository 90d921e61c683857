/*
 * Serializable bean that pairs each code with its description: document, course, plan, branch and
 * subject. The class only stores the values it is given. It never checks that the codes and
 * descriptions agree, and any level left unset stays null.
 */
package model.cxa;

import java.io.Serializable;

/**
 * Sebenta: o documento (de tipo S) que se pede para um curso, plano, ramo e/ou disciplina, com as
 * descricoes de cada um.
 */
public class SebentaData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * codDocumento holds the code and documento its description. Each later pair follows the same
	 * pattern.
	 */
	private String codDocumento;
	private String documento;
	private String codCurso;
	private String curso;
	private String codPlano;
	private String plano;
	/**
	 * A null branch or subject code is kept as is, so the sebenta can apply at course or plan
	 * level only.
	 */
	private String codRamo;
	private String ramo;
	private String codDisciplina;
	private String disciplina;

	public String getCodDocumento() {
		return codDocumento;
	}

	public void setCodDocumento(String codDocumento) {
		this.codDocumento = codDocumento;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public String getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCurso() {
		return curso;
	}

	public void setCurso(String curso) {
		this.curso = curso;
	}

	public String getCodPlano() {
		return codPlano;
	}

	public void setCodPlano(String codPlano) {
		this.codPlano = codPlano;
	}

	public String getPlano() {
		return plano;
	}

	public void setPlano(String plano) {
		this.plano = plano;
	}

	public String getCodRamo() {
		return codRamo;
	}

	public void setCodRamo(String codRamo) {
		this.codRamo = codRamo;
	}

	public String getRamo() {
		return ramo;
	}

	public void setRamo(String ramo) {
		this.ramo = ramo;
	}

	public String getCodDisciplina() {
		return codDisciplina;
	}

	public void setCodDisciplina(String codDisciplina) {
		this.codDisciplina = codDisciplina;
	}

	public String getDisciplina() {
		return disciplina;
	}

	public void setDisciplina(String disciplina) {
		this.disciplina = disciplina;
	}
}
