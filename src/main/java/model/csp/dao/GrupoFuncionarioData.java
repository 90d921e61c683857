package model.csp.dao;

import model.dao.ObjectData;

/**
 * Um grupo de funcionarios (csp.t_tbgru_func): o codigo e a descricao, como os le
 * GrupoFuncionarioOracleHome.
 */
public class GrupoFuncionarioData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/** Código do grupo */
	private String cdGrupo = null;
	/** Descrição do grupo */
	private String dsGrupo = null;

	public String getCdGrupo() {
		return cdGrupo;
	}

	public void setCdGrupo(String cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public String getDsGrupo() {
		return dsGrupo;
	}

	public void setDsGrupo(String dsGrupo) {
		this.dsGrupo = dsGrupo;
	}
}
