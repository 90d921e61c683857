/*
 * Holds one Precedencias record as twenty-one String properties, all starting as null and exposed
 * through plain getter and setter pairs. No method derives, converts or checks a value, so any
 * numeric meaning of a code stays with the caller.
 */
package model.cse.dao;

/**
 * Class that contains all the Precedencias fields
 * 
 */
public final class PrecedenciasData {

	/**
	 * Several fields have a Pre-suffixed counterpart, such as cdCurso with cdCurPre or cdDiscip
	 * with cdDisPre, and each is stored independently of its counterpart.
	 */
	private String	cdASCur		= null;
	private String	cdCurPre	= null;
	private String	cdCurso		= null;
	private String	cdDiscip	= null;
	private String	cdDisPre	= null;
	private String	cdGruPre	= null;
	private String	cdNivel		= null;
	private String	cdOpcPre	= null;
	private String	cdPlano		= null;
	private String	cdPlaPre	= null;
	private String	cdRamo		= null;
	private String	cdRamPre	= null;
	private String	dsCurPre	= null;
	private String	dsDiscip	= null;
	private String	dsDisPre	= null;
	private String	dsOpcPre	= null;
	private String	dsPlaPre	= null;
	private String	dsRamPre	= null;
	/**
	 * homePagePre capitalises Page, unlike PlanoData.homepage, and its getter and setter follow
	 * that spelling.
	 */
	private String	homePagePre	= null;
	private String	nrConjunt	= null;
	/**
	 * The only field without a matching FIELD_ constant in PrecedenciasHome.
	 */
	private String	tipo		= null;
	

	/**
	 * Constructor
	 */
	public PrecedenciasData() {
		// Empty Constructor
	}


	/**
	 * Getters return the stored String unchanged, so null means never set or set to null.
	 */
	public String getCdASCur() {
		return this.cdASCur;
	}


	public String getCdCurPre() {
		return this.cdCurPre;
	}


	public String getCdCurso() {
		return this.cdCurso;
	}


	public String getCdDiscip() {
		return this.cdDiscip;
	}


	public String getCdDisPre() {
		return this.cdDisPre;
	}


	public String getCdGruPre() {
		return this.cdGruPre;
	}


	public String getCdNivel() {
		return this.cdNivel;
	}


	public String getCdOpcPre() {
		return this.cdOpcPre;
	}


	public String getCdPlano() {
		return this.cdPlano;
	}


	public String getCdPlaPre() {
		return this.cdPlaPre;
	}


	public String getCdRamo() {
		return this.cdRamo;
	}


	public String getCdRamPre() {
		return this.cdRamPre;
	}


	public String getDsCurPre() {
		return this.dsCurPre;
	}


	public String getDsDiscip() {
		return this.dsDiscip;
	}


	public String getDsDisPre() {
		return this.dsDisPre;
	}


	public String getDsOpcPre() {
		return this.dsOpcPre;
	}


	public String getDsPlaPre() {
		return this.dsPlaPre;
	}


	public String getDsRamPre() {
		return this.dsRamPre;
	}


	public String getHomePagePre() {
		return this.homePagePre;
	}


	public String getNrConjunt() {
		return this.nrConjunt;
	}


	public String getTipo() {
		return this.tipo;
	}


	/**
	 * Setters store the argument as given, null and empty strings included.
	 */
	public void setCdASCur(String cdASCur) {
		this.cdASCur = cdASCur;
	}


	public void setCdCurPre(String cdCurPre) {
		this.cdCurPre = cdCurPre;
	}


	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}


	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}


	public void setCdDisPre(String cdDisPre) {
		this.cdDisPre = cdDisPre;
	}


	public void setCdGruPre(String cdGruPre) {
		this.cdGruPre = cdGruPre;
	}


	public void setCdNivel(String cdNivel) {
		this.cdNivel = cdNivel;
	}


	public void setCdOpcPre(String cdOpcPre) {
		this.cdOpcPre = cdOpcPre;
	}


	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}


	public void setCdPlaPre(String cdPlaPre) {
		this.cdPlaPre = cdPlaPre;
	}


	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}


	public void setCdRamPre(String cdRamPre) {
		this.cdRamPre = cdRamPre;
	}


	public void setDsCurPre(String dsCurPre) {
		this.dsCurPre = dsCurPre;
	}


	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}


	public void setDsDisPre(String dsDisPre) {
		this.dsDisPre = dsDisPre;
	}


	public void setDsOpcPre(String dsOpcPre) {
		this.dsOpcPre = dsOpcPre;
	}


	public void setDsPlaPre(String dsPlaPre) {
		this.dsPlaPre = dsPlaPre;
	}


	public void setDsRamPre(String dsRamPre) {
		this.dsRamPre = dsRamPre;
	}


	public void setHomePagePre(String homePagePre) {
		this.homePagePre = homePagePre;
	}


	public void setNrConjunt(String nrConjunt) {
		this.nrConjunt = nrConjunt;
	}


	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

}
