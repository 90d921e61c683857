package model.siges.dao;

import model.dao.ObjectData;

/**
 * Provenance institution (instituição de proveniência) row. ENSINO_SECUNDARIO and ENSINO_SUPERIOR
 * are the teaching types that split secondary schools from higher education institutions.
 */
public class InstProvenienciaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Teaching type of secondary schools.
	 */
	public static final Integer ENSINO_SECUNDARIO = 1;

	/**
	 * Teaching type of higher education institutions (the habilitações' tipo "2").
	 */
	public static final Integer ENSINO_SUPERIOR = 2;

	private String cdInstProveniencia = null;
	private String dsInstProveniencia = null;

	public String getCdInstProveniencia() {
		return cdInstProveniencia;
	}

	public void setCdInstProveniencia(String cdInstProveniencia) {
		this.cdInstProveniencia = cdInstProveniencia;
	}

	public String getDsInstProveniencia() {
		return dsInstProveniencia;
	}

	public void setDsInstProveniencia(String dsInstProveniencia) {
		this.dsInstProveniencia = dsInstProveniencia;
	}
}
