/*
 * Holds the string pair cd_lectivo and cd_duracao that identifies a TablePeriodolectivo row; the
 * same cd_lectivo column also feeds that entity's read-only link to TableLectivo. Equality and
 * hashing use both strings.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de um periodo de um ano lectivo.
 */
@Embeddable
public class TablePeriodolectivoId implements Serializable {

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

		public String CODEDURACAO() {
			return path("codeDuracao");
		}
	}

	@Column(name = "cd_lectivo")
	private String codeLectivo;

	@Column(name = "cd_duracao")
	private String codeDuracao;

	public TablePeriodolectivoId() {
	}

	/**
	 * JPA loads keys through the no-argument constructor; this one builds a key with both parts
	 * set in code.
	 */
	public TablePeriodolectivoId(String codeLectivo, String codeDuracao) {
		this.codeLectivo = codeLectivo;
		this.codeDuracao = codeDuracao;
	}

	public String getCodeLectivo() {
		return codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public String getCodeDuracao() {
		return codeDuracao;
	}

	public void setCodeDuracao(String codeDuracao) {
		this.codeDuracao = codeDuracao;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TablePeriodolectivoId)) {
			return false;
		}
		TablePeriodolectivoId that = (TablePeriodolectivoId) other;
		// Both parts must match, with two nulls counting as equal. For example, equal year codes
		// with different duration codes give unequal keys, so one year can hold several period
		// rows.
		return Objects.equals(codeLectivo, that.codeLectivo)
				&& Objects.equals(codeDuracao, that.codeDuracao);
	}

	@Override
	public int hashCode() {
		return Objects.hash(codeLectivo, codeDuracao);
	}
}
