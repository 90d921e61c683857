/*
 * Maps a row of cse.t_tblectivo, keyed by the string cd_lectivo, to its description and the
 * periods that point to it. The period set is the inverse side of
 * TablePeriodolectivo.tableLectivo, so its contents come from that mapping and are never written
 * from here. Relations lets queries walk from a year into its periods.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um ano lectivo (CSE.T_TBLECTIVO).
 */
@Entity
@Table(schema = "cse", name = "t_tblectivo")
public class TableLectivo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableLectivo, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public TablePeriodolectivo.Relations tablePeriodolectivos() {
			return new TablePeriodolectivo.Relations(path("tablePeriodolectivos"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableLectivo
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * No generator is declared, so codeLectivo must be set by the caller before the row is
	 * persisted.
	 */
	@Id
	@Column(name = "cd_lectivo")
	private String codeLectivo;

	@Column(name = "ds_lectivo")
	private String descLectivo;

	/**
	 * Starts as an empty set, so a new instance does not return null from the getter.
	 * TablePeriodolectivo does not override equals, so this set compares its members by identity.
	 */
	@OneToMany(mappedBy = "tableLectivo")
	private Set<TablePeriodolectivo> tablePeriodolectivos = new HashSet<TablePeriodolectivo>(0);

	public TableLectivo() {
	}

	public String getCodeLectivo() {
		return codeLectivo;
	}

	public void setCodeLectivo(String codeLectivo) {
		this.codeLectivo = codeLectivo;
	}

	public String getDescLectivo() {
		return descLectivo;
	}

	public void setDescLectivo(String descLectivo) {
		this.descLectivo = descLectivo;
	}

	public Set<TablePeriodolectivo> getTablePeriodolectivos() {
		return tablePeriodolectivos;
	}

	public void setTablePeriodolectivos(Set<TablePeriodolectivo> tablePeriodolectivos) {
		this.tablePeriodolectivos = tablePeriodolectivos;
	}
}
