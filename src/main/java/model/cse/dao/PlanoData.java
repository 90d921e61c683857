/*
 * Holds one Plano record as twenty String properties, each starting as null and exposed through a
 * plain getter and setter pair, with no validation or cross-field rules. The only derived value is
 * getCdPlanoInt, which parses cdPlano into an Integer, so cdPlano must hold a decimal number
 * before that call.
 */
package model.cse.dao;

/**
 * Class that contains all the Plano fields
 *
 * 
 */
public final class PlanoData {

	/**
	 * Every field is a String, codes included, so numeric use needs parsing as getCdPlanoInt does,
	 * and an unset field reads back as null.
	 */
	private String	cdCurso	= null;
	private String cdPlano = null;
	private String	nmPlano	= null;
	private String	cdOrganiz	= null;
	private String	dsOrganiz	= null;
	private String	cdValIns	= null;
	private String	cdCalFin	= null;
	private String	cdCalPar	= null;
	private String	cdCalEst	= null;
	/**
	 * The Fin, Par and Est suffixes recur across the cdCal, cdArr and ciclo groups; each is an
	 * independent field and setting one never changes another.
	 */
	private String	cdArrFin	= null;
	private String	cdArrPar	= null;
	private String	cdArrEst	= null;
	private String	cdArrDis	= null;
	private String	cicloFin	= null;
	private String	cicloPar	= null;
	private String	cicloEst	= null;
	/**
	 * Lower-case homepage matches getHomepage, setHomepage and the Homepage value of
	 * PlanoHome.FIELD_HOME_PAGE.
	 */
	private String homepage	= null;
	private String	cdOrgCurso	= null;
	private String	dsOrgCurso	= null;
	private String	cdActivo	= null;


	/**
	 * Constructor
	 */
	public PlanoData() {
		// Empty Constructor
	}


	/**
	 * Getters return the stored reference unchanged, so a field never set reads as null.
	 */
	public String getCdActivo() {
		return this.cdActivo;
	}


	public String getCdArrDis() {
		return this.cdArrDis;
	}


	public String getCdArrEst() {
		return this.cdArrEst;
	}

	public String getCdArrFin() {
		return this.cdArrFin;
	}

	public String getCdArrPar() {
		return this.cdArrPar;
	}


	public String getCdCalEst() {
		return this.cdCalEst;
	}


	public String getCdCalFin() {
		return this.cdCalFin;
	}

	public String getCdCalPar() {
		return this.cdCalPar;
	}

	public String getCdCurso() {
		return this.cdCurso;
	}

	public String getCdOrganiz() {
		return this.cdOrganiz;
	}

	public String getCdOrgCurso() {
		return this.cdOrgCurso;
	}

	public String getCdPlano() {
		return this.cdPlano;
	}

	public String getCdValIns() {
		return this.cdValIns;
	}

	public String getCicloEst() {
		return this.cicloEst;
	}

	public String getCicloFin() {
		return this.cicloFin;
	}

	public String getCicloPar() {
		return this.cicloPar;
	}

	public String getDsOrganiz() {
		return this.dsOrganiz;
	}

	public String getDsOrgCurso() {
		return this.dsOrgCurso;
	}

	public String getHomepage() {
		return this.homepage;
	}

	public String getNmPlano() {
		return this.nmPlano;
	}

	/**
	 * Setters accept any String, null and empty included, with no trimming or checks.
	 */
	public void setCdActivo(String cdActivo) {
		this.cdActivo = cdActivo;
	}

	public void setCdArrDis(String cdArrDis) {
		this.cdArrDis = cdArrDis;
	}

	public void setCdArrEst(String cdArrEst) {
		this.cdArrEst = cdArrEst;
	}

	public void setCdArrFin(String cdArrFin) {
		this.cdArrFin = cdArrFin;
	}

	public void setCdArrPar(String cdArrPar) {
		this.cdArrPar = cdArrPar;
	}

	public void setCdCalEst(String cdCalEst) {
		this.cdCalEst = cdCalEst;
	}


	public void setCdCalFin(String cdCalFin) {
		this.cdCalFin = cdCalFin;
	}

	public void setCdCalPar(String cdCalPar) {
		this.cdCalPar = cdCalPar;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public void setCdOrganiz(String cdOrganiz) {
		this.cdOrganiz = cdOrganiz;
	}

	public void setCdOrgCurso(String cdOrgCurso) {
		this.cdOrgCurso = cdOrgCurso;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public void setCdValIns(String cdValIns) {
		this.cdValIns = cdValIns;
	}

	public void setCicloEst(String cicloEst) {
		this.cicloEst = cicloEst;
	}

	public void setCicloFin(String cicloFin) {
		this.cicloFin = cicloFin;
	}

	public void setCicloPar(String cicloPar) {
		this.cicloPar = cicloPar;
	}

	public void setDsOrganiz(String dsOrganiz) {
		this.dsOrganiz = dsOrganiz;
	}

	public void setDsOrgCurso(String dsOrgCurso) {
		this.dsOrgCurso = dsOrgCurso;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public void setNmPlano(String nmPlano) {
		this.nmPlano = nmPlano;
	}

	/**
	 * Parses cdPlano with Integer.valueOf: "12" gives 12 and "+7" gives 7, while null, " 12",
	 * "12a" or a value above Integer.MAX_VALUE throws NumberFormatException, so set cdPlano to a
	 * plain decimal first.
	 */
	public Integer getCdPlanoInt() {
		return Integer.valueOf(this.cdPlano);
	}
}
