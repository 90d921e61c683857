/*
 * Composite key of a student, pairing the course code with the student number; Alunos embeds it
 * and AlunosDAO looks up one row with it. It also answers attribute reads by name through
 * IBeanAttributes, using the same names that Relations passes to path.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * Chave de um aluno: o curso e o numero do aluno no curso.
 */
@Embeddable
public class AlunosId implements Serializable, IBeanAttributes {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public String CODECURSO() {
			return path("codeCurso");
		}

		public String CODEALUNO() {
			return path("codeAluno");
		}
	}

	@Column(name = "cd_curso")
	private Long codeCurso;

	@Column(name = "cd_aluno")
	private Long codeAluno;

	public AlunosId() {
	}

	public AlunosId(Long codeCurso, Long codeAluno) {
		this.codeCurso = codeCurso;
		this.codeAluno = codeAluno;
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

	/**
	 * @return o atributo da chave com o nome dado ("codeCurso", ...), ou null
	 */
	public Object getAttribute(String name) {
		// Names are matched case-sensitively against the two field names; any other name, or null,
		// falls through to the final null.
		if ("codeCurso".equals(name)) {
			return codeCurso;
		}
		if ("codeAluno".equals(name)) {
			return codeAluno;
		}
		return null;
	}

	public String getAttributeAsString(String name) {
		Object value = getAttribute(name);
		// Converts with toString, so a codeAluno of 1234 gives "1234". A missing value stays null
		// rather than becoming the text "null".
		return value == null ? null : value.toString();
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof AlunosId)) {
			return false;
		}
		AlunosId that = (AlunosId) other;
		// Both parts must match, with a null part equal only to a null part. hashCode uses the
		// same two fields in the same order, so equal keys hash alike.
		return Objects.equals(codeCurso, that.codeCurso)
				&& Objects.equals(codeAluno, that.codeAluno);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeCurso, codeAluno);
	}
}
