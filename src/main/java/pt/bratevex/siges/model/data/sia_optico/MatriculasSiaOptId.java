/*
 * Identifies a row of sia_optico.t_matriculas by year code and registration number, and is
 * embedded as the id of MatriculasSiaOpt, whose read-only link to PreHistalun reuses the same
 * cd_lectivo column. Equality and hashing use both parts, and Relations returns their field names
 * for queries.
 */
package pt.bratevex.siges.model.data.sia_optico;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de uma matricula: o ano lectivo e o numero da matricula.
 */
@Embeddable
public class MatriculasSiaOptId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public String CODELECTIVO() {
			return path("codeLectivo");
		}

		public String NUMBERMATRICULA() {
			return path("numberMatricula");
		}
	}

	@Column(name = "cd_lectivo")
	private String codeLectivo;

	@Column(name = "nr_matricula")
	private Long numberMatricula;

	public MatriculasSiaOptId() {
	}

	public MatriculasSiaOptId(String codeLectivo, Long numberMatricula) {
		this.codeLectivo = codeLectivo;
		this.numberMatricula = numberMatricula;
	}

	public String getCodeLectivo() {
		return codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public Long getNumberMatricula() {
		return numberMatricula;
	}

	public void setNumberMatricula(Long numberMatricula) {
		this.numberMatricula = numberMatricula;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof MatriculasSiaOptId)) {
			return false;
		}
		MatriculasSiaOptId that = (MatriculasSiaOptId) other;
		// Both parts must match by value, so the same registration number under two different year
		// codes gives two different keys; two nulls in one part count as equal.
		return Objects.equals(codeLectivo, that.codeLectivo)
				&& Objects.equals(numberMatricula, that.numberMatricula);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeLectivo, numberMatricula);
	}
}
