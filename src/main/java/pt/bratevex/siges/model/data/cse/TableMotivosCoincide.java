/*
 * Maps a row of cse.t_tbmotivos_coincide, keyed by the numeric cd_motivo, to a description and two
 * string code columns, each with a getter and setter. It has no relations, so its Relations class
 * adds no paths beyond what it inherits.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um motivo de coincidencia de avaliacoes (CSE.T_TBMOTIVOS_COINCIDE).
 */
@Entity
@Table(schema = "cse", name = "t_tbmotivos_coincide")
public class TableMotivosCoincide implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableMotivosCoincide, para as consultas.
	 */
	public static class Relations extends AttributePath {

		/**
		 * Only forwards the path to AttributePath; FK passes null here for the root.
		 */
		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableMotivosCoincide
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * No generator is declared, so codeMotivo must be set before persisting, and two instances
	 * with the same value map to the same row.
	 */
	@Id
	@Column(name = "cd_motivo")
	private Long codeMotivo;

	@Column(name = "ds_motivo")
	private String descMotivo;

	@Column(name = "cd_publico")
	private String codePublico;

	@Column(name = "cd_mostra_det")
	private String codeMostraDet;

	public TableMotivosCoincide() {
	}

	public Long getCodeMotivo() {
		return codeMotivo;
	}

	public void setCodeMotivo(Long codeMotivo) {
		this.codeMotivo = codeMotivo;
	}

	public String getDescMotivo() {
		return descMotivo;
	}

	public void setDescMotivo(String descMotivo) {
		this.descMotivo = descMotivo;
	}

	public String getCodePublico() {
		return codePublico;
	}

	public void setCodePublico(String codePublico) {
		this.codePublico = codePublico;
	}

	public String getCodeMostraDet() {
		return codeMostraDet;
	}

	public void setCodeMostraDet(String codeMostraDet) {
		this.codeMostraDet = codeMostraDet;
	}
}
