/*
 * Maps a course row, keyed by its course code alone, with a lazy link to the institution and the
 * inverse set of the course's students. Relations lets queries walk from a course to its
 * institution or to its students, whose own Relations continue the path.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;
import pt.bratevex.siges.model.data.siges.TableInstituic;

/**
 * Um curso (CSE.T_CURSOS) e a instituicao que o da.
 */
@Entity
@Table(schema = "cse", name = "t_cursos")
public class Cursos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Cursos, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public TableInstituic.Relations tableInstituic() {
			return new TableInstituic.Relations(path("tableInstituic"));
		}

		public Alunos.Relations alunoses() {
			return new Alunos.Relations(path("alunoses"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Cursos
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * No generated value is declared, so the code must be set before the entity is saved.
	 */
	@Id
	@Column(name = "cd_curso")
	private Long codeCurso;

	/**
	 * The institution column is mapped only here and as read-only, so setTableInstituic does not
	 * change the stored institution.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_instituic", referencedColumnName = "cd_instituic", insertable = false, updatable = false)
	private TableInstituic tableInstituic;

	/**
	 * Inverse side of Alunos.cursos: changes to this set are not written. It starts empty so a
	 * Cursos built in code returns a set, not null.
	 */
	@OneToMany(mappedBy = "cursos")
	private Set<Alunos> alunoses = new HashSet<Alunos>(0);

	public Cursos() {
	}

	public Long getCodeCurso() {
		return codeCurso;
	}

	public void setCodeCurso(Long codeCurso) {
		this.codeCurso = codeCurso;
	}

	public TableInstituic getTableInstituic() {
		return tableInstituic;
	}

	public void setTableInstituic(TableInstituic tableInstituic) {
		this.tableInstituic = tableInstituic;
	}

	public Set<Alunos> getAlunoses() {
		return alunoses;
	}

	public void setAlunoses(Set<Alunos> alunoses) {
		this.alunoses = alunoses;
	}
}
