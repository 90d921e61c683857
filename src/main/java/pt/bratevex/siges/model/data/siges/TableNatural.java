package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma naturalidade (SIGES.T_TBNATURAL).
 */
@Entity
@Table(schema = "siges", name = "t_tbnatural")
public class TableNatural implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableNatural, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableNatural
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "cd_natural")
	private Long codeNatural;

	@Column(name = "ds_natural")
	private String descNatural;

	public TableNatural() {
	}

	public Long getCodeNatural() {
		return codeNatural;
	}

	public void setCodeNatural(Long codeNatural) {
		this.codeNatural = codeNatural;
	}

	public String getDescNatural() {
		return descNatural;
	}

	public void setDescNatural(String descNatural) {
		this.descNatural = descNatural;
	}
}
