package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um plano de estudos de um curso (CSE.T_PLANOS).
 */
@Entity
@Table(schema = "cse", name = "t_planos")
public class Planos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Planos, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public PlanosId.Relations id() {
			return new PlanosId.Relations(path("id"));
		}

		public Cursos.Relations cursos() {
			return new Cursos.Relations(path("cursos"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Planos
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private PlanosId id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso", insertable = false, updatable = false)
	private Cursos cursos;

	public Planos() {
	}

	public PlanosId getId() {
		return id;
	}

	public void setId(PlanosId id) {
		this.id = id;
	}

	public Cursos getCursos() {
		return cursos;
	}

	public void setCursos(Cursos cursos) {
		this.cursos = cursos;
	}
}
