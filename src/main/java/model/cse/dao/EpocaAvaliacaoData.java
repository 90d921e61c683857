/*
 * Carries one assessment period row as plain String properties, with no logic beyond getters and
 * setters. Every value, code or flag alike, is kept as text, so callers do any comparing or number
 * conversion themselves.
 */
package model.cse.dao;

import model.dao.ObjectData;

/**
 * Epoca de avaliacao (tabela CSE.T_TBEPOAVA). As propriedades sao os alias de EpocaAvaliacaoHome.
 */
public class EpocaAvaliacaoData extends ObjectData {

	/**
	 * Kept fixed so that serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field, with its getter and setter, follows the spelling of its alias, so renaming a
	 * property also means renaming that alias.
	 */
	private String cdGruAva;
	private String cdAvalia;
	private String cdGruAvaForm;
	/**
	 * cdEmolumento and dsEmolumento form a code and description pair, and cdEmolEst and dsEmolEst
	 * below form another.
	 */
	private String cdEmolumento;
	private String dsEmolumento;
	private String cdEmolEst;
	private String dsEmolEst;
	private String cdPublica;
	/**
	 * codMelhoria breaks the cd prefix used by most fields, and its accessors keep that spelling,
	 * so its alias must read CodMelhoria.
	 */
	private String codMelhoria;
	private String cdRevisaoNota;
	private String cdValidacaoWeb;
	/**
	 * anulaWeb and emolumentoUnicoAnoLectivo also have no cd prefix, so their aliases are AnulaWeb
	 * and EmolumentoUnicoAnoLectivo.
	 */
	private String anulaWeb;
	private String emolumentoUnicoAnoLectivo;

	/**
	 * The accessors store and return the reference as given, without trimming or conversion, so a
	 * null value stays null.
	 */
	public String getCdGruAva() {
		return cdGruAva;
	}

	public void setCdGruAva(String cdGruAva) {
		this.cdGruAva = cdGruAva;
	}

	public String getCdAvalia() {
		return cdAvalia;
	}

	public void setCdAvalia(String cdAvalia) {
		this.cdAvalia = cdAvalia;
	}

	public String getCdGruAvaForm() {
		return cdGruAvaForm;
	}

	public void setCdGruAvaForm(String cdGruAvaForm) {
		this.cdGruAvaForm = cdGruAvaForm;
	}

	public String getCdEmolumento() {
		return cdEmolumento;
	}

	public void setCdEmolumento(String cdEmolumento) {
		this.cdEmolumento = cdEmolumento;
	}

	public String getDsEmolumento() {
		return dsEmolumento;
	}

	public void setDsEmolumento(String dsEmolumento) {
		this.dsEmolumento = dsEmolumento;
	}

	public String getCdEmolEst() {
		return cdEmolEst;
	}

	public void setCdEmolEst(String cdEmolEst) {
		this.cdEmolEst = cdEmolEst;
	}

	public String getDsEmolEst() {
		return dsEmolEst;
	}

	public void setDsEmolEst(String dsEmolEst) {
		this.dsEmolEst = dsEmolEst;
	}

	public String getCdPublica() {
		return cdPublica;
	}

	public void setCdPublica(String cdPublica) {
		this.cdPublica = cdPublica;
	}

	public String getCodMelhoria() {
		return codMelhoria;
	}

	public void setCodMelhoria(String codMelhoria) {
		this.codMelhoria = codMelhoria;
	}

	public String getCdRevisaoNota() {
		return cdRevisaoNota;
	}

	public void setCdRevisaoNota(String cdRevisaoNota) {
		this.cdRevisaoNota = cdRevisaoNota;
	}

	public String getCdValidacaoWeb() {
		return cdValidacaoWeb;
	}

	public void setCdValidacaoWeb(String cdValidacaoWeb) {
		this.cdValidacaoWeb = cdValidacaoWeb;
	}

	public String getAnulaWeb() {
		return anulaWeb;
	}

	public void setAnulaWeb(String anulaWeb) {
		this.anulaWeb = anulaWeb;
	}

	public String getEmolumentoUnicoAnoLectivo() {
		return emolumentoUnicoAnoLectivo;
	}

	public void setEmolumentoUnicoAnoLectivo(String emolumentoUnicoAnoLectivo) {
		this.emolumentoUnicoAnoLectivo = emolumentoUnicoAnoLectivo;
	}

}
