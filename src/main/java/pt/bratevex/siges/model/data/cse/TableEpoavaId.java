/*
 * Holds the two numeric columns cd_gru_ava and cd_avalia that together identify a row of
 * TableEpoava, which embeds it as its id. Equality and hashing use both values, and the nested
 * Relations class returns their field names for building query paths.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de uma epoca de avaliacao.
 */
@Embeddable
public class TableEpoavaId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public String CODEGRUAVA() {
			return path("codeGruAva");
		}

		public String CODEAVALIA() {
			return path("codeAvalia");
		}
	}

	@Column(name = "cd_gru_ava")
	private Long codeGruAva;

	@Column(name = "cd_avalia")
	private Long codeAvalia;

	public TableEpoavaId() {
	}

	public TableEpoavaId(Long codeGruAva, Long codeAvalia) {
		this.codeGruAva = codeGruAva;
		this.codeAvalia = codeAvalia;
	}

	public Long getCodeGruAva() {
		return codeGruAva;
	}

	public void setCodeGruAva(Long codeGruAva) {
		this.codeGruAva = codeGruAva;
	}

	public Long getCodeAvalia() {
		return codeAvalia;
	}

	public void setCodeAvalia(Long codeAvalia) {
		this.codeAvalia = codeAvalia;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TableEpoavaId)) {
			return false;
		}
		TableEpoavaId that = (TableEpoavaId) other;
		// Objects.equals compares the Long values rather than references, and two nulls count as
		// equal. For example, keys built as (1000, 7) from separate Long objects are equal here,
		// which a plain == check on values above 127 would not guarantee.
		return Objects.equals(codeGruAva, that.codeGruAva)
				&& Objects.equals(codeAvalia, that.codeAvalia);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeGruAva, codeAvalia);
	}
}
