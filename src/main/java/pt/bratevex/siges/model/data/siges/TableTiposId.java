package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um tipo de documento de identificacao e os dados dele que sao obrigatorios (SIGES.T_TBTIPOS_ID).
 */
@Entity
@Table(schema = "siges", name = "t_tbtipos_id")
public class TableTiposId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableTiposId, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableTiposId
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "cd_tipo_id")
	private Long codeTipoId;

	@Column(name = "ds_tipo_id")
	private String descTipoId;

	@Column(name = "arq_id_obr")
	private String arqIdObr;

	@Column(name = "dt_emis_obr")
	private String dateEmisObr;

	@Column(name = "dt_val_obr")
	private String dateValObr;

	public TableTiposId() {
	}

	public Long getCodeTipoId() {
		return codeTipoId;
	}

	public void setCodeTipoId(Long codeTipoId) {
		this.codeTipoId = codeTipoId;
	}

	public String getDescTipoId() {
		return descTipoId;
	}

	public void setDescTipoId(String descTipoId) {
		this.descTipoId = descTipoId;
	}

	public String getArqIdObr() {
		return arqIdObr;
	}

	public void setArqIdObr(String arqIdObr) {
		this.arqIdObr = arqIdObr;
	}

	public String getDateEmisObr() {
		return dateEmisObr;
	}

	public void setDateEmisObr(String dateEmisObr) {
		this.dateEmisObr = dateEmisObr;
	}

	public String getDateValObr() {
		return dateValObr;
	}

	public void setDateValObr(String dateValObr) {
		this.dateValObr = dateValObr;
	}
}
