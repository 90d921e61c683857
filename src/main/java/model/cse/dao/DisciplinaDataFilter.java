package model.cse.dao;

/**
 * Holds filter criteria; every property starts as null, meaning that criterion was not given.
 * Codes are Integer, while cdDuracao, cdLectivo, cdTurma, dsDiscip and activa are text.
 */
public class DisciplinaDataFilter {

	private String activa = null;
	private Integer cdCurso = null;
	private Integer cdDepart = null;
	private Integer cdDiscip = null;
	private Integer cdDocente = null;
	private String cdDuracao = null;
	private Integer cdInstituicao = null;
	private String cdLectivo = null;
	private Integer cdPlano = null;
	private Integer cdRamo = null;
	private String cdTurma = null;
	private String dsDiscip = null;

	/**
	 * <p> Constructor DisciplinaDataFilter </p>
	 *
	 */
	public DisciplinaDataFilter() {
	}

	/**
	 * <p> Devolve o valor do campo 'activa' </p>
	 *
	 * @return String o valor de activa
	 */
	public String getActiva() {
		return this.activa;
	}

	/**
	 * <p> Devolve o valor do campo 'cdCurso' </p>
	 *
	 * @return Integer o valor de cdCurso
	 */
	public Integer getCdCurso() {
		return this.cdCurso;
	}

	/**
	 * <p> Devolve o valor do campo 'cdDepart' </p>
	 *
	 * @return Integer o valor de cdDepart
	 */
	public Integer getCdDepart() {
		return this.cdDepart;
	}

	/**
	 * <p> Devolve o valor do campo 'cdDiscip' </p>
	 *
	 * @return Integer o valor de cdDiscip
	 */
	public Integer getCdDiscip() {
		return cdDiscip;
	}

	/**
	 * <p> Devolve o valor do campo 'cdDocente' </p>
	 *
	 * @return Integer o valor de cdDocente
	 */
	public Integer getCdDocente() {
		return this.cdDocente;
	}

	/**
	 * <p> Devolve o valor do campo 'cdDuracao' </p>
	 *
	 * @return String o valor de CdDuracao
	 */
	public String getCdDuracao() {
		return this.cdDuracao;
	}

	/**
	 * <p> Devolve o valor do campo 'cdInstituicao' </p>
	 *
	 * @return Integer o valor de cdInstituicao
	 */
	public Integer getCdInstituicao() {
		return this.cdInstituicao;
	}

	/**
	 * <p> Devolve o valor do campo 'cdLectivo' </p>
	 *
	 * @return String o valor de cdLectivo
	 */
	public String getCdLectivo() {
		return this.cdLectivo;
	}

	/**
	 * <p> Devolve o valor do campo 'cdPlano' </p>
	 *
	 * @return Integer o valor de cdPlano
	 */
	public Integer getCdPlano() {
		return this.cdPlano;
	}

	/**
	 * <p> Devolve o valor do campo 'cdRamo' </p>
	 *
	 * @return Integer o valor de cdRamo
	 */
	public Integer getCdRamo() {
		return this.cdRamo;
	}

	/**
	 * <p> Devolve o valor do campo 'CdTurma' </p>
	 *
	 * @return String o valor de CdTurma
	 */
	public String getCdTurma() {
		return this.cdTurma;
	}

	/**
	 * <p> Devolve o valor do campo 'dsDiscip' </p>
	 *
	 * @return String o valor de dsDiscip
	 */
	public String getDsDiscip() {
		return this.dsDiscip;
	}

	/* *********************************
	 * Setters
	 */

	/**
	 * <p> Modifica o valor do campo 'activa' </p>
	 *
	 * @param newValue
	 *            <code>String</code> valor de activa
	 */
	public void setActiva(String newValue) {
		// Unlike the other String setters, this takes any value, including null and "", so activa
		// can be cleared.
		this.activa = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdCurso' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> CdCurso
	 */
	public void setCdCurso(Integer newValue) {
		// The Integer setters store null as given, so these criteria can be reset to unset.
		this.cdCurso = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdDepart' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> cdDepart
	 */
	public void setCdDepart(Integer newValue) {
		this.cdDepart = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdDiscip' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> cdDiscip
	 */
	public void setCdDiscip(Integer newValue) {
		this.cdDiscip = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdDocente' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> cdDocente
	 */
	public void setCdDocente(Integer newValue) {
		this.cdDocente = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdDuracao' </p>
	 *
	 * @param newValue
	 *            <code>String</code> cdDuracao
	 */
	public void setCdDuracao(String newValue) {
		// Null and empty strings are ignored and the previous value stays. Once set, cdDuracao
		// cannot be cleared back to null through this setter. The same rule applies to cdLectivo,
		// cdTurma and dsDiscip.
		if ((newValue != null) && (!newValue.equals("")))
			this.cdDuracao = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdInstituicao' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> cdInstituicao
	 */
	public void setCdInstituicao(Integer newValue) {
		this.cdInstituicao = newValue;
	}
        
	/**
	 * <p> Modifica o valor do campo 'cdLectivo' </p>
	 *
	 * @param newValue
	 *            <code>String</code> cdLectivo
	 */
	public void setCdLectivo(String newValue) {
		// Calling setCdLectivo("") after setCdLectivo("2") leaves "2" in place.
		if ((newValue != null) && (!newValue.equals("")))
			this.cdLectivo = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdPlano' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> cdPlano
	 */
	public void setCdPlano(Integer newValue) {
		this.cdPlano = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'cdRamo' </p>
	 *
	 * @param newValue
	 *            <code>Integer</code> cdRamo
	 */
	public void setCdRamo(Integer newValue) {
		this.cdRamo = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'CdTurma' </p>
	 *
	 * @param newValue
	 *            <code>String</code> CdTurma
	 */
	public void setCdTurma(String newValue) {
		if ((newValue != null) && (!newValue.equals("")))
			this.cdTurma = newValue;
	}

	/**
	 * <p> Modifica o valor do campo 'dsDiscip' </p>
	 *
	 * @param newValue
	 *            <code>String</code> dsDiscip
	 */
	public void setDsDiscip(String newValue) {
		// An empty search text leaves any earlier dsDiscip unchanged rather than clearing it.
		if ((newValue != null) && (!newValue.equals("")))
			this.dsDiscip = newValue;
	}
}
