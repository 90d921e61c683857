package model.cse.dao;

/**
 * Holds one exam location code and its country code, both as Strings starting null.
 */
public class LocalExameData {

	private String cdLocal = null;
	private String cdPais = null;

	/**
	 * @return the cdLocal
	 */
	public String getCdLocal() {
		return cdLocal;
	}

	/**
	 * @param cdLocal the cdLocal to set
	 */
	public void setCdLocal(String cdLocal) {
		this.cdLocal = cdLocal;
	}

	/**
	 * @return the cdPais
	 */
	public String getCdPais() {
		return cdPais;
	}

	/**
	 * @param cdPais the cdPais to set
	 */
	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}


}
