package pt.bratevex.siges.model.data.csd;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * A configuracao dos sumarios (CSD.T_CONFIG_CSD).
 */
@Entity
@Table(schema = "csd", name = "t_config_csd")
public class ConfigCsd implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de ConfigCsd, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public ConfigCsdId.Relations id() {
			return new ConfigCsdId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de ConfigCsd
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
	private ConfigCsdId id;

	public ConfigCsd() {
	}

	public ConfigCsdId getId() {
		return id;
	}

	public void setId(ConfigCsdId id) {
		this.id = id;
	}
}
