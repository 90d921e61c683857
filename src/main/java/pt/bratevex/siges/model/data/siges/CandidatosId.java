/*
 * Composite key of the candidate entity, read from cd_lectivo and cd_candidato. Relations turns
 * each key field into a query path, and equals and hashCode compare both fields, so two key
 * objects with the same values stand for the same row.
 */
package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de um candidato: o ano lectivo e o numero de candidato.
 */
@Embeddable
public class CandidatosId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		/**
		 * The string is the field name codeLectivo, so renaming the field means changing it here
		 * too.
		 */
		public String CODELECTIVO() {
			return path("codeLectivo");
		}

		public String CODECANDIDATO() {
			return path("codeCandidato");
		}
	}

	@Column(name = "cd_lectivo")
	private String codeLectivo;

	@Column(name = "cd_candidato")
	private Long codeCandidato;

	public CandidatosId() {
	}

	public CandidatosId(String codeLectivo, Long codeCandidato) {
		this.codeLectivo = codeLectivo;
		this.codeCandidato = codeCandidato;
	}

	public String getCodeLectivo() {
		return codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public Long getCodeCandidato() {
		return codeCandidato;
	}

	public void setCodeCandidato(Long codeCandidato) {
		this.codeCandidato = codeCandidato;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CandidatosId)) {
			return false;
		}
		CandidatosId that = (CandidatosId) other;
		return Objects.equals(codeLectivo, that.codeLectivo)
				&& Objects.equals(codeCandidato, that.codeCandidato);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeLectivo, codeCandidato);
	}
}
