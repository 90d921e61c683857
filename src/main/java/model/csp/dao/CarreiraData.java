package model.csp.dao;

import model.dao.ObjectData;

/**
 * Data Access Object with persistent data properties for Carreira table.
 * 
 */
public class CarreiraData extends ObjectData {

	/**
	 * cdCarreira property
	 */
	private String cdCarreira = null;

	/**
	 * dsCarreira property
	 */
	private String dsCarreira = null;

	/**
	 * cdNivel property
	 */
	private String cdNivel = null;

	/**
	 * cdIndice100 property
	 */
	private String cdIndice100 = null;

	/**
	 * Returns the value of cdCarreira property.
	 * 
	 * @return the value of cdCarreira property.
	 */
	public String getCdCarreira() {
		// All four properties start as null and remain null until set. Readers must allow null for
		// any column that was not filled.
		return cdCarreira;
	}

	/**
	 * Sets the provided value to cdCarreira property.
	 * 
	 * @param cdCarreira
	 *        value to set to the property.
	 */
	public void setCdCarreira(String cdCarreira) {
		this.cdCarreira = cdCarreira;
	}
	/**
	 * Returns the value of cdIndice100 property.
	 * 
	 * @return the value of cdIndice100 property.
	 */
	public String getCdIndice100() {
		return cdIndice100;
	}

	/**
	 * Sets the provided value to cdIndice100 property.
	 * 
	 * @param cdIndice100
	 *        value to set to the property.
	 */
	public void setCdIndice100(String cdIndice100) {
		this.cdIndice100 = cdIndice100;
	}

	/**
	 * Returns the value of cdNivel property.
	 * 
	 * @return the value of cdNivel property.
	 */
	public String getCdNivel() {
		return cdNivel;
	}

	/**
	 * Sets the provided value to cdNivel property.
	 * 
	 * @param cdNivel
	 *        value to set to the property.
	 */
	public void setCdNivel(String cdNivel) {
		this.cdNivel = cdNivel;
	}

	/**
	 * Returns the value of dsCarreira property.
	 * 
	 * @return the value of dsCarreira property.
	 */
	public String getDsCarreira() {
		return dsCarreira;
	}

	/**
	 * Sets the provided value to dsCarreira property.
	 * 
	 * @param dsCarreira
	 *        value to set to the property.
	 */
	public void setDsCarreira(String dsCarreira) {
		this.dsCarreira = dsCarreira;
	}

}
