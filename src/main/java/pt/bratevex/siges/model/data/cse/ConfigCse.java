package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * A configuracao do CSE (CSE.T_CONFIG_CSE).
 */
@Entity
@Table(schema = "cse", name = "t_config_cse")
public class ConfigCse implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de ConfigCse, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public ConfigCseId.Relations id() {
			return new ConfigCseId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de ConfigCse
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/** A linha da configuracao (a tabela tem uma so linha, com o valor 1). */
	@Id
	@Column(name = "id_config", insertable = false, updatable = false)
	private Long idConfig;

	/** Os valores da configuracao. */
	@Embedded
	private ConfigCseId id;

	public ConfigCse() {
	}

	public ConfigCseId getId() {
		return id;
	}

	public void setId(ConfigCseId id) {
		this.id = id;
	}
}
