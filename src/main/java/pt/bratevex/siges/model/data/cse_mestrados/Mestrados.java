/*
 * Maps a row of cse_mestrados.t_mestrados, keyed by a numeric id, to the student it belongs to and
 * the Orientador rows that point back to it. The student link owns the cd_curso and cd_aluno
 * columns, while the Orientador set is the inverse of Orientador.mestrados. Relations lets queries
 * walk into both sides.
 */
package pt.bratevex.siges.model.data.cse_mestrados;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;
import pt.bratevex.siges.model.data.cse.Alunos;

/**
 * Um mestrado (dissertacao) de um aluno (CSE_MESTRADOS.T_MESTRADOS) e os seus orientadores.
 */
@Entity
@Table(schema = "cse_mestrados", name = "t_mestrados")
public class Mestrados implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Mestrados, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public Alunos.Relations alunos() {
			return new Alunos.Relations(path("alunos"));
		}

		public Orientador.Relations orientadors() {
			return new Orientador.Relations(path("orientadors"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Mestrados
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * No generator is declared, so id is set by the caller; Orientador rows refer to it through
	 * id_mestrado.
	 */
	@Id
	@Column(name = "id")
	private Long id;

	/**
	 * Both join columns are writable, so the Alunos passed to setAlunos decides the stored
	 * cd_curso and cd_aluno; the student is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso"),
			@JoinColumn(name = "cd_aluno", referencedColumnName = "cd_aluno") })
	private Alunos alunos;

	/**
	 * Changes to this set are not written; an Orientador is tied to a mestrado only through its
	 * own setMestrados.
	 */
	@OneToMany(mappedBy = "mestrados")
	private Set<Orientador> orientadors = new HashSet<Orientador>(0);

	public Mestrados() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Alunos getAlunos() {
		return alunos;
	}

	public void setAlunos(Alunos alunos) {
		this.alunos = alunos;
	}

	public Set<Orientador> getOrientadors() {
		return orientadors;
	}

	public void setOrientadors(Set<Orientador> orientadors) {
		this.orientadors = orientadors;
	}
}
