/*
 * Holds one study cycle in one language: the cycle, language and degree codes and the description,
 * filled through the aliases of CicloOracleHome's queries. A cycle described in two languages
 * gives two such objects.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Study cycle row, with its description in one language and the degree it belongs to.
 */
public class CicloData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCiclo = null;
	private String cdIdioma = null;
	private String dsCiclo = null;
	private String cdGrau = null;

	public String getCdCiclo() {
		return cdCiclo;
	}

	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo;
	}

	public String getCdIdioma() {
		return cdIdioma;
	}

	public void setCdIdioma(String cdIdioma) {
		this.cdIdioma = cdIdioma;
	}

	public String getDsCiclo() {
		return dsCiclo;
	}

	public void setDsCiclo(String dsCiclo) {
		this.dsCiclo = dsCiclo;
	}

	public String getCdGrau() {
		return cdGrau;
	}

	public void setCdGrau(String cdGrau) {
		this.cdGrau = cdGrau;
	}
}
