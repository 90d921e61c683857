/*
 * Maps a row of cse_mestrados.t_orientador, keyed by a numeric id, to a teacher code and the
 * Mestrados it belongs to. It owns the link behind Mestrados.orientadors, and Relations lets
 * queries walk from it to the Mestrados.
 */
package pt.bratevex.siges.model.data.cse_mestrados;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um orientador de um mestrado (CSE_MESTRADOS.T_ORIENTADOR).
 */
@Entity
@Table(schema = "cse_mestrados", name = "t_orientador")
public class Orientador implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Orientador, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public Mestrados.Relations mestrados() {
			return new Mestrados.Relations(path("mestrados"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Orientador
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "id")
	private Long id;

	/**
	 * A plain number rather than a mapped relation, so queries cannot walk from it through
	 * Relations.
	 */
	@Column(name = "cd_docente")
	private Long codeDocente;

	/**
	 * The owning side of the link: id_mestrado is written from the id of the Mestrados passed to
	 * setMestrados, and that Mestrados is loaded lazily.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "id_mestrado", referencedColumnName = "id")
	private Mestrados mestrados;

	public Orientador() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCodeDocente() {
		return codeDocente;
	}

	public void setCodeDocente(Long codeDocente) {
		this.codeDocente = codeDocente;
	}

	public Mestrados getMestrados() {
		return mestrados;
	}

	public void setMestrados(Mestrados mestrados) {
		this.mestrados = mestrados;
	}
}
