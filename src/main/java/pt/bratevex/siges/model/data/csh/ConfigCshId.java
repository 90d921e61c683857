/*
 * Holds the single column vld_sob_hor_inst of csh.t_config_csh as an embeddable value, which
 * ConfigCsh embeds next to its own id_config key. Equality and hashing rest on that one string,
 * and Relations returns its field name for queries.
 */
package pt.bratevex.siges.model.data.csh;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Os valores da configuracao dos horarios (CSH.T_CONFIG_CSH).
 */
@Embeddable
public class ConfigCshId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public String VLDSOBHORINST() {
			return path("vldSobHorInst");
		}
	}

	@Column(name = "vld_sob_hor_inst")
	private String vldSobHorInst;

	public ConfigCshId() {
	}

	/**
	 * Builds a value with the column already set; JPA loads through the empty constructor.
	 */
	public ConfigCshId(String vldSobHorInst) {
		this.vldSobHorInst = vldSobHorInst;
	}

	public String getVldSobHorInst() {
		return vldSobHorInst;
	}

	public void setVldSobHorInst(String vldSobHorInst) {
		this.vldSobHorInst = vldSobHorInst;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConfigCshId)) {
			return false;
		}
		ConfigCshId that = (ConfigCshId) other;
		// Two instances are equal when both strings are equal or both are null.
		return Objects.equals(vldSobHorInst, that.vldSobHorInst);
	}

	@Override
	public int hashCode() {
		return Objects.hash(vldSobHorInst);
	}
}
