/*
 * Identifies a row of sia_optico.t_documentos_mat by year code, registration number and document
 * id. The first two parts use the same columns and field names as MatriculasSiaOptId, but no
 * relation to a registration is mapped. Equality and hashing use all three parts, and Relations
 * returns each field name for queries.
 */
package pt.bratevex.siges.model.data.sia_optico;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de um documento entregue numa matricula.
 */
@Embeddable
public class DocumentosMatId implements Serializable {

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

		public String IDDOCUMENTO() {
			return path("idDocumento");
		}
	}

	@Column(name = "cd_lectivo")
	private String codeLectivo;

	@Column(name = "nr_matricula")
	private Long numberMatricula;

	/**
	 * The third part lets one registration number in one year hold several documents; a key
	 * repeats only if year code, number and document id all match.
	 */
	@Column(name = "id_documento")
	private Long idDocumento;

	public DocumentosMatId() {
	}

	public DocumentosMatId(String codeLectivo, Long numberMatricula, Long idDocumento) {
		this.codeLectivo = codeLectivo;
		this.numberMatricula = numberMatricula;
		this.idDocumento = idDocumento;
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

	public Long getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(Long idDocumento) {
		this.idDocumento = idDocumento;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DocumentosMatId)) {
			return false;
		}
		DocumentosMatId that = (DocumentosMatId) other;
		// All three parts must match by value; for example, keys ("A", 5, 1) and ("A", 5, 2)
		// differ, while two nulls in the same part count as equal.
		return Objects.equals(codeLectivo, that.codeLectivo)
				&& Objects.equals(numberMatricula, that.numberMatricula)
				&& Objects.equals(idDocumento, that.idDocumento);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeLectivo, numberMatricula, idDocumento);
	}
}
