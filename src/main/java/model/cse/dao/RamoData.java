/*
 * Carries one branch of a study plan: its course, plan and branch codes, its name and its active
 * flag, filled by RamoOracleHome from the aliases named in RamoHome's FIELD_ constants.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Ramo de um plano de estudos de um curso (tabela CSE.T_RAMOS).
 */
public class RamoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Codes are kept as strings, although the finders take them as Integer.
	 */
	private String cdCurso;
	private String cdPlano;
	private String cdRamo;
	private String nmRamo;
	private String cdActivo;

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getNmRamo() {
		return nmRamo;
	}

	public void setNmRamo(String nmRamo) {
		this.nmRamo = nmRamo;
	}

	public String getCdActivo() {
		return cdActivo;
	}

	public void setCdActivo(String cdActivo) {
		this.cdActivo = cdActivo;
	}

}
