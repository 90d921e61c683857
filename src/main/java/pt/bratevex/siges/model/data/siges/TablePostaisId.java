/*
 * Composite key of a postal-code row, made of cd_postal and cd_sub_pos. Individuo joins on both
 * columns, and equals and hashCode compare both, so a key matches only when the full pair does.
 */
package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de um codigo postal.
 */
@Embeddable
public class TablePostaisId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		/**
		 * The path string is the field name codePostal and must change if the field is renamed.
		 */
		public String CODEPOSTAL() {
			return path("codePostal");
		}

		public String CODESUBPOS() {
			return path("codeSubPos");
		}
	}

	@Column(name = "cd_postal")
	private String codePostal;

	@Column(name = "cd_sub_pos")
	private String codeSubPos;

	public TablePostaisId() {
	}

	public TablePostaisId(String codePostal, String codeSubPos) {
		this.codePostal = codePostal;
		this.codeSubPos = codeSubPos;
	}

	public String getCodePostal() {
		return codePostal;
	}

	public void setCodePostal(String codePostal) {
		this.codePostal = codePostal;
	}

	public String getCodeSubPos() {
		return codeSubPos;
	}

	public void setCodeSubPos(String codeSubPos) {
		this.codeSubPos = codeSubPos;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TablePostaisId)) {
			return false;
		}
		TablePostaisId that = (TablePostaisId) other;
		return Objects.equals(codePostal, that.codePostal)
				&& Objects.equals(codeSubPos, that.codeSubPos);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codePostal, codeSubPos);
	}
}
