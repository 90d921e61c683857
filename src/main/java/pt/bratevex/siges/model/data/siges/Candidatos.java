package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um candidato (CSS.T_CANDIDATOS) e o seu individuo.
 */
@Entity
@Table(schema = "css", name = "t_candidatos")
public class Candidatos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Candidatos, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public CandidatosId.Relations id() {
			return new CandidatosId.Relations(path("id"));
		}

		public Individuo.Relations individuo() {
			return new Individuo.Relations(path("individuo"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Candidatos
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private CandidatosId id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "id_individuo", referencedColumnName = "id_individuo", insertable = false, updatable = false)
	private Individuo individuo;

	public Candidatos() {
	}

	public CandidatosId getId() {
		return id;
	}

	public void setId(CandidatosId id) {
		this.id = id;
	}

	public Individuo getIndividuo() {
		return individuo;
	}

	public void setIndividuo(Individuo individuo) {
		this.individuo = individuo;
	}
}
