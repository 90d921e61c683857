/*
 * Holds one teaching establishment type as strings: its code, its description and a protected
 * flag. The fields are public as well as exposed through getters and setters, so callers can read
 * and write them without the accessors.
 */
package model.cse.dao;

/**
 * Data Object for domain model class TipoEstEnsino.
 */
public final class TipoEstEnsinoData {

	public String cdTipEstEnsino;
	public String dsTipEstEnsino;
	public String protegido;
	public String getCdTipEstEnsino() {
		return cdTipEstEnsino;
	}
	public void setCdTipEstEnsino(String cdTipEstEnsino) {
		this.cdTipEstEnsino = cdTipEstEnsino;
	}
	public String getDsTipEstEnsino() {
		return dsTipEstEnsino;
	}
	public void setDsTipEstEnsino(String dsTipEstEnsino) {
		this.dsTipEstEnsino = dsTipEstEnsino;
	}
	public String getProtegido() {
		return protegido;
	}
	public void setProtegido(String protegido) {
		this.protegido = protegido;
	}
	
	
}
