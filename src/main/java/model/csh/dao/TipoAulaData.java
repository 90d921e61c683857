package model.csh.dao;

import model.dao.ObjectData;

/**
 * Um tipo de aula dos sumarios (ex: "T", teorica): o codigo e a descricao.
 */
public class TipoAulaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String codTipoAula = null;
	private String descricao = null;

	public String getCodTipoAula() {
		return codTipoAula;
	}

	public void setCodTipoAula(String codTipoAula) {
		this.codTipoAula = codTipoAula;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
