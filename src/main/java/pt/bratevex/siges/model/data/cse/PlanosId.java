/*
 * Composite key of a study plan: a course code plus a plan code, embedded by Planos. PrescPlano
 * joins to a plan through the same two columns, cd_curso and cd_plano, and Relations gives their
 * attribute names for queries.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de um plano de estudos de um curso.
 */
@Embeddable
public class PlanosId implements Serializable {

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

		public String CODEPLANO() {
			return path("codePlano");
		}
	}

	@Column(name = "cd_curso")
	private Long codeCurso;

	@Column(name = "cd_plano")
	private Long codePlano;

	public PlanosId() {
	}

	public PlanosId(Long codeCurso, Long codePlano) {
		this.codeCurso = codeCurso;
		this.codePlano = codePlano;
	}

	public Long getCodeCurso() {
		return codeCurso;
	}

	public void setCodeCurso(Long codeCurso) {
		this.codeCurso = codeCurso;
	}

	public Long getCodePlano() {
		return codePlano;
	}

	public void setCodePlano(Long codePlano) {
		this.codePlano = codePlano;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PlanosId)) {
			return false;
		}
		PlanosId that = (PlanosId) other;
		// Both codes must match, with nulls equal to nulls; hashCode hashes the same pair, so keys
		// equal here share a hash code.
		return Objects.equals(codeCurso, that.codeCurso)
				&& Objects.equals(codePlano, that.codePlano);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeCurso, codePlano);
	}
}
