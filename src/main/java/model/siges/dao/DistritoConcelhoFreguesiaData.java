/*
 * Holds one location row as strings: codes and names for pais, distrito, concelho and freguesia,
 * plus cdNatural, dsNatural, cdNaciona and ISO. Each field has a plain getter and setter with no
 * checks, and any field can be null. DistritoConcelhoFreguesiaHome uses this class as its data
 * type and names its fields through its FIELD constants.
 */
package model.siges.dao;

public class DistritoConcelhoFreguesiaData {

	private String cdConcelho;
	private String cdDistrito;
	private String cdFreguesia;
	private String cdNaciona;
	private String cdNatural;
	private String concelho;
	private String distrito;
	private String dsNatural;
	private String freguesia;
	/**
	 * Kept in upper case to match the getISO/setISO pair and the FIELD_ISO alias "ISO".
	 */
	private String ISO;
	private String pais;

	public String getCdConcelho() {
		return this.cdConcelho;
	}

	public String getCdDistrito() {
		return this.cdDistrito;
	}

	public String getCdFreguesia() {
		return this.cdFreguesia;
	}

	public String getCdNaciona() {
		return this.cdNaciona;
	}

	/**
	 * cdNatural is held as a String, though findPaisByCdNatural in the home takes it as an
	 * Integer.
	 */
	public String getCdNatural() {
		return this.cdNatural;
	}

	public String getConcelho() {
		return this.concelho;
	}

	public String getDistrito() {
		return this.distrito;
	}

	public String getDsNatural() {
		return this.dsNatural;
	}

	public String getFreguesia() {
		return this.freguesia;
	}

	public String getISO() {
		return this.ISO;
	}

	public String getPais() {
		return this.pais;
	}

	public void setCdConcelho(String cdConcelho) {
		this.cdConcelho = cdConcelho;
	}

	public void setCdDistrito(String cdDistrito) {
		this.cdDistrito = cdDistrito;
	}

	public void setCdFreguesia(String cdFreguesia) {
		this.cdFreguesia = cdFreguesia;
	}

	public void setCdNaciona(String cdNaciona) {
		this.cdNaciona = cdNaciona;
	}

	public void setCdNatural(String cdNatural) {
		this.cdNatural = cdNatural;
	}

	public void setConcelho(String concelho) {
		this.concelho = concelho;
	}

	public void setDistrito(String distrito) {
		this.distrito = distrito;
	}

	public void setDsNatural(String dsNatural) {
		this.dsNatural = dsNatural;
	}

	public void setFreguesia(String freguesia) {
		this.freguesia = freguesia;
	}

	/**
	 * The parameter is spelled iSO, so this.ISO is needed to reach the field.
	 */
	public void setISO(String iSO) {
		this.ISO = iSO;
	}

	public void setPais(String pais) {
		this.pais = pais;
	}
}
