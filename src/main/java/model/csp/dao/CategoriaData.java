package model.csp.dao;

import model.dao.ObjectData;

/**
 * Data Access Object with persistent data properties for Categoria table.
 * 
 */
public class CategoriaData extends ObjectData {

	/**
	 * cdCarreira property
	 */
	private String cdCarreira = null;

	/**
	 * cdCategoria property
	 */
	private String cdCategoria = null;

	/**
	 * dsCategoria property
	 */
	private String dsCategoria = null;

	/**
	 * cdNivel property
	 */
	private String cdNivel = null;

	/**
	 * Returns the value of cdCarreira property.
	 * 
	 * @return the value of cdCarreira property.
	 */
	public String getCdCarreira() {
		// Every property is a String, codes included, and starts as null until set.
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
	 * Returns the value of dsCategoria property.
	 * 
	 * @return the value of dsCategoria property.
	 */
	public String getDsCategoria() {
		return dsCategoria;
	}

	/**
	 * Sets the provided value to dsCategoria property.
	 * 
	 * @param dsCategoria
	 *        value to set to the property.
	 */
	public void setDsCategoria(String dsCategoria) {
		this.dsCategoria = dsCategoria;
	}

	/**
	 * Returns the value of cdCategoria property.
	 * 
	 * @return the value of cdCategoria property.
	 */
	public String getCdCategoria() {
		return cdCategoria;
	}

	/**
	 * Sets the provided value to cdCategoria property.
	 * 
	 * @param cdCategoria
	 *        value to set to the property.
	 */
	public void setCdCategoria(String cdCategoria) {
		this.cdCategoria = cdCategoria;
	}

}
