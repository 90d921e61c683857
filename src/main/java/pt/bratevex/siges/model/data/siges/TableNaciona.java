package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um pais ou nacionalidade (SIGES.T_TBNACIONA).
 */
@Entity
@Table(schema = "siges", name = "t_tbnaciona")
public class TableNaciona implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableNaciona, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableNaciona
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "cd_naciona")
	private Long codeNaciona;

	@Column(name = "ds_pais")
	private String descPais;

	@Column(name = "iso")
	private String iso;

	public TableNaciona() {
	}

	public Long getCodeNaciona() {
		return codeNaciona;
	}

	public void setCodeNaciona(Long codeNaciona) {
		this.codeNaciona = codeNaciona;
	}

	public String getDescPais() {
		return descPais;
	}

	public void setDescPais(String descPais) {
		this.descPais = descPais;
	}

	public String getIso() {
		return iso;
	}

	public void setIso(String iso) {
		this.iso = iso;
	}
}
