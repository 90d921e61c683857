/*
 * Maps one period of a student's yearly history, keyed by HistPeriodosId, which holds every column
 * the two lazy links use. Both links are read-only views over key columns, so the row's place in
 * the history and its period follow the id alone. From FK(), Relations reaches the history row,
 * the period table or the key parts.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um periodo lectivo do historico de um aluno (CSE.T_HIST_PERIODOS).
 */
@Entity
@Table(schema = "cse", name = "t_hist_periodos")
public class HistPeriodos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de HistPeriodos, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public HistPeriodosId.Relations id() {
			return new HistPeriodosId.Relations(path("id"));
		}

		public Histalun.Relations histalun() {
			return new Histalun.Relations(path("histalun"));
		}

		public TablePeriodolectivo.Relations tablePeriodolectivo() {
			return new TablePeriodolectivo.Relations(path("tablePeriodolectivo"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de HistPeriodos
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private HistPeriodosId id;

	/**
	 * The three join columns are the first three key parts, so the history row found is the one
	 * whose HistalunId has the same year, course and student. Histalun.histPeriodoses is mapped by
	 * this field.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_lectivo", referencedColumnName = "cd_lectivo", insertable = false, updatable = false),
			@JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso", insertable = false, updatable = false),
			@JoinColumn(name = "cd_aluno", referencedColumnName = "cd_aluno", insertable = false, updatable = false) })
	private Histalun histalun;

	/**
	 * Shares cd_lectivo with the link above and adds cd_duracao, so both links always read the
	 * same year; setting either link writes nothing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_lectivo", referencedColumnName = "cd_lectivo", insertable = false, updatable = false),
			@JoinColumn(name = "cd_duracao", referencedColumnName = "cd_duracao", insertable = false, updatable = false) })
	private TablePeriodolectivo tablePeriodolectivo;

	public HistPeriodos() {
	}

	public HistPeriodosId getId() {
		return id;
	}

	public void setId(HistPeriodosId id) {
		this.id = id;
	}

	public Histalun getHistalun() {
		return histalun;
	}

	public void setHistalun(Histalun histalun) {
		this.histalun = histalun;
	}

	public TablePeriodolectivo getTablePeriodolectivo() {
		return tablePeriodolectivo;
	}

	public void setTablePeriodolectivo(TablePeriodolectivo tablePeriodolectivo) {
		this.tablePeriodolectivo = tablePeriodolectivo;
	}
}
