/*
 * Maps a row of sia_optico.t_matriculas, keyed by year code and registration number, to a state
 * code and a lazy link to the PreHistalun row for the same year, course and student. The link is
 * read-only, so setting it writes none of the columns it joins on. Relations lets queries walk
 * from the registration into that record.
 */
package pt.bratevex.siges.model.data.sia_optico;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma matricula feita no SIA (SIA_OPTICO.T_MATRICULAS), com o seu estado e o pre-historico do aluno.
 */
@Entity
@Table(schema = "sia_optico", name = "t_matriculas")
public class MatriculasSiaOpt implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de MatriculasSiaOpt, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public MatriculasSiaOptId.Relations id() {
			return new MatriculasSiaOptId.Relations(path("id"));
		}

		public PreHistalun.Relations preHistalun() {
			return new PreHistalun.Relations(path("preHistalun"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de MatriculasSiaOpt
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private MatriculasSiaOptId id;

	@Column(name = "cd_estado")
	private String codeEstado;

	/**
	 * All three join columns are insertable=false and updatable=false: cd_lectivo is written
	 * through id.codeLectivo, while cd_curso and cd_aluno have no field in this class, so this
	 * entity never writes them. Together the three columns select the one PreHistalun row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_lectivo", referencedColumnName = "cd_lectivo", insertable = false, updatable = false),
			@JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso", insertable = false, updatable = false),
			@JoinColumn(name = "cd_aluno", referencedColumnName = "cd_aluno", insertable = false, updatable = false) })
	private PreHistalun preHistalun;

	public MatriculasSiaOpt() {
	}

	public MatriculasSiaOptId getId() {
		return id;
	}

	public void setId(MatriculasSiaOptId id) {
		this.id = id;
	}

	public String getCodeEstado() {
		return codeEstado;
	}

	public void setCodeEstado(String codeEstado) {
		this.codeEstado = codeEstado;
	}

	public PreHistalun getPreHistalun() {
		return preHistalun;
	}

	public void setPreHistalun(PreHistalun preHistalun) {
		this.preHistalun = preHistalun;
	}
}
