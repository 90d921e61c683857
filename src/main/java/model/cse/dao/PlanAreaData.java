/*
 * Holds one scientific area of a course plan and branch as strings: the course, plan, branch, area
 * and cycle codes, an extra Form value for the area and the cycle, the minimum and maximum
 * credits, and totals of credits and subjects. All numeric values are text, so callers must parse
 * them before doing arithmetic or comparisons.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Area cientifica de um plano e ramo, com os creditos minimos e maximos e os totais de disciplinas e
 * creditos do plano nessa area (tabela CSE.T_PLAN_AREA).
 */
public class PlanAreaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCurso;
	private String cdPlano;
	private String cdRamo;
	private String cdArea;
	/**
	 * Kept beside cdArea as a separate value; the two can differ.
	 */
	private String cdAreaForm;
	private String cdCiclo;
	/**
	 * Kept beside cdCiclo as a separate value.
	 */
	private String cdCicloForm;
	private String nrMinCre;
	/**
	 * Paired with nrMinCre; both are text, so the range is checked by the caller after parsing.
	 */
	private String nrMaxCre;
	/**
	 * The plan's credit total in this area, stored as text like every other field.
	 */
	private String totalCreditos;
	private String totalDiscip;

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

	public String getCdArea() {
		return cdArea;
	}

	public void setCdArea(String cdArea) {
		this.cdArea = cdArea;
	}

	public String getCdAreaForm() {
		return cdAreaForm;
	}

	public void setCdAreaForm(String cdAreaForm) {
		this.cdAreaForm = cdAreaForm;
	}

	public String getCdCiclo() {
		return cdCiclo;
	}

	public void setCdCiclo(String cdCiclo) {
		this.cdCiclo = cdCiclo;
	}

	public String getCdCicloForm() {
		return cdCicloForm;
	}

	public void setCdCicloForm(String cdCicloForm) {
		this.cdCicloForm = cdCicloForm;
	}

	public String getNrMinCre() {
		return nrMinCre;
	}

	public void setNrMinCre(String nrMinCre) {
		this.nrMinCre = nrMinCre;
	}

	public String getNrMaxCre() {
		return nrMaxCre;
	}

	public void setNrMaxCre(String nrMaxCre) {
		this.nrMaxCre = nrMaxCre;
	}

	public String getTotalCreditos() {
		return totalCreditos;
	}

	public void setTotalCreditos(String totalCreditos) {
		this.totalCreditos = totalCreditos;
	}

	public String getTotalDiscip() {
		return totalDiscip;
	}

	public void setTotalDiscip(String totalDiscip) {
		this.totalDiscip = totalDiscip;
	}

}
