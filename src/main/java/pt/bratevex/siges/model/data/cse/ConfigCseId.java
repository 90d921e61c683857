/*
 * Carries the two text values of the CSE configuration row as a value that ConfigCse embeds under
 * its id field. Relations exposes the attribute names for queries, reached through
 * ConfigCse.FK().id(). equals and hashCode compare both fields by value.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Os valores da configuracao do CSE (CSE.T_CONFIG_CSE).
 */
@Embeddable
public class ConfigCseId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		/**
		 * The strings passed to path must equal the field names below, not the column names, or
		 * filters built from them find no attribute.
		 */
		public String INSMELCORRESP() {
			return path("insMelCorresp");
		}

		public String MOSTRANOTANAOVALDLIST() {
			return path("mostraNotaNaoValdList");
		}
	}

	@Column(name = "ins_mel_corresp")
	private String insMelCorresp;

	@Column(name = "mostra_nota_nao_vald_list")
	private String mostraNotaNaoValdList;

	public ConfigCseId() {
	}

	public ConfigCseId(String insMelCorresp, String mostraNotaNaoValdList) {
		this.insMelCorresp = insMelCorresp;
		this.mostraNotaNaoValdList = mostraNotaNaoValdList;
	}

	public String getInsMelCorresp() {
		return insMelCorresp;
	}

	public void setInsMelCorresp(String insMelCorresp) {
		this.insMelCorresp = insMelCorresp;
	}

	public String getMostraNotaNaoValdList() {
		return mostraNotaNaoValdList;
	}

	public void setMostraNotaNaoValdList(String mostraNotaNaoValdList) {
		this.mostraNotaNaoValdList = mostraNotaNaoValdList;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConfigCseId)) {
			return false;
		}
		ConfigCseId that = (ConfigCseId) other;
		// Null-safe comparison: an instance with both fields null equals another like it, and
		// hashCode, built from the same two fields, agrees.
		return Objects.equals(insMelCorresp, that.insMelCorresp)
				&& Objects.equals(mostraNotaNaoValdList, that.mostraNotaNaoValdList);
	}

	@Override
	public int hashCode() {
		return Objects.hash(insMelCorresp, mostraNotaNaoValdList);
	}
}
