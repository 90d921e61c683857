package pt.bratevex.siges.model.storedprocs;

/**
 * O que os dados academicos dizem de um utilizador: o codigo do seu individuo e os papeis que tem
 * (aluno em leccionamento ou antigo aluno, candidato, funcionario, docente).
 */
public class ResultData {

	private final String codeIndividuo;

	private final boolean alunoLeccionamento;

	private final boolean alumin;

	private final boolean candidato;

	private final boolean funcionario;

	private final boolean docente;

	public ResultData(String codeIndividuo, boolean alunoLeccionamento, boolean alumin, boolean candidato, boolean funcionario,
			boolean docente) {
		this.codeIndividuo = codeIndividuo;
		this.alunoLeccionamento = alunoLeccionamento;
		this.alumin = alumin;
		this.candidato = candidato;
		this.funcionario = funcionario;
		this.docente = docente;
	}

	/**
	 * @return o codigo do individuo, ou null se nao se encontrou nenhum
	 */
	public String getCodeIndividuo() {
		return codeIndividuo;
	}

	public boolean isAlunoLeccionamento() {
		return alunoLeccionamento;
	}

	/**
	 * @return true se e antigo aluno
	 */
	public boolean isAlumin() {
		return alumin;
	}

	public boolean isCandidato() {
		return candidato;
	}

	public boolean isFuncionario() {
		return funcionario;
	}

	public boolean isDocente() {
		return docente;
	}
}
