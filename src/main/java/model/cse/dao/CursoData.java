package model.cse.dao;

import model.dao.ObjectData;

/**
 * <p> Classe CursoData: armazenar os dados de um curso </p>
 *
 */
public class CursoData
	extends ObjectData {

	/**
	 * Every column is held as text and starts as null. Only cursoValido is interpreted here,
	 * through getCursoValido; the rest are returned exactly as set.
	 */
	private String cdActivo = null;
	private String cdCurso = null;
	private String cdEstEnsino = null;
	private String cdGrau = null;
	private String cdGrau1 = null;
	private String cdGrau1Form = null;
	private String cdGrau2 = null;
	private String cdGrau2Form = null;
	private String cdGrauForm = null;
	private String cdInstituic = null;
	private String cdPerIns = null;
	private String cdPerInsForm = null;
	private String cdTabPre = null;
	private String ciclo = null;
	/**
	 * Named CodOficial with a capital C, unlike the other fields. Its accessors are getCodOficial
	 * and setCodOficial, and CursoHome.FIELD_CD_OFICIAL holds "CodOficial".
	 */
	private String CodOficial = null;
	/**
	 * Stored as text but read back only as a Boolean through getCursoValido; no getter returns the
	 * raw string. setCursoValido takes the text form.
	 */
	private String cursoValido = null;
	private String dsGrau = null;
	private String dsGrau1 = null;
	private String dsGrau2 = null;
	private String dsInstituic = null;
	private String dsInstituicAbr = null;
	private String homePage = null;
	private String nmCurAbr = null;
	private String nmCurso = null;

	/**
	 * <p> Constructor CursoData </p>
	 */
	public CursoData() {
	}

	/**
	 * <p> Método equals </p>
	 *
	 * @param obj
	 * @return boolean
	 */
	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without reading cdCurso.
		if (!(obj instanceof CursoData))
			return false;
		// Equality depends on cdCurso alone, so two instances with the same code but different
		// names, grades or institution compare equal. This object's cdCurso must be non-null or
		// the call throws NullPointerException. A null code on the other object just gives false.
		return (this.getCdCurso().equals(((CursoData) obj).getCdCurso()));
	}

	/**
	 * <p> Método hashCode </p>
	 *
	 * @return int
	 */
	@Override
	public int hashCode() {
		return (this.getCdCurso() == null) ? 0 : this.getCdCurso().hashCode();
	}

	/**
	 * <p> Devolve o campo 'CdActivo' </p>
	 *
	 * @return String
	 */
	public String getCdActivo() {
		return cdActivo;
	}

	/**
	 * <p> Devolve o campo 'CdCurso' </p>
	 *
	 * @return String
	 */
	public String getCdCurso() {
		return cdCurso;
	}

	/**
	 * <p> Devolve o campo 'CdEstEnsino' </p>
	 *
	 * @return String
	 */
	public String getCdEstEnsino() {
		return cdEstEnsino;
	}

	/**
	 * <p> Devolve o campo 'CdGrau' </p>
	 *
	 * @return String
	 */
	public String getCdGrau() {
		return cdGrau;
	}

	/**
	 * <p> Devolve o campo 'CdGrau1' </p>
	 *
	 * @return String
	 */
	public String getCdGrau1() {
		return cdGrau1;
	}

	/**
	 * <p> Devolve o campo 'CdGrau1Form' </p>
	 *
	 * @return String
	 */
	public String getCdGrau1Form() {
		return cdGrau1Form;
	}

	/**
	 * <p> Devolve o campo 'CdGrau2' </p>
	 *
	 * @return String
	 */
	public String getCdGrau2() {
		return cdGrau2;
	}

	/**
	 * <p> Devolve o campo 'CdGrau2Form' </p>
	 *
	 * @return String
	 */
	public String getCdGrau2Form() {
		return cdGrau2Form;
	}

	/**
	 * <p> Devolve o campo 'CdGrauForm' </p>
	 *
	 * @return String
	 */
	public String getCdGrauForm() {
		return cdGrauForm;
	}

	/**
	 * <p> Devolve o campo 'CdInstituic' </p>
	 *
	 * @return String
	 */
	public String getCdInstituic() {
		return cdInstituic;
	}

	/**
	 * <p> Devolve o campo 'CdPerIns' </p>
	 *
	 * @return String
	 */
	public String getCdPerIns() {
		return cdPerIns;
	}

	/**
	 * <p> Devolve o campo 'CdPerInsForm' </p>
	 *
	 * @return String
	 */
	public String getCdPerInsForm() {
		return cdPerInsForm;
	}

	/**
	 * <p> Devolve o campo 'CdTabPre' </p>
	 *
	 * @return String
	 */
	public String getCdTabPre() {
		return cdTabPre;
	}

	/**
	 * <p> Devolve o campo 'Ciclo' </p>
	 *
	 * @return String
	 */
	public String getCiclo() {
		return ciclo;
	}

	/**
	 * <p> Devolve o campo 'CodOficial' </p>
	 *
	 * @return String
	 */
	public String getCodOficial() {
		return CodOficial;
	}

	/**
	 * <p> Devolve o campo 'CursoValido' </p>
	 *
	 * @return Boolean
	 */
	public Boolean getCursoValido() {

		// True only when the text is present, non-empty and parses to a positive int. "1" or "3"
		// give true; "0", "-2", null or "" give false. Text that is not a plain integer, such as
		// "S" or " 1", makes the Integer constructor throw NumberFormatException instead of
		// returning false.
		return (this.cursoValido != null) && (!this.cursoValido.equals("")) && (new Integer(this.cursoValido).intValue() > 0) ? true : false;
	}

	/**
	 * <p> Devolve o campo 'DsGrau' </p>
	 *
	 * @return String
	 */
	public String getDsGrau() {
		return dsGrau;
	}

	/**
	 * <p> Devolve o campo 'DsGrau1' </p>
	 *
	 * @return String
	 */
	public String getDsGrau1() {
		return dsGrau1;
	}

	/**
	 * <p> Devolve o campo 'DsGrau2' </p>
	 *
	 * @return String
	 */
	public String getDsGrau2() {
		return dsGrau2;
	}

	/**
	 * <p> Devolve o campo 'DsInstituic' </p>
	 *
	 * @return String
	 */
	public String getDsInstituic() {
		return dsInstituic;
	}

	/**
	 * <p> Devolve o campo 'DsInstituicAbr' </p>
	 *
	 * @return String
	 */
	public String getDsInstituicAbr() {
		return dsInstituicAbr;
	}

	/**
	 * <p> Devolve o campo 'HomePage' </p>
	 *
	 * @return String
	 */
	public String getHomePage() {
		return homePage;
	}

	/**
	 * <p> Devolve o campo 'NmCurAbr' </p>
	 *
	 * @return String
	 */
	public String getNmCurAbr() {
		return nmCurAbr;
	}

	/**
	 * <p> Devolve o campo 'NmCurso' </p>
	 *
	 * @return String
	 */
	public String getNmCurso() {
		return nmCurso;
	}

	/**
	 * <p> Modifica o campo 'cdActivo' </p>
	 *
	 * @param newValue
	 */
	public void setCdActivo(String newValue) {
		this.cdActivo = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdCurso' </p>
	 *
	 * @param newValue
	 */
	public void setCdCurso(String newValue) {
		this.cdCurso = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdEstEnsino' </p>
	 *
	 * @param newValue
	 */
	public void setCdEstEnsino(String newValue) {
		this.cdEstEnsino = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdGrau' </p>
	 *
	 * @param newValue
	 */
	public void setCdGrau(String newValue) {
		this.cdGrau = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdGrau1' </p>
	 *
	 * @param newValue
	 */
	public void setCdGrau1(String newValue) {
		this.cdGrau1 = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdGrau1Form' </p>
	 *
	 * @param newValue
	 */
	public void setCdGrau1Form(String newValue) {
		this.cdGrau1Form = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdGrau2' </p>
	 *
	 * @param newValue
	 */
	public void setCdGrau2(String newValue) {
		this.cdGrau2 = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdGrau2Form' </p>
	 *
	 * @param newValue
	 */
	public void setCdGrau2Form(String newValue) {
		this.cdGrau2Form = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdGrauForm' </p>
	 *
	 * @param newValue
	 */
	public void setCdGrauForm(String newValue) {
		this.cdGrauForm = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdInstituic' </p>
	 *
	 * @param newValue
	 */
	public void setCdInstituic(String newValue) {
		this.cdInstituic = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdPerIns' </p>
	 *
	 * @param newValue
	 */
	public void setCdPerIns(String newValue) {
		this.cdPerIns = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdPerInsForm' </p>
	 *
	 * @param newValue
	 */
	public void setCdPerInsForm(String newValue) {
		this.cdPerInsForm = newValue;
	}

	/**
	 * <p> Modifica o campo 'cdTabPre' </p>
	 *
	 * @param newValue
	 */
	public void setCdTabPre(String newValue) {
		this.cdTabPre = newValue;
	}

	/**
	 * <p> Modifica o campo 'ciclo' </p>
	 *
	 * @param newValue
	 */
	public void setCiclo(String newValue) {
		this.ciclo = newValue;
	}

	/**
	 * <p> Modifica o campo 'CodOficial' </p>
	 *
	 * @param newValue
	 */
	public void setCodOficial(String newValue) {
		this.CodOficial = newValue;
	}

	/**
	 * <p> Modifica o campo 'cursoValido' </p>
	 *
	 * @param newValue
	 */
	public void setCursoValido(String newValue) {
		this.cursoValido = newValue;
	}

	/**
	 * <p> Modifica o campo 'dsGrau' </p>
	 *
	 * @param newValue
	 */
	public void setDsGrau(String newValue) {
		this.dsGrau = newValue;
	}

	/**
	 * <p> Modifica o campo 'dsGrau1' </p>
	 *
	 * @param newValue
	 */
	public void setDsGrau1(String newValue) {
		this.dsGrau1 = newValue;
	}

	/**
	 * <p> Modifica o campo 'dsGrau2' </p>
	 *
	 * @param newValue
	 */
	public void setDsGrau2(String newValue) {
		this.dsGrau2 = newValue;
	}

	/**
	 * <p> Modifica o campo 'dsInstituic' </p>
	 *
	 * @param newValue
	 */
	public void setDsInstituic(String newValue) {
		this.dsInstituic = newValue;
	}

	/**
	 * <p> Modifica o campo 'dsInstituicAbr' </p>
	 *
	 * @param newValue
	 */
	public void setDsInstituicAbr(String newValue) {
		this.dsInstituicAbr = newValue;
	}

	/**
	 * <p> Modifica o campo 'homePage' </p>
	 *
	 * @param newValue
	 */
	public void setHomePage(String newValue) {
		this.homePage = newValue;
	}

	/**
	 * <p> Modifica o campo 'nmCurAbr' </p>
	 *
	 * @param newValue
	 */
	public void setNmCurAbr(String newValue) {
		this.nmCurAbr = newValue;
	}

	/**
	 * <p> Modifica o campo 'nmCurso' </p>
	 *
	 * @param newValue
	 */
	public void setNmCurso(String newValue) {
		this.nmCurso = newValue;
	}
}
