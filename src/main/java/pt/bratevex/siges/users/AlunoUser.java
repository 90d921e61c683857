package pt.bratevex.siges.users;

import pt.bratevex.siges.model.data.cse.Alunos;

/**
 * Um utilizador que e aluno: o registo do aluno (curso e numero de aluno) a que o utilizador
 * corresponde.
 */
public class AlunoUser {

	private final Alunos aluno;

	/**
	 * @param aluno
	 *            o registo do aluno do utilizador
	 */
	public AlunoUser(Alunos aluno) {
		this.aluno = aluno;
	}

	/**
	 * @return o registo do aluno (o seu id tem o codigo de curso e o codigo de aluno)
	 */
	public Alunos getAluno() {
		return aluno;
	}
}
