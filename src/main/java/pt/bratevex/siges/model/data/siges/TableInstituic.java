package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma instituicao (unidade organica) da escola (SIGES.T_TBINSTITUIC).
 */
@Entity
@Table(schema = "siges", name = "t_tbinstituic")
public class TableInstituic implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de TableInstituic, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de TableInstituic
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "cd_instituic")
	private Long codeInstituic;

	@Column(name = "ds_instituic")
	private String descInstituic;

	public TableInstituic() {
	}

	public Long getCodeInstituic() {
		return codeInstituic;
	}

	public void setCodeInstituic(Long codeInstituic) {
		this.codeInstituic = codeInstituic;
	}

	public String getDescInstituic() {
		return descInstituic;
	}

	public void setDescInstituic(String descInstituic) {
		this.descInstituic = descInstituic;
	}
}
