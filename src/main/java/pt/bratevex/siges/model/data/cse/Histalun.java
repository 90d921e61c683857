/*
 * Maps a student's history for one school year, keyed by HistalunId, with lazy links to the
 * student and the year and the set of its periods. The student and year links are read-only and
 * fed by key columns, so they always follow the id. Relations walks from here to the student, the
 * year or the periods, and from the periods back again, so one query path can cross several
 * tables.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * O historico de um aluno num ano lectivo (CSE.T_HISTALUN).
 */
@Entity
@Table(schema = "cse", name = "t_histalun")
public class Histalun implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Histalun, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public HistalunId.Relations id() {
			return new HistalunId.Relations(path("id"));
		}

		public Alunos.Relations alunos() {
			return new Alunos.Relations(path("alunos"));
		}

		public TableLectivo.Relations tableLectivo() {
			return new TableLectivo.Relations(path("tableLectivo"));
		}

		public HistPeriodos.Relations histPeriodoses() {
			return new HistPeriodos.Relations(path("histPeriodoses"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Histalun
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private HistalunId id;

	@Column(name = "cd_act_cse")
	private Character codeActCse;

	@Column(name = "cd_a_s_cur")
	private Long codeASCur;

	/**
	 * cd_curso and cd_aluno are the last two key parts; together they point at the Alunos row
	 * whose AlunosId has the same course and number, and the year plays no part in this link.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso", insertable = false, updatable = false),
			@JoinColumn(name = "cd_aluno", referencedColumnName = "cd_aluno", insertable = false, updatable = false) })
	private Alunos alunos;

	/**
	 * Reads the year through cd_lectivo, the first key part; setting another TableLectivo writes
	 * nothing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_lectivo", referencedColumnName = "cd_lectivo", insertable = false, updatable = false)
	private TableLectivo tableLectivo;

	/**
	 * Inverse of HistPeriodos.histalun, so only HistPeriodos rows decide membership; it starts
	 * empty so a new instance has no null set.
	 */
	@OneToMany(mappedBy = "histalun")
	private Set<HistPeriodos> histPeriodoses = new HashSet<HistPeriodos>(0);

	public Histalun() {
	}

	public HistalunId getId() {
		return id;
	}

	public void setId(HistalunId id) {
		this.id = id;
	}

	public Character getCodeActCse() {
		return codeActCse;
	}

	public void setCodeActCse(Character codeActCse) {
		this.codeActCse = codeActCse;
	}

	public Long getCodeASCur() {
		return codeASCur;
	}

	public void setCodeASCur(Long codeASCur) {
		this.codeASCur = codeASCur;
	}

	public Alunos getAlunos() {
		return alunos;
	}

	public void setAlunos(Alunos alunos) {
		this.alunos = alunos;
	}

	public TableLectivo getTableLectivo() {
		return tableLectivo;
	}

	public void setTableLectivo(TableLectivo tableLectivo) {
		this.tableLectivo = tableLectivo;
	}

	public Set<HistPeriodos> getHistPeriodoses() {
		return histPeriodoses;
	}

	public void setHistPeriodoses(Set<HistPeriodos> histPeriodoses) {
		this.histPeriodoses = histPeriodoses;
	}
}
