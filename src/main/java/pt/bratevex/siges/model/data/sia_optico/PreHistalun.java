/*
 * Maps a row of sia_optico.t_pre_histalun, keyed by a HistalunId, to the cd_a_s_cur number and a
 * lazy link to its TableLectivo. MatriculasSiaOpt joins to it on cd_lectivo, cd_curso and
 * cd_aluno. Relations exposes the key's paths and a walk into the year record for queries.
 */
package pt.bratevex.siges.model.data.sia_optico;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;
import pt.bratevex.siges.model.data.cse.HistalunId;
import pt.bratevex.siges.model.data.cse.TableLectivo;

/**
 * O pre-historico de um aluno num ano lectivo, feito na matricula (SIA_OPTICO.T_PRE_HISTALUN).
 */
@Entity
@Table(schema = "sia_optico", name = "t_pre_histalun")
public class PreHistalun implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de PreHistalun, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public HistalunId.Relations id() {
			return new HistalunId.Relations(path("id"));
		}

		public TableLectivo.Relations tableLectivo() {
			return new TableLectivo.Relations(path("tableLectivo"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de PreHistalun
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private HistalunId id;

	@Column(name = "cd_a_s_cur")
	private Long codeASCur;

	/**
	 * The join on cd_lectivo is read-only, so setTableLectivo changes only the object in memory
	 * and never the stored year code; the year is loaded on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_lectivo", referencedColumnName = "cd_lectivo", insertable = false, updatable = false)
	private TableLectivo tableLectivo;

	public PreHistalun() {
	}

	public HistalunId getId() {
		return id;
	}

	public void setId(HistalunId id) {
		this.id = id;
	}

	public Long getCodeASCur() {
		return codeASCur;
	}

	public void setCodeASCur(Long codeASCur) {
		this.codeASCur = codeASCur;
	}

	public TableLectivo getTableLectivo() {
		return tableLectivo;
	}

	public void setTableLectivo(TableLectivo tableLectivo) {
		this.tableLectivo = tableLectivo;
	}
}
