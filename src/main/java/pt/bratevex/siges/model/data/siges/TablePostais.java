package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um codigo postal e a sua localidade (SIGES.T_TBPOSTAIS).
 */
@Entity
@Table(schema = "siges", name = "t_tbpostais")
public class TablePostais implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TablePostais, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public TablePostaisId.Relations id() {
			return new TablePostaisId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TablePostais
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private TablePostaisId id;

	@Column(name = "ds_postal")
	private String descPostal;

	public TablePostais() {
	}

	public TablePostaisId getId() {
		return id;
	}

	public void setId(TablePostaisId id) {
		this.id = id;
	}

	public String getDescPostal() {
		return descPostal;
	}

	public void setDescPostal(String descPostal) {
		this.descPostal = descPostal;
	}
}
