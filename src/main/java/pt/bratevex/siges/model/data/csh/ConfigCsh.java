package pt.bratevex.siges.model.data.csh;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * A configuracao dos horarios (CSH.T_CONFIG_CSH).
 */
@Entity
@Table(schema = "csh", name = "t_config_csh")
public class ConfigCsh implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de ConfigCsh, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public ConfigCshId.Relations id() {
			return new ConfigCshId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de ConfigCsh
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
	private ConfigCshId id;

	public ConfigCsh() {
	}

	public ConfigCshId getId() {
		return id;
	}

	public void setId(ConfigCshId id) {
		this.id = id;
	}
}
