/*
 * Maps a row of cse.t_tbperiodolectivo, keyed by a year code and a duration code held in
 * TablePeriodolectivoId, to start and end dates and a lazy link to its TableLectivo. The year code
 * column serves both the key and the link, and only the key writes it. Relations exposes the key,
 * the year and the end date for queries.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um periodo (semestre, trimestre...) de um ano lectivo, com as suas datas (CSE.T_TBPERIODOLECTIVO).
 */
@Entity
@Table(schema = "cse", name = "t_tbperiodolectivo")
public class TablePeriodolectivo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TablePeriodolectivo, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public TablePeriodolectivoId.Relations id() {
			return new TablePeriodolectivoId.Relations(path("id"));
		}

		public TableLectivo.Relations tableLectivo() {
			return new TableLectivo.Relations(path("tableLectivo"));
		}

		/**
		 * Only dateFim has a path accessor here; dateInicio has none in this class.
		 */
		public String DATEFIM() {
			return path("dateFim");
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TablePeriodolectivo
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private TablePeriodolectivoId id;

	/**
	 * TemporalType.DATE stores only the calendar day, so any time of day in the Date given to the
	 * setter is not kept after a round trip to the database.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dt_inicio")
	private Date dateInicio;

	@Temporal(TemporalType.DATE)
	@Column(name = "dt_fim")
	private Date dateFim;

	/**
	 * cd_lectivo is also the column of id.codeLectivo, so this join is read-only: setTableLectivo
	 * changes only the in-memory object, and the stored year always follows the key. LAZY means
	 * the year is loaded on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "cd_lectivo", referencedColumnName = "cd_lectivo", insertable = false, updatable = false)
	private TableLectivo tableLectivo;

	public TablePeriodolectivo() {
	}

	public TablePeriodolectivoId getId() {
		return id;
	}

	public void setId(TablePeriodolectivoId id) {
		this.id = id;
	}

	public Date getDateInicio() {
		return dateInicio;
	}

	public void setDateInicio(Date dateInicio) {
		this.dateInicio = dateInicio;
	}

	public Date getDateFim() {
		return dateFim;
	}

	public void setDateFim(Date dateFim) {
		this.dateFim = dateFim;
	}

	public TableLectivo getTableLectivo() {
		return tableLectivo;
	}

	public void setTableLectivo(TableLectivo tableLectivo) {
		this.tableLectivo = tableLectivo;
	}
}
