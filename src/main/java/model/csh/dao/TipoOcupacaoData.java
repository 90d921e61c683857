/*
 * Plain holder for one occupation-type row, with four String fields that stay null until set. Its
 * property names match the column aliases in TipoOcupacaoOracleHome's query.
 */
package model.csh.dao;

public class TipoOcupacaoData {
	private String cdTipo = null;
	private String cdTipoOcup = null;
	private String dsTipoOcup = null;
	private String geraSumarios = null;

	public String getCdTipo() {
		return cdTipo;
	}
	public String getCdTipoOcup() {
		return cdTipoOcup;
	}

	public String getDsTipoOcup() {
		return dsTipoOcup;
	}

	public String getGeraSumarios() {
		return geraSumarios;
	}

	public void setCdTipo(String cdTipo) {
		this.cdTipo = cdTipo;
	}
	public void setCdTipoOcup(String cdTipoOcup) {
		this.cdTipoOcup = cdTipoOcup;
	}

	public void setDsTipoOcup(String dsTipoOcup) {
		this.dsTipoOcup = dsTipoOcup;
	}


	public void setGeraSumarios(String geraSumarios) {
		this.geraSumarios = geraSumarios;
	}
}
