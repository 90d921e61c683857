package model.cse.dao;

import model.dao.ObjectData;

/**
 * <p> Classe DisciplinaData: armazenar os dados de uma disciplina</p>
 *
 */
public class DisciplinaData
	extends ObjectData {

	/**
	 * All properties are text and start as null, and getters return exactly what was set, with no
	 * parsing or defaults. Unlike CursoData, this class does not override equals, so comparison is
	 * whatever ObjectData provides.
	 */
	private String cdASCur = null;
	private String cdDepart = null;
	private String cdDepartForm = null;
	private String cdDiscip = null;
	private String cdDiscipForm = null;
	private String cdInstituic = null;
	private String cdStatusForm = null;
	private String depHomepage = null;
	/**
	 * hasFuc is a string, not a Boolean, so callers decide what counts as yes. An unset value
	 * reads as null rather than false.
	 */
	private String hasFuc = null;

	/**
	 * <p> Constructor DisciplinaData </p>
	 */
	public DisciplinaData() {
	}

	/**
	 * <p> Devolve o campo 'CdASCur' </p>
	 *
	 * @return String o valor de CdASCur
	 */
	public String getCdASCur() {
		return cdASCur;
	}

	/**
	 * <p> Devolve o campo 'CdDepart' </p>
	 *
	 * @return String o valor de CdDepart
	 */
	public String getCdDepart() {
		return cdDepart;
	}

	/**
	 * <p> Devolve o campo 'CdDepartForm' </p>
	 *
	 * @return String o valor de CdDepartForm
	 */
	public String getCdDepartForm() {
		return cdDepartForm;
	}

	/**
	 * <p> Devolve o campo 'CdDiscip' </p>
	 *
	 * @return String o valor de CdDiscip
	 */
	public String getCdDiscip() {
		return cdDiscip;
	}

	/**
	 * <p> Devolve o campo 'CdDiscipForm' </p>
	 *
	 * @return String o valor de CdDiscipForm
	 */
	public String getCdDiscipForm() {
		return cdDiscipForm;
	}

	/**
	 * <p> Devolve o campo 'CdInstituic' </p>
	 *
	 * @return String o valor de CdInstituic
	 */
	public String getCdInstituic() {
		return cdInstituic;
	}

	/**
	 * <p> Devolve o campo 'CdStatusForm' </p>
	 *
	 * @return String o valor de CdStatusForm
	 */
	public String getCdStatusForm() {
		return cdStatusForm;
	}

	/**
	 * <p>Devolve o campo 'DepHomepage' </p>
	 *
	 * @return <code>String</code> o valor de DepHomepage
	 */
	public String getDepHomepage() {
		return depHomepage;
	}

	/**
	 * <p> Devolve o campo 'hasFuc' </p>
	 *
	 * @return String o valor de hasFuc
	 */
	public String getHasFuc() {
		return hasFuc;
	}

	/**
	 * <p> Modifica o campo 'CdASCur' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdASCur
	 */
	public void setCdASCur(String v) {
		cdASCur = v;
	}

	/**
	 * <p> Modifica o campo 'CdDepart' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdDepart
	 */
	public void setCdDepart(String v) {
		cdDepart = v;
	}

	/**
	 * <p> Modifica o campo 'CdDepartForm' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdDepartForm
	 */
	public void setCdDepartForm(String v) {
		cdDepartForm = v;
	}

	/**
	 * <p> Modifica o campo 'CdDiscip' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdDiscip
	 */
	public void setCdDiscip(String v) {
		cdDiscip = v;
	}

	/**
	 * <p> Modifica o campo 'CdDiscipForm' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdDiscipForm
	 */
	public void setCdDiscipForm(String v) {
		cdDiscipForm = v;
	}

	/**
	 * <p> Modifica o campo 'CdInstituic' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdInstituic
	 */
	public void setCdInstituic(String v) {
		cdInstituic = v;
	}

	/**
	 * <p> Modifica o campo 'CdStatusForm' </p>
	 *
	 * @param v <code>String</code> o novo valor de CdStatusForm
	 */
	public void setCdStatusForm(String v) {
		cdStatusForm = v;
	}

	/**
	 * <p> Modifica o campo 'DepHomepage' </p>
	 *
	 * @param v <code>String</code> o novo valor de DepHomepage
	 */
	public void setDepHomepage(String v) {
		depHomepage = v;
	}

	/**
	 * <p> Modifica o campo 'hasFuc' </p>
	 *
	 * @param v <code>String</code> o novo valor de hasFuc
	 */
	public void setHasFuc(String v) {
		hasFuc = v;
	}
}
