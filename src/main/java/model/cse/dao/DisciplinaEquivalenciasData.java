/*
 * Carries one row of the equivalences query in DisciplinaEquivalenciasOracleHome, whose column
 * aliases match these properties: the source discipline's course, plan, branch and code, the set
 * number, and the equivalent discipline's course, plan, branch, code, description, curricular year
 * and weighting, all held as strings.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Disciplina equivalente a uma disciplina de um plano e ramo, por conjunto (tabela
 * CSE.T_EQUIVALENCIAS).
 */
public class DisciplinaEquivalenciasData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCurso;
	private String cdPlano;
	/**
	 * Either the requested branch or 0, because the query also accepts rows of the common branch.
	 */
	private String cdRamo;
	private String cdDiscip;
	/**
	 * Rows sharing this value form one set; the list query sorts by it first.
	 */
	private String nrConjunt;
	private String cdCurEqu;
	private String cdPlaEqu;
	private String cdRamEqu;
	private String cdDisEqu;
	/**
	 * Null when no description row exists, since the description comes through a left join.
	 */
	private String dsDisEqu;
	/**
	 * Highest curricular year of the equivalent discipline in its own course and plan; null when
	 * it appears in no plan row.
	 */
	private String cdASCur;
	/**
	 * Text produced by to_char from the numeric weighting.
	 */
	private String nrPondera;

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

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getNrConjunt() {
		return nrConjunt;
	}

	public void setNrConjunt(String nrConjunt) {
		this.nrConjunt = nrConjunt;
	}

	public String getCdCurEqu() {
		return cdCurEqu;
	}

	public void setCdCurEqu(String cdCurEqu) {
		this.cdCurEqu = cdCurEqu;
	}

	public String getCdPlaEqu() {
		return cdPlaEqu;
	}

	public void setCdPlaEqu(String cdPlaEqu) {
		this.cdPlaEqu = cdPlaEqu;
	}

	public String getCdRamEqu() {
		return cdRamEqu;
	}

	public void setCdRamEqu(String cdRamEqu) {
		this.cdRamEqu = cdRamEqu;
	}

	public String getCdDisEqu() {
		return cdDisEqu;
	}

	public void setCdDisEqu(String cdDisEqu) {
		this.cdDisEqu = cdDisEqu;
	}

	public String getDsDisEqu() {
		return dsDisEqu;
	}

	public void setDsDisEqu(String dsDisEqu) {
		this.dsDisEqu = dsDisEqu;
	}

	public String getCdASCur() {
		return cdASCur;
	}

	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}

	public String getNrPondera() {
		return nrPondera;
	}

	public void setNrPondera(String nrPondera) {
		this.nrPondera = nrPondera;
	}

}
