/*
 * Composite key of a student's yearly history: a text year code, a course code and a student
 * number. The course and student parts match AlunosId, which lets Histalun reach its student, and
 * HistPeriodosId repeats all three as its first parts.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave do historico de um aluno num ano lectivo; tambem a do pre-historico (SIA_OPTICO.T_PRE_HISTALUN),
 * com as mesmas colunas.
 */
@Embeddable
public class HistalunId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		/**
		 * The strings given to path are the field names here, and queries filter on them, not on
		 * the cd_ column names.
		 */
		public String CODELECTIVO() {
			return path("codeLectivo");
		}

		public String CODECURSO() {
			return path("codeCurso");
		}

		public String CODEALUNO() {
			return path("codeAluno");
		}
	}

	@Column(name = "cd_lectivo")
	private String codeLectivo;

	@Column(name = "cd_curso")
	private Long codeCurso;

	@Column(name = "cd_aluno")
	private Long codeAluno;

	public HistalunId() {
	}

	public HistalunId(String codeLectivo, Long codeCurso, Long codeAluno) {
		this.codeLectivo = codeLectivo;
		this.codeCurso = codeCurso;
		this.codeAluno = codeAluno;
	}

	public String getCodeLectivo() {
		return codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public Long getCodeCurso() {
		return codeCurso;
	}

	public void setCodeCurso(Long codeCurso) {
		this.codeCurso = codeCurso;
	}

	public Long getCodeAluno() {
		return codeAluno;
	}

	public void setCodeAluno(Long codeAluno) {
		this.codeAluno = codeAluno;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof HistalunId)) {
			return false;
		}
		HistalunId that = (HistalunId) other;
		// Compares the three parts null-safely, in the same order hashCode hashes them, so equal
		// keys always share a hash code.
		return Objects.equals(codeLectivo, that.codeLectivo)
				&& Objects.equals(codeCurso, that.codeCurso)
				&& Objects.equals(codeAluno, that.codeAluno);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeLectivo, codeCurso, codeAluno);
	}
}
