/*
 * Maps a row of the CSE student table, keyed by the embedded AlunosId, with lazy many-to-one links
 * to the person and to the course. Relations builds attribute paths for the query layer: AlunosDAO
 * starts from FK(), follows individuo() for a join, and uses id().CODECURSO() and id().CODEALUNO()
 * as filters.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;
import pt.bratevex.siges.model.data.siges.Individuo;

/**
 * Um aluno num curso (CSE.T_ALUNOS), com o seu individuo.
 */
@Entity
@Table(schema = "cse", name = "t_alunos")
public class Alunos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Alunos, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public AlunosId.Relations id() {
			return new AlunosId.Relations(path("id"));
		}

		public Individuo.Relations individuo() {
			return new Individuo.Relations(path("individuo"));
		}

		public Cursos.Relations cursos() {
			return new Cursos.Relations(path("cursos"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Alunos
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private AlunosId id;

	@Column(name = "protegido")
	private Character protegido;

	@Column(name = "cd_situacao")
	private Long codeSituacao;

	/**
	 * Read-only link: the column is neither inserted nor updated through this field, so
	 * setIndividuo changes the object graph but writes nothing. Being lazy, it needs the session
	 * still open when first read; findByIdWithIndividuo loads it in the same query.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "id_individuo", referencedColumnName = "id_individuo", insertable = false, updatable = false)
	private Individuo individuo;

	/**
	 * cd_curso is also the key column behind AlunosId.codeCurso, which owns the write. This link
	 * only reads that column, so moving a student to another course means changing the id, not
	 * calling setCursos.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso", insertable = false, updatable = false)
	private Cursos cursos;

	public Alunos() {
	}

	public AlunosId getId() {
		return id;
	}

	public void setId(AlunosId id) {
		this.id = id;
	}

	public Character getProtegido() {
		return protegido;
	}

	public void setProtegido(Character protegido) {
		this.protegido = protegido;
	}

	public Long getCodeSituacao() {
		return codeSituacao;
	}

	public void setCodeSituacao(Long codeSituacao) {
		this.codeSituacao = codeSituacao;
	}

	public Individuo getIndividuo() {
		return individuo;
	}

	public void setIndividuo(Individuo individuo) {
		this.individuo = individuo;
	}

	public Cursos getCursos() {
		return cursos;
	}

	public void setCursos(Cursos cursos) {
		this.cursos = cursos;
	}
}
