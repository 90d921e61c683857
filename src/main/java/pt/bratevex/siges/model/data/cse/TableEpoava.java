package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma epoca de avaliacao (CSE.T_TBEPOAVA).
 */
@Entity
@Table(schema = "cse", name = "t_tbepoava")
public class TableEpoava implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableEpoava, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public TableEpoavaId.Relations id() {
			return new TableEpoavaId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableEpoava
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private TableEpoavaId id;

	@Column(name = "cd_melhoria")
	private String codeMelhoria;

	public TableEpoava() {
	}

	public TableEpoavaId getId() {
		return id;
	}

	public void setId(TableEpoavaId id) {
		this.id = id;
	}

	public String getCodeMelhoria() {
		return codeMelhoria;
	}

	public void setCodeMelhoria(String codeMelhoria) {
		this.codeMelhoria = codeMelhoria;
	}
}
