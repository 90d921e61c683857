/*
 * Holds one course as two string properties, a code and a description, both null until set; their
 * names match the FIELD_CD_CURSO and FIELD_DS_CURSO aliases of CursosProvenienciaHome.
 */
package model.siges.dao;

import model.dao.ObjectData;

/**
 * Course of a provenance institution (curso de proveniência).
 */
public class CursosProvenienciaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCurso = null;
	private String dsCurso = null;

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getDsCurso() {
		return dsCurso;
	}

	public void setDsCurso(String dsCurso) {
		this.dsCurso = dsCurso;
	}
}
