/*
 * Holds, for one student of one course, whether the grade may be shown and, if not, the reason
 * text. The course and student codes are fixed at construction, while the flag and the reason can
 * be changed afterwards.
 */
package pt.bratevex.siges.model.rules.cse.config;

/**
 * Se um aluno pode ver a sua nota e, se nao puder, porque (uma mensagem, como "${NAO_VALIDADA}").
 */
public class AlunosComPermissoesVisualizarNotas {

	private final String codeCurso;

	private final String codeAluno;

	/**
	 * A Boolean object rather than a primitive, so besides true and false it can hold null, both
	 * from the constructor and from the setter.
	 */
	private Boolean mostraNota;

	/**
	 * Not taken by the constructor: it stays null until setRazaoNaoMostraNota is called.
	 */
	private String razaoNaoMostraNota = null;

	public AlunosComPermissoesVisualizarNotas(String codeCurso, String codeAluno, Boolean mostraNota) {
		this.codeCurso = codeCurso;
		this.codeAluno = codeAluno;
		this.mostraNota = mostraNota;
	}

	public String getCodeCurso() {
		return codeCurso;
	}

	public String getCodeAluno() {
		return codeAluno;
	}

	public Boolean getMostraNota() {
		return mostraNota;
	}

	public void setMostraNota(Boolean mostraNota) {
		this.mostraNota = mostraNota;
	}

	public String getRazaoNaoMostraNota() {
		return razaoNaoMostraNota;
	}

	public void setRazaoNaoMostraNota(String razaoNaoMostraNota) {
		this.razaoNaoMostraNota = razaoNaoMostraNota;
	}
}
