package pt.bratevex.siges.model.data.sia_optico;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma turma em que a inscricao exige autorizacao (SIA_OPTICO.T_CFG_TUR_AUTORIZ).
 */
@Entity
@Table(schema = "sia_optico", name = "t_cfg_tur_autoriz")
public class CfgTurAutoriz implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de CfgTurAutoriz, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de CfgTurAutoriz
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "cd_turma")
	private String codeTurma;

	public CfgTurAutoriz() {
	}

	public String getCodeTurma() {
		return codeTurma;
	}

	public void setCodeTurma(String codeTurma) {
		this.codeTurma = codeTurma;
	}
}
